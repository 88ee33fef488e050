package org.evdevel.zombies.drawable;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;

import java.util.Comparator;

/**
 * Holds the heroes, zombies, bullets and throwables of a fight. Each draw sorts the children by
 * y, higher y first, so those nearer the bottom of the screen are drawn over the others.
 */
public class ActiveArea extends Group {

	/**
	 * One shared comparator, so no object is made on each draw.
	 */
	private static final Comparator<Actor> Y_ORDER = new Comparator<Actor>() {

		@Override
		public int compare(Actor a, Actor b) {
			// b before a: descending y, so the larger y is drawn first and ends up underneath.
			return Float.compare(b.getY(), a.getY());
		}
	};

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		// Sorted before drawing starts. Children added or removed by the draw callbacks go to
		// a copy of the snapshot that Group.drawChildren iterates, and are sorted next draw.
		getChildren().sort(Y_ORDER);
		super.draw(batch, parentAlpha);
	}
}
