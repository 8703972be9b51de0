/*
 * Robolectric tests of Moble's billing, exit, more-games and music calls. The GameInterface and
 * UnityPlayer classes on the test classpath log each call under the tags GameInterface and Unity,
 * and logs reads those messages back. @After restores GameInterface's static paid and music flags,
 * so later tests start from unpaid with music on.
 */
package talravo.smsPack;

import static android.os.Looper.getMainLooper;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.xkrj.sniperthree.UnityPlayerActivity;

import cn.cmgame.billing.api.GameInterface;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MobleTest {

	private UnityPlayerActivity activity;

	@Before
	public void startGame() {
		activity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
	}

	@After
	public void restoreSdk() {
		GameInterface.setPaidForTest(false);
		GameInterface.musicEnabled = true;
	}

	/**
	 * Package-visible and static so EditLayerTest reuses it. It returns only the message text of
	 * each entry, in logging order.
	 */
	static List<String> logs(String tag) {
		return ShadowLog.getLogsForTag(tag).stream().map(log -> log.msg).collect(Collectors.toList());
	}

	@Test
	public void purchaseTellsTheGameBetween16And17() {
		// SIM_ID 2 selects the second simStrData row, whose billing point "002" appears in the
		// doBilling log.
		JniTestHelper.SIM_ID = 2;
		UnityPlayerActivity.midActivity.moble.setSms();
		// The billing result is posted to the main looper, so it arrives only when the looper
		// idles.
		shadowOf(getMainLooper()).idle();
		assertTrue(logs("GameInterface").contains("doBilling UnityPlayerActivity 002 3400000020000000"));
		// Unpaid billing reports 16, then GeFailure with the SIM_ID, then 17.
		assertEquals(asList("JniTestHelper.handleMessage(16)", "JniTestHelper.GeFailure(2)",
				"JniTestHelper.handleMessage(17)"), logs("Unity"));

		ShadowLog.clear();
		// With payment switched on, the same call reports GetBuy between 16 and 17.
		GameInterface.setPaidForTest(true);
		UnityPlayerActivity.midActivity.moble.setSms();
		shadowOf(getMainLooper()).idle();
		assertEquals(asList("JniTestHelper.handleMessage(16)", "JniTestHelper.GetBuy(2)",
				"JniTestHelper.handleMessage(17)"), logs("Unity"));
	}

	@Test
	public void cancelledExitKeepsTheGameRunning() {
		UnityPlayerActivity.midActivity.moble.Exit();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		// The negative button cancels the exit. The dialog closes and the activity is not
		// finishing.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		assertFalse(activity.isFinishing());
	}

	@Test
	public void moreGamesAndMusicReachTheSdk() {
		UnityPlayerActivity.midActivity.moble.MoreGame();
		assertTrue(logs("GameInterface").contains("viewMoreGames UnityPlayerActivity: would open the more-games page"));
		assertTrue(UnityPlayerActivity.midActivity.moble.isMusic());
		// isMusic follows GameInterface's music flag.
		GameInterface.musicEnabled = false;
		assertFalse(UnityPlayerActivity.midActivity.moble.isMusic());
	}
}
