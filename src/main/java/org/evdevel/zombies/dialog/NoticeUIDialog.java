/*
 * Shows notices in two panes: a selectable list on the left, and the chosen notice's name and
 * scrollable text on the right. content builds both panes, with a one-row placeholder list.
 * loadData sends a JSON request of type 100, and update replaces the placeholder with a
 * NoticeAdapter over the decoded Notice list. The notices field is shared between update and the
 * row-click handler, which reads from it by position.
 */
package org.evdevel.zombies.dialog;

import atg.taglib.json.util.JSONException;
import atg.taglib.json.util.JSONObject;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;

import java.util.List;

import org.evdevel.adapter.NoticeAdapter;
import org.evdevel.zombies.Adapter;
import org.evdevel.zombies.Division;
import org.evdevel.zombies.ListView;
import org.evdevel.zombies.actor.LabelDiv;
import org.evdevel.zombies.assets.Assets;
import org.evdevel.zombies.assets.LoadHomeAssets;
import org.evdevel.zombies.entity.Notice;
import org.evdevel.zombies.network.ClientNetService;
import org.evdevel.zombies.utils.Tools;

/**
 * 公告UI
 */
public class NoticeUIDialog extends BaseUIDialog  {
	    private ListView listView;
	    private LabelDiv noticeContext;
	    private Label noticeName;
	    private List notices;

	@Override
	public void content() {
		setDrawFrame(true);
		setTitle(LoadHomeAssets.noticeTitleFont);
		// 左半部分
		getLeftContent();
		// 右半部分
		getRightContent();
	}

	@Override
	public void loadData() {		
		JSONObject data = new JSONObject();
		try {
			data.put("type", 100);
			ClientNetService.getIntance().send(data);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private void getRightContent() {
		noticeName = new Label("公告名称", Assets.skin);
		Division noticeDivision = new Division(LoadHomeAssets.noticeRightBackgroud);
        noticeContext = new LabelDiv();
		noticeContext.top().left();
		noticeContext.setSize(375, 360);
		noticeContext.setLabel("公告内容", true);
		
		ScrollPane scrollPane=new ScrollPane(noticeContext);
		scrollPane.setFadeScrollBars(false);
		// Horizontal scrolling is disabled and vertical scrolling is kept, so long notice text
		// scrolls only up and down within the 375×360 area.
		scrollPane.setScrollingDisabled(true, false);
		scrollPane.setWidth(noticeContext.getWidth());
		scrollPane.setHeight(noticeContext.getHeight());
	     noticeDivision.add(scrollPane).height(scrollPane.getHeight());

	  	backgroud.getRightpanel().add(noticeName).left().padBottom(10).row();
		backgroud.getRightpanel().add(noticeDivision).padLeft(-40);
	}

	private void getLeftContent() {
		// The list takes the left panel's full width and that panel's height less 100.
		listView = new ListView(backgroud.getLeftpanel().getWidth(), backgroud.getLeftpanel().getHeight() - 100, 4);
		listView.setAdapter(new Adapter() {
			@Override
			public Actor getView(int position) {
				return new Label("暂无公告", Assets.skin);
			}
			
			@Override
			public int getCount() {
			   // One placeholder row is reported until update swaps in the real adapter.
			   return 1;
			}
		});
		listView.setListViewSelectedIndex(new ListView.ListViewSelectedIndex() {
			@Override
			public void click(int position) {
				// Before data arrives, notices is null and the placeholder row shows nothing.
				if (notices == null)
					return;
				// Positions line up because the adapter's items are this same list.
				Notice notice = (Notice) notices.get(position);
				noticeName.setText(notice.getNotice_name());
				noticeContext.setLabel(notice.getNotice_context(), true);
			}
		});
		listView.setSelectModel(true);
		backgroud.getLeftpanel().add(listView).padLeft(75).colspan(2);
	}

	@Override
	public void update(int type, JSONObject data) {
		System.out.println(data.toString());
		if(type == 100){
			try {
				NoticeAdapter noticeAdapter = new NoticeAdapter();
				//获取公告
				notices = (List) Tools.getObjectByList(data.getJSONArray("data"), Notice.class);
				noticeAdapter.setItems(notices);
				listView.setAdapter(noticeAdapter);
			} catch (Exception e) {
			e.printStackTrace();
			}
		}
	}
}
