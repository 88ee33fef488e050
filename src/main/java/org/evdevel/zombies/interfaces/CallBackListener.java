/*
 * Single-method callback, invoked through complete when an operation has finished.
 */
package org.evdevel.zombies.interfaces;

public interface CallBackListener {
	public void complete();
}
