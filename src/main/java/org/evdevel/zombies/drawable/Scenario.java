/*
 * Scrolling level background made of three layers, with the play area drawn between them so the
 * front layer covers the characters. init must run after the group is on a stage. It picks the
 * scenario type and the walkable rectangle from the stage id, then builds layers moving at 100,
 * 150 and 200 pixels per second. Each move call shifts every layer, and the middle layer tells the
 * optional listener each time one of its copies is recycled.
 */
package org.evdevel.zombies.drawable;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;

import org.evdevel.zombies.assets.LoadFightingAssets;
import org.evdevel.zombies.enums.ScenarioType;

public class Scenario extends Group {
	protected ActiveArea area;
	protected Rolling[] rollings;
	private TextureAtlas.AtlasRegion[] regions;
	private ScenarioType type;// 地图类型

	public void setArea(ActiveArea area) {
		this.area = area;
	}


	/**
	 *
	 * 地图的build并未进碰撞检测区域
	 * 
	 * 后面的建筑物可以遮挡人物
	 *
	 */
	public void init(int stageId, MoveFinishListener moveFinishListener) {
		// getStage() must be set. The stage size sets both the layer width and the walkable
		// rectangle.
		this.setSize(this.getStage().getWidth(), this.getStage().getHeight());
		rollings = new Rolling[3];
		regions = LoadFightingAssets.mapAssets;

		// The walkable rectangle keeps a 51-pixel margin on each side and covers the lower half.
		// On a 960 by 640 stage it is x 51, width 858, height 320, or 270 for stage 0. Ids outside
		// 0 to 5 leave type and rectangle unset.
		switch (stageId) {
			case 0:
				this.type = ScenarioType.BLOCK;
				rectangle = new Rectangle(51, 0, this.getWidth() - 102,
						this.getHeight() * 0.5f - 50);// 碰撞区域划分
				break;
			case 1:
				this.type = ScenarioType.SUBWAY;
				rectangle = new Rectangle(51, 0, this.getWidth() - 102,
						this.getHeight() * 0.5f);// 碰撞区域
				break;
			case 2:
				this.type = ScenarioType.WHARF;
				rectangle = new Rectangle(51, 0, this.getWidth() - 102,
						this.getHeight() * 0.5f);// 碰撞区域
				break;
			case 3:
				this.type = ScenarioType.FOREST;
				rectangle = new Rectangle(51, 0, this.getWidth() - 102,
						this.getHeight() * 0.5f);// 碰撞区域
				break;
			case 4:
				this.type = ScenarioType.LABORATORY;
				rectangle = new Rectangle(51, 0, this.getWidth() - 102,
						this.getHeight() * 0.5f);// 碰撞区域
				break;

			case 5:
				this.type = ScenarioType.SEWER;
				rectangle = new Rectangle(51, 0, this.getWidth() - 102,
						this.getHeight() * 0.5f);// 碰撞区域
				break;
		}
		// The back layer is null when the map assets have no first region, and move then skips it.
		rollings[0] = regions[0] == null ? null : new Rolling(regions[0], 100, this.getWidth());
		rollings[1] = new Rolling(regions[1], 150, this.getWidth());
		if (moveFinishListener != null) {
			rollings[1].setMoveFinishListener(moveFinishListener);
		}

		rollings[2] = new Rolling(regions[2], 200, this.getWidth());
	}

	/**
	 * Fixed order per type: back, middle, play area, front. LABORATORY and SEWER draw no back
	 * layer.
	 */
	public void draw(SpriteBatch batch, float parentAlpha) {
		switch (type) {
			case BLOCK:
				rollings[0].draw(batch, parentAlpha);
				rollings[1].draw(batch, parentAlpha);
				drawGroup(batch, parentAlpha);
				rollings[2].draw(batch, parentAlpha);
				break;
			case SUBWAY:
				rollings[0].draw(batch, parentAlpha);
				rollings[1].draw(batch, parentAlpha);
				drawGroup(batch, parentAlpha);
				rollings[2].draw(batch, parentAlpha);
				break;
			case LABORATORY:
				rollings[1].draw(batch, parentAlpha);
				drawGroup(batch, parentAlpha);
				rollings[2].draw(batch, parentAlpha);
				break;
			case WHARF:
				rollings[0].draw(batch, parentAlpha);
				rollings[1].draw(batch, parentAlpha);
				drawGroup(batch, parentAlpha);
				rollings[2].draw(batch, parentAlpha);
				break;
			case FOREST:
				rollings[0].draw(batch, parentAlpha);
				rollings[1].draw(batch, parentAlpha);
				drawGroup(batch, parentAlpha);
				rollings[2].draw(batch, parentAlpha);
				break;
			case SEWER:
				rollings[1].draw(batch, parentAlpha);
				drawGroup(batch, parentAlpha);
				rollings[2].draw(batch, parentAlpha);
				break;
		}
	}

	public void drawGroup(SpriteBatch batch, float parentAlpha) {
		if (area != null)
			area.draw(batch, parentAlpha);// 需要人物和障碍物比较 然后再进行绘制
	}

	public void move(float v) {
		if (rollings[0] != null)
			rollings[0].move();
		rollings[1].move();
		rollings[2].move();
	}

	/**
	 * Returns the walkable rectangle from init, not the area actor.
	 */
	public Rectangle getActiveArea() {
		return rectangle;
	}

	/**
	 * Endless strip: two copies of one region, a view width apart, moved left together.
	 */
	class Rolling extends Actor {
		private TextureAtlas.AtlasRegion region; // 要滚动的图片
		private float v; // 速度
		private float offX_1; // 横向偏移量1
		private float offX_2; // 横向偏移量2
		private float width; // 单张图片的宽度
		private boolean isback; // 是否已经滚动回去
		private MoveFinishListener moveFinishListener; // 完成后回调的接口

		public Rolling(TextureAtlas.AtlasRegion region, float v, float width) {
			this.width = width;
			this.v = v;
			offX_1 = 0;
			offX_2 = this.width;
			this.region = region;
		}

		@Override
		public void draw(SpriteBatch batch, float parentAlpha) {
			batch.draw(region, offX_1 + region.offsetX, region.offsetY,
					region.getRegionWidth(), region.getRegionHeight());
			batch.draw(region, offX_2 + region.offsetX, region.offsetY,
					region.getRegionWidth(), region.getRegionHeight());
		}

		public void setMoveFinishListener(MoveFinishListener moveFinishListener) {
			this.moveFinishListener = moveFinishListener;
		}

		/**
		 * A copy that has moved a full width past the left edge jumps to just right of the other
		 * copy, before this frame's shift. isback alternates, so the listener fires on each
		 * recycle in turn. At width 960 and speed 150 that is after 6.4 s, then 12.8 s, then every
		 * 6.4 s.
		 */
		public void move() {
			if (offX_1 <= -width) {
				offX_1 = offX_2 + width;
				if (moveFinishListener != null && !isback) { // 当第一张图片已经走回去时
					isback = !isback;
					moveFinishListener.finish();
				}

			}
			if (offX_2 <= -width) {
				offX_2 = offX_1 + width;
				if (moveFinishListener != null && isback) { // 当第二章图片已经走回去时
					moveFinishListener.finish();
					isback = !isback ? true : false;
				}
			}
			// Speed is per second and scaled by the frame delta, so scrolling does not depend on
			// frame rate.
			offX_1 -= v * Gdx.graphics.getDeltaTime();
			offX_2 -= v * Gdx.graphics.getDeltaTime();
		}
	}



	/**
	 * 完成回调接口
	 */
	public interface MoveFinishListener {
		void finish();
	}

	private Rectangle rectangle;

}
