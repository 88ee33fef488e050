/*
 * Holds an ordered list of items for a list-style view, builds one scene2d Actor per index through
 * getView, and tells an optional listener about each single-index add or remove so the view can
 * update just that row.
 */
package org.evdevel.zombies;

import com.badlogic.gdx.scenes.scene2d.Actor;

import java.util.ArrayList;
import java.util.List;

public abstract class Adapter<E> {
	protected List<E> items = new ArrayList<E>();
	protected AdapterListener adapterListener;
	private Object tag;

	
	public int getCount() {
		return items.size();
	}

	/**
	 * Null and already-present items are ignored; otherwise the listener gets the new last index,
	 * e.g. adding to a list of 3 reports index 3.
	 */
	public void addItem(E item) {
		if (item != null && !items.contains(item)) {
			items.add(item);
			if (adapterListener != null) {
				adapterListener.add(items.size() - 1);
			}
		}
	}

	public void removeItem(int i) {
		items.remove(i);
		if (adapterListener != null) {
			adapterListener.remove(i);
		}
	}

	/**
	 * An item that is not in the list gives index -1, so remove throws before the listener is
	 * told.
	 */
	public void removeItem(E item) {
		int i = items.indexOf(item);
		items.remove(i);
		if (adapterListener != null) {
			adapterListener.remove(i);
		}
	}

	/**
	 * The list is replaced by reference and the listener is not notified, so later adds and
	 * removes change the caller's list.
	 */
	public void setItems(List<E> items) {
		this.items = items;
	}

	public E getItem(int i) {
		return items.get(i);
	}
	public int indexOf(E element) {
		return items.indexOf(element);
	}

	public List<E> getItems() {
		return items;
	}

	public abstract Actor getView(int item);

	public Object getTag() {
		return tag;
	}

	public void setTag(Object tag) {
		this.tag = tag;
	}

	public void setAdapterListener(AdapterListener adapterListener) {
		this.adapterListener = adapterListener;
	}

	public interface AdapterListener {
		public void add(int i);

		public void remove(int i);
	}
}
