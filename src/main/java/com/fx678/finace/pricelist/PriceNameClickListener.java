package com.fx678.finace.pricelist;

import android.view.View;
import android.widget.AdapterView;

class PriceNameClickListener implements AdapterView.OnItemClickListener {

    final PriceListFragment f;

    PriceNameClickListener(PriceListFragment f){
        this.f = f;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

        // Same guard as the price grid, so either column selects the same row.
        if (f.prices.size() > position) {
            f.notifySelected(position);
        }

    }

}
