/*
 * Robolectric tests of the redeem-code dialog. Each test starts the activity and an in-process
 * AdminServer on a free port. It then types a code into the EditLayer dialog and presses a button.
 * Finally it checks JniTestHelper's fields, the latest toast and what UnityPlayer logged under the
 * tag Unity. A recording ProxySelector notes each thread that opens an HTTP connection, so a test
 * can show the request ran off the main thread.
 */
package talravo.smsPack;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.widget.EditText;

import com.sun.net.httpserver.HttpServer;
import com.xkrj.sniperthree.UnityPlayerActivity;

import adminserver.AdminServer;

import java.io.IOException;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class EditLayerTest {

	private HttpServer server;

	private final ProxySelector proxies = ProxySelector.getDefault();

	/**
	 * One entry per connection attempt, holding the thread that made it.
	 */
	private final List<Thread> connecting = new ArrayList<>();

	@Before
	public void startGameAndServer() throws Exception {
		Robolectric.buildActivity(UnityPlayerActivity.class).setup();
		// Port 0 lets the system pick a free port, and pointAt aims HttpUtil at it.
		server = AdminServer.start(0);
		HttpUtilTest.pointAt(server.getAddress().getPort());
		// Static fields can keep values from an earlier test, so each test starts with no
		// redemption, no type and no connection.
		JniTestHelper.isWiffData = false;
		JniTestHelper.m_duihuan = 0;
		HttpUtil.con = null;
		// 记录发起连接的线程
		ProxySelector.setDefault(new ProxySelector() {
			public List<Proxy> select(URI uri) {
				// The connection asks the default selector for a proxy on the thread that
				// connects, so this records where each request ran.
				connecting.add(Thread.currentThread());
				return Collections.singletonList(Proxy.NO_PROXY);
			}

			public void connectFailed(URI uri, SocketAddress address, IOException e) {
			}
		});
	}

	@After
	public void stopServer() {
		ProxySelector.setDefault(proxies);
		server.stop(0);
	}

	/**
	 * Opens the dialog and idles the main looper so it shows. Then it types the code and clicks
	 * the given button. The second idle lets anything posted to the main thread after the click
	 * run before the assertions.
	 */
	private static void redeem(String code, int button) {
		UnityPlayerActivity.midActivity.editLayer.setEdit();
		shadowOf(getMainLooper()).idle();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		((EditText) shadowOf(dialog).getView()).setText(code);
		dialog.getButton(button).performClick();
		shadowOf(getMainLooper()).idle();
	}

	@Test
	public void diamondsRedeemTheAmount() {
		// The neutral button redeems diamonds (type 1) and credits the code's amount unchanged,
		// 100.
		redeem("GIFT100", DialogInterface.BUTTON_NEUTRAL);
		assertEquals(1, JniTestHelper.m_duihuan);
		assertTrue(JniTestHelper.isWiffData);
		assertEquals(100, JniTestHelper.CODE_MONEY);
		assertEquals(Collections.singletonList("JniTestHelper.setActiveCode(100)"), MobleTest.logs("Unity"));
		// Exactly one request was made, and not from the main thread.
		assertEquals(1, connecting.size());
		assertFalse(connecting.contains(getMainLooper().getThread()));
	}

	@Test
	public void goldRedeemsAHundredTimesTheAmount() {
		// The positive button redeems gold (type 2) at a hundred times the amount: 100 × 100 =
		// 10000.
		redeem("GIFT100", DialogInterface.BUTTON_POSITIVE);
		assertEquals(2, JniTestHelper.m_duihuan);
		assertEquals(10000, JniTestHelper.CODE_MONEY);
		assertEquals(Collections.singletonList("JniTestHelper.setActiveCode(10000)"), MobleTest.logs("Unity"));
	}

	@Test
	public void refusedCodesTellTheGameNothing() {
		// An empty code is refused with a toast before any request, so HttpUtil.con stays null.
		redeem("", DialogInterface.BUTTON_NEUTRAL);
		assertEquals("无效的输入", ShadowToast.getTextOfLatestToast());
		assertNull(HttpUtil.con);

		redeem("NOSUCHCODE", DialogInterface.BUTTON_POSITIVE);
		assertEquals("兑换码无效,请重新输入", ShadowToast.getTextOfLatestToast());

		// con is cleared so the null check below covers only the offline attempt.
		HttpUtil.con = null;
		// Removing the active network makes getInertData false, so the redemption stops at the
		// network check.
		shadowOf((ConnectivityManager) JniTestHelper.context.getSystemService(Context.CONNECTIVITY_SERVICE))
				.setActiveNetworkInfo(null);
		redeem("GIFT100", DialogInterface.BUTTON_NEUTRAL);
		assertEquals("网络连接异常，请检查网络是否正常连接!", ShadowToast.getTextOfLatestToast());
		assertNull(HttpUtil.con);
		// None of the three refused attempts reached setActiveCode.
		assertFalse(MobleTest.logs("Unity").stream().anyMatch(told -> told.contains("setActiveCode")));
	}
}
