/*
 * The three values are set once in the constructor and are only read afterwards, so an instance
 * never changes.
 */
package org.evdevel.zombies.entity;

/**
 * 聊天室中的一条消息: 发言人昵称, 内容, 发言时间(毫秒)
 */
public class ChatRoom {
	private String name;
	private String content;
	private long time;

	public ChatRoom(String name, String content, long time) {
		this.name = name;
		this.content = content;
		this.time = time;
	}

	public String getName() {
		return name;
	}

	public String getContent() {
		return content;
	}

	public long getTime() {
		return time;
	}
}
