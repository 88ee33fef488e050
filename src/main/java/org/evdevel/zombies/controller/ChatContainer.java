/*
 * Keeps at most 50 non-null items in insertion order. Adding to a full list first drops index 0,
 * the oldest item, and getAllItems hands back the live list itself.
 */
package org.evdevel.zombies.controller;

import java.util.ArrayList;
import java.util.List;

public class ChatContainer<E> {
	//容纳聊天信息的最大条数
	private int maxCount = 50;
	private List<E> list =new ArrayList<E>();;

	//获取当前容纳的个数
	public int getCount()
	{
		return list.size();
	}

	//从容器中删除指定的对象元素
	public void remove(E item)
	{
		list.remove(item);
	}

	//从容器中删除指定位置的元素
	public void remove(int index)
	{
		list.remove(index);
	}

	//向容器中加入一个新的元素
	public void add(E item)
	{
		if(item != null ){
			if (getCount() >= maxCount)
			{
				remove(0);
			}
			list.add(item);
		}
	}

	//获取当前容器中容纳的元素
	public List<E> getAllItems()
	{
		return list;
	}
}
