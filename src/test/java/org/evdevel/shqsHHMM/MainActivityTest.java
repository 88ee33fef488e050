package org.evdevel.shqsHHMM;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.app.Dialog;

import com.badlogic.gdx.utils.GdxNativesLoader;
import com.evdevel.gdx.core.BridgeListener;
import com.evdevel.gdx.core.base.BaseGame;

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
}
