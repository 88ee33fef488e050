/*
 * Builds a scene2d pager row: a left arrow, a centre label on a background, and a mirrored right
 * arrow. The arrows step a 1-based index within 1..total, redraw the label, then notify an
 * optional listener, while setIndex and setTotal let the owner move or resize the range from
 * outside. The style given at construction fixes the label format, either "index/total" or the
 * index alone.
 */
package org.evdevel.zombies.actor;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import org.evdevel.zombies.Division;
import org.evdevel.zombies.assets.Assets;
import org.evdevel.zombies.assets.LoadHomeAssets;

/**
 * 翻页组件
 */
public class TurnPage extends Table{
	private int total;
	/**
	 * Current page, starting at 1; only the arrow handlers keep it inside 1..total.
	 */
	private int index;
	private Label middleLabel;
	private TurnPageStyle style;
	
	public TurnPage(TurnPageStyle style){
		this.style = style;
		// init runs before index and total are set, so its placeholder text is replaced by the
		// refreshLabel call below, e.g. "0/0" becomes "1/1".
		init();
		index = 1;
		total = 1;
		refreshLabel();
	}
	
	private void init(){
		
		TextureRegion region_left = new TextureRegion(LoadHomeAssets.turnPageArrow);
		
		TextureRegion region_right = new TextureRegion(LoadHomeAssets.turnPageArrow);
		// One arrow texture serves both sides; flipping horizontally makes this copy point the
		// other way.
		region_right.flip(true, false);

		Division left = new Division();
		Division right = new Division();
		
		ImageButton btn_forward = new ImageButton(new TextureRegionDrawable(region_left));
		ImageButton btn_backward = new ImageButton(new TextureRegionDrawable(region_right));

		btn_forward.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// At index 1 the click does nothing and the listener is not called.
				if(index > 1){
					index--;
					refreshLabel();
					// The listener fires after the label changes, so getIndex already returns the
					// new page inside forward().
					if(turnPageListener != null)
						turnPageListener.forward();
				}
			}
		});
		
		btn_backward.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// With total 3 and index 3 the click is ignored.
				if(index < total){
					index++;
					refreshLabel();
					if(turnPageListener != null)
						turnPageListener.backward();
				}
			}
		});

		left.add(btn_forward).padRight(40);//向左翻页
		
		right.add(btn_backward).padLeft(40);//向右翻页
		
		Division middle = new Division(LoadHomeAssets.turnPagebackgroud);
		
		// Each style assigns middleLabel here, and the lines below use it unconditionally.
		switch (style) {
		case PAGESTYLE:
			middleLabel = new Label("0" + "/" + "0", Assets.skin);//当前页和总页数
			break;
		case ADDSTYLE:
			middleLabel = new Label("0", Assets.skin);//当前页
		default:
			break;
		}
		
		middleLabel.setFontScale(0.8f);
		middle.add(middleLabel);
		

		add(left);
		add(middle);
		add(right);
	}
	

	public void refreshLabel(){
		//更新中间的label的值
		switch (style) {
		case PAGESTYLE:
			middleLabel.setText(index + "/" + total);
			break;
		case ADDSTYLE:
			middleLabel.setText(String.valueOf(index));
			break;
		default:
			break;
		}
	}

	public interface TurnPageListener{
		void forward();
		void backward();
	}
	
	public void setTurnPageListener(TurnPageListener turnPageListener) {
		this.turnPageListener = turnPageListener;
	}

	private TurnPageListener turnPageListener;
	
	public int getIndex(){
		return index;
	}
	/**
	 * No range check here: the caller keeps the value within 1..total.
	 */
	public void setIndex(int index){
		this.index = index;
		refreshLabel();
	}
	
	/**
	 * Index is left unchanged, so lowering total to 2 while index is 5 shows "5/2" until setIndex
	 * is called.
	 */
	public void setTotal(int total) {
		this.total = total;
		refreshLabel();
	}
	
	public enum TurnPageStyle{
		PAGESTYLE,
		ADDSTYLE;
	}
}
