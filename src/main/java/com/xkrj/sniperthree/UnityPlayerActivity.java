/*
 * Activity that, on creation, publishes itself through the static midActivity and JniTestHelper
 * fields and builds the Moble and EditLayer helpers, which other code reaches through midActivity.
 * None of those statics is set until onCreate has run.
 */
package com.xkrj.sniperthree;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;

import talravo.smsPack.EditLayer;
import talravo.smsPack.JniTestHelper;
import talravo.smsPack.Moble;

/**
 * 游戏入口：引擎经 midActivity 调用计费(Moble)与兑换码弹框(EditLayer)
 */
public class UnityPlayerActivity extends Activity {

	public static UnityPlayerActivity midActivity;

	public Moble moble;

	public EditLayer editLayer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// These are set before Moble and EditLayer are constructed, so the statics already point
		// at this activity while those constructors run.
		midActivity = this;
		JniTestHelper.instance = this;
		JniTestHelper.context = this;
		moble = new Moble(this);
		editLayer = new EditLayer(this);
	}

	// 是否有已连接的网络
	public boolean getInertData() {
		// With no active network this gives null, so the result is false.
		NetworkInfo info = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		return info != null && info.isConnected();
	}
}
