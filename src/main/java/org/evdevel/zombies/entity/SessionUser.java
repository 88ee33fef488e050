package org.evdevel.zombies.entity;

/**
 * 当前会话的用户
 */
public class SessionUser {
}
