/*
 * Shows four online-gift cards for 5 minutes, 30 minutes, 1 hour and 2 hours, each built by
 * getGiftBackground. The isGet flag picks the title colour (white or orange) and the status text,
 * while the time label always reads 00:00:00 and each card carries a button image pinned to its
 * right edge.
 */
package org.evdevel.zombies.dialog;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import org.evdevel.zombies.Division;
import org.evdevel.zombies.assets.Assets;
import org.evdevel.zombies.assets.PubAssets;

public class GiftUIDialog extends BaseUIDialog{

	/**
	 * giftDivision, isget and isClickedButtonRegion are overwritten on every getGiftBackground
	 * call; each call still returns a new Division, so earlier cards keep their own widgets.
	 */
	private Division giftDivision;
	private String isget;
	private TextureRegion isClickedButtonRegion;
	private static final String FIVE = "5分钟";
	private static final String THIRTY = "30分钟";
	private static final String ONEHOUR = "1小时";
	private static final String TWOHOUR = "2小时";
	
	@Override
	public void content() {
		// The left panel holds the 5-minute and 1-hour cards and the right panel the 30-minute and
		// 2-hour cards.
		Division five = getGiftBackground(true, FIVE);
		backgroud.getLeftpanel().add(five).row().padLeft(30).padBottom(18);
		Division onehour = getGiftBackground(false, ONEHOUR);
		backgroud.getLeftpanel().add(onehour).padLeft(1).padTop(18);
		Division thirty = getGiftBackground(true, THIRTY);
		backgroud.getRightpanel().add(thirty).row().padLeft(30).padBottom(18);
		Division twoHour = getGiftBackground(false, TWOHOUR);
		backgroud.getRightpanel().add(twoHour).padLeft(1).padTop(18);
	}
	
	
	
	/**
	 * Builds one card: a titled background holding a grid box, a time label and a status label, in
	 * a table of two columns, wrapped in a fresh outer Division.
	 */
	public Division getGiftBackground(boolean isGet,String durationTime) {
		giftDivision = new Division();
		Division baseGiftBackGround = new Division(PubAssets.online_gift_backgroud);
		Division giftBox = new Division(PubAssets.grid);
		Label titleLabel = new Label(durationTime+"在线礼包",Assets.skin);
		if (isGet) {
			isget = "已领取";
			titleLabel.setColor(Color.WHITE);
			isClickedButtonRegion = PubAssets.click_button;
			
			
		}else {
			isget = "未领取";
			titleLabel.setColor(Color.ORANGE);
			isClickedButtonRegion = PubAssets.click_button;
		}
		Label timeLabel = new Label("00:00:00", Assets.skin);
		Label getLabel = new Label(isget, Assets.skin);
		Division isClickedButtonDivision = new Division(isClickedButtonRegion);
		// The button's x is its right edge aligned to the background's current width, and it is
		// added as a free actor, not a table cell.
		isClickedButtonDivision.setX(baseGiftBackGround.getWidth()-isClickedButtonDivision.getWidth());
		baseGiftBackGround.top().padTop(13);
		baseGiftBackGround.add(titleLabel).colspan(2).row();
		baseGiftBackGround.add(giftBox).padRight(40).padTop(20);
		baseGiftBackGround.add(timeLabel).padTop(20).row();
		baseGiftBackGround.add(getLabel).padRight(40);
		baseGiftBackGround.addActor(isClickedButtonDivision);
		giftDivision.add(baseGiftBackGround);
		return giftDivision;
	}

}
