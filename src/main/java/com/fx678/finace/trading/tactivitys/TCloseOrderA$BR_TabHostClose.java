package com.fx678.finace.trading.tactivitys;

import android.app.Activity;

/**
 * Closes TCloseOrderA when the session ends, as TMainA$BR_TabHostClose closes the main screen.
 */
class TCloseOrderA$BR_TabHostClose extends TMainA$BR_TabHostClose {

    TCloseOrderA$BR_TabHostClose(Activity activity) {
        super(activity);
    }
}
