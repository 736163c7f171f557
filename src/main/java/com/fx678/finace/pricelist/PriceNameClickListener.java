/*
 * Sends taps on the name column down the same selection path as the price columns. A position past
 * the end of the current list is ignored, which keeps prices.get in range.
 */
package com.fx678.finace.pricelist;

import android.view.View;
import android.widget.AdapterView;

class PriceNameClickListener implements AdapterView.OnItemClickListener {

    final PriceListFragment fragment;

    PriceNameClickListener(PriceListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

        if (fragment.prices.size() > position) {
            fragment.notifySelected(position);
        }

    }

}
