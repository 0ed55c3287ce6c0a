/*
 * Sends the game's data records to the platform SDK: one record an event, with this device's and
 * app's facts from NewMobileUtils as key=value pairs joined by '&'.
 */
package com.dorritec.xiyaoji;

import com.commonsdk.CommonSDK;

public class GameSendDataPT {

	public static void SendLogin2() {
		send("login");
	}

	public static void SendEnterGame2() {
		send("enterGame");
	}

	public static void GameErrorData2() {
		send("error");
	}

	private static void send(String event) {
		String data = "udid=" + NewMobileUtils.getOpenUDID()
				+ "&model=" + NewMobileUtils.getDeviceModel()
				+ "&system=" + NewMobileUtils.getSystemVersion()
				+ "&network=" + NewMobileUtils.NetworkSt()
				+ "&version=" + NewMobileUtils.getAppVersionName()
				+ "&time=" + NewMobileUtils.getTimestamp();
		CommonSDK.sendData(event, data);
	}
}
