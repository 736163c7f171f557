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

    final PriceListFragment f;

    PriceNameAdapter(PriceListFragment f) {
        this.f = f;
    }

    @Override
    public int getCount() {
        return f.prices.size();
    }

    @Override
    public Object getItem(int position) {
        return f.prices.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int i, View convert, ViewGroup parent) {
        TextView view = (TextView) convert;
        if (view == null) {
            view = (TextView) f.inflater.inflate(R.layout.priceitem_name, parent, false);
        }
        view.setText(f.prices.get(i).getPrice_name());
        view.setBackgroundColor(f.rowColors[i % f.rowColors.length]);
        return view;
    }
}
