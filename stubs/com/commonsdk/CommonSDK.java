/*
 * Stand-in for the platform's login, payment and data SDK, a sign-in and billing service that is
 * not rebuilt here: it logs each request with its values, signs no user in and takes no payment.
 */
package com.commonsdk;

import android.app.Activity;
import android.util.Log;

public class CommonSDK {

	private static final String TAG = "CommonSDK";

	/** Returns the signed-in user's id; the stand-in signs nobody in and returns null. */
	public static String login(Activity activity) {
		Log.d(TAG, "login activity=" + activity);
		return null;
	}

	/** Returns whether the payment was taken; the stand-in always answers unpaid. */
	public static boolean pay(Activity activity, String orderId, float amount, String goodsName, String goodsDesc, String goodsId) {
		Log.d(TAG, "pay orderId=" + orderId + " amount=" + amount + " goodsName=" + goodsName + " goodsDesc=" + goodsDesc + " goodsId=" + goodsId);
		return false;
	}

	public static void sendData(String event, String data) {
		Log.d(TAG, "sendData event=" + event + " data=" + data);
	}
}
