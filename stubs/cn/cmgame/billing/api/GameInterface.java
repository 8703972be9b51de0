// Stand-in for the carrier's billing SDK, which no registry serves. It bills nothing: doBilling answers
// unpaid unless a test's own call to setPaidForTest makes it pay.
package cn.cmgame.billing.api;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Handler;
import android.util.Log;

public class GameInterface {

	public interface GameExitCallback {
		void onConfirmExit();

		void onCancelExit();
	}

	public interface IPayCallback {
		void onResult(int resultCode, String billingIndex, Object obj);
	}

	private static final int BILLING_RESULT_SUCCESS = 1;
	private static final int BILLING_RESULT_FAILED = 2;
	private static final String TAG = "GameInterface";

	private static boolean paid;

	public static boolean musicEnabled = true;

	public static void setPaidForTest(boolean pay) {
		paid = pay;
	}

	public static void initializeApp(Activity activity) {
		Log.i(TAG, "initializeApp " + activity.getLocalClassName());
	}

	public static void exit(Activity activity, final GameExitCallback callback) {
		new AlertDialog.Builder(activity).setMessage("退出游戏？")
				.setPositiveButton("退出", (dialog, which) -> callback.onConfirmExit())
				.setNegativeButton("取消", (dialog, which) -> callback.onCancelExit())
				.show();
	}

	public static void viewMoreGames(Activity activity) {
		Log.i(TAG, "viewMoreGames " + activity.getLocalClassName() + ": would open the more-games page");
	}

	public static boolean isMusicEnabled() {
		return musicEnabled;
	}

	// The answer comes later on the activity's main thread, as the SDK's own payment page would give it.
	public static void doBilling(Activity activity, boolean useSms, boolean repeated, final String billingIndex,
			String cpParam, final IPayCallback callback) {
		Log.i(TAG, "doBilling " + activity.getLocalClassName() + " " + billingIndex + " " + cpParam);
		final int result = paid ? BILLING_RESULT_SUCCESS : BILLING_RESULT_FAILED;
		new Handler(activity.getMainLooper()).post(() -> callback.onResult(result, billingIndex, null));
	}
}
