/*
 * Static login check against preferences, plus instance helpers for Android UI and connectivity:
 * showing and dismissing a spinner dialog, a blocking network-error alert, hiding the soft
 * keyboard and checking the active network. The instance holds no state, so any TradingUtils can
 * serve any screen.
 */
package com.fx678.finace.trading.support;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Trading module utilities.
 * Provides login status check, progress dialog management,
 * network error display, keyboard hiding, and network availability check.
 */
public class TradingUtils {

	/**
	 * Check if user is currently logged in by reading SharedPreferences.
	 * @return true if login_marking is "loginin"
	 */
	public static boolean isLoggedIn(Context context) {
		// Reads the tlogin_config file; a missing key gives "" and so counts as logged out.
		SharedPreferences preferences = context.getSharedPreferences("tlogin_config", 
				Context.MODE_MULTI_PROCESS);
		String login_marking = preferences.getString("login_marking", "");
		// Requires exactly the string "loginin"; equals is case-sensitive, so "LoginIn" returns
		// false.
		if ("loginin".equals(login_marking)) {
			return true;
		}else{
			return false;
		}
	 
	}
	
	/**
	 * Dismiss the given ProgressDialog if not null.
	 */
	public void dismissProgress(ProgressDialog pd) {
		if (pd != null) {
			pd.dismiss();
		}
	}

	/**
	 * Configure and show a ProgressDialog with a message.
	 */
	public void showProgress(ProgressDialog pd, String msg) {
		// pd must be non-null here, since it is configured before the check below; being
		// cancelable lets the back key dismiss the spinner.
		pd.setIndeterminate(true);
		pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		pd.setCancelable(true);
		pd.setMessage(msg);
		if (pd != null) {
			pd.show();
		}
	}


	/**
	 * Show a network error dialog.
	 */
	public void showNetworkError(Context context) {
		// Not cancelable, so the user must press the confirm button, whose DismissClickListener
		// adds nothing beyond the dialog closing.
		new AlertDialog.Builder(context)
			.setTitle("注意：")
			.setCancelable(false)
			.setMessage("无法加载数据,请检查网络连接")
			.setPositiveButton("确认", new DismissClickListener(this))
			.create()
			.show();
	}

	/**
	 * Hide the soft keyboard.
	 */
	public void hideKeyboard(Context context, View view) {
		((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE))
			.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

	/**
	 * Check whether network is available.
	 * @return true if active network exists and is available
	 */
	public boolean isNetworkAvailable(Context context) {
		// A null context returns false instead of throwing.
		if (context != null) {
			ConnectivityManager connectivity = (ConnectivityManager) 
					context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo info = connectivity.getActiveNetworkInfo();
			// No active network gives a null NetworkInfo and so false; otherwise the result is the
			// active network's isAvailable.
			if (info != null) {
				return info.isAvailable();
			}
		}
		return false;
	}

}
