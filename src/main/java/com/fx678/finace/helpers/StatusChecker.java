/*
 * Makes a new TradingUtils on every call and holds no state of its own, so one instance can be
 * reused.
 */
package com.fx678.finace.helpers;

import android.content.Context;

import com.fx678.finace.trading.support.TradingUtils;

/**
 * Whether the network is available.
 */
public class StatusChecker {

    public boolean check(Context context) {
        return new TradingUtils().isNetworkAvailable(context);
    }
}
