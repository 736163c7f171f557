/*
 * Forwards straight to TMainA. finish() drops this activity from the back stack, so pressing Back
 * on the main screen never returns here.
 */
package com.fx678.finace.activitys;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.fx678.finace.trading.tactivitys.TMainA;

/**
 * The launcher: opens the main screen and closes.
 */
public class LogoA extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivity(new Intent(this, TMainA.class));
        finish();
    }
}
