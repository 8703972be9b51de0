/*
 * Checks that the package's launch intent resolves to UnityPlayerActivity, that starting the
 * activity fills the shared statics and helpers, and that getInertData follows the shadowed
 * ConnectivityManager's active network.
 */
package com.xkrj.sniperthree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import talravo.smsPack.JniTestHelper;

@RunWith(RobolectricTestRunner.class)
public class UnityPlayerActivityTest {

	@Test
	public void launcherStartsTheGame() {
		Context app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage("com.xkrj.sniperthree");
		assertEquals(UnityPlayerActivity.class.getName(), launch.getComponent().getClassName());

		// setup() drives the activity through onCreate and on to resume, so midActivity and both
		// helpers exist afterwards.
		UnityPlayerActivity activity = Robolectric.buildActivity(UnityPlayerActivity.class, launch).setup().get();
		assertSame(activity, UnityPlayerActivity.midActivity);
		assertSame(activity, JniTestHelper.instance);
		assertNotNull(activity.moble);
		assertNotNull(activity.editLayer);

		// Robolectric's default connectivity shadow reports a connected active network, so this
		// holds until the network is cleared below.
		assertTrue(activity.getInertData());
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		assertFalse(activity.getInertData());
	}
}
