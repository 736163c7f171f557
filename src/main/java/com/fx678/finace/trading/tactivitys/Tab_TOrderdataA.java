/*
 * Shows a user's order data inside a parent tab activity. A header fragment sits above two
 * fragment tabs, holdings and entrusted orders, and each of them receives the launching intent's
 * extras. onResume posts message 123 to OrderdataHandler after 200 ms.
 */
package com.fx678.finace.trading.tactivitys;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentTabHost;
import android.support.v7.app.ActionBarActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.fx678.finace.trading.fragment.EntrustFragment;
import com.fx678.finace.trading.fragment.HoldingFragment;
import com.fx678.finace.trading.fragment.OrderHeaderFragment;
import com.google.analytics.tracking.android.EasyTracker;
import com.promote.finance.sge.R;

public class Tab_TOrderdataA extends ActionBarActivity{

    private Handler handler = new OrderdataHandler(this);

    /**
     * Unregistered and cleared in onDestroy, but only when it is non-null.
     */
    private TMainA.BR_MarketOpenOK marketOpenReceiver;

    private View headerView = null;
    FragmentTabHost tabHost;


    /**
     * Inflates a tab label view and sets its title text.
     */
    private View createTabIndicator(String title) {
        LayoutInflater mInflater=LayoutInflater.from(this);
        View tabIndicator = mInflater.inflate(R.layout.t_fhost_tabindicator, null);
        TextView text= (TextView)tabIndicator.findViewById(R.id.t_titletab);
        ImageView icon = (ImageView) tabIndicator.findViewById(R.id.img);
        text.setText(title);
        return tabIndicator;
    }

   @Override
   public void onBackPressed() {
             // Back goes to the parent activity; getParent() returns null when this screen runs
             // alone.
             this.getParent().onBackPressed();
    }

   public void onClick(View v) {
       switch (v.getId()){

           case R.id.backbtn:
               this.getParent().onBackPressed();
               break;

       }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // Must come before setContentView, or the window feature request throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // If restoring the saved state throws, the activity is created from scratch with null, and
        // any saved fragments are dropped.
        try {
            super.onCreate(savedInstanceState);
        } catch (Exception e) {
            super.onCreate(null);
        }

        setContentView(R.layout.t_tab_torderdata);

        // A header restored with the saved state stays; only a fresh screen adds one.
        if (getSupportFragmentManager().findFragmentById(R.id.fragment_container) == null) {
            OrderHeaderFragment headerFragment = new OrderHeaderFragment();
            headerFragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, headerFragment).commit();
        }

        tabHost = (FragmentTabHost) findViewById(R.id.tabhost2);
        // setup must come before addTab; it binds the tab host to this activity's fragment manager
        // and to the realtabcontent container.
        tabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);

        // The tags tab1 and tab2 identify the two fragments, and both fragments get the same
        // intent extras.
        tabHost.addTab(   tabHost.newTabSpec("tab1").setIndicator(createTabIndicator("持仓明细")),HoldingFragment.class, getIntent().getExtras());
        tabHost.addTab(  tabHost.newTabSpec("tab2").setIndicator(createTabIndicator("委托明细")),EntrustFragment.class, getIntent().getExtras());

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Setting the field to null keeps a second unregister from running.
        if (marketOpenReceiver != null) {
            unregisterReceiver(marketOpenReceiver);
            marketOpenReceiver = null;
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        com.umeng.analytics.MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        com.umeng.analytics.MobclickAgent.onResume(this);

        // The message is delivered about 200 ms after resume rather than during it.
        handler.sendEmptyMessageDelayed(123,200);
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
