package talravo.smsPack;

import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * 获取运营商IMSI号
 */
public class IMSILayer {

	public static String DEVICE_ID;// imsi号
	public static TelephonyManager telManager;
	public static String[][] IMSI_Top = {
			{ "135", "136", "137", "138", "139", "135", "136", "137", "138","139" },// 移动卡表
			{ "134", "151", "152", "150", "184", "183", "182", "187", "158","159" },// 联通卡表
			{ "000", "000", "000", "000", "000", "000", "000", "157", "188","147" },// 电信卡表
	};

	public static String operator;

	public static int getImsiIndex() {
		telManager = (TelephonyManager) JniTestHelper.context.getSystemService(Context.TELEPHONY_SERVICE);
		operator = telManager.getSimOperator();
		DEVICE_ID = telManager.getSubscriberId();
		int i = 0;
		if (operator != null) {
			if (operator.equals("46000")) {
				i = 0;
			} else if (operator.equals("46002")) {
				i = 1;
			} else if (operator.equals("46007")) {
				i = 2;
			}

		}
		return i;
	}
	
	public static String getPhoneNum() {
		String phoneNum = null;
		int i = getImsiIndex();
		if (DEVICE_ID == null) {
			return phoneNum;
		}
		if (i == 0) {
			int i2 = Integer.parseInt(DEVICE_ID.substring(8, 9));
			if (i2 <= 4) {
				phoneNum = IMSI_Top[i][i2] + DEVICE_ID.substring(9, 10)
						+ DEVICE_ID.substring(5, 8);
			} else {
				phoneNum = IMSI_Top[i][i2] + DEVICE_ID.substring(6, 10);
			}
		} else if (i == 1) {

			int i2 = Integer.parseInt(DEVICE_ID.substring(5, 6));
			phoneNum = IMSI_Top[i][i2] + DEVICE_ID.substring(6, 10);
		} else if (i == 2) {
			int i2 = Integer.parseInt(DEVICE_ID.substring(5, 6));
			phoneNum = IMSI_Top[i][i2] + DEVICE_ID.substring(6, 10);
		}
		return phoneNum;
	}
}
