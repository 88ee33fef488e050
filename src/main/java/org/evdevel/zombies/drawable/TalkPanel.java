/*
 * Dialogue box. say loads a portrait choice, a side and an array of lines. While not paused, act
 * then reveals the current line one character every 20 ms or more. A click during the reveal shows
 * the whole line. A click on a finished line moves to the next one, or after the last line clears
 * the text and calls the finish listener.
 */
package org.evdevel.zombies.drawable;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import org.evdevel.zombies.assets.Assets;
import org.evdevel.zombies.assets.PubAssets;
import org.evdevel.zombies.utils.Singleton;

public class TalkPanel extends Group{
	private NinePatch backgroud;
	private TalkType talkType;
	private TalkNext next;
	
	private TextureRegion region;
	private int npc;
	private int dir;
	private int index;
	private long lastTime;
	private String[] content ;
	
	private boolean isDraw;
	private int cutIndex;
	private String drawString = "";
	private String drawContent = "";
	
	private TalkCallbackListener talkCallbackListener;
	
	
	/**
	 * talkType decides what a click does: RUNNING is still typing, END is a finished line, and
	 * TURNING ignores the click.
	 */
	ClickListener clickListener = new ClickListener(){
		@Override
		public void clicked(InputEvent event, float x, float y) {
			switch (talkType) {
			case RUNNING:
				drawContent = drawString;
				isDraw = false;
				talkType = TalkType.END;
				break;
			case END:
				index++;
				if(index < content.length){
					drawString = content[index];
					drawContent= "";
					isDraw = true;
					// cutIndex goes back to 0 so the next line types from its first character.
					cutIndex = 0;
					talkType = TalkType.RUNNING;
				}else{
					drawContent = "";
					cutIndex = 0;
					if(talkCallbackListener != null) talkCallbackListener.talkFinish();
				}
				break;
				case TURNING:
					break;
			}
		}
	};
	
	public TalkPanel() {
		
		this.addListener(clickListener);
		this.setSize(960, 200);
		backgroud = new NinePatch(PubAssets.grid, 33, 33, 33, 33);
		next = new TalkNext();
		next.setPosition(getWidth()-next.getWidth()-50, 30);
		next.setVisible(false);
		this.addActor(next);
	}
	
	public void setTalkCallbackListener(TalkCallbackListener talkCallbackListener) {
		this.talkCallbackListener = talkCallbackListener;
	}
	
	/**
	 * [0] npc 头像，0 与其他值显示不同的图片
	 * [1] 0 显示在左边，其他显示在右边
	 * [2] 对话内容 String[]
	 */
	public void say(Object ... content) {
		this.isDraw = true;
		this.talkType = TalkType.RUNNING;
		this.index = 0;
		this.lastTime = System.currentTimeMillis();
		this.npc = Integer.parseInt(content[0].toString());
		this.dir = Integer.parseInt(content[1].toString());
		this.region = PubAssets.atlas_public.findRegion(npc == 0 ? "10" : "9");
		// content[2] must be a String[] with at least one line, or the cast or the first index
		// throws.
		this.content = (String[]) content[2];
		this.drawString = this.content[index];
		this.setVisible(true);
	}
	
	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
		if(isVisible()){
			if( region != null)
				batch.draw(region, dir == 0 ? 0 : getWidth()-region.getRegionWidth(), 200, region.getRegionWidth(), region.getRegionHeight());
			backgroud.draw(batch, getX(), getY(), getWidth(), getHeight());
			Assets.font.drawWrapped(batch, drawContent, 30, getHeight()-30, 900, BitmapFont.HAlignment.LEFT);
		}
	}
	
	@Override
	public void act(float delta) {
		super.act(delta);
		if (!Singleton.getIntance().isPause()) {
			// The line is finished or the reveal was cut short: stay in END and show the marker.
			if(drawContent.length() == drawString.length() || !isDraw){
				isDraw = false;
				talkType = TalkType.END;
				next.setVisible(true);
			}else{
				if(next.isVisible())next.setVisible(false);
				long now = System.currentTimeMillis();
				if(now - lastTime > 20){
					// The substring comes before the increment, so the first tick shows nothing.
					// For "Hi" the ticks show "", "H", "Hi", and then the lengths match.
					drawContent = drawString.substring(0, cutIndex);
					cutIndex++;
					lastTime = now;
				}
			}
		}
	}
	
	public interface TalkCallbackListener{
		void talkFinish();
	}
	public enum TalkType {RUNNING, TURNING, END};
}
