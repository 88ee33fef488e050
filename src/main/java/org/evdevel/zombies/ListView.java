/*
 * Shows adapter-supplied actors as rows inside a scroll pane and turns taps on them into row
 * indices. setAdapter rebuilds every row and hooks this view's adapterListener into the adapter.
 * After that, add and remove notifications from the adapter append or drop single rows. All rows
 * share one clickListener: with select mode on, touch down and up toggle a Division's selected
 * look, and a completed click reports the row's current position to the ListViewSelectedIndex
 * callback.
 */
package org.evdevel.zombies;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Array;

import org.evdevel.zombies.actor.HorizontalGroup;

/**
 * 列表或者网格类控件实现类
 */
public class ListView extends Group {

	//行间距高度
	private float rowPadHeight;
	//包裹可滚动类
	private ScrollPane scrollPane;
	/**
	 * Holds the row actors; their order among its children is the index reported on click and the
	 * position used by remove.
	 */
	private VerticalGroup table;

	private Adapter<?> adapter;

	//是否点击
	private boolean isClick;
	//选中回调
	private ListViewSelectedIndex listViewSelectedIndex;
	//是否选择模式
	private boolean selectModel;

	/**
	 * 
	 * @param listViewSelectedIndex
	 */
	public void setListViewSelectedIndex(
			ListViewSelectedIndex listViewSelectedIndex) {
		this.listViewSelectedIndex = listViewSelectedIndex;
		// Setting a callback also makes the adapter listener attach the click listener to rows it
		// adds later.
		this.isClick = true;
	}

	/**
	 * 
	 * @param listWidth
	 *            Listview 宽
	 * @param listHeight
	 *            Listview 长
	 */
	public ListView(float listWidth, float listHeight, float rowPadHeight) {
		table = new VerticalGroup();
		// 顶部靠左对齐
		table.setGravity(HorizontalGroup.LEFT | HorizontalGroup.TOP);
		scrollPane = new ScrollPane(table);
		scrollPane.setWidth(listWidth);
		scrollPane.setHeight(listHeight);
		table.setSize(listWidth, listHeight);
		setSize(scrollPane.getWidth(), scrollPane.getHeight());
		addActor(scrollPane);
		this.rowPadHeight = rowPadHeight;//布局的所属行高

	}

	/**
	 * 点击事件
	 */
	ClickListener clickListener = new ClickListener() {
		@Override
		public boolean touchDown(InputEvent event, float x, float y,
				int pointer, int button) {
			// With select mode on, every actor carrying this listener must be a Division, or the
			// cast fails.
			if (selectModel) {//是否选择模式
				((Division) event.getListenerActor()).setSelect(true);
			}
			return super.touchDown(event, x, y, pointer, button);
		}

		public void touchUp(InputEvent event, float x, float y, int pointer,
				int button) {
			if (selectModel)// 是否选择模式
				((Division) event.getListenerActor()).setSelect(false);

			super.touchUp(event, x, y, pointer, button);
		}

		public void clicked(InputEvent event, float x, float y) {
			super.clicked(event, x, y);
			Array<Actor> children = table.getChildren();
			// The index comes from an identity search, so it follows the row's current place after
			// removals. It is -1 if the actor is no longer in the table.
			int index = children.indexOf(event.getListenerActor(), true);
			if (listViewSelectedIndex != null) {
				listViewSelectedIndex.click(index);
			}

		};
	};

	public void setAdapter(Adapter<?> adapter) {
		// Detaching first stops the previous adapter from still adding or removing rows in this
		// table.
		if (this.adapter != null) {//解除旧适配器的监听
			this.adapter.setAdapterListener(null);
		}
		//设置适配
		this.adapter = adapter;
		this.adapter.setAdapterListener(adapterListener);
		// Rows are rebuilt from scratch: for a count of 3 the table ends with exactly views 0, 1
		// and 2, named "0", "1" and "2".
		table.clear();
		//给列表添加Actor
		for (int i = 0; i < adapter.getCount(); i++) {
			Actor a = adapter.getView(i);
			a.setName(i + "");
			// Unlike rows added later through the adapter listener, these rows get the click
			// listener whether or not a callback was set.
			a.addListener(clickListener);
			table.addActor(a);
		}

		scrollPane.setWidget(table);

	}

	public Adapter<?> getAdapter() {
		return adapter;
	}

	Adapter.AdapterListener adapterListener = new Adapter.AdapterListener() {

		@Override
		public void add(int position) {
			Actor a = adapter.getView(position);
			if (isClick)
				a.addListener(clickListener);
			
			// The new view is appended at the end, whatever position was passed.
			table.addActor(a);

		}

		@Override
		public void remove(int position) {
			Array<Actor> children = table.getChildren();
			// Out-of-range positions, including -1, are ignored.
			if (position > -1 && position < children.size) {
				Actor a = children.get(position);
				a.remove();
			}
		}
	};

	/**
	 * 回调函数即点击事件
	 */
	public interface ListViewSelectedIndex {
		public void click(int index);
	}

	//是否有选择模式
	public void setSelectModel(boolean selectModel) {
		this.selectModel = selectModel;
	}
}
