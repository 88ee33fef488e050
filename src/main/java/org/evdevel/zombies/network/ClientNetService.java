package org.evdevel.zombies.network;

import atg.taglib.json.util.JSONObject;

import java.util.ArrayList;
import java.util.List;

import org.evdevel.net.IoSession;
import org.evdevel.zombies.interfaces.MessageListener;
import org.evdevel.zombies.server.Server;

/**
 * Client connection with one receive thread and one send thread, both running while connect is
 * true.
 */
public class ClientNetService  implements Runnable {
	private static ClientNetService intance;
	private volatile boolean connect;
	private IoSession session;
	private MessageListener messageListener;
	private SendThread sendThread;
	private Thread receiveThread;
	private Server server;
	public ClientNetService(String con_driver, String con_url) {
		// The newest instance replaces the static one that getIntance returns.
		connect = false; intance = this;
		this.server = new Server(con_driver, con_url);
		System.out.println(con_driver+"\n"+con_url);
	}

	/**
	 * Returns true if already connected; otherwise both threads start only when server.connect
	 * gives back a session.
	 */
	public boolean connect() {
		if(!connect) {
			session = server.connect();
			if(session!=null) {
				connect = true;
				receiveThread = new Thread(this);
				receiveThread.start();
				sendThread = new SendThread();
				sendThread.start();
			}
			
		}
		return connect;
	}

	public void run() {
		// Hands each receive or parse error to the listener until close clears connect. A closed
		// session closes the service first, so the loop ends and connect opens a new session.
		while (connect) {
			try {
				messageReceived(session, session.nextMessage());
			} catch (Exception e) {
				if (connect) {
					try {
						if (session.isClosing())
							close();
						exceptionCaught(session, e);
					} catch (Exception e1) {
						e1.printStackTrace();
					}
				}
			}
		}
	}

	/**
	 * Fails with an exception if the service is not connected (never connected, or already closed,
	 * also by the read loop when the session closed), because session is then null.
	 */
	public boolean close() {
		
		connect = false;
		session.close();
		
		// Wakes the send thread, which then sees connect is false and ends.
		synchronized (sendThread.msgs) {
			sendThread.msgs.notify();
		}
		session = null;
		return true;
	}
	
	
	public IoSession getSession() {
		return session;
	}

	public static ClientNetService getIntance(){
		return intance;
	}
	
	public void messageReceived(IoSession session, Object message) throws Exception {
		// Each message must be JSON text with an int "type" field, or an exception is thrown.
		JSONObject json = new JSONObject(message.toString()); 
		if (messageListener != null)
			messageListener.onReceived(json.getInt("type"),json);
	}
	
	public void messageSent(IoSession session, Object message) throws Exception {
		System.out.println("messageSent 客户端发送消息："+message+" "+session);
	}

	public void exceptionCaught(IoSession session, Throwable e) throws Exception {
		e.printStackTrace();
		if (messageListener != null)
			messageListener.onFaild(e.getMessage() );
	}

	/**
	 * Queues the message for the send thread; send must be called after a successful connect.
	 */
	public void send(Object obj){
		sendThread.send(obj.toString());	
	}
	
	/**
	 * Sends queued strings one at a time, in the order they were queued.
	 */
	class SendThread extends Thread{
		private List<String> msgs = new ArrayList<String>();
		public void send(String message){
			synchronized (msgs) {
				msgs.add(message);
				msgs.notify();
			}
		}
		@Override
		public void run() {
			while (connect) {
				synchronized (msgs) {
					// Waits when the queue is empty; each send and close notifies, which wakes the
					// thread.
					if(msgs.isEmpty()){
						try {
							if (connect)
								msgs.wait();
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}else{
						String s =  msgs.remove(0);
						try {
							session.write(s);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			}
			
		}
		
	}
	
	public void setMessageListener(MessageListener messageListener) {
		this.messageListener = messageListener;
	}


	public void sessionClosed(IoSession closedSession) throws Exception {
		// Reports the close only for the current session while still connected.
		if (messageListener != null && connect && session == closedSession)
			messageListener.onClosed(session);
	}



	public void sessionCreated(IoSession arg0) throws Exception {
	}

	
	public void sessionOpened(IoSession arg0) throws Exception {
	}
}
