/*
 * Stand-in for the Cocos2d-x engine's helper, which is not rebuilt here: only the member that the
 * project calls.
 */
package org.cocos2dx.lib;

import android.os.Build;

public class Cocos2dxHelper {

	public static String getDeviceModel() {
		return Build.MODEL;
	}
}
