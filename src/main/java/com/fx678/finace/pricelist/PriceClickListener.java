package com.fx678.finace.pricelist;

import android.view.View;
import android.widget.AdapterView;

class PriceClickListener implements AdapterView.OnItemClickListener {

    final PriceListFragment f;

    PriceClickListener(PriceListFragment f){
        this.f = f;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

        // Skips positions not yet in prices, so notifySelected never indexes past the end.
        if (f.prices.size() > position) {
            f.notifySelected(position);
        }

    }
}
