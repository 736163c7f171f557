/*
 * Login screen for the trading area. onClick validates the account and password fields and checks
 * the network, then starts LoginTask, whose reply reaches handleLoginResult. On a reply beginning
 * with "OK", handleLoginResult saves the username in the "tlogin_config" preferences, drops any
 * saved password, and opens TMainA with the token, the realSimuFlag value and the market code. The
 * back key, the Up button and the back button all go to TMainA instead of simply closing. Market
 * names and codes are loaded from MarketConfig, with "TMRE" and market index 0 as defaults.
 */
package com.fx678.finace.trading.tactivitys;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.fx678.finace.helpers.WebPageLauncher;
import com.fx678.finace.trading.config.MarketConfig;
import com.fx678.finace.trading.support.ErrorMessages;
import com.fx678.finace.trading.support.TradingUtils;
import com.promote.finance.sge.R;
import com.umeng.analytics.MobclickAgent;

public class TLoginA extends ActionBarActivity {
	private EditText accountInput, passwordInput;
	/**
	 * 账号
	 */
	String username;
	/**
	 * 密码
	 */
	String password;
	/**
	 * 保留用户信息
	 */
	private SharedPreferences prefs;
	/**
	 * 保留用户信息
	 */
	private SharedPreferences.Editor prefsEditor;
	/** 品种 */
	String marketCode;// 登陆时选择的市场
	private String[] marketNames;
	private String[] marketCodes;
	/** 常用工具类 */
	TradingUtils loginHelper;
	boolean realSimuFlag;
	private String registerUrl;

	private RadioGroup loginTypeGroup;

	/**
	 * Stores the trimmed fields in username and password, which handleLoginResult reads later. It
	 * reports only the first empty field, so an empty password is flagged only once the account is
	 * filled.
	 */
	private Boolean validateInput() {
		username = accountInput.getText().toString().trim();
		password = passwordInput.getText().toString().trim();
		if (username.equals("")) {
			accountInput.setError("帐号不能为空！");
			return false;
		} else {
			accountInput.setError(null);
			if (password.equals("")) {
				passwordInput.setError("密码不能为空！");
				return false;
			} else {
				passwordInput.setError(null);
				return true;
			}
		}
	}

	/** 处理后台登录返回的结果 */
	final void handleLoginResult(String result) {
		// A null reply is ignored with no message, while an empty one shows the no-data toast.
		if (result != null) {
			if ("".equals(result)) {
				Toast.makeText(TLoginA.this, "未取得数据", Toast.LENGTH_SHORT).show();
			} else if (result.indexOf("OK") == 0) {
				// 进入下一页面
				Log.i("-----------------", "result:OK");

				// Only a logged-in marker and the username are kept. Removing the password key
				// means the next visit prefills the account and leaves the password empty, because
				// onCreate reads it with a default of "".
				prefsEditor = prefs.edit();
				prefsEditor.putString("login_marking", "loginin");
				prefsEditor.putString("trading_username", username);
				prefsEditor.remove("trading_password");
				prefsEditor.commit();

				Intent mainIntent = new Intent(TLoginA.this, TMainA.class);
				mainIntent.putExtra("username", username);
				// substring(3) drops the first three characters of the reply, so a reply of
				// "OK,abc123" passes "abc123" as the token.
				mainIntent.putExtra("token", result.substring(3, result.length()));
				mainIntent.putExtra("real_simu_flag", realSimuFlag);
				mainIntent.putExtra("marketcode", marketCode);
				startActivity(mainIntent);
				// Finishing here keeps the login screen off the back stack once TMainA is shown.
				finish();// 销毁登录界面
			} else if ("Account is OnLine.".equals(result)) {
				Toast.makeText(TLoginA.this, "帐号已登陆，请尝试重新登录", Toast.LENGTH_SHORT).show();
			} else {
				// Any other reply goes through ErrorMessages, so a known negative code shows its
				// text and anything else is shown word for word.
				Toast.makeText(TLoginA.this, new ErrorMessages().translateCode(result), Toast.LENGTH_SHORT).show();
			}
		}
	}

	private void startLoginTask() {

		LoginTask loginTask = new LoginTask(this);
		// From Honeycomb on, execute() runs tasks one after another on a single thread, so the
		// thread pool is chosen explicitly. The three empty strings are the task's parameters.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
			loginTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "", "", "");
		else
			loginTask.execute("", "", "");
	}

	@Override
	public void onBackPressed() {
		this.startActivity(new Intent(this, TMainA.class));
		finish();
	}

	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.edit_submit:
			if (validateInput()) {
				if (loginHelper.isNetworkAvailable(this)) {
					loginHelper.hideKeyboard(this, view);
					accountInput.setError(null);
					startLoginTask();
				} else {
					loginHelper.showNetworkError(this);
				}
			}
			break;
		case R.id.backbtn:
			this.startActivity(new Intent(this, TMainA.class));
			finish();
			break;
		case R.id.btn_register:
			// 注册帐号连接
			registerUrl = "http://trade.example/third/partner/simulated_trade_register.php?k=10";
			new WebPageLauncher().open(this, registerUrl, "注册帐号");
			break;
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.t_login_a);
		setSupportActionBar((Toolbar) findViewById(R.id.my_awesome_toolbar));
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayShowTitleEnabled(false);
		// 传入的提示语，如token错误之类的提示
		String content = getIntent().getStringExtra("content");
		if (content != null)
			Toast.makeText(TLoginA.this, content, Toast.LENGTH_SHORT).show();
		// Starts as true and is forwarded to TMainA as "real_simu_flag".
		realSimuFlag = true;
		loginHelper = new TradingUtils();

		// These arrays are filled in the same order as MarketConfig's indices, so marketNames[i]
		// and marketCodes[i] describe the same market.
		int marketTypeCount = MarketConfig.getMarketCount(this);
		marketNames = new String[marketTypeCount];
		marketCodes = new String[marketTypeCount];
		for (int i = 0; i < marketTypeCount; i++) {
			marketNames[i] = MarketConfig.getMarketName(this, i);
			marketCodes[i] = MarketConfig.getMarketCode(this, i);
		}
		accountInput = (EditText) findViewById(R.id.edit_name);
		passwordInput = (EditText) findViewById(R.id.edit_phone);

		// The default code and selected index 0 are set together so that the stored selection and
		// marketCode start out matching.
		marketCode = "TMRE";// 默认市场
		MarketConfig.selectMarket(this, 0);

		// TMainA opens the same "tlogin_config" file to clear "login_marking" on exit.
		prefs = getSharedPreferences("tlogin_config", Context.MODE_MULTI_PROCESS);
		String keepusername = prefs.getString("trading_username", "");
		String keeppassword = prefs.getString("trading_password", "");
		Log.i("---------", "keepusername:" + keepusername);
		accountInput.setText(keepusername);
		passwordInput.setText(keeppassword);
		loginTypeGroup = (RadioGroup) findViewById(R.id.login_type_rg);
		loginTypeGroup.setOnCheckedChangeListener(new RadioCheckListener(this));
		
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {
		case android.R.id.home:
			this.startActivity(new Intent(this, TMainA.class));
			finish();
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		try {
			// Closes the main trading screen while the login screen is showing. The catch covers
			// the case where no TMainA instance has been stored yet.
			TMainA.instance.finish();
		} catch (NullPointerException e) {
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

}
