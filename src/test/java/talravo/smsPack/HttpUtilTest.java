/*
 * Robolectric tests of HttpUtil against an in-process AdminServer. Each test starts the activity,
 * so JniTestHelper.context is set, then starts the server on a free port and aims both HttpUtil
 * host fields at it. The tests cover switch data, key values, the SIM strings, invite-code
 * redemption with its toast and the region lookup. The last test covers the defaults each call
 * gives when nothing listens on the port.
 */
package talravo.smsPack;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.sun.net.httpserver.HttpServer;
import com.xkrj.sniperthree.UnityPlayerActivity;

import adminserver.AdminServer;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.ServerSocket;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HttpUtilTest {

	private HttpServer server;

	@Before
	public void startGameAndServer() throws Exception {
		Robolectric.buildActivity(UnityPlayerActivity.class).setup();
		server = AdminServer.start(0);
		pointAt(server.getAddress().getPort());
	}

	@After
	public void stopServer() {
		server.stop(0);
	}

	static void pointAt(int port) {
		HttpUtil.SERVER_HOST = "http://127.0.0.1:" + port;
		HttpUtil.IP_HOST = HttpUtil.SERVER_HOST;
	}

	@Test
	public void controlDataFillsTheSwitchesUpToTheirLength() {
		// A fresh all-zero array shows getControlData writes into JniTestHelper.g_CoolUserData and
		// returns that same array.
		JniTestHelper.g_CoolUserData = new int[4];
		assertSame(JniTestHelper.g_CoolUserData, HttpUtil.getControlData());
		assertArrayEquals(new int[] { 0, 1, 1, 0 }, JniTestHelper.g_CoolUserData);
	}

	@Test
	public void controlDataTGivesTheKeysTwoValues() {
		assertArrayEquals(new int[] { 3, 5 }, HttpUtil.getControlDataT());
	}

	@Test
	public void dataGivesTheSimsThreeStrings() {
		// getData's result depends on this subscriber ID.
		shadowOf((TelephonyManager) JniTestHelper.context.getSystemService(Context.TELEPHONY_SERVICE))
				.setSubscriberId("460001234567890");
		assertArrayEquals(new String[] { "1065842410", "0101", "1" }, HttpUtil.getData());
	}

	@Test
	public void inviteDataRedeemsKnownCodesOnly() {
		assertEquals(100, HttpUtil.getInviteData("GIFT100"));
		assertEquals("兑换成功,获得100钞票", ShadowToast.getTextOfLatestToast());
		assertEquals(0, HttpUtil.getInviteData("NOSUCHCODE"));
		assertEquals("兑换码无效,请重新输入", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void localIpAddressIsTheRegion() {
		assertEquals("110000", HttpUtil.getLocalIpAddress());
	}

	@Test
	public void serverDownGivesTheDefaults() throws Exception {
		// The socket is bound to a free port and closed at once, which leaves a port that refuses
		// connections.
		try (ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			pointAt(closed.getLocalPort());
		}
		// Copied so the test can show that a failed fetch leaves the switches unchanged.
		int[] switches = JniTestHelper.g_CoolUserData.clone();
		// System.out is swapped so the failure message printed by getControlData can be read. The
		// finally block restores it even if the call throws.
		PrintStream out = System.out;
		ByteArrayOutputStream trace = new ByteArrayOutputStream();
		System.setOut(new PrintStream(trace, true, "UTF-8"));
		try {
			HttpUtil.getControlData();
		} finally {
			System.setOut(out);
		}
		assertArrayEquals(switches, JniTestHelper.g_CoolUserData);
		assertTrue(trace.toString("UTF-8").contains("后台控制获取失败"));
		// With no server, each call falls back: two zeros, three "0" strings, a 0 redemption with
		// the network-error toast, and an empty region.
		assertArrayEquals(new int[2], HttpUtil.getControlDataT());
		assertArrayEquals(new String[] { "0", "0", "0" }, HttpUtil.getData());
		assertEquals(0, HttpUtil.getInviteData("GIFT100"));
		assertEquals("网络连接异常，请检查网络是否正常连接!", ShadowToast.getTextOfLatestToast());
		assertEquals("", HttpUtil.getLocalIpAddress());
	}
}
