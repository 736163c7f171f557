/*
 * Main trading screen: a TabActivity with four tabs (trade, quotes, order details, history), each
 * hosting an activity that receives the username, token and market code passed in by the login
 * screen. onCreate builds the tabs and registers two receivers: one jumps to the order-details tab
 * after a successful open, the other finishes this screen on the close broadcast. It also starts
 * TConfigIS with the session data and, when TradingUtils reports a login, schedules HeartBeatTask
 * every 7 seconds. A double back press within two seconds clears the login marker, starts
 * TLogoutIS and exits. onDestroy unregisters the receivers and cancels the timer.
 */
package com.fx678.finace.trading.tactivitys;

import android.app.Activity;
import android.app.TabActivity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.fx678.finace.activitys.LogoA;
import com.fx678.finace.activitys.Tab_PriceListA;
import com.fx678.finace.helpers.StatusChecker;
import com.fx678.finace.trading.config.MarketConfig;
import com.fx678.finace.trading.support.TradingUtils;
import com.fx678.finace.trading.tservice.TConfigIS;
import com.fx678.finace.trading.tservice.TLogoutIS;
import com.google.analytics.tracking.android.EasyTracker;
import com.promote.finance.sge.R;

import java.util.Timer;
import java.util.TimerTask;

public class TMainA extends TabActivity{
	/**
	 * Set in onCreate; TLoginA.onResume finishes this activity through this field.
	 */
	public static TMainA instance = null;

	/**主TABhost*/
	static TabHost tabHost;
	/**传入的参数 */
	String username;
	/**传入的参数 */
	String token;
	/**传入的参数:当前市场 */
	public String marketCode;
	/**标签名，用于后续操作 */
	private String[] tabTags={
			"tab1",
			"tab2",
			"tab3",
			"tab4",
			"tab5",
			};
	/**标签指定的class name*/
	private Class[] tabClasses={
			Tab_TBuySellA.class,
			Tab_PriceListA.class,
			Tab_TOrderdataA.class,
			Tab_HistoryA.class,
			LogoA.class		
		};
	/**标签icon,图标 */
	private int[] tabIcons={
			R.drawable.bottombar_01,
			R.drawable.bottombar_02,
			R.drawable.bottombar_03,
			R.drawable.bottombar_04,
			R.drawable.bottombar_05
			};
	private String[] tabTitles={
			"交易",
			"行情",
			"明细",
			"历史",};
	private IntentFilter openFilter;
	private BR_MarketOpenOK openReceiver;
	
	private IntentFilter closeFilter;
	private BR_TabHostClose closeReceiver;
	 
	/** 市场名数组，与marketCodes对应 */
	private String[] marketNames;
	private String[] marketCodes;
	/** 当前市场名 */
	private String currentMarketName;
	View contentView;
	View footerView;

	Intent pendingIntent;
	/**心跳定时器*/
	private Timer timer;
	/**心跳任务*/
	private TimerTask timerTask;
	/**心跳同步handler对象*/
	final Handler handler = new HeartBeatHandler(this);
	
	public static class BR_MarketOpenOK extends BroadcastReceiver{
		final TMainA mainActivity;

		public BR_MarketOpenOK(TMainA m){
			mainActivity=m;
		}
		@Override
		public void onReceive(Context context, Intent intent) {
			// Both "marketopenok" and "limitopenok" select index 2, the Tab_TOrderdataA tab. Any
			// other value, or no extra at all, leaves the current tab unchanged.
			String str = intent.getStringExtra("changehost");
			if("marketopenok".equals(str))
				tabHost.setCurrentTab(2);
			else if("limitopenok".equals(str))
				tabHost.setCurrentTab(2);
		}
	}

	/**
	 * Closes its activity when the session ends (broadcast android.intent.action.fx678trading.tmainclose).
	 */
	static class BR_TabHostClose extends BroadcastReceiver {
		final Activity activity;

		BR_TabHostClose(Activity activity) {
			this.activity = activity;
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			// Finishes the activity given to the constructor; the TCloseOrderA and TPlaceOrderA
			// subclasses reuse this to close together with this screen.
			activity.finish();
		}
	}
 
	private View createTabIndicator(String title,int index) {
		View view = LayoutInflater.from(this).inflate(
				R.layout.t_mainactivity_tabindicator, null);
		TextView tev = (TextView) view.findViewById(R.id.titletab);
		ImageView icoImg = (ImageView) view.findViewById(R.id.img);
		icoImg.setImageDrawable(getResources().getDrawable(tabIcons[index]));
		tev.setText(title);
		return view;
	}
	private void setupTabs() {

		tabHost = getTabHost();// activity继承tabactivity方法得到
		// The bound of 4 matches the four entries in tabTitles, and tabTags, tabClasses and
		// tabIcons are read with the same index i.
		for(int i=0;i<4;i++){
			// 为每一个Tab按钮设置图标、文字和内容 ,传入内容  
			Intent intent = new Intent(this, tabClasses[i]);  
			intent.putExtra("username",username);
			intent.putExtra("token",token);
			intent.putExtra("marketcode", marketCode);
			TabHost.TabSpec spec = tabHost.newTabSpec(tabTags[i]).setIndicator(createTabIndicator(tabTitles[i],i)).setContent(intent); 
			tabHost.addTab(spec);  
		}
        //设置默认选项卡  
		tabHost.setCurrentTab(0);
	   	// Attached after the default tab is selected, so that initial selection does not reach
	   	// TabChangeListener.
	   	tabHost.setOnTabChangedListener(new TabChangeListener(this));
	}
	private long lastBackPressTime;
	@Override
	public void onBackPressed(){
		//如果两秒内连续按back，则退出.
		if(lastBackPressTime ==0 ||System.currentTimeMillis()-lastBackPressTime>=2000){
			lastBackPressTime = System.currentTimeMillis();
			Toast.makeText(this, "再按一次退出交易", Toast.LENGTH_SHORT).show();
		}else{

			// Clearing "login_marking" in the shared "tlogin_config" file ends the session before
			// the logout service is started.
			getSharedPreferences("tlogin_config",Context.MODE_MULTI_PROCESS).edit().putString("login_marking", "").commit();
			logoutIntent = new Intent(this,TLogoutIS.class);
			logoutIntent.putExtra("username",username);
			logoutIntent.putExtra("token",token);
			logoutIntent.putExtra("marketcode", marketCode);
			startService(logoutIntent);
			finish();
			super.onBackPressed();
		}
	}
	private Intent logoutIntent;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		try {
			super.onCreate(savedInstanceState);
		} catch(Exception e) {
			// If restoring saved state throws, creation is retried with null, which builds the
			// tabs from scratch.
			super.onCreate(null); 
		}
		setContentView(R.layout.mainactivity);
		instance= this; 
		

		int marketTypeCount = MarketConfig.getMarketCount(this);
		marketNames = new String[marketTypeCount];
		marketCodes = new String[marketTypeCount];
		// currentMarketName ends up holding the last market's name after the loop.
		for (int i = 0; i < marketTypeCount; i++) {
			marketNames[i] = MarketConfig.getMarketName(this, i);
			marketCodes[i] = MarketConfig.getMarketCode(this, i);
			currentMarketName = marketNames[i];
			Log.i("-----------------", "marketNameList："+marketCodes[i]+",marketNameList:"+marketCodes[i]);
		}
		
		timer = new Timer();
		timerTask = new HeartBeatTask(this);
		 
		this.username=getIntent().getStringExtra("username");
		this.token=getIntent().getStringExtra("token");
		marketCode = getIntent().getStringExtra("marketcode");
		// A missing or empty marketcode extra falls back to "TMRE", the same default the login
		// screen uses.
		if("".equals(marketCode) || marketCode ==null){
			marketCode = "TMRE";
		}
		// Must run after username, token and marketCode are read, because it copies them into
		// every tab's intent.
		setupTabs();

		
		this.openReceiver = new BR_MarketOpenOK(this);
		this.openFilter = new IntentFilter();
		this.openFilter.addAction("android.intent.action.fx678trading.tmainchangehost");
		registerReceiver(this.openReceiver, this.openFilter);
		
		closeReceiver = new BR_TabHostClose(this);
		closeFilter = new IntentFilter();
		closeFilter.addAction("android.intent.action.fx678trading.tmainclose");
		registerReceiver(closeReceiver, closeFilter);

		Intent i = new Intent(this,TConfigIS.class); 
		i.putExtra("username",username);
		i.putExtra("token",token);
		i.putExtra("marketcode", marketCode);
		startService(i);

		// This is the task that gets scheduled and is later cancelled in onDestroy.
		timerTask = new HeartBeatTask(this);
		if(TradingUtils.isLoggedIn(this)){
			// The first beat runs immediately and then every 7000 ms. When no login is reported,
			// nothing is scheduled, and onDestroy still cancels the timer.
			timer.schedule(timerTask, 0, 7000L);
		}
	} 
	@Override
	protected void onDestroy() { 
		super.onDestroy();
		if(openReceiver!=null){
			unregisterReceiver(openReceiver);
			openReceiver = null;
		}
		if(closeReceiver!=null){
			unregisterReceiver(closeReceiver);
			closeReceiver = null;
		}
		// Timer.cancel also ends the timer's background thread, so no heartbeat runs after the
		// activity is gone.
		timerTask.cancel();
		timer.cancel();
	}
	@Override
	protected void onPause(){
		super.onPause();
	}
	
	@Override
	protected void onResume(){
		super.onResume();
		StatusChecker checker = new StatusChecker();
		if(checker.check(this)){
		}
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
}
