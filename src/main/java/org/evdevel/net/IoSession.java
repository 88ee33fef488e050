package org.evdevel.net;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One end of an in-process pipe: messages written here land in the other end's inbox. The two
 * ends share the two lists, crossed, and synchronise on them.
 */
public class IoSession {
	private static long lastId;
	private final long id;
	private final List<String> send;
	private final List<String> recv;
	private final Map<Object, Object> attributes = new HashMap<Object, Object>();
	private volatile boolean closing;

	/**
	 * @param send this end's outbox
	 * @param recv this end's inbox
	 */
	public IoSession(List<String> send, List<String> recv) {
		this.send = send;
		this.recv = recv;
		synchronized (IoSession.class) {
			// The class lock keeps ids unique across threads; the first session gets 1.
			id = ++lastId;
		}
	}

	public long getId() {
		return id;
	}

	public void write(String message) {
		synchronized (send) {
			send.add(message);
			// Wakes the other end, whose inbox is this list.
			send.notifyAll();
		}
	}

	/**
	 * Blocks until the inbox holds a message and takes it out; throws once this end is closed.
	 */
	public String nextMessage() throws IOException, InterruptedException {
		synchronized (recv) {
			// The loop covers spurious wakeups and another reader taking the message first.
			while (!closing && recv.isEmpty()) {
				recv.wait();
			}
			// Closing wins: once closed, messages still in the inbox are never returned.
			if (closing) {
				throw new IOException("session closed");
			}
			return recv.remove(0);
		}
	}

	public void close() {
		// Volatile and set before the lock, so a reader woken by notifyAll sees it.
		closing = true;
		synchronized (recv) {
			recv.notifyAll();
		}
	}

	public boolean isClosing() {
		return closing;
	}

	public Object getAttribute(Object key) {
		synchronized (attributes) {
			return attributes.get(key);
		}
	}

	public void setAttribute(Object key, Object value) {
		synchronized (attributes) {
			attributes.put(key, value);
		}
	}

	public void removeAllAttribute() {
		synchronized (attributes) {
			attributes.clear();
		}
	}
}
