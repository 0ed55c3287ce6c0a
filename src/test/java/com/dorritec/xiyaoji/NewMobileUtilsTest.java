/*
 * Checks each NewMobileUtils getter against values placed through Robolectric shadows, system
 * settings, reflection or the host's own files, on the context of a started ZuoYaoJi. Where a
 * value can't be set, such as memory size, the MAC address or the clock, the test works out the
 * expected result from the same source and compares. Each test sets its own shadow state before
 * calling, because the getters read it at call time.
 */
package com.dorritec.xiyaoji;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.format.Formatter;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.net.InetAddress;
import java.nio.file.Files;
import java.util.UUID;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowTelephonyManager;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.util.ReflectionHelpers;

/** NewMobileUtils's jobs, on the context of a started ZuoYaoJi and values set through the shadows. */
@RunWith(RobolectricTestRunner.class)
public class NewMobileUtilsTest {

	private ZuoYaoJi activity;
	private ShadowTelephonyManager telephony;

	@Before
	public void start() {
		activity = Robolectric.buildActivity(ZuoYaoJi.class).setup().get();
		telephony = shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE));
	}

	@Test
	public void deviceIdentity() {
		telephony.setDeviceId("860000000000001");
		telephony.setSimSerialNumber("8986000000");
		Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
		// The UUID takes the ANDROID_ID hash as its high half and packs the device-id hash and
		// SIM-serial hash into the low half. The mask keeps a negative serial hash from
		// sign-extending over the upper 32 bits.
		String udid = new UUID("a1b2c3".hashCode(), ((long) "860000000000001".hashCode() << 32) | ("8986000000".hashCode() & 0xffffffffL)).toString();
		assertEquals(udid, NewMobileUtils.getOpenUDID());
		assertEquals("860000000000001", NewMobileUtils.getIMEI());
		// No line number is set on the shadow, and the getter is expected to answer "0" rather
		// than null or empty.
		assertEquals("0", NewMobileUtils.getNativePhoneNumber());
	}

	@Test
	public void deviceFacts() {
		ShadowBuild.setBoard("msm");
		ShadowBuild.setDevice("x1");
		ShadowBuild.setModel("Y");
		ShadowBuild.setVersionRelease("15");
		ReflectionHelpers.setStaticField(Build.class, "CPU_ABI", "arm64-v8a");
		// The model is expected in the form board_device(model), so "msm", "x1" and "Y" give
		// "msm_x1(Y)".
		assertEquals("msm_x1(Y)", NewMobileUtils.getDeviceModel());
		assertEquals("arm64-v8a", NewMobileUtils.getDeviceCPU());
		assertEquals("15", NewMobileUtils.getAndroidRelease());
		assertEquals("15", NewMobileUtils.getSystemVersion());
		// SDK_INT is not set here, so "35" comes from the SDK level the runner uses, not from the
		// "15" release string.
		assertEquals("35", NewMobileUtils.getDeviceAPIVersion());
	}

	@Test
	public void simStateAndPhoneType() {
		int[] states = {TelephonyManager.SIM_STATE_ABSENT, TelephonyManager.SIM_STATE_NETWORK_LOCKED, TelephonyManager.SIM_STATE_PIN_REQUIRED,
				TelephonyManager.SIM_STATE_PUK_REQUIRED, TelephonyManager.SIM_STATE_READY, TelephonyManager.SIM_STATE_UNKNOWN,
				TelephonyManager.SIM_STATE_PERM_DISABLED};
		// PERM_DISABLED has no name of its own and falls to "default".
		String[] stateNames = {"noSIM", "lock_by_NETWORK", "lock_by_PIN", "lock_by_PUK", "ready", "unknown", "default"};
		for (int i = 0; i < states.length; i++) {
			telephony.setSimState(states[i]);
			assertEquals(stateNames[i], NewMobileUtils.SimState());
		}
		// 7 lies outside the four listed phone-type constants, so it should reach the "default"
		// branch.
		int[] types = {TelephonyManager.PHONE_TYPE_NONE, TelephonyManager.PHONE_TYPE_GSM, TelephonyManager.PHONE_TYPE_CDMA,
				TelephonyManager.PHONE_TYPE_SIP, 7};
		String[] typeNames = {"NONE", "GSM", "CDMA", "SIP", "default"};
		for (int i = 0; i < types.length; i++) {
			telephony.setPhoneType(types[i]);
			assertEquals(typeNames[i], NewMobileUtils.PhoneType());
		}
	}

	@Test
	public void network() throws Exception {
		WifiInfo wifi = ShadowWifiInfo.newInstance();
		shadowOf((WifiManager) activity.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);
		String noWifi = NewMobileUtils.getIPAddress();
		assertNotEquals("0.0.0.0", noWifi);
		assertTrue(noWifi, noWifi.equals("无网络连接") || !InetAddress.getByName(noWifi).isLoopbackAddress());
		ReflectionHelpers.callInstanceMethod(wifi, "setInetAddress",
				ReflectionHelpers.ClassParameter.from(InetAddress.class, InetAddress.getByAddress(new byte[] {(byte) 192, (byte) 168, 0, 1})));
		assertEquals("192.168.0.1", NewMobileUtils.getIPAddress());

		ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		int[] types = {ConnectivityManager.TYPE_WIFI, ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_ETHERNET};
		// Only WiFi and mobile have names; an active ethernet connection reads as "NoNetwork", the
		// same as no active network.
		String[] names = {"WiFi", "MobileNetwork", "NoNetwork"};
		for (int i = 0; i < types.length; i++) {
			shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, types[i], 0, true, true));
			assertEquals(names[i], NewMobileUtils.NetworkSt());
		}
		shadowOf(connectivity).setActiveNetworkInfo(null);
		assertEquals("NoNetwork", NewMobileUtils.NetworkSt());

		File wlan0 = new File("/sys/class/net/wlan0/address");
		// The getter is expected to read the first line of the wlan0 address file, trimmed, and
		// give "" when that file does not exist on the host.
		assertEquals(wlan0.exists() ? Files.readAllLines(wlan0.toPath()).get(0).trim() : "", NewMobileUtils.getLocalMac());
	}

	@Test
	public void appVersionFromManifest() {
		// "1.0" is the version name from the test build's manifest.
		assertEquals("1.0", NewMobileUtils.getAppVersionName());
	}

	@Test
	public void memory() throws Exception {
		try (BufferedReader meminfo = new BufferedReader(new FileReader("/proc/meminfo"))) {
			long kB = Long.parseLong(meminfo.readLine().split("\\s+")[1]);
			// The first line of /proc/meminfo gives total memory in kB, and the getter reports
			// bytes, so 8000000 kB is expected as "8192000000".
			assertEquals("" + kB * 1024, NewMobileUtils.getTotalMemory());
		}
		ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
		// This is 1536 MiB, or 1610612736 bytes. The expected text comes from Formatter with the
		// same context, so units and locale match.
		info.availMem = 1536L * 1024 * 1024;
		shadowOf((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(info);
		assertEquals(Formatter.formatFileSize(activity, info.availMem), NewMobileUtils.getAvailMemory());
	}

	@Test
	public void timeAndEncoding() {
		long before = System.currentTimeMillis();
		long stamp = Long.parseLong(NewMobileUtils.getTimestamp());
		// Bracketing the call with two clock reads proves the stamp is in milliseconds and
		// current.
		assertTrue(stamp >= before && stamp <= System.currentTimeMillis());
		// "a" hashes to a first byte of 0x0c, which keeps its leading zero.
		assertEquals("0cc175b9c0f1b6a831c399e269772661", NewMobileUtils.md5("a"));
		assertEquals("5L2g5aW9", NewMobileUtils.getBase64("你好"));
		// A null input gives an empty string, not an exception.
		assertEquals("", NewMobileUtils.getBase64(null));
	}

	@Test
	public void clipboardSetTwiceFromOneEngineThread() throws Exception {
		// Both calls come from a thread other than the main one, as engine calls do, and the later
		// text must be the one left on the clipboard.
		Thread engine = new Thread(() -> {
			NewMobileUtils.setStringToPasteBoard("first");
			NewMobileUtils.setStringToPasteBoard("second");
		});
		engine.start();
		engine.join();
		assertEquals("second", ((ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());
	}

	@Test
	public void writablePathIsCacheDir() {
		assertEquals(activity.getCacheDir().getPath(), NewMobileUtils.getWritablePath());
	}
}
