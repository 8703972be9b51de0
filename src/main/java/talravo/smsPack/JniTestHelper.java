/*
 * Holds static state shared between the Android code and the Unity game, and callbacks that report
 * to the game object GAME_OBJECT through UnityPlayer.UnitySendMessage, each passing an int as
 * text. instance and context are filled by UnityPlayerActivity.onCreate. SIM_ID and CODE_MONEY
 * must hold the wanted values before GetBuy, GeFailure or setActiveCode reads them.
 */
package talravo.smsPack;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.unity3d.player.UnityPlayer;

/**
 * Java 与游戏引擎之间的共享数据，结果经 UnitySendMessage 通知游戏
 */
public class JniTestHelper {

	private static final String GAME_OBJECT = "JniTestHelper";

	public static Activity instance;

	public static Context context;

	public static boolean isWiffData;

	public static int m_duihuan;// 1 钻石, 2 金币

	public static int CODE_MONEY;

	public static int SIM_ID = 1;

	public static String g_TypeID = "340000";

	/**
	 * HttpUtil.getControlData writes into this array in place. Its test shows that server values
	 * fill entries only up to the array's length, and that a failed request leaves them unchanged.
	 */
	public static int[] g_CoolUserData = { 1, 1, 0, 0 };

	// 名称, 价格, 描述, -, -, 计费点, cp参数
	public static String[][] simStrData = {
			{ "钻石x100", "2", "100颗钻石", "", "", "001", "001" },
			{ "金币x5000", "4", "5000金币", "", "", "002", "002" },
			{ "复活", "1", "原地复活", "", "", "003", "003" },
	};

	/**
	 * Bound to the main looper, so a message sent from any thread reaches the game from the main
	 * thread. msg.what goes as text; for example, 16 becomes "16".
	 */
	public static Handler mHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			UnityPlayer.UnitySendMessage(GAME_OBJECT, "handleMessage", String.valueOf(msg.what));
		}
	};

	public static void GetBuy() {
		UnityPlayer.UnitySendMessage(GAME_OBJECT, "GetBuy", String.valueOf(SIM_ID));
	}

	public static void GeFailure() {
		UnityPlayer.UnitySendMessage(GAME_OBJECT, "GeFailure", String.valueOf(SIM_ID));
	}

	public static void setActiveCode() {
		UnityPlayer.UnitySendMessage(GAME_OBJECT, "setActiveCode", String.valueOf(CODE_MONEY));
	}

	public static void setSystemput(String msg) {
		System.out.println(msg);
	}
}
