/*
 * Declares two no-argument hooks, lock and talk, for scripts to implement.
 */
package org.evdevel.zombies.script;

/**
 * 脚本执行规则
 */
public interface Script {
	public void lock();

	public void talk();
}
