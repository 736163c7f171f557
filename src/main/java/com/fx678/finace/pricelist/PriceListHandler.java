package com.fx678.finace.pricelist;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.fx678.finace.data.PriceData;

/**
 * Bound to the Looper of the thread that constructs the fragment. The view updates here rely on
 * that being the UI thread.
 */
class PriceListHandler extends Handler {
    /**
     * Codes must stay distinct. 902 is also the value LoadDataTask sends to request a refresh.
     */
    static final int MSG_WHAT_DO_NOTIFY_ADAPTER = 891;
    static final int MSG_WHAT_DO_CLEAR_UPD_FLAG = 892;
    static final int MSG_WHAT_DO_REFRESH = 902;
    static final int MSG_WHAT_PRICE_UPDATE = 903;
    static final int MSG_WHAT_AUTOUPDATE_FAIL = 908;
    static final int MSG_WHAT_SENDACTIVE_FAIL = 909;

    final PriceListFragment f;

    PriceListHandler(PriceListFragment f){
        this.f = f;
    }

    @Override
    public void handleMessage(Message msg) {

        switch (msg.what) {
            case MSG_WHAT_DO_NOTIFY_ADAPTER:
                if (f.pricesAdapter != null) {
                    f.pricesAdapter.notifyDataSetChanged();
                    if (msg.arg1 != -1) {
                        Message _msg = f.uiHandler.obtainMessage();
                        _msg.what = MSG_WHAT_DO_CLEAR_UPD_FLAG;
                        _msg.arg1 = msg.arg1;
                        // The changed row stays highlighted for 800 ms before its flag is cleared.
                        f.uiHandler.sendMessageDelayed(_msg, 800);
                    }
                }
                break;
            case MSG_WHAT_DO_CLEAR_UPD_FLAG:
                f.clearUpdateFlag(msg.arg1);
                break;
            case MSG_WHAT_DO_REFRESH:
                f.refreshPrices();
                break;
            case MSG_WHAT_PRICE_UPDATE:
                PriceData _quote = (PriceData) msg.obj;
                // Each pushed quote is merged on its own thread. The result returns as
                // MSG_WHAT_DO_NOTIFY_ADAPTER.
                Thread t = new PriceUpdateThread(this,_quote);
                t.start();
                break;
            case MSG_WHAT_SENDACTIVE_FAIL:
                Toast.makeText(f.getActivity(), "THREAD_SENDACTIVE_FAIL", Toast.LENGTH_SHORT)
                        .show();
                break;

            case MSG_WHAT_AUTOUPDATE_FAIL:
                Toast.makeText(f.getActivity(), "THREAD_AUTOUPDATE_FAIL", Toast.LENGTH_SHORT)
                        .show();
                break;

            // Unlisted codes, including LoadDataTask's 900, are ignored.
            default:

                break;
        }

    }



}
