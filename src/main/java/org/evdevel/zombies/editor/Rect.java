package org.evdevel.zombies.editor;

/**
 * A box in y-up coordinates: left <= right, bottom <= top.
 */
public class Rect {
	public float left;
	public float top;
	public float right;
	public float bottom;

	public float getWidth() {
		// Never negative while left <= right holds, as getRect keeps it.
		return right - left;
	}

	public float getHeight() {
		return top - bottom;
	}
}
