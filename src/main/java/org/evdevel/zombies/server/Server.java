/*
 * Runs an in-process message loop. connect() builds a pair of IoSession objects over two shared
 * lists, keeps one and returns the other to the caller, then start() launches a worker thread that
 * executes run(). The worker takes each message from the kept session and passes it to the
 * Controller built in the constructor. Each connect() closes the previous pair, tells the
 * controller the old session ended, and replaces the worker; stop() ends the loop.
 */
package org.evdevel.zombies.server;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.evdevel.net.IoSession;
import org.evdevel.zombies.controller.Controller;
import org.evdevel.zombies.util.ConnectionPool;

public class Server implements Runnable {
	/**
	 * Volatile so that a false written by stop() on another thread is seen by the loop in run().
	 */
	private volatile boolean activity = false;
	private Thread currentThread;
	private final Object lock = new Object();
	private ConnectionPool connectionPool;
	private IoSession clientSession;
	private IoSession session;
	private Controller controller;

	public Server(String driver, String dburl) {
		connectionPool = new ConnectionPool(driver, dburl, "", "");
		try {
			connectionPool.createPool();
		} catch (Exception e) {
			e.printStackTrace();
		}
		controller = new Controller(connectionPool);
	}

	/**
	 * The old worker is unhooked before it is interrupted, so the field only ever points at the
	 * newest thread.
	 */
	private void start() {
		if (currentThread != null) {
			Thread t = currentThread;
			currentThread = null;
			t.interrupt();
		}
		currentThread = new Thread(this);
		currentThread.start();
	}

	@Override
	public void run() {
		activity = true;
		while (activity) {
			try {
				String message = session.nextMessage();
				controller.messageReceived(session, message);
			} catch (InterruptedException e) {
				// connect() or stop() has replaced this thread
				break;
			} catch (IOException e) {
				// the session was closed
				break;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		System.out.println("server stoped");
	}

	public void stop() {
		activity = false;
		if (currentThread != null) {
			Thread t = currentThread;
			currentThread = null;
			t.interrupt();
		}
	}

	public IoSession connect() {
		IoSession session = null;
		synchronized (lock) {
			if (clientSession != null) {
				clientSession.close();
				clientSession = null;
			}
			if (this.session != null) {
				this.session.close();
				try {
					controller.sessionClosed(this.session);
				} catch (Exception e) {
				}
				this.session = null;
			}
			try {

				List<String> send = new ArrayList<String>();
				List<String> recv = new ArrayList<String>();

				// The two sessions get the same lists in swapped order, so the send list of one is
				// the receive list of the other.
				clientSession = new IoSession(send, recv);

				this.session = new IoSession(recv, send);
				start();

			} catch (Exception e) {
				// The local variable is still null here, so a failed setup returns null.
				return session;
			}
			session = clientSession;
		}
		return session;
	}
}
