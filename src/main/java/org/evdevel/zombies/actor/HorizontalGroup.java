/*
 * A scene2d Group that lines its children up left to right with a fixed gap and places the row by
 * a gravity made of bit flags. Adding, removing or resizing re-runs layout(). Layout measures the
 * row, grows or shrinks the group to fit, then sets each child's x and y. `superAddActor` and
 * `superRemoveActor` skip the layout so overlays keep their own positions. An optional background
 * is drawn behind the children at the group's bounds.
 */
package org.evdevel.zombies.actor;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Array;

public class HorizontalGroup extends Group{
	//可以定个区域，如右边居中 center | right 有了这个区域，就要有区域参数，如偏移量(居中时) 左右间距
	public static final int CENTER = 1; //居中
	public static final int LEFT   = 2; // 靠左
	public static final int RIGHT  = 4; // 靠右
	public static final int TOP    = 8; //靠上
	public static final int BOTTOM = 16; //靠下
	
	protected int gravity = CENTER; //默认
	protected float margin = 5;// 间隔边距
	/**
	 * Added before the first child in every width sum, and used as the start x for the
	 * left-aligned cases.
	 */
	private float offx = 0;
	private boolean wrapcontent = false;
	
	private Drawable background;

	/**
	 * Adds without layout, the same as superAddActor. The flag's value is not read.
	 */
	public void addActor(Actor actor,boolean isSuper){
		super.addActor(actor);
	}
	
	/**
	 * 向Group添加Actor
	 */
	@Override
	public void addActor(Actor actor) {
		super.addActor(actor);
		layout();
	}
	
	public boolean removeActor(Actor actor){
		if(super.removeActor(actor)){
			layout();
			return true;
		}
		return false;
	}
	
	public void superRemoveActor(Actor actor){
		super.removeActor(actor);
	}
	
	public void superAddActor(Actor actor){
		super.addActor(actor);
	}
	
	public void layout(){
		Array<Actor> children = getChildren();
		// With no children the group keeps its current size.
		if(children.size == 0)
			return;//没有孩子
		
		float width = getWidth();
		float height = getHeight();
		float maxh = height;
		// Row width is offx plus each width plus margin, minus one trailing margin. With offx 0,
		// widths 40 and 60 and margin 5, w = 105.
		float w = offx;
		for(Actor actor : children){
			if(actor.getHeight() >maxh){
				maxh = actor.getHeight();
				}
			w += actor.getWidth() + margin;
		}
		w -= margin;
		
		// By default the group only grows to fit its children. With wrapcontent it is set exactly
		// to the row's width and tallest height.
		if(!wrapcontent){
			width = Math.max(w, width);
			height = Math.max(maxh, height);
		}else{
			width = w;
			height = maxh;
		}
		
		// Calls super so the overriding setWidth and setHeight do not call layout() again and
		// recurse.
		super.setWidth(width);
		super.setHeight(height);
		
		float x = offx;
		switch(gravity){
		// TOP alone behaves like LEFT|TOP.
		case TOP:
		case LEFT|TOP:
			for(Actor actor : children){
				actor.setX(x);
				actor.setY(height - actor.getHeight());
				x += actor.getWidth() + margin;
			}
			break;
		case BOTTOM:
		case LEFT|BOTTOM:
			for(Actor actor : children){
				actor.setX(x);
				actor.setY(0);
				x += actor.getWidth() + margin;
			}
			break;
		case LEFT|CENTER:
			for(Actor actor : children){
				actor.setX(x);
				actor.setY((height - actor.getHeight())/2);
				x += actor.getWidth() + margin;
			}
			break;
		case CENTER|TOP:
			// Centres the row. With a width of 200 and w = 105, the first child sits at x = 47.5
			// and the second at 92.5.
			x = (width - w)/2;
			for(Actor actor : children){
				actor.setX(x);
				actor.setY(height - actor.getHeight());
				x += actor.getWidth() + margin;
			}
			break;
		case CENTER|BOTTOM:
			x = (width - w)/2;
			for(Actor actor : children){
				actor.setX(x);
				actor.setY(0);
				x += actor.getWidth() + margin;
			}
			break;
		case CENTER:
			x = (width - w)/2;
			for(Actor actor : children){
				actor.setX(x);
				actor.setY((height - actor.getHeight())/2);
				x += actor.getWidth() + margin;
			}
			break;
		case RIGHT|TOP:
			// Right-aligns the row so it ends at the group's right edge.
			x = width-w;
			for(Actor actor : children){
				actor.setX(x);
				actor.setY(height - actor.getHeight());
				x += actor.getWidth() + margin;
			}
			break;
		case RIGHT|CENTER:
			x = width-w;
			for(Actor actor : children){
				actor.setX(x);
				actor.setY((height - actor.getHeight())/2);
				x += actor.getWidth() + margin;
			}
			break;
		// RIGHT alone behaves like RIGHT|BOTTOM.
		case RIGHT:
		case RIGHT|BOTTOM:
			x = width-w;
			for(Actor actor : children){
				actor.setX(x);
				actor.setY(0);
				x += actor.getWidth() + margin;
			}
			break;
			// Covers LEFT alone (2), LEFT|CENTER is handled above, and any unlisted combination:
			// left-aligned from offx and resting on the bottom.
			default:
				for(Actor actor : children){
					actor.setX(x);
					actor.setY(0);
					x += actor.getWidth() + margin;
				}
				break;
		}
	}
	
	@Override
	public void setWidth(float width) {
		super.setWidth(width);
		layout();
	}
	
	@Override
	public void setHeight(float height) {
		super.setHeight(height);
		layout();
	}
	
	public void draw(SpriteBatch batch, float parentAlpha) {
		// The background is tinted by the group's colour, which is how GoodsDiv's selection tint
		// shows. It is drawn in parent coordinates before the children.
		if (background != null) {
			Color color = getColor();
			batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
			background.draw(batch, getX(), getY(), getWidth(), getHeight());
		}
		super.draw(batch, parentAlpha);
	}

	public void setMargin(float margin) {
		this.margin = margin;
	}
	
	public float getMargin() {
		return margin;
	}

	public void setGravity(int gravity) {
		this.gravity = gravity;
	}

	public int getGravity() {
		return gravity;
	}
	
	public void setBackground(Drawable background) {
		this.background = background;
	}
	
	public void setOffx(float offx) {
		this.offx = offx;
	}

	public void setWrapcontent(boolean wrapcontent) {
		this.wrapcontent = wrapcontent;
	}
}
