/*
 * Builds a grid-backed cell that holds one item image and tracks touches on that image to tell a
 * tap from a drag. The constructor draws the shared grid region as the background and adds the
 * image. An input listener then follows a single pointer from touch-down, through drag, to
 * touch-up.
 */
package org.evdevel.zombies.actor;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import org.evdevel.zombies.Division;
import org.evdevel.zombies.assets.PubAssets;

public class BagWuPiDivision extends Division{
	/**
	 * Public fields that callers read and write directly.
	 */
	public int attr;
	public Image image;
	
	public BagWuPiDivision(TextureRegion imageRegion){
		
		Drawable drawable = new TextureRegionDrawable(PubAssets.grid);
		init(drawable);
		image = new Image(imageRegion); 
		add(image);
		
		// Takes only one pointer at a time. A second touch is refused while `pressedPointer` is
		// not -1.
		image.addListener(new InputListener(){
			/** The touch pointer currently pressed, or -1 if no button is currently pressed. */
			int pressedPointer = -1;
			// Holds 0 unless assigned. So on pointer 0 only touches from button 0 are accepted,
			// and other buttons are refused in touchDown.
			int button;
			/** The distance a touch must travel before it counts as a drag. */
			public float tapSquareSize = 14;

			// Where the touch began, in image coordinates, used to test the drag threshold.
			float touchDownX = -1, touchDownY = -1;
			private float deltaX;
			private float deltaY;
			/** True if a touch has been dragged since being pressed. */
			boolean dragging;
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				if (pressedPointer != -1) return false;
				// Returning true makes scene2d send the later touchDragged and touchUp events for
				// this pointer to this listener.
				if (pointer == 0 && this.button != -1 && button != this.button) return false;
				pressedPointer = pointer;
				touchDownX = x;
				touchDownY = y;
				return true;
			}

			@Override
			public void touchUp (InputEvent event, float x, float y, int pointer, int button) {
				// Only the pointer that began the touch can end it. Ending it resets the state for
				// the next touch.
				if (pointer != pressedPointer) return;
				dragging = false;
				pressedPointer = -1;
			}
			
			@Override
			public void touchDragged(InputEvent event, float x, float y, int pointer) {
				if (pointer != pressedPointer) return;
				// The touch counts as a drag once it moves more than tapSquareSize (14) on either
				// axis. For example, going from x=10 to x=25 is 15 units, which starts a drag.
				if (!dragging && (Math.abs(touchDownX - x) > tapSquareSize || Math.abs(touchDownY - y) > tapSquareSize)) {
					dragging = true;
					deltaX = x;
					deltaY = y;
				}

				if (dragging) {
					deltaX -= x;
					deltaY -= y;
					deltaX = x;
					deltaY = y;
					
					
				}
				
			}
		});
	}

	public Image getImage() {
		return image;
	}

	
}
