/*
 * Frame animation whose frames advance inside draw, not act, using wall-clock time. It steps only
 * after start and while the shared game state is not paused. A looping animation wraps back to
 * frame 0. A one-shot animation holds its last frame, calls the stop listener once and switches to
 * the stopped state.
 */
package org.evdevel.zombies.drawable;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;

import org.evdevel.zombies.utils.Singleton;

/**
 * 通用动画
 */
public class Cartoon extends Actor {
	private long lastTime; // 时间
	protected int curFrameIndex; // 当前帧索引

	private TextureAtlas.AtlasRegion[] atlasRegions; // 图片数组
	protected boolean isLoop; // 是否循环播放
	private CartoonStopListener cartoonStopListener; // 播放完成回调接口
	private static final int STATED_START = 0; // 开始状态
	private static final int STATED_STOP = 1; // 停止状态
	/**
	 * -1 means not started: draw still renders frame 0 but never advances it.
	 */
	private int stated = -1;
	protected float delay; // 间隔
	protected float interval; // 每张图的显示时间

	public Cartoon(float interval, TextureAtlas.AtlasRegion[] atlasRegions, boolean isLoop) {
		this.interval = interval;
		this.atlasRegions = atlasRegions;
		this.isLoop = isLoop;
		lastTime = System.currentTimeMillis();
	}
	
	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		if (stated == STATED_START) {
			if (!Singleton.getIntance().isPause()) {
				long now = System.currentTimeMillis();
				// interval is in seconds, so 0.1 changes frame after at least 100 ms. lastTime is
				// set at construction, so a late start can advance the first frame at once.
				if (now - lastTime >= (interval * 1000)) {
					 
					curFrameIndex++;
					lastTime = now;
					// 当超出当前图片集合长度
					if (curFrameIndex > atlasRegions.length - 1) {
						if (isLoop) { // 循环的话，索引从0开始
							curFrameIndex = 0;
						} else { // 非循环的话，索引减1
							curFrameIndex--;
							if (cartoonStopListener != null)
								cartoonStopListener.callback();
							stated = STATED_STOP;
						}
					}

				}
			}
		}
		TextureAtlas.AtlasRegion curRegion = atlasRegions[curFrameIndex];
		// Scale X of -1 mirrors each frame about its center. The region offsets put back the
		// padding trimmed from the atlas image.
		batch.draw(curRegion, this.getX() + curRegion.offsetX, this.getY() + curRegion.offsetY, curRegion.getRegionWidth()/2, curRegion.getRegionHeight()/2, curRegion
				.getRegionWidth(), curRegion.getRegionHeight(), -1, 1, 0f);

	}

	/**
	 * Empty and without super, so actions added to this actor never run.
	 */
	@Override
	public void act(float delta) {

	}

	public void start() {
		this.stated = STATED_START;
	}

	/**
	 * 完成一个动画以后的回话
	 */
	public interface CartoonStopListener {
		void callback();
	}

	public void setCartoonStopListener(CartoonStopListener cartoonStopListener) {
		this.cartoonStopListener = cartoonStopListener;
	}
}
