/*
 * Turns message codes into fragment calls on the handler's thread. A merged quote triggers an
 * adapter redraw and, 800 ms later, a message that clears that row's flash. Refresh, pushed-quote
 * and failure codes lead to refreshPrices, a PriceUpdateThread or a short toast. Any other code,
 * including LoadDataTask's 900, falls to default and is ignored.
 */
package com.fx678.finace.pricelist;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.fx678.finace.data.PriceData;

class PriceListHandler extends Handler {
    static final int MSG_WHAT_DO_NOTIFY_ADAPTER = 891;
    static final int MSG_WHAT_DO_CLEAR_UPD_FLAG = 892;
    static final int MSG_WHAT_DO_REFRESH = 902;
    static final int MSG_WHAT_PRICE_UPDATE = 903;
    static final int MSG_WHAT_AUTOUPDATE_FAIL = 908;
    static final int MSG_WHAT_SENDACTIVE_FAIL = 909;

    final PriceListFragment fragment;

    PriceListHandler(PriceListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {

        switch (msg.what) {
            case MSG_WHAT_DO_NOTIFY_ADAPTER:
                if (fragment.pricesAdapter != null) {
                    fragment.pricesAdapter.notifyDataSetChanged();
                    // An arg1 of -1 means no row changed, so no clear is scheduled. Otherwise the
                    // delayed message carries the same index, so only that row stops flashing.
                    if (msg.arg1 != -1) {
                        Message clearMsg = fragment.uiHandler.obtainMessage();
                        clearMsg.what = MSG_WHAT_DO_CLEAR_UPD_FLAG;
                        clearMsg.arg1 = msg.arg1;
                        fragment.uiHandler.sendMessageDelayed(clearMsg, 800);
                    }
                }
                break;
            case MSG_WHAT_DO_CLEAR_UPD_FLAG:
                fragment.clearUpdateFlag(msg.arg1);
                break;
            case MSG_WHAT_DO_REFRESH:
                fragment.refreshPrices();
                break;
            case MSG_WHAT_PRICE_UPDATE:
                // msg.obj must hold a PriceData, or the cast throws.
                PriceData quote = (PriceData) msg.obj;
                new PriceUpdateThread(this, quote).start();
                break;
            case MSG_WHAT_SENDACTIVE_FAIL:
                Toast.makeText(fragment.getActivity(), "THREAD_SENDACTIVE_FAIL", Toast.LENGTH_SHORT)
                        .show();
                break;

            case MSG_WHAT_AUTOUPDATE_FAIL:
                Toast.makeText(fragment.getActivity(), "THREAD_AUTOUPDATE_FAIL", Toast.LENGTH_SHORT)
                        .show();
                break;

            default:

                break;
        }

    }



}
