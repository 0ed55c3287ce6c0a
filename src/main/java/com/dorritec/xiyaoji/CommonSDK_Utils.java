/*
 * Hands the handler's login and payment requests on to the platform SDK, with the game's activity.
 */
package com.dorritec.xiyaoji;

import android.app.Activity;
import android.util.Log;

import com.commonsdk.CommonSDK;

public class CommonSDK_Utils {

	private static final String TAG = "CommonSDK_Utils";

	public static void Login2() {
		String userId = CommonSDK.login((Activity) ZuoYaoJi.getContext());
		Log.d(TAG, "login: " + (userId == null ? "no user" : "user " + userId));
	}

	public static void Pay2(String orderId, float payAmount, String goodsName, String goodsDesc, String goodsId) {
		boolean paid = CommonSDK.pay((Activity) ZuoYaoJi.getContext(), orderId, payAmount, goodsName, goodsDesc, goodsId);
		Log.d(TAG, "pay " + orderId + ": " + (paid ? "paid" : "unpaid"));
	}
}
