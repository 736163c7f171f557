package com.fx678.finace.trading.tactivitys;

import android.app.Activity;

/**
 * Closes TPlaceOrderA when the session ends, as TMainA$BR_TabHostClose closes the main screen.
 */
class TPlaceOrderA$BR_TabHostClose extends TMainA$BR_TabHostClose {

    TPlaceOrderA$BR_TabHostClose(Activity activity) {
        super(activity);
    }
}
