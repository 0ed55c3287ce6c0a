package com.dorritec.xiyaoji;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/** The start, and each NewGameHandler job through a Message posted from an engine thread. */
@RunWith(RobolectricTestRunner.class)
public class ZuoYaoJiTest {

	private ZuoYaoJi activity;

	@Before
	public void start() {
		activity = Robolectric.buildActivity(ZuoYaoJi.class).setup().get();
	}

	private static void post(int what, Object obj) throws InterruptedException {
		// obtainMessage ties the message to the handler that onCreate built, so it is queued on
		// the main looper even though it is sent from this thread.
		Thread engine = new Thread(() -> ZuoYaoJi.getHandler().obtainMessage(what, obj).sendToTarget());
		engine.start();
		engine.join();
		// This runs the queued message now, so the assertions that follow see its logs and toasts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static List<String> logs(String tag) {
		// Log entries come back in the order they were written, which the tests use to match posts
		// to records.
		return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.toList());
	}

	@Test
	public void startsAndShowsDialogToast() throws Exception {
		assertSame(activity, ZuoYaoJi.getContext());
		post(NewGameHandler.HANDLER_DIALOG, new NewGameHandler.DialogMessage("hello"));
		String toast = ShadowToast.getTextOfLatestToast();
		Log.d("ZuoYaoJiTest", "toast: " + toast);
		assertEquals("hello", toast);
	}

	@Test
	public void loginReachesSdk() throws Exception {
		post(NewGameHandler.HANDLER_LOGIN, null);
		assertEquals(1, logs("CommonSDK").size());
		assertTrue(logs("CommonSDK").get(0).startsWith("login"));
		assertEquals(List.of("login: no user"), logs("CommonSDK_Utils"));
	}

	@Test
	public void payReachesSdkAndIsUnpaid() throws Exception {
		post(NewGameHandler.HANDLER_PAY, new NewGameHandler.PayMessage("order7", 6.5f, "gems", "60 gems", "g60"));
		assertEquals(List.of("pay orderId=order7 amount=6.5 goodsName=gems goodsDesc=60 gems goodsId=g60"), logs("CommonSDK"));
		assertEquals(List.of("pay order7: unpaid"), logs("CommonSDK_Utils"));
	}

	@Test
	public void userInfoChangeUserAndStatCodesOnlyLog() throws Exception {
		post(NewGameHandler.HANDLER_USERINFO, new NewGameHandler.UserInfoMessage("r1", "hero", "3", 2, "s2", "0", "100", "0"));
		post(NewGameHandler.HANDLER_CHANGEUSER, null);
		// The loop posts every int from the first stat code to the last, so it relies on those
		// codes being consecutive.
		for (int what = NewGameHandler.HANDLER_SenduserLevelChange; what <= NewGameHandler.HANDLER_SendSatffChange; what++) {
			post(what, null);
		}
		assertEquals(7, logs("handleMessage").size());
		// None of these requests reaches the SDK.
		assertTrue(logs("CommonSDK").isEmpty());
	}

	@Test
	public void gameDataSendsOneRecordPerEvent() throws Exception {
		// The device id is set before the expected udid is computed, so the test and the handler
		// hash the same inputs.
		shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("860000000000001");
		shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
				ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, true));
		String udid = NewMobileUtils.getOpenUDID();
		post(NewGameHandler.HANDLER_SENDLOGIN, null);
		post(NewGameHandler.HANDLER_SENDENTERGAME, null);
		post(NewGameHandler.HANDLER_SendErrorData, null);
		List<String> sent = logs("CommonSDK");
		assertEquals(3, sent.size());
		String[] events = {"login", "enterGame", "error"};
		for (int i = 0; i < events.length; i++) {
			// Each post idles before the next, so records arrive in event order. WiFi comes from
			// the active network set above and "1.0" from the manifest.
			assertTrue(sent.get(i), sent.get(i).matches("sendData event=" + events[i] + " data=udid=" + udid
					+ "&model=\\S+_\\S+\\(.+\\)&system=\\d+&network=WiFi&version=1\\.0&time=\\d+"));
		}
	}
}
