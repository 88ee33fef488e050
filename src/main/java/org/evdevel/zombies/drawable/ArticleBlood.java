/*
 * Health bar built as a group with one inner actor. On every draw that actor paints the background
 * region and then the fill region, cut to percent of the bar width, so setPercent shows on the
 * next frame.
 */
package org.evdevel.zombies.drawable;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;

import org.evdevel.zombies.assets.LoadFightingAssets;

/**
* 血条
*/
public  class ArticleBlood extends Group{
	private TextureRegion backgroud  = LoadFightingAssets.blood[1];
	private TextureRegion bloodValues = LoadFightingAssets.blood[0];
	float percent ;
	public ArticleBlood() {
		setSize(backgroud.getRegionWidth(), backgroud.getRegionHeight());
		percent  = 1;
		setOrigin(getWidth()/2, getHeight()/2);
		Actor actor = new Actor(){
			@Override
			public void draw(SpriteBatch batch, float parentAlpha) {
				super.draw(batch, parentAlpha);
				
				batch.draw(backgroud, getX(), getY(),getWidth()/2,getHeight()/2,getWidth(),getHeight(),getScaleX(),getScaleY(),getRotation());
				// Only the fill width scales with percent. With a 200-pixel background and percent
				// 0.25 the fill is 50 pixels wide from the left edge. Both regions turn and scale
				// about the inner actor's center.
				batch.draw(bloodValues, getX(), getY(),getWidth()/2,getHeight()/2,percent*getWidth(),getHeight(),getScaleX(),getScaleY(),getRotation());
			}
		};
		actor.setSize(backgroud.getRegionWidth(), backgroud.getRegionHeight());
		this.addActor(actor);
		
	}
	public float getPercent() {
		return percent;
	}
	public void setPercent(float percent) {
		this.percent = percent;
	}
}
