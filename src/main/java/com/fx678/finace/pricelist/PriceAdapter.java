/*
 * Binds each row of the fragment's shared prices list to a price-columns row view. It reads the
 * list live on every call, so the count and the contents follow whichever list the fragment holds
 * at that moment. Colors come from the fragment's three-entry prColor table, indexed by the color
 * codes stored on each row. A set update flag puts the last-price cell into a highlighted state
 * until the fragment clears it.
 */
package com.fx678.finace.pricelist;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fx678.finace.data.PriceData;
import com.fx678.finace.view.ViewHolderUtil;
import com.promote.finance.sge.R;

class PriceAdapter extends BaseAdapter {

    final PriceListFragment fragment;

    PriceAdapter(PriceListFragment fragment) {
        this.fragment = fragment;
    }

    public PriceData getPrice(int i) {
        return fragment.prices.get(i);
    }

    @Override
    public int getCount() {
        return fragment.prices.size();
    }

    @Override
    public Object getItem(int position) {
        return getPrice(position);
    }

    @Override
    public long getItemId(int id) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(final int i, View convert, ViewGroup parent) {
        View view = convert;
        if (view == null) {
            // A new view is inflated only when none is offered for reuse. A reused view keeps its
            // old colors, so every color below is set on each call to overwrite them.
            view = fragment.inflater.inflate(R.layout.priceitemgg, null);
        }

        TextView last = ViewHolderUtil.get(view, R.id.last);
        TextView low = ViewHolderUtil.get(view, R.id.low);
        TextView lastclose = ViewHolderUtil.get(view, R.id.close);
        TextView updown = ViewHolderUtil.get(view, R.id.updown);
        TextView updownrate = ViewHolderUtil.get(view, R.id.updownrate);
        TextView high = ViewHolderUtil.get(view, R.id.high);
        TextView open = ViewHolderUtil.get(view, R.id.open);

        // 桢中的数据

        last.setText(getPrice(i).getPrice_last());

        low.setText(getPrice(i).getPrice_low());

        lastclose.setText(getPrice(i).getPrice_lastclose());

        updown.setText(getPrice(i).getPrice_updown());

        updownrate.setText(getPrice(i).getPrice_updownrate());

        high.setText(getPrice(i).getPrice_high());

        open.setText(getPrice(i).getPrice_open());

        lastclose.setTextColor(fragment.getResources().getColor(R.color.even_color));

        // 动画
        if (getPrice(i).isUdp_flag()) {

            // In the flash state, the last-price cell takes the direction color as its background
            // (code 0, 1 or 2 into prColor), and its text switches to a contrasting color. A code
            // outside 0 to 2 throws ArrayIndexOutOfBoundsException.
            last.setBackgroundColor(fragment.prColor[getPrice(i)
                    .getLast_textcolor()]);

            if (getPrice(i).getLast_textcolor() == 2) {
                last.setTextColor(fragment.getResources().getColor(R.color.grey_900));
            } else {
                last.setTextColor(fragment.getResources().getColor(R.color.even_color));
            }

            updown.setTextColor(fragment.prColor[getPrice(i)
                    .getUpdown_textcolor()]);

            updownrate.setTextColor(fragment.prColor[getPrice(i)
                    .getUpdownrate_textcolor()]);

        } else {

            // Resetting to transparent matters because a reused view may still carry a flash
            // background from another row.
            last.setBackgroundColor(fragment.getResources().getColor(
                    android.R.color.transparent));

            last.setTextColor(fragment.prColor[getPrice(i).getLast_textcolor()]);

            updown.setTextColor(fragment.prColor[getPrice(i).getUpdown_textcolor()]);

            updownrate.setTextColor(fragment.prColor[getPrice(i)
                    .getUpdownrate_textcolor()]);
        }

        open.setTextColor(fragment.prColor[getPrice(i).getOpen_textcolor()]);

        high.setTextColor(fragment.prColor[getPrice(i).getHigh_textcolor()]);

        low.setTextColor(fragment.prColor[getPrice(i).getLow_textcolor()]);

        // Alternates row backgrounds: rows 0, 2 and 4 take the first color, and rows 1 and 3 take
        // the second.
        int ix = i % fragment.rowColors.length;

        view.setBackgroundColor(fragment.rowColors[ix]);

        return view;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }
}
