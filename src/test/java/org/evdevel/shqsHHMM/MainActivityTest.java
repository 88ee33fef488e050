/*
 * Starts MainActivity under Robolectric and checks two things the game relies on: the start-up
 * wait dialog has been shown and closed once queued main-thread work has run, and BaseGame's
 * screen switching waits for its transition. The transition stub never runs its callbacks itself.
 * It queues each hidden callback so the test can fire the moment the fade covers the screen. Proxy
 * screens record every call, so the order of create, resize, hide, show and dispose is compared as
 * one string.
 */
package org.evdevel.shqsHHMM;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.app.Dialog;

import com.badlogic.gdx.utils.GdxNativesLoader;
import com.evdevel.gdx.core.BridgeListener;
import com.evdevel.gdx.core.base.BaseGame;
import com.evdevel.gdx.core.base.BaseScreen;
import com.evdevel.gdx.core.transition.BaseTransition;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.evdevel.zombies.enums.LoadType;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void startsClosesTheWaitDialogAndHandsOnTheBridge() {
		// Native libgdx libraries cannot load in the JVM Robolectric runs, so loading is switched
		// off before the activity starts.
		GdxNativesLoader.disableNativesLoading = true;
		Robolectric.buildActivity(MainActivity.class).setup();
		ShadowLooper.idleMainLooper();
		// The latest dialog made during start-up is the wait dialog; it must exist and yet be
		// closed after the looper is idle.
		Dialog wait = ShadowDialog.getLatestDialog();
		assertNotNull(wait);
		assertFalse(wait.isShowing());

		BridgeListener bridge = BaseGame.getIntance().getListener();
		bridge.setInfo("zhang", "secret");
		assertArrayEquals(new String[] { "zhang", "secret" }, (String[]) bridge.getInfo());
	}

	/** A screen is shown until the fade has covered it, then disposed and never rendered again. */
	@Test
	public void changeAndPopDisposeTheScreenOnlyOnceTheFadeHasCoveredIt() throws Exception {
		GdxNativesLoader.disableNativesLoading = true;
		Robolectric.buildActivity(MainActivity.class).setup();
		BaseGame game = BaseGame.getIntance();
		final List<String> calls = new ArrayList<String>();
		final List<Runnable> covered = new ArrayList<Runnable>();
		BaseTransition fade = new BaseTransition() {
			public void hidden(Runnable runnable) {
				covered.add(runnable);
			}

			public void show(Runnable runnable) {
			}
		};
		BaseScreen menu = screen("menu", calls), home = screen("home", calls), shop = screen("shop", calls);

		// setScreen only queues the switch through the fade, and running the queued callback
		// completes it. So menu stays current after home is asked for, until the second callback
		// runs and menu is disposed before home is created.
		game.setScreen(fade, menu, LoadType.NODISS_NOLOAD, -1);
		covered.remove(0).run();
		game.setScreen(fade, home, LoadType.NODISS_NOLOAD, -1);
		assertSame(menu, game.getBaseScreen());
		assertEquals("[menu create, menu resize]", calls.toString());
		covered.remove(0).run();
		assertSame(home, game.getBaseScreen());
		assertEquals("[menu create, menu resize, menu dispose, home create, home resize]", calls.toString());

		calls.clear();
		// A push hides home instead of disposing it. The pop below changes nothing until its own
		// callback runs, which disposes shop and then shows and resizes home.
		game.pushScreen(fade, shop, LoadType.NODISS_NOLOAD, -1);
		covered.remove(0).run();
		game.popScreen(fade, LoadType.NODISS_NOLOAD, -1);
		assertSame(shop, game.getBaseScreen());
		assertEquals("[home hide, shop create, shop resize]", calls.toString());
		covered.remove(0).run();
		assertSame(home, game.getBaseScreen());
		assertEquals("[home hide, shop create, shop resize, shop dispose, home show, home resize]", calls.toString());
	}

	/** A screen that only records the calls it gets. */
	private static BaseScreen screen(final String name, final List<String> calls) {
		return (BaseScreen) Proxy.newProxyInstance(BaseScreen.class.getClassLoader(),
				new Class<?>[] { BaseScreen.class }, new InvocationHandler() {
					public Object invoke(Object proxy, Method method, Object[] args) {
						// Each call is recorded as the screen's name and the method's name, e.g.
						// "menu create".
						calls.add(name + " " + method.getName());
						return null;
					}
				});
	}
}
