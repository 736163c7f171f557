/*
 * Screen for closing an open position, with a market-close tab and a limit-close tab in a
 * FragmentTabHost. Both tab fragments receive the extras the activity was started with, and a
 * "type" extra of "limitclose" preselects the second tab. A receiver for the trading close
 * broadcast is registered in onCreate and unregistered in onDestroy, so the screen finishes
 * together with the main trading screen. Analytics calls are paired across onResume/onPause and
 * onStart/onStop.
 */
package com.fx678.finace.trading.tactivitys;

import android.app.Activity;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentTabHost;
import android.support.v7.app.ActionBarActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.fx678.finace.trading.fragments.LimitCloseTab;
import com.fx678.finace.trading.fragments.MarketCloseTab;
import com.google.analytics.tracking.android.EasyTracker;
import com.promote.finance.sge.R;
import com.umeng.analytics.MobclickAgent;

public class TCloseOrderA extends ActionBarActivity{
	private IntentFilter closeFilter;
	private FragmentTabHost tabHost;
	private BR_TabHostClose closeReceiver;

	@Override
	public void onCreate(Bundle savedInstanceState) { 
		  requestWindowFeature(Window.FEATURE_NO_TITLE);
		  super.onCreate(savedInstanceState); 
	      setContentView(R.layout.t_placeorder);
	      
		    // Registered before the tabs are built; it must stay paired with the unregister in
		    // onDestroy, or the activity leaks the receiver.
		    closeReceiver = new BR_TabHostClose(this);
			closeFilter = new IntentFilter();
			closeFilter.addAction("android.intent.action.fx678trading.tmainclose");
			registerReceiver(closeReceiver, closeFilter);
	      
	      tabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);
			tabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);
			// The launch extras become each fragment's arguments, so both close tabs work from the
			// same data.
			tabHost.addTab(tabHost.newTabSpec("tab1").setIndicator(createTabIndicator("市价平仓")), MarketCloseTab.class, getIntent().getExtras());
			tabHost.addTab(tabHost.newTabSpec("tab2").setIndicator(createTabIndicator("指价平仓")), LimitCloseTab.class, getIntent().getExtras());
			
			// Index 1 is the limit-close tab, added second; a missing or different type leaves tab
			// 0, market close, selected.
			if("limitclose".equals(getIntent().getStringExtra("type")))
				tabHost.setCurrentTab(1);
	  } 
	  private View createTabIndicator(String title) {
			View view = LayoutInflater.from(this).inflate(R.layout.t_fhost_tabindicator, null);
			TextView tev = (TextView) view.findViewById(R.id.t_titletab);
			ImageView icoImg = (ImageView) view.findViewById(R.id.img);
			tev.setText(title);
			return view;
		}
		@Override
		protected void onDestroy() {
			super.onDestroy();
			// The null check and reset keep the receiver from being unregistered twice;
			// unregistering one that is no longer registered throws IllegalArgumentException.
			if(closeReceiver!=null){
				unregisterReceiver(closeReceiver);
				closeReceiver = null;
			}
		}
		@Override
		public void onPause(){
			super.onPause();
			MobclickAgent.onPause(this);
		}
		
		@Override
		public void onResume(){
			super.onResume();
			MobclickAgent.onResume(this);
		}
		@Override
		protected void onStart() {
			super.onStart(); 
			EasyTracker.getInstance().activityStart(this);
		}
		@Override	
		protected void onStop() {
			super.onStop();
			EasyTracker.getInstance().activityStop(this); 
		}

	/**
	 * Closes TCloseOrderA when the session ends, as TMainA.BR_TabHostClose closes the main screen.
	 */
	static class BR_TabHostClose extends TMainA.BR_TabHostClose {
		BR_TabHostClose(Activity activity) {
			super(activity);
		}
	}
}
