/*
 * Reports a boolean outcome through result or an error text through fail.
 */
package org.evdevel.zombies.interfaces;

public interface ResultListener {

	public void result(boolean flag);
	public void fail(String error);
}
