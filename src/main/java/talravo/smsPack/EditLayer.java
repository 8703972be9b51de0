package talravo.smsPack;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.widget.EditText;
import android.widget.Toast;

import com.xkrj.sniperthree.UnityPlayerActivity;

/**
 * 输入弹框
 * 
 *
 */
@SuppressLint("HandlerLeak")
public class EditLayer {

	public Activity instance;

	public static String nameString;

	public static int getMoney;

	public EditLayer(Activity activityA) {
		instance = activityA;
	}

	public void setEdit() {
		try {
			mHandler.sendEmptyMessage(1);
		}catch (Exception e) {
			// 忽略
		}
		
	}
	@SuppressLint("HandlerLeak")
	public Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 1:
					final EditText inputServer = new EditText(instance);
					AlertDialog.Builder builder = new AlertDialog.Builder(instance);
					builder.setMessage("请输入您获得的正确游戏兑换码\n并点击【确定】即可获得相应的游戏道具\n(温馨提示：参加渠道活动、为游戏评5星、提出改进建议等都有可能获得游戏兑换码)\n客服： 010-12345678")
							.setView(inputServer).setNegativeButton("取消", null);
					builder.setNeutralButton("兑换钻石", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							nameString = inputServer.getText().toString();
							JniTestHelper.isWiffData = true;
							JniTestHelper.m_duihuan = 1;
							if (nameString.equals("")) {
								Toast.makeText(JniTestHelper.instance, "无效的输入", 100).show();
							} else {
								boolean isConnected = UnityPlayerActivity.midActivity.getInertData();
								if(isConnected){
									mHandler.sendEmptyMessage(20);
								}else{
							        Toast.makeText(JniTestHelper.instance, "网络连接异常，请检查网络是否正常连接!", 100).show();
								}
							}
						}
					});
					builder.setPositiveButton("兑换金币", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							nameString = inputServer.getText().toString();
							JniTestHelper.isWiffData = true;
							JniTestHelper.m_duihuan = 2;
							if (nameString.equals("")) {
								Toast.makeText(JniTestHelper.instance, "无效的输入", 100).show();
							} else {
								boolean isConnected = UnityPlayerActivity.midActivity.getInertData();
								if(isConnected){
									int money = HttpUtil.getInviteData(nameString);
									if(money > 0){
										JniTestHelper.CODE_MONEY = money * 100;
										JniTestHelper.setActiveCode();
									}
								}else{
								        Toast.makeText(JniTestHelper.instance, "网络连接异常，请检查网络是否正常连接!", 100).show();
								}
							}
						}
					});
					builder.show();
					break;
				case 20:
					getMoney = HttpUtil.getInviteData(nameString);
					if (getMoney > 0) {
						JniTestHelper.CODE_MONEY = getMoney;
						JniTestHelper.setActiveCode();
					}
					break;
				default:
					break;
			}
		}
	};
}
