/*
 * Shows toasts through one shared Toast built on the application context, so a new message
 * replaces the visible one and does not queue. A repeat of the last message is shown again only
 * after about 3.5 s for a long toast or 2 s for a short one.
 */
package com.renleria.base.helper;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.Toast;

public class ToastHelper {
	//时间缓存
	private static long lastCallTime = 0;
	private static long callTime = 0;
	private static Toast toast = null;
	//信息缓存
	private static String oldMsg = "";

	public static void showLong(Context mContext, String msg) {
		show(mContext, msg, Toast.LENGTH_LONG);
	}

	public static void showShort(Context mContext, String msg) {
		show(mContext, msg, Toast.LENGTH_SHORT);
	}

	@SuppressLint("ShowToast")
	private static void show(Context mContext, String msg, int duration) {
		if (toast == null) {
			toast = Toast.makeText(mContext.getApplicationContext(), msg, duration);
			toast.show();
			lastCallTime = System.currentTimeMillis();
		} else {
			callTime=System.currentTimeMillis();
			// Same text: the show is skipped while the earlier toast may still be on screen.
			if (oldMsg != null && oldMsg.equals(msg)) {
				if (callTime-lastCallTime > (duration == Toast.LENGTH_LONG ? 3500 : 2000)) {
					toast.show();
				}
			} else {
				// New text: the shared toast's text and duration are updated in place, then it is
				// shown at once.
				oldMsg = msg;
				toast.setDuration(duration);
				toast.setText(msg);
				toast.show();
			}
		}
		lastCallTime=callTime;
	}
}
