/*
 * Handles client messages and session events, keeping shared online state in public maps and the
 * last constructed instance in a static field. The constructor parses data/maps.xml once into
 * root. messageReceived parses the text as JSON and sends some types straight to services. It
 * demands a logged-in session attribute for unlisted types, then invokes by reflection whatever
 * handler maps.xml lists for the type. sessionClosed removes the closing user from the
 * id-to-session map and the online list.
 */
package org.evdevel.zombies.controller;

import atg.taglib.json.util.JSONObject;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.Node;
import org.dom4j.io.SAXReader;
import org.evdevel.net.IoSession;
import org.evdevel.zombies.GameManager;
import org.evdevel.zombies.entity.ChatRoom;
import org.evdevel.zombies.service.BagService;
import org.evdevel.zombies.service.GroundService;
import org.evdevel.zombies.service.UserService;
import org.evdevel.zombies.util.ConnectionPool;
import org.evdevel.zombies.util.Constant;

/**
 * 用户请求处理类
 * 
 */
public class Controller {
	public ConnectionPool connectionPool;
	public Map<Integer, IoSession> idSessionMapping;
	public Map<Integer, String> onlinePlayers;
	public ChatContainer<ChatRoom> chatinfos;
	/**
	 * Every constructor call sets this, so getInstance returns the most recent Controller, or null
	 * before any has been made.
	 */
	private static Controller instance;
	/**
	 * Root element of maps.xml, which stays null if reading or parsing fails in the constructor.
	 */
	Node root;

	public Controller(ConnectionPool connectionPool) {
		this.connectionPool = connectionPool;
		instance = this;
		idSessionMapping = new HashMap<Integer, IoSession>();
		this.onlinePlayers = new HashMap<Integer, String>();
		this.chatinfos = new ChatContainer<ChatRoom>();
		InputStream input = GameManager.getIntance()
				.getAssetsResourceAsStream("data/maps.xml");
		System.out.println(input);
		SAXReader reader = new SAXReader();
		try {
			Document doc = reader.read(input);
			root = doc.getRootElement();
			// The stream is closed only on the success path, since a read failure jumps straight
			// to the catch.
			input.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/** 接受 */
	public void messageReceived(IoSession session, Object message)
			throws Exception {
		if (message.toString() == null) {
			JSONObject errorJson = new JSONObject();
			errorJson.put("type", Constant.EXCEPTION);
			errorJson.put("code", Constant.FAIL);
			errorJson.put("info", Constant.BACK_MSG_PAR_EXEP);
			send(session, errorJson);
		} else {
			// A message that is not valid JSON makes this constructor throw, and the exception
			// leaves messageReceived.
			JSONObject parameters = new JSONObject(message.toString());
			// Messages without a type are dropped with no reply.
			if (parameters.has("type")) {
				int type = parameters.getInt("type");
				switch (type) {
				case 100:
				case 102:
				case 105:
				case 106:
				case 107:
				case 108:
				case 109:
				case 116:
				case 117:
				case 118:
				case 119:
				case 9997:
					// These types skip the login check and go straight to the maps.xml lookup
					// below.
					break;
				case 203:
					new UserService().userExit(parameters, session);
					break;
				case 204:
					new UserService().userOnline(parameters, session);
					break;
				case 205:
					new UserService().getRegisterName(parameters, session);
					break;
				case 9998:
					// Type 9998 returns at once, so it gets neither a service call nor the lookup.
					return;
				case 122:
					new UserService().getTimes(parameters, session);
					break;
				case 123:
					new UserService().updateTimes(parameters, session);
					break;
				case 126:
					new UserService().fightOverInfo(parameters, session);
					break;
				case 127:
					new UserService().fightReward(parameters, session);
					break;
				case 128:
					new UserService().updateEnergy(parameters, session);
					break;
				case 129:
					new BagService().useItem(parameters, session);
					break;
				case 130:
					new GroundService().updateGroundInfo(parameters, session);
					break;
				case 131:
					new BagService().checkSkill(parameters, session);
					break;
				default:
					// Any type not listed above needs a curuser attribute on the session. Without
					// one, the client gets a NOLOGIN reply and nothing else runs.
					Object curuser = session.getAttribute("curuser");
					if (curuser == null) {
						JSONObject obj = new JSONObject();
						obj.put("type", Constant.EXCEPTION);
						obj.put("code", Constant.NOLOGIN);
						obj.put("info", Constant.BACK_MSG_NOLOGIN);
						send(session, obj);
						return;
					}
					break;
				}
				
				// 按消息类型在 maps.xml 中查找处理类和方法并反射调用
				List<Element> child = root.selectNodes("map[@type="+type+"]");
				if(child!= null && child.size()> 0){
					Element element = child.get(0);
					// The class needs a public no-argument constructor and a public method taking
					// exactly a JSONObject and an IoSession. Any reflection failure propagates to
					// the caller.
					Object obj = Class.forName(element.attributeValue("class")).newInstance();
					Method method = obj.getClass().getMethod(element.attributeValue("method"), JSONObject.class,IoSession.class);
					method.invoke(obj, parameters,session);
				}
			}
		}
	}

	/** 发送 */
	public void messageSent(IoSession session, Object message) throws Exception {
		System.out.println("服务器发送" + message);
	}

	/** 会话关闭 */
	public void sessionClosed(IoSession session) throws Exception {
		// 用户信息
		JSONObject user = (JSONObject) session.getAttribute("curuser");
		// Sessions that never logged in have nothing to clean up.
		if (user == null) {
			return;
		}
		int currentUserId = user.getInt("user_id");
		idSessionMapping.remove(currentUserId);
		// The online list is rebuilt without the closing user and then copied back into the same
		// map object, so anything holding that map sees the change. Both reads go through
		// getInstance, the latest Controller, while idSessionMapping above belongs to this
		// instance.
		Map<Integer, String> temponlinePlayers = new HashMap<Integer, String>();
		Map<Integer, String> onlinePlayers = Controller.getInstance().onlinePlayers;
		for (int i : onlinePlayers.keySet()) {
			if (currentUserId != i) {
				temponlinePlayers.put(i, onlinePlayers.get(i));
			}
		}
		Controller.getInstance().onlinePlayers.clear();
		Controller.getInstance().onlinePlayers.putAll(temponlinePlayers);
	}

	public void sessionCreated(IoSession session) throws Exception {
	}

	public void sessionOpened(IoSession session) throws Exception {
	}

	/** 发送信息 */
	public void send(IoSession session, JSONObject message) {
		session.write(message.toString());
	}

	public static Controller getInstance() {
		return instance;
	}

}
