/*
 * Plays a grenade cartoon, and when it stops, hides it and starts the explosion cartoon, whose own
 * stop reports completion to the listener; hit testing is an ellipse around the explosion.
 */
package org.evdevel.zombies.drawable;

/** 手榴弹
 */
public class ThrowGrenades extends ThrowsExplosives{
	private GrenadesCartoon grenades;
	private ExplodeCartoon explode;
	
	public ThrowGrenades(int attack, int scope) {
		super(attack, scope);
		grenades = new GrenadesCartoon();
		grenades.setCartoonStopListener(new Cartoon.CartoonStopListener() {
			@Override
			public void callback() {
				grenades.setVisible(false);
				explode.setVisible(true);
				explode.start();
			}
		});
		addActor(grenades);
		
		explode = new ExplodeCartoon();
		// Centres the explosion horizontally on the grenade cartoon's right edge, 80 units below
		// the group origin.
		explode.setPosition(grenades.getWidth()-explode.getWidth()/2, -80);
		addActor(explode);
		explode.setVisible(false);
		explode.setCartoonStopListener(new Cartoon.CartoonStopListener() {
			@Override
			public void callback() {
				if(listener != null)
					listener.complete();
			}
		});
		
	}
	
	@Override
	public void start() {
		grenades.start();
	}
	
	@Override
	public boolean contains(float x, float y) {
		// The ellipse centre x is the explosion centre times getScaleX, so a mirrored group moves
		// the blast area to the other side.
		float h = x-(this.getX()+(explode.getX()+explode.getWidth()/2)*this.getScaleX());
		float k = y-(this.getY()+explode.getY());
		return (h*h)/(scopeX*scopeX)+(k*k)/(scopeY*scopeY) <= 1;
	}

}
