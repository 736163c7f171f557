/*
 * Adapts the fragment's prices into single-TextView name rows and keeps no data of its own. The
 * count, the items and the row colours are all read live from the fragment's prices, inflater and
 * rowColors. It must therefore be notified whenever the fragment changes prices, or the names will
 * drift out of step with the other column.
 */
package com.fx678.finace.pricelist;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.promote.finance.sge.R;

/**
 * The names column: the same rows, in the same order and row colours, as PriceAdapter.
 */
class PriceNameAdapter extends BaseAdapter {

    final PriceListFragment fragment;

    PriceNameAdapter(PriceListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getCount() {
        return fragment.prices.size();
    }

    @Override
    public Object getItem(int position) {
        return fragment.prices.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int i, View convert, ViewGroup parent) {
        TextView view = (TextView) convert;
        if (view == null) {
            // A recycled view is used only when one is given. The cast requires the root of
            // priceitem_name to be a TextView.
            view = (TextView) fragment.inflater.inflate(R.layout.priceitem_name, parent, false);
        }
        view.setText(fragment.prices.get(i).getPrice_name());
        // Colours cycle by position: with two colours, rows 0, 2 and 4 take the first and rows 1
        // and 3 the second. rowColors must not be empty, since i % 0 throws.
        view.setBackgroundColor(fragment.rowColors[i % fragment.rowColors.length]);
        return view;
    }
}
