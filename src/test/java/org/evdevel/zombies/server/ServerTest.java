package org.evdevel.zombies.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.util.HashSet;
import java.util.Set;

import org.evdevel.net.IoSession;
import org.evdevel.zombies.GameManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The in-app server's connection: each connect() gives a new session read by one thread.
 */
@RunWith(RobolectricTestRunner.class)
public class ServerTest {
	@Test
	public void reconnectingStopsTheOldReader() throws Exception {
		// The first client starts the app so GameManager exists, and the answered 100 shows the
		// server works.
		new ServerClient().ask(100);
		GameManager manager = (GameManager) GameManager.getIntance();
		Server server = new Server(manager.getSqliteDriver(), manager.getSqliteUrl());
		// Readers running before this test are left out of the count.
		Set<Thread> old = readers();
		notices(server.connect());
		Set<Thread> first = readers();
		// Only the reader new to the first connect is left.
		first.removeAll(old);
		assertEquals(1, first.size());
		// A second connect on the same Server must end the first reader within 5 seconds.
		notices(server.connect());
		Thread reader = first.iterator().next();
		reader.join(5000);
		assertFalse(reader.isAlive());
	}

	/** Asks for the notices on a session and waits for the answer, so its reader is running. */
	private static void notices(IoSession session) throws Exception {
		session.write("{\"type\":100}");
		// Blocks until the answer arrives, so the reader is surely running.
		session.nextMessage();
	}

	/** The threads now in Server.run. */
	private static Set<Thread> readers() {
		Set<Thread> readers = new HashSet<Thread>();
		// A reader is any thread with a Server.run frame on its stack.
		for (Thread thread : Thread.getAllStackTraces().keySet())
			for (StackTraceElement frame : thread.getStackTrace())
				if (frame.getClassName().equals(Server.class.getName()) && frame.getMethodName().equals("run"))
					readers.add(thread);
		return readers;
	}
}
