/*
 * Merges one pushed quote off the UI thread; applyQuote reports the changed row back through the
 * handler.
 */
package com.fx678.finace.pricelist;

import com.fx678.finace.data.PriceData;

class PriceUpdateThread extends Thread {

    final PriceListHandler handler;
    final PriceData data;

    PriceUpdateThread(PriceListHandler handler,PriceData data){
        this.handler = handler;
        this.data = data;
    }

    @Override
    public void run() {
        super.run();
        handler.fragment.applyQuote(data);
    }
}
