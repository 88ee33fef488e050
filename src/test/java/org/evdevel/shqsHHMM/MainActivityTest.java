package org.evdevel.shqsHHMM;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Dialog;

import com.badlogic.gdx.utils.GdxNativesLoader;
import com.evdevel.gdx.core.BridgeListener;
import com.evdevel.gdx.core.base.BaseGame;
import com.evdevel.gdx.core.base.BaseScreen;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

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
		GdxNativesLoader.disableNativesLoading = true;
		Robolectric.buildActivity(MainActivity.class).setup();
		ShadowLooper.idleMainLooper();
		Dialog wait = ShadowDialog.getLatestDialog();
		assertNotNull(wait);
		assertFalse(wait.isShowing());

		BridgeListener bridge = BaseGame.getIntance().getListener();
		bridge.setInfo("zhang", "secret");
		assertArrayEquals(new String[] { "zhang", "secret" }, (String[]) bridge.getInfo());
	}

	/** While the fade runs (its end never comes without GL), the disposed screen is no longer the one rendered. */
	@Test
	public void changeAndPopStopRenderingTheScreenTheyDispose() throws Exception {
		GdxNativesLoader.disableNativesLoading = true;
		Robolectric.buildActivity(MainActivity.class).setup();
		BaseGame game = BaseGame.getIntance();
		Field current = BaseGame.class.getDeclaredField("baseScreen");
		current.setAccessible(true);
		final List<String> calls = new ArrayList<String>();
		BaseScreen screen = (BaseScreen) Proxy.newProxyInstance(BaseScreen.class.getClassLoader(),
				new Class<?>[] { BaseScreen.class }, new InvocationHandler() {
					public Object invoke(Object proxy, Method method, Object[] args) {
						calls.add(method.getName());
						return null;
					}
				});

		current.set(game, screen);
		game.change(screen);
		assertEquals("[dispose]", calls.toString());
		assertNull(game.getBaseScreen());

		current.set(game, screen);
		game.pop();
		assertEquals("[dispose, dispose]", calls.toString());
		assertNull(game.getBaseScreen());
	}
}
