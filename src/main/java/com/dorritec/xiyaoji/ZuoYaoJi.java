/*
 * The game's launcher activity: the engine's activity, plus the NewGameHandler that the engine's
 * threads post their requests to.
 */
package com.dorritec.xiyaoji;

import android.os.Bundle;

import org.cocos2dx.lib.Cocos2dxActivity;

public class ZuoYaoJi extends Cocos2dxActivity {

	private static NewGameHandler mHandler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Created here, on the main thread, so its messages run on the main Looper.
		mHandler = new NewGameHandler(this);
	}

	public static NewGameHandler getHandler() {
		return mHandler;
	}
}
