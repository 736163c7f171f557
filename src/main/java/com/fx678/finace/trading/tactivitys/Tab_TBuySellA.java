/*
 * Hosts the trading price list inside a parent tab activity. onCreate reads the username, token
 * and market code from the launching intent, builds a one-entry market list and shows a
 * PriceListFragment for the selected market. openPlaceOrder, the PlaceOrderListener callback,
 * sends the quote and session data on to TPlaceOrderA, or to the login screen when no one is
 * logged in. A hidden control shows build and server details after ten clicks.
 */
package com.fx678.finace.trading.tactivitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.widget.Toast;

import com.fx678.finace.trading.fragment.PlaceOrderListener;
import com.fx678.finace.trading.fragment.PriceListFragment;
import com.fx678.finace.trading.support.TradeApiClient;
import com.fx678.finace.trading.support.TradingUtils;
import com.fx678.finace.util.AppInfo;
import com.google.analytics.tracking.android.EasyTracker;
import com.promote.finance.sge.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Tab_TBuySellA  extends ActionBarActivity  implements PlaceOrderListener {

    private String username;
    private String token;
    private DrawerLayout drawerLayout;
    private List<Map<String, String>> markets;
    /**
     * Index into markets of the fragment being shown; it is saved and restored when the activity
     * is recreated.
     */
    private int currentPosition;
    /**
     * Counts clicks on the hidden control and is reset to zero each time it reaches ten.
     */
    private int secretClickCount;

    private String marketCode;

    /**
     * Holds a single market, so the only valid position is 0.
     */
    private void initMarkets() {
        markets = new ArrayList<>();

        HashMap<String, String> map = new HashMap<>();
        map.put("_key", "TMRE");
        map.put("_name", "天矿所");
        markets.add(map);
    }

    /**
     * position must fall inside markets; a restored position outside it throws
     * IndexOutOfBoundsException.
     */
    private void selectMarket(int position) {
        showFragment(markets.get(position).get("_key"));
        currentPosition = position;
    }

    /**
     * replace removes whatever fragment the container held, so calling this again swaps in a fresh
     * price list.
     */
    private void showFragment(String marketName) {
        Fragment fragment = new PriceListFragment();
        Bundle data = new Bundle();
        data.putString("selected", marketName);
        data.putString("marketcode", marketCode);
        fragment.setArguments(data);

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.fragment_container, fragment);
        transaction.commit();
    }



    private void showDebugInfo(){

        // Clicks one to nine only add to the count; the tenth resets the counter and shows the
        // toast, so the details appear once every ten clicks.
        secretClickCount++;

        if(secretClickCount==10){

            secretClickCount=0;

            AppInfo appInfo = new AppInfo();

            String key =AppInfo.metaData(getApplicationContext(), "UMENG_APPKEY");
            String channel = AppInfo.metaData(getApplicationContext(), "UMENG_CHANNEL");
            int versionCode =   appInfo.versionCode();
            String packageName =   appInfo.packageName();
            String versionName= appInfo.versionName();
            String upgradeUrl =  "http://update.example/Upgrade.aspx?ver=JIAOYI10_V1.0.1";

            Context c  = getApplicationContext();
            String host = "http://quotes.example/";
            String updHost = "push.example";
            String itoken = "YOUR_QUOTE_TOKEN";


            // Joins the package name, server hosts, keys, channel and version data into one
            // newline-separated message.
            String debugInfo ="包名："+packageName+"\n行情服务器："+host+"\n"+"推送服务器："+updHost+"\n行情token："+itoken+"\n友盟："+key+"\n友盟渠道："+channel+"\n注册key：10\n交易服务器："+TradeApiClient.host+"\n版本名称："+versionName+"\n版本代码："+versionCode+"\n升级地址："+upgradeUrl;

            Toast.makeText(c,debugInfo  ,Toast.LENGTH_LONG).show();
        }

    }

    /**
     * price is stored as "decimal" and maxPosition as "position". Without a login, the intent is
     * dropped: the login screen opens and this activity finishes.
     */
    @Override
    public void openPlaceOrder(String code, String name,String selected, String ex, String price, String maxPosition,String buysell) {

        // The extras reuse this activity's username, token and market code, so TPlaceOrderA gets
        // the same session this screen was started with.
        Intent intent = new Intent(this, TPlaceOrderA.class);

        intent.putExtra("code", code);
        intent.putExtra("name", name);
        intent.putExtra("selected", selected);
        intent.putExtra("ex", ex);
        intent.putExtra("decimal", price);
        intent.putExtra("position", maxPosition);
        intent.putExtra("username", username);
        intent.putExtra("token", token);
        intent.putExtra("marketcode", marketCode);
        intent.putExtra("buysell", buysell);

        if(!TradingUtils.isLoggedIn(this)){
           startActivity(new Intent(this,TLoginA.class));
            finish();
        }else {
            startActivity(intent);
        }
    }

    @Override
    public void onBackPressed() {
         // Back goes to the parent activity; getParent() returns null when this screen runs on its
         // own.
         this.getParent().onBackPressed();
    }

    public void onClick(View v) {
        switch (v.getId()){

            case R.id.backbtn:
                this.getParent().onBackPressed();
                break;
            case R.id.secret:
                showDebugInfo();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.t_tab_pricelist);

        username = getIntent().getStringExtra("username");
        token = getIntent().getStringExtra("token");
        marketCode = getIntent().getStringExtra("marketcode");

        if("".equals(marketCode) || marketCode==null)
            marketCode="TMRE";


        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        // The drawer is locked closed, so it cannot be swiped open.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

        initMarkets();

        // A restored activity reselects the saved market, which replaces the fragment again.
        if (savedInstanceState == null) {
            selectMarket(0);
        } else {
            final int position = savedInstanceState.getInt("current_position");
            selectMarket(position);
            currentPosition = position;
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putInt("current_position", currentPosition);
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
