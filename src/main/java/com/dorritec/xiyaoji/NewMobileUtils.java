/*
 * Static helpers that report device, network, memory and app facts as strings, plus small encoding
 * utilities (MD5 hex, Base64) and a clipboard setter. Every context-based method reads the context
 * from ZuoYaoJi.getContext(), so that must return a live context before any of them runs. Most
 * methods return a fixed fallback string instead of throwing when the data cannot be read:
 * "default", "NoNetwork", an empty string or "0". The methods share no state beyond the MOBILETAG
 * log prefix and can be called in any order.
 */
package com.dorritec.xiyaoji;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.util.Base64;
import android.util.Log;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Enumeration;
import java.util.UUID;

import org.cocos2dx.lib.Cocos2dxHelper;

public class NewMobileUtils {
	
    public static String MOBILETAG    = "Mobile-------";
	/*
	 * 获取设备唯一标识
	 */
	public static String getOpenUDID(){
        // Each of the three ids is prefixed with "" so that a null becomes the text "null", which
        // still hashes to a fixed value. The UUID's high 64 bits come from the sign-extended
        // androidId hash; the low bits come from the device-id hash shifted into the top 32 bits,
        // OR-ed with the SIM-serial hash taken as an unsigned 32-bit value. The same inputs
        // therefore always give the same UUID string.
        Context context = ZuoYaoJi.getContext();
        final TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        final String tmDevice, tmSerial, androidId;
        tmDevice = "" + tm.getDeviceId();
        tmSerial = "" + tm.getSimSerialNumber();
        androidId = "" + Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        UUID deviceUuid = new UUID(androidId.hashCode(), ((long)tmDevice.hashCode() << 32) | (tmSerial.hashCode() & 0xffffffffL));
        Log.d(MOBILETAG, MOBILETAG + "Device UDID:" + deviceUuid.toString());
        return deviceUuid.toString();
	}
	
	/*
	 * 获取设备手机号
	 */
    //无法获取，直接返回"0"
	public static String getNativePhoneNumber(){
		// Always "0", whatever the device; no telephony service is consulted.
		return "0";
	}

	/*
	 * 获取设备型号
	 */
	public static String getDeviceModel(){
		// The result has the form BOARD_DEVICE(MODEL); for example, board "msm", device "x1" and
		// model "Y" give "msm_x1(Y)".
		String tmpBoard = Build.BOARD;
		String tmpDevice = Build.DEVICE;
		String tmpModel = Build.MODEL;
        Log.d(MOBILETAG, MOBILETAG + "Device BOARD:  " + tmpBoard + "   Device DEVICE:" + tmpDevice + "   Device MODEL:  " + tmpModel);
		return tmpBoard + "_" + tmpDevice + "(" + tmpModel + ")";
	}
	
	public static String getDeviceCPU(){
		return Build.CPU_ABI;
	}
	
	/*
	 * 获取当前系统版本号
	 */
	public static String getAndroidRelease(){
		return Build.VERSION.RELEASE;
	}
	
	
	/*
	 * 获取当前操作系统版本
	 */
	public static String getSystemVersion(){
		return Build.VERSION.RELEASE;
	}

    public static String SimState() {
    	
    	// Any SIM state that no case below lists leaves the result at "default".
    	String itypeSIM = "default";
    	TelephonyManager tm = (TelephonyManager) ZuoYaoJi.getContext().getSystemService(Context.TELEPHONY_SERVICE);
    	
    	switch(tm.getSimState())
    			{
    		    case TelephonyManager.SIM_STATE_ABSENT:
    		    	itypeSIM="noSIM";
    		    	break;
    		    case TelephonyManager.SIM_STATE_NETWORK_LOCKED:
    		    	itypeSIM="lock_by_NETWORK";
    		    	break;
    		    case TelephonyManager.SIM_STATE_PIN_REQUIRED:
    		    	itypeSIM="lock_by_PIN";
    		    	break;
    		    case TelephonyManager.SIM_STATE_PUK_REQUIRED:
    		    	itypeSIM="lock_by_PUK";
    		    	break;
    		    case TelephonyManager.SIM_STATE_READY:
    		    	itypeSIM="ready";
    		    	break;
    		    case TelephonyManager.SIM_STATE_UNKNOWN:
    		    	itypeSIM="unknown";
    		    	break;      					  					    	
    			}
    	
    	
    	
    	return itypeSIM;
    
    }

    public static String PhoneType() {
    	
    	// Phone types without a case below return "default".
    	String itypePhone = "default";
    	TelephonyManager tm = (TelephonyManager) ZuoYaoJi.getContext().getSystemService(Context.TELEPHONY_SERVICE);
    	
    	switch(tm.getPhoneType())
    	 {
    	 case TelephonyManager.PHONE_TYPE_NONE:
    		 itypePhone="NONE";
    		 break;
    	 case TelephonyManager.PHONE_TYPE_GSM:
    		 itypePhone="GSM";
    		 break;
    	 case TelephonyManager.PHONE_TYPE_CDMA:
    		 itypePhone="CDMA";
    		 break;
    	 case TelephonyManager.PHONE_TYPE_SIP:
    		 itypePhone="SIP";
    		 break;
    	 }
    	
    	return itypePhone;
    }

    /*
	 * 获取手机的IP地址
	 */
    public static String getIPAddress() {
		Context context = ZuoYaoJi.getContext();
    	String ipAddress = null;
			WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
			WifiInfo wifiInfo = wifiManager.getConnectionInfo();
			ipAddress = intToIp(wifiInfo.getIpAddress());
			// 如果获取Wifi连接的IP为空，则重新获取IP
			if (ipAddress == null || ipAddress.equals("0.0.0.0")) {
				try {
					// Returns the first non-loopback address in enumeration order, which can be an
					// IPv6 literal. If none is found or the scan throws, the Chinese text for "no
					// network connection" is returned.
					for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements();) {
						NetworkInterface intf = en.nextElement();
						for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements();) {
							InetAddress inetAddress = enumIpAddr.nextElement();
							if (!inetAddress.isLoopbackAddress()) {
								ipAddress = inetAddress.getHostAddress();
								return ipAddress;
							}
						}
					}
				} catch (SocketException ex) {
					Log.e(MOBILETAG, ex.toString());
				}
				ipAddress = "无网络连接";
			}

		return ipAddress;
	}

    /**
     * Reads the lowest byte as the first octet; for example, 0x0100A8C0 gives 192.168.0.1.
     */
    public static String intToIp(int i) {
        return (i & 0xFF) + "." + ((i >> 8) & 0xFF) + "." + ((i >> 16) & 0xFF) + "." + ((i >> 24) & 0xFF);
    }
    
    public static String NetworkSt()
    {
    	String Network = null;
    	ConnectivityManager connectivityManager = (ConnectivityManager) ZuoYaoJi.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = connectivityManager.getActiveNetworkInfo();
    	// A null active network, or any type other than Wi-Fi or mobile (such as Ethernet),
    	// reports "NoNetwork".
    	if(info != null && info.getType() == ConnectivityManager.TYPE_WIFI)
    	{
    	    Network = "WiFi";
    	}else if(info != null && info.getType() == ConnectivityManager.TYPE_MOBILE)
    	{
    		Network = "MobileNetwork";
    	}else
    	{
    		Network = "NoNetwork";
    	}
		return Network;
    }

    //获取app当前版本号
    public static String getAppVersionName() {
        // Starts as "", so a missing package or an empty or null versionName also returns "".
        String versionName = "";
        Context context = ZuoYaoJi.getContext();
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            versionName = pi.versionName;
            if (TextUtils.isEmpty(versionName)) {
                return "";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.d("MobileUtils", "versionName: " + versionName);
        return versionName;
    }

    //总内存，读取/proc/meminfo第一行
    public static String getTotalMemory() {
        long totalMemory = 0;
        Context context = ZuoYaoJi.getContext();
        String path = "/proc/meminfo";
        String firstLine = null;
        try {
            FileReader fileReader = new FileReader(path);
            BufferedReader br = new BufferedReader(fileReader, 8192);
            firstLine = br.readLine();
            // A first line such as "MemTotal:   3817092 kB" splits on whitespace into
            // ["MemTotal:", "3817092", "kB"], so index 1 is the number in kB; times 1024 that
            // gives 3908702208 bytes.
            String[] fields = firstLine.split("\\s+");
            for (String num : fields) {
                Log.i(firstLine, num + "\t");
            }
            // 单位为kB，换算成字节
            totalMemory = Long.parseLong(fields[1]) * 1024;
            br.close();
        } catch (IOException e) {
        }
        // The formatted size is only logged; the method returns the raw byte count as a decimal
        // string, or "0" if the file could not be read.
        String formatterStr = Formatter.formatFileSize(context, totalMemory);
        Log.d("MobileUtils", "initial_memory  ===:" + totalMemory + "  formatterStr   " + formatterStr);
	    return  ""+totalMemory;


    }
    //可用内存
    public static String getAvailMemory() {
	    Context context = ZuoYaoJi.getContext();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(mi);
	    // Unlike getTotalMemory, this returns a human-readable size string formatted by Formatter,
	    // not a raw byte count.
	    String availMemory = Formatter.formatFileSize(context, mi.availMem);
	    Log.d("MobileUtils", "formatStr000000  ===:" + availMemory);
	    //mi.availMem; 当前系统的可用内存
	    return availMemory;// 将获取的内存大小规格化
    }

    /**
     * 获取当前时间戳
     */
    public static String getTimestamp() {
        return "" + System.currentTimeMillis();
    }

    /*
     * 获取手机的mac地址
     */
    public static String getLocalMac() {
            // Runs a shell cat on the wlan0 address file and keeps only the first line, trimmed.
            // If there is no output or an IOException occurs, it returns "".
            String cmd = "cat /sys/class/net/wlan0/address ";
            String macSerial = null;
            String string = "";
            Process process = null;
            try {
                process = Runtime.getRuntime().exec(cmd);
                InputStreamReader reader = new InputStreamReader(process.getInputStream());
                LineNumberReader input = new LineNumberReader(reader);
                while (string != null) {
                    string = input.readLine();
                    if (string != null) {
                        macSerial = string.trim();// 去空格
                        break;
                    }
                }
                input.close();
            } catch (IOException ex) {
                ex.printStackTrace();
            } finally {
                if (process != null) process.destroy();
            }
            if (macSerial == null) {
                macSerial = "";
            }
            return macSerial;
    }

    /**
     * md5摘要
     */
    public static String md5(String sourceStr) {
        String result = "";
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset, so non-ASCII input hashes by that
            // encoding.
            byte[] bytes = md.digest(sourceStr.getBytes());
            for (byte b : bytes) {
                // 将整型 十进制 b 转化为16进制
                String str = Integer.toHexString(b & 0xff);
                // Pads single-digit bytes so each byte is two hex digits; for example, 0x0A
                // becomes "0a", and the whole result is 32 lowercase characters.
                if (str.length() == 1) {
                    str = "0" + str;
                }
                result += str;
            }
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return result;
    }

    @SuppressLint("NewApi")
    public static void setStringToPasteBoard(String luastring) {
        Log.d("setStringToPasteBoard", "= " + luastring);
        Context context = ZuoYaoJi.getContext();
        // The clipboard service wants a Looper on the calling thread; one is prepared only where the
        // thread has none yet, since Looper.prepare throws on a thread that already has one.
        if (Looper.myLooper() == null) Looper.prepare();
        ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setText(luastring); //将内容放入粘贴管理器,在别的地方长按选择"粘贴"即可
    }

    //base64编码
    public static String getBase64(String text) {
        String base64 = "";
        try {
            // A null input returns "". NO_WRAP keeps the output on one line, without inserted line
            // breaks.
            if (text != null) {
                base64 = new String(Base64.encode(text.getBytes("utf-8"), Base64.NO_WRAP), "utf-8");
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return base64;
    }

    /**
     * 获取可写的文件路径
     *
     * @return 应用的缓存目录
     */
    public static final String getWritablePath() {
        Context context = ZuoYaoJi.getContext();
        Cocos2dxHelper.getDeviceModel();
        // Returns the app's internal cache directory path.
        return context.getCacheDir().getPath();
    }

    /**
     * 获取设备Android API版本.
     */
    public static String getDeviceAPIVersion() {
        return "" + Build.VERSION.SDK_INT;
    }

    public static String getIMEI() {
        TelephonyManager telephonyManager = (TelephonyManager) ZuoYaoJi.getContext().getSystemService(Context.TELEPHONY_SERVICE);

        // Returns getDeviceId unchanged, so a null from the telephony service reaches the caller,
        // unlike getOpenUDID, which turns it into text.
        return telephonyManager.getDeviceId();
    }

}
