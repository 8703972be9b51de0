/*
 * Wraps the GameInterface billing SDK for an Android game: start-up, exit dialog, more-games page,
 * music flag and item purchase. A purchase starts at setSms, which queues message 0 on mHandler;
 * its handler sends 16 to JniTestHelper.mHandler, then calls doBilling with values from
 * JniTestHelper's static fields. payCallback reports the outcome back to JniTestHelper and sends
 * 17.
 */
package talravo.smsPack;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import cn.cmgame.billing.api.GameInterface;

public class Moble {
	
	public Moble(Activity activity){
		GameInterface.initializeApp(activity);
	}
	
	/**
	 * Confirming finishes the activity, then System.exit(0) ends the process; cancelling does
	 * nothing, so the game keeps running.
	 */
	public void Exit(){
		GameInterface.exit(JniTestHelper.instance,new GameInterface.GameExitCallback() {
			@Override
			public void onConfirmExit() {
				JniTestHelper.instance.finish();
				System.exit(0);
			}
			@Override
			public void onCancelExit() {
			}
		});
	}
	
	public void MoreGame(){
		GameInterface.viewMoreGames(JniTestHelper.instance);
	}

	public boolean isMusic(){
		return GameInterface.isMusicEnabled();
	}
	
	/**
	 * The no-argument Handler binds to the Looper of the thread that builds this object, so
	 * doBilling runs on that thread.
	 */
	public void setSms(){
		mHandler.sendEmptyMessage(0);
	}
	
	public Handler mHandler = new Handler(){
        public void handleMessage(Message msg){
        switch(msg.what){
        case 0:
            JniTestHelper.mHandler.sendEmptyMessage(16);
        	// SIM_ID is 1-based and selects row SIM_ID-1. The billing index is g_TypeID, then
        	// column 6, then seven zeros.
        	GameInterface.doBilling(JniTestHelper.instance, true, true, JniTestHelper.simStrData[JniTestHelper.SIM_ID-1][5],JniTestHelper.g_TypeID+JniTestHelper.simStrData[JniTestHelper.SIM_ID-1][6]+"0000000" , payCallback);
            break;
        default:
            break;
        }
        }
     };
     
    final GameInterface.IPayCallback payCallback = new GameInterface.IPayCallback() {
           @Override
           public void onResult(int resultCode, String billingIndex, Object obj) {
          String result = "";
                 switch (resultCode) {
                 case 1:
                		JniTestHelper.GetBuy();
                		result = "购买道具：[" +JniTestHelper.simStrData[JniTestHelper.SIM_ID-1][0]
				                  + "] 成功！";
                        break;
                 default:
                		JniTestHelper.GeFailure();
                		result = "购买道具：[" +JniTestHelper.simStrData[JniTestHelper.SIM_ID-1][0]
				                  + "] 取消！" ;
                        break;
                 }
                JniTestHelper.mHandler.sendEmptyMessage(17);
           }
    };
}
