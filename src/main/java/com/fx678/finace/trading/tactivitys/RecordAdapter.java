/*
 * Binds each map in Tab_HistoryA.dataList to one three-line TextView row. The list is read live
 * from the activity, so replacing dataList and then calling notifyDataSetChanged refreshes the
 * rows.
 */
package com.fx678.finace.trading.tactivitys;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fx678.finace.trading.support.TradePrefs;
import com.promote.finance.sge.R;

import java.util.Map;

/**
 * The history rows: the filtered dataList of Tab_HistoryA.
 */
class RecordAdapter extends BaseAdapter {

    final Tab_HistoryA historyActivity;

    RecordAdapter(Tab_HistoryA historyActivity) {
        this.historyActivity = historyActivity;
    }

    @Override
    public int getCount() {
        // A null dataList counts as empty, so the list can be bound before the first load has
        // finished.
        return historyActivity.dataList == null ? 0 : historyActivity.dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return historyActivity.dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convert, ViewGroup parent) {
        TextView row = (TextView) (convert != null ? convert
                : historyActivity.inflater.inflate(R.layout.t_text_item, parent, false));
        Map<String, Object> r = historyActivity.dataList.get(position);
        // Line one shows the product name looked up by code in the market's stored values, then 买入
        // when buysell is "0" and 卖出 otherwise, then the units with 手 and the profit or loss. Line
        // two shows the open and close prices, and line three the close time. A missing key prints
        // as "null".
        row.setText(TradePrefs.loadPrefValue(historyActivity, historyActivity.marketCode, (String) r.get("code"))
                + " " + ("0".equals(r.get("buysell")) ? "买入" : "卖出") + " " + r.get("units") + "手  盈亏 " + r.get("profitloss")
                + "\n建仓 " + r.get("openprice") + "  平仓 " + r.get("closeprice") + "\n" + r.get("closetime"));
        row.setTextColor(historyActivity.greyColor);
        return row;
    }
}
