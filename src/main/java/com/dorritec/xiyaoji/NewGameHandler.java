/*
 * Dispatches numbered requests onto the thread whose Looper this handler was created on, so code
 * on other threads can trigger SDK login and payment, game-data sends and toasts by posting a
 * Message. handleMessage switches on msg.what. Some codes only log, and the others call static
 * methods of CommonSDK_Utils or GameSendDataPT, or show a toast. For the pay, dialog and user-info
 * codes, the sender must put the matching nested payload class in msg.obj, because it is cast
 * without a check.
 */
package com.dorritec.xiyaoji;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import java.lang.ref.WeakReference;

public class NewGameHandler extends Handler {
	
	/**
	 * Codes 1 to 10 drive the SDK and the UI, and 101 to 108 drive game-data sends; each must stay
	 * unique, because handleMessage matches them by value.
	 */
	public static final int HANDLER_LOGIN       	 = 1;
	public static final int HANDLER_PAY 			 = 2;
	public static final int HANDLER_USERINFO		 = 3;
	public static final int HANDLER_CHANGEUSER       = 4;
	public static final int HANDLER_DIALOG           = 10;
	public static final int HANDLER_SENDLOGIN        = 101;
	public static final int HANDLER_SENDENTERGAME    = 102;
	public static final int HANDLER_SenduserLevelChange        = 103;
	public static final int HANDLER_SendcopyLevelChange        = 104;
	public static final int HANDLER_SendPowerChange        = 105;
	public static final int HANDLER_SendUserAction        = 106;
	public static final int HANDLER_SendSatffChange        = 107;
	public static final int HANDLER_SendErrorData = 108;
	/**
	 * Held weakly, so queued messages do not keep the activity alive; get() returns null once the
	 * activity has been collected.
	 */
	private WeakReference<ZuoYaoJi> mActivity;
	
	public NewGameHandler(ZuoYaoJi activity) {
		mActivity = new WeakReference<ZuoYaoJi>(activity);
	}

	@Override
	public void handleMessage(Message msg) {
		// A what value that matches no case is dropped without logging.
		switch (msg.what) {
		
			case HANDLER_LOGIN:
				Log.d("handleMessage" ,"handleMessage--------------login");
				CommonSDK_Utils.Login2();
				break;
				
			case HANDLER_PAY:
				Log.d("handleMessage" ,"handleMessage--------------pay");
				// A msg.obj that is not a PayMessage throws ClassCastException here, on the
				// handler thread, not in the sender.
				PayMessage payMessage = (PayMessage) msg.obj;
				CommonSDK_Utils.Pay2(payMessage.orderId,payMessage.payAmount,payMessage.goodsName,payMessage.goodsDesc,payMessage.goodsId);
				break;
				
			case HANDLER_USERINFO:
				Log.d("handleMessage" ,"handleMessage--------------userinfo");
				// The cast still throws if msg.obj has another type, even though none of its
				// fields are read afterwards.
				UserInfoMessage userInfo = (UserInfoMessage)msg.obj;
				break;

			case HANDLER_CHANGEUSER:
				Log.d("handleMessage" ,"handleMessage--------------change");
				break;
				
			case HANDLER_DIALOG:
				Log.d("handleMessage" ,"handleMessage--------------dialog");
				showDialog(msg);
				break;
			
			case HANDLER_SENDLOGIN:
				Log.d("handleMessage" ,"handleMessage--------------SendLogin");
				GameSendDataPT.SendLogin2();
				break;
			
			case HANDLER_SENDENTERGAME:
				Log.d("handleMessage" ,"handleMessage--------------SendEnterGame");
				GameSendDataPT.SendEnterGame2();
				break;
			// Codes 103 through 107 only log; they reach no sender method.
			case HANDLER_SenduserLevelChange:
				Log.d("handleMessage" ,"handleMessage--------------SenduserLevelChange");
				break;
			case HANDLER_SendcopyLevelChange:
				Log.d("handleMessage" ,"handleMessage--------------SendcopyLevelChange");
				break;
			case HANDLER_SendPowerChange:
				Log.d("handleMessage" ,"handleMessage--------------SendPowerChange");
				break;
			case HANDLER_SendUserAction:
				Log.d("handleMessage" ,"handleMessage--------------SendUserAction");
				break;
			case HANDLER_SendSatffChange:
				Log.d("handleMessage" ,"handleMessage--------------SendSatffChange");
				break;
			case HANDLER_SendErrorData:
				Log.d("handleMessage" ,"handleMessage--------------GameErrorData");
				GameSendDataPT.GameErrorData2();
				break;
		}
	}

	
	/**
	 * Shows the DialogMessage text as a short toast, using the application context taken from the
	 * weakly held activity; once that activity has been collected, nothing is shown.
	 */
	private void showDialog(Message msg){
		ZuoYaoJi theActivity = mActivity.get();
		if (theActivity == null) return;
		DialogMessage dialogMessage = (DialogMessage) msg.obj;
		Toast.makeText  (theActivity.getApplicationContext(), dialogMessage.msage,Toast.LENGTH_SHORT).show();               
	}

	/**
	 * Payload for HANDLER_DIALOG; msage holds the toast text.
	 */
	public static class DialogMessage {
		public String msage;
		public DialogMessage(String message){ this.msage = message;}
	}
	
	/**
	 * Payload for HANDLER_PAY; its fields go to CommonSDK_Utils.Pay2 in declaration order, with
	 * payAmount as a float.
	 */
	public static class PayMessage {
		public String orderId;
		public float payAmount;
		public String goodsName;
		public String goodsDesc;
		public String goodsId;
		public PayMessage(String orderId, float payAmount, String goodsName,String goodsDesc, String goodsId) 
		{
			this.orderId   = orderId;
			this.payAmount = payAmount;
			this.goodsName = goodsName;
			this.goodsDesc = goodsDesc;
			this.goodsId   = goodsId;
		}
	}
	
	/**
	 * Payload for HANDLER_USERINFO; all fields are public and stored as given, without checks.
	 */
	public static class UserInfoMessage {
		public String roleId;
		public String roleName;
		public String roleLv;
		public int serverId;
		public String serverName;
		public String vip;
		public String gold;
		public String serverTime;
		
		public UserInfoMessage(String roleId, String roleName, String roleLv, int serverId,
				String serverName, String vip, String gold,String serverTime) {
			this.roleId = roleId;
			this.roleName = roleName;
			this.roleLv = roleLv;
			this.serverId = serverId;
			this.serverName = serverName;
			this.vip = vip;
			this.gold = gold;
			this.serverTime = serverTime;
		}

	}
}
