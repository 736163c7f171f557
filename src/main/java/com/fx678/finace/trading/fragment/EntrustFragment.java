/*
 * Loads the user's type-2 order lines on TradeListFragment's background thread, parses each into
 * an EntrustInfo, and renders each as one text row. The arguments must carry "username" for the
 * fetch and "marketcode" for the name lookup. That lookup reads the prefs MarketConfig fills,
 * keyed by market code plus product code.
 */
package com.fx678.finace.trading.fragment;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fx678.finace.trading.model.EntrustInfo;
import com.fx678.finace.trading.support.ResponseParser;
import com.fx678.finace.trading.support.TradeApiClient;
import com.fx678.finace.trading.support.TradePrefs;
import com.promote.finance.sge.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The limit orders (order data type 2).
 */
public class EntrustFragment extends TradeListFragment<EntrustInfo> {

    @Override
    List<EntrustInfo> load(TradeApiClient api, Context context) {
        List<EntrustInfo> orders = new ArrayList<EntrustInfo>();
        ResponseParser parser = new ResponseParser();
        for (String line : api.fetchOrderData(getArguments().getString("username"), "2")) {
            // Only lines with a "|" after the first character are parsed, so empty lines and lines
            // starting with "|" are skipped.
            if (line.indexOf("|") > 0) {
                orders.add(parser.parseEntrustInfo(line));
            }
        }
        return orders;
    }

    @Override
    View row(EntrustInfo e, View convert, ViewGroup parent) {
        TextView row = (TextView) inflate(R.layout.t_text_item, convert, parent);
        // Side "0" shows 买入. Any other value, null included, shows 卖出.
        row.setText(TradePrefs.loadPrefValue(getActivity(), getArguments().getString("marketcode"), e.getCode()) + " "
                + ("0".equals(e.getBuySell()) ? "买入" : "卖出") + " " + e.getUnits() + "手  指价 " + e.getPrice() + "\n止损 "
                + e.getStopLoss() + "  止盈 " + e.getTakeProfit() + "  有效期 " + e.getExpiry());
        return row;
    }
}
