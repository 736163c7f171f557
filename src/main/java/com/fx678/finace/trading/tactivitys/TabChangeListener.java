/*
 * On each tab switch, animates the new tab's view in and the previous one out. For tab3 and tab4,
 * a logged-out user is sent to the login screen and the main activity is closed.
 */
package com.fx678.finace.trading.tactivitys;

import android.content.Intent;
import android.widget.TabHost;

import com.fx678.finace.trading.support.TradingUtils;
import com.fx678.finace.util.TabAnimations;

class TabChangeListener implements TabHost.OnTabChangeListener {

    final TMainA mainActivity;

    TabChangeListener(TMainA mainActivity) {
        this.mainActivity=mainActivity;
    }

    @Override
    public void onTabChanged(String tabId) {

        mainActivity.contentView =  TMainA.tabHost.getCurrentView();
        mainActivity.contentView.setAnimation(new TabAnimations().inAnimation());

        // footerView is null on the first switch, when there is no previous view to animate out.
        if(null != mainActivity.footerView)
            mainActivity.footerView.setAnimation(new TabAnimations().outAnimation());

        if("tab1".equals(tabId) || "tab2".equals(tabId)){
            // quote tabs need no login
        }else if("tab3".equals(tabId)){

            // finish() after startActivity removes the main activity from the back stack, so back
            // from login does not return to a tab that needs a session.
            if(!TradingUtils.isLoggedIn(mainActivity)){
                mainActivity.startActivity(new Intent(mainActivity,TLoginA.class));
                mainActivity.finish();

            }
        }else if("tab4".equals(tabId)){

            if(!TradingUtils.isLoggedIn(mainActivity)){
                mainActivity.startActivity(new Intent(mainActivity,TLoginA.class));
                mainActivity.finish();

            }
        }else
        if("tab5".equals(tabId)){
        }


        // Remembering the current view here makes it the outgoing view on the next switch.
        mainActivity.footerView = mainActivity.contentView;
    }
}
