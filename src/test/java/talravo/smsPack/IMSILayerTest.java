/*
 * Checks IMSILayer against the shadowed TelephonyManager. getImsiIndex maps operator 46000 to 0,
 * 46002 to 1, 46007 to 2, and an empty operator to 0. getPhoneNum turns the subscriber ID into a
 * 7-digit string, or null when there is no ID.
 */
package talravo.smsPack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.xkrj.sniperthree.UnityPlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowTelephonyManager;

@RunWith(RobolectricTestRunner.class)
public class IMSILayerTest {

	@Test
	public void eachOperatorReadsItsOwnTable() {
		Robolectric.buildActivity(UnityPlayerActivity.class).setup();
		ShadowTelephonyManager sim = shadowOf(
				(TelephonyManager) JniTestHelper.context.getSystemService(Context.TELEPHONY_SERVICE));
		sim.setSimOperator("46000");
		sim.setSubscriberId("460001234567890");
		assertEquals(0, IMSILayer.getImsiIndex());
		assertEquals("1395123", IMSILayer.getPhoneNum());
		// Same operator, different subscriber ID: the result changes with the ID's digits, not
		// only with the operator.
		sim.setSubscriberId("460001237890123");
		assertEquals("1372378", IMSILayer.getPhoneNum());

		sim.setSimOperator("46002");
		sim.setSubscriberId("460021234567890");
		assertEquals(1, IMSILayer.getImsiIndex());
		assertEquals("1512345", IMSILayer.getPhoneNum());

		sim.setSimOperator("46007");
		sim.setSubscriberId("460077123456789");
		assertEquals(2, IMSILayer.getImsiIndex());
		assertEquals("1571234", IMSILayer.getPhoneNum());

		// No operator and no subscriber ID give index 0 and a null number.
		sim.setSimOperator("");
		sim.setSubscriberId(null);
		assertEquals(0, IMSILayer.getImsiIndex());
		assertNull(IMSILayer.getPhoneNum());
	}
}
