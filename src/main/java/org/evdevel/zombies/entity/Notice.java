/*
 * A mutable notice record: every field is public, so callers may use either the fields or the
 * accessors.
 */
package org.evdevel.zombies.entity;

import java.sql.Timestamp;

/**
 * 公告, 一个字段对应 notice 表的一列
 */
public class Notice {
	/**
	 * notice_id has a setter but no getter, so it is read through the public field.
	 */
	public int notice_id;
	public String notice_name;
	public String notice_context;
	/**
	 * java.sql.Timestamp keeps the notice time down to fractions of a second.
	 */
	public Timestamp notice_times;

	public void setNotice_id(int notice_id) {
		this.notice_id = notice_id;
	}

	public String getNotice_name() {
		return notice_name;
	}

	public void setNotice_name(String notice_name) {
		this.notice_name = notice_name;
	}

	public String getNotice_context() {
		return notice_context;
	}

	public void setNotice_context(String notice_context) {
		this.notice_context = notice_context;
	}

	public Timestamp getNotice_times() {
		return notice_times;
	}

	public void setNotice_times(Timestamp notice_times) {
		this.notice_times = notice_times;
	}
}
