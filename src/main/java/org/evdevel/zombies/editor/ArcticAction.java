package org.evdevel.zombies.editor;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;

import java.util.ArrayList;
import java.util.List;

import org.evdevel.zombies.utils.Singleton;

/**
 * Frame animation read from an .arc file. The actor's (x, y) is the feet, in the middle; frames
 * are drawn in the group's own coordinates, so a negative scaleX mirrors them. Frames advance in
 * draw(), by elapsed time, and loop.
 * <p>
 * .arc format, one record a line, numbers split by blanks, "#" lines and blank lines skipped: a
 * line "action" (any words after it are a note) starts the next action, numbered from 0; each
 * following line is one frame of it:
 * <pre>image sx sy sw sh ox oy bx by bw bh</pre>
 * image is the index into the constructor's images; sx sy sw sh the source rectangle inside
 * that region, in pixels from its top-left corner; ox oy where the frame's bottom-left corner is
 * drawn, relative to the feet (y up); bx by bw bh the frame's box (left, bottom, width, height),
 * relative to the feet (y up).
 */
public class ArcticAction extends Group {

	/**
	 * One action: its frames. Never changed after load, so it is shared by every actor.
	 */
	public static class Anim {
		/**
		 * Indexed by frame number; an action line followed by no frames gives an empty array.
		 */
		final Frame[] frames;

		Anim(Frame[] frames) {
			this.frames = frames;
		}
	}

	static class Frame {
		final int image, sx, sy, sw, sh, ox, oy, bx, by, bw, bh;

		Frame(int[] v) {
			image = v[0];
			sx = v[1];
			sy = v[2];
			sw = v[3];
			sh = v[4];
			ox = v[5];
			oy = v[6];
			bx = v[7];
			by = v[8];
			bw = v[9];
			bh = v[10];
		}
	}

	public interface ActionCallback {
		/** Called each time the action has shown its last frame, before it starts again. */
		boolean onActionEnd(ArcticAction src, int action);

		/** Called once for every frame, when its time is over. */
		void onDrawFrameEnd(int frame, int action);
	}

	/**
	 * Throws on a frame line before any "action" line (frames still null), on fewer than 11
	 * numbers and on a number that is not an int; anything after the eleventh is ignored.
	 */
	public static Anim[] load(String path) {
		List<Anim> anims = new ArrayList<Anim>();
		List<Frame> frames = null;
		for (String line : Gdx.files.internal(path).readString().split("\n")) {
			// trim also drops the '\r' of files with "\r\n" line ends.
			line = line.trim();
			if (line.length() == 0 || line.startsWith("#"))
				continue;
			// Any line beginning with these letters counts, with whatever follows it.
			if (line.startsWith("action")) {
				if (frames != null)
					anims.add(new Anim(frames.toArray(new Frame[frames.size()])));
				frames = new ArrayList<Frame>();
				continue;
			}
			// Split after trim, so leading blanks give no empty first part.
			String[] parts = line.split("\\s+");
			int[] v = new int[11];
			for (int i = 0; i < v.length; i++)
				v[i] = Integer.parseInt(parts[i]);
			frames.add(new Frame(v));
		}
		// The last action has no following "action" line to close it.
		if (frames != null)
			anims.add(new Anim(frames.toArray(new Frame[frames.size()])));
		return anims.toArray(new Anim[anims.size()]);
	}

	private Anim[] anims;
	private TextureRegion[] images;
	private TextureRegion region = new TextureRegion();
	private ActionCallback callback;
	private int action;
	private int frame;
	/**
	 * 100 ms a frame is 10 frames a second.
	 */
	private long speed = 100;
	private long lastTime;

	/**
	 * Starts on frame 0 of action 0; width and height are the box of that frame.
	 */
	public ArcticAction(Anim[] anims, TextureRegion... images) {
		this.anims = anims;
		this.images = images;
		// anims[0] must hold at least one frame, or this throws.
		Frame first = anims[0].frames[0];
		setSize(first.bw, first.bh);
		lastTime = System.currentTimeMillis();
	}

	public void setCallback(ActionCallback callback) {
		this.callback = callback;
	}

	/**
	 * Plays the action from its first frame.
	 */
	public void playAction(int index) {
		// index must name an action with at least one frame; it is not checked.
		action = index;
		frame = 0;
		lastTime = System.currentTimeMillis();
	}

	/**
	 * @param speed milliseconds each frame is shown
	 */
	public void setSpeed(long speed) {
		this.speed = speed;
	}

	/**
	 * The current frame's box in the parent's coordinates.
	 */
	public Rect getRect() {
		Frame f = anims[action].frames[frame];
		// A negative scaleX swaps x1 and x2, so min and max keep left <= right. E.g. x 100, bx
		// -20, bw 40, scaleX -1: x1 120, x2 80, box 80 to 120.
		float x1 = getX() + f.bx * getScaleX();
		float x2 = getX() + (f.bx + f.bw) * getScaleX();
		Rect rect = new Rect();
		rect.left = Math.min(x1, x2);
		rect.right = Math.max(x1, x2);
		// The vertical extent ignores scaleY.
		rect.bottom = getY() + f.by;
		rect.top = getY() + f.by + f.bh;
		return rect;
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		// The frame is drawn before the time check, so every frame is shown at least once.
		super.draw(batch, parentAlpha);
		long now = System.currentTimeMillis();
		if (Singleton.getIntance().isPause()) {
			// the frame shown stays, and gets its full time again after the pause
			lastTime = now;
		} else if (now - lastTime >= speed) {
			// At most one frame a draw; a late frame times the next one from now, not from when it
			// was due.
			lastTime = now;
			int endedAction = action;
			int endedFrame = frame;
			// Wraps after the last frame: with 4 frames, frame 3 goes to 0.
			frame = (frame + 1) % anims[action].frames.length;
			// The callbacks may play another action; that one then starts from its frame 0.
			if (callback != null) {
				callback.onDrawFrameEnd(endedFrame, endedAction);
				// Checked against the ended action's length, so an action changed in
				// onDrawFrameEnd does not change which end is reported.
				if (endedFrame == anims[endedAction].frames.length - 1)
					callback.onActionEnd(this, endedAction);
			}
		}
	}

	@Override
	protected void drawChildren(SpriteBatch batch, float parentAlpha) {
		Frame f = anims[action].frames[frame];
		// sx, sy are relative to images[f.image], not to its texture.
		region.setRegion(images[f.image], f.sx, f.sy, f.sw, f.sh);
		Color color = getColor();
		// parentAlpha multiplies the alpha, so a fading parent fades the frame too.
		batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
		// Drawn in the group's own coordinates, where draw() has already applied position and
		// scale.
		batch.draw(region, f.ox, f.oy);
		super.drawChildren(batch, parentAlpha);
	}
}
