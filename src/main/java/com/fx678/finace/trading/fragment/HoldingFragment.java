/*
 * Loads holding lines the same way EntrustFragment loads orders, but each row also carries two
 * buttons that open TCloseOrderA for that holding. The close screen receives all of this
 * fragment's arguments plus the holding's ticket, code, side, units, price, stop loss, take profit
 * and open time. A type of "marketclose" or "limitclose" tells it which close to do. These keys
 * match the ones MarketCloseTab and LimitCloseTab read, so a renamed key here must be renamed
 * there too.
 */
package com.fx678.finace.trading.fragment;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fx678.finace.trading.model.HoldingInfo;
import com.fx678.finace.trading.support.ResponseParser;
import com.fx678.finace.trading.support.TradeApiClient;
import com.fx678.finace.trading.support.TradePrefs;
import com.fx678.finace.trading.tactivitys.TCloseOrderA;
import com.promote.finance.sge.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The open holdings (order data type 1), each with a market-close and a limit-close button.
 */
public class HoldingFragment extends TradeListFragment<HoldingInfo> {

    @Override
    List<HoldingInfo> load(TradeApiClient api, Context context) {
        List<HoldingInfo> holdings = new ArrayList<HoldingInfo>();
        ResponseParser parser = new ResponseParser();
        for (String line : api.fetchOrderData(getArguments().getString("username"), "1")) {
            // Same filter as the orders list: a line counts only if it has a "|" past position 0.
            if (line.indexOf("|") > 0) {
                holdings.add(parser.parseHoldingInfo(line));
            }
        }
        return holdings;
    }

    private void openClose(HoldingInfo h, String name, String type) {
        Intent intent = new Intent(getActivity(), TCloseOrderA.class);
        // The arguments are copied first, so the holding-specific puts below override any argument
        // that has the same key.
        intent.putExtras(getArguments());
        intent.putExtra("ticket", h.getTicket());
        intent.putExtra("code", h.getCode());
        intent.putExtra("name", name);
        intent.putExtra("buysell", h.getBuySell());
        intent.putExtra("units", h.getUnits());
        intent.putExtra("price", h.getPrice());
        intent.putExtra("stoploss", h.getStopLoss());
        intent.putExtra("takeprofit", h.getTakeProfit());
        intent.putExtra("opentime", h.getOpenTime());
        intent.putExtra("type", type);
        startActivity(intent);
    }

    @Override
    View row(final HoldingInfo h, View convert, ViewGroup parent) {
        View row = inflate(R.layout.t_holding_item, convert, parent);
        // The name is looked up once per bind, and both listeners capture it, so the close screen
        // shows the same name as the row.
        final String name = TradePrefs.loadPrefValue(getActivity(), getArguments().getString("marketcode"), h.getCode());
        ((TextView) row.findViewById(R.id.holding_text)).setText(name + " " + ("0".equals(h.getBuySell()) ? "买入" : "卖出")
                + " " + h.getUnits() + "手\n建仓 " + h.getOpenPrice() + "  现价 " + h.getPrice() + "  盈亏 " + h.getProfitLoss()
                + "\n止损 " + h.getStopLoss() + "  止盈 " + h.getTakeProfit());
        // Listeners are set on every bind because rows are recycled. Each bind replaces the
        // previous holding's listener, so a tap always closes the holding now shown.
        row.findViewById(R.id.marketclose_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openClose(h, name, "marketclose");
            }
        });
        row.findViewById(R.id.limitclose_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openClose(h, name, "limitclose");
            }
        });
        return row;
    }
}
