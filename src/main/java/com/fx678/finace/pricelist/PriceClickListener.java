/*
 * Forwards taps on the price columns to the fragment's selection. Positions at or past the end of
 * the current list are ignored, since refreshPrices can shrink that list after the rows were
 * drawn.
 */
package com.fx678.finace.pricelist;

import android.view.View;
import android.widget.AdapterView;

class PriceClickListener implements AdapterView.OnItemClickListener {

    final PriceListFragment fragment;

    PriceClickListener(PriceListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

        if (fragment.prices.size() > position) {
            fragment.notifySelected(position);
        }

    }
}
