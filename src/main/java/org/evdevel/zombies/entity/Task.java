/*
 * Holds a task's content text and a status string, with plain accessors and no checks on either
 * value.
 */
package org.evdevel.zombies.entity;

public class Task{
	private String content;
	private String stated;
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getStated() {
		return stated;
	}
	public void setStated(String stated) {
		this.stated = stated;
	}
	
}
