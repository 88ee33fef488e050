/*
 * Timer callbacks: one when the timer runs out, one when it is cancelled.
 */
package org.evdevel.zombies.interfaces;

public interface TimerInterface {
    public void onTimerout();
    public void onCancel();
}
