/*
 * Fetches every price line and parses each with the market code, then binds each PriceData to a
 * row showing name, high and low, time, and tappable buy and sell prices. A tap passes the
 * product, the price shown and the side to the host activity. The host must implement
 * PlaceOrderListener, or the cast throws ClassCastException at tap time.
 */
package com.fx678.finace.trading.fragment;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fx678.finace.data.PriceData;
import com.fx678.finace.trading.support.ResponseParser;
import com.fx678.finace.trading.support.TradeApiClient;
import com.promote.finance.sge.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The trade tab's price list: the trading server's products with buy and sell prices. A buy or
 * sell button opens the order screen through the activity's PlaceOrderListener.
 */
public class PriceListFragment extends TradeListFragment<PriceData> {

    @Override
    List<PriceData> load(TradeApiClient api, Context context) {
        // Read once per load on the background thread and passed to each parse.
        String marketCode = getArguments().getString("marketcode");
        List<PriceData> prices = new ArrayList<PriceData>();
        ResponseParser parser = new ResponseParser();
        for (String line : api.fetchAllPrices()) {
            // Lines without a "|" past the first character are skipped, as in the other trade
            // lists.
            if (line.indexOf("|") > 0) {
                prices.add(parser.parsePriceData(context, marketCode, line));
            }
        }
        return prices;
    }

    @Override
    View row(final PriceData p, View convert, ViewGroup parent) {
        View row = inflate(R.layout.t_price_item, convert, parent);
        ((TextView) row.findViewById(R.id.name)).setText(p.getPrice_name());
        ((TextView) row.findViewById(R.id.highlow)).setText("高 " + p.getPrice_high() + "  低 " + p.getPrice_low());
        ((TextView) row.findViewById(R.id.time)).setText(p.getPrice_quotetime());
        TextView buy = (TextView) row.findViewById(R.id.buy);
        TextView sell = (TextView) row.findViewById(R.id.sell);
        buy.setText("买 " + p.getPriceTTJbuy());
        sell.setText("卖 " + p.getPriceTTJsell());
        // Listeners are reattached on every bind. The final p ties each button to the item this
        // row was last bound to.
        buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The price is read from p at tap time, so it is the value from the last completed
                // load, not a live quote.
                openPlaceOrder(p, p.getPriceTTJbuy(), "0");
            }
        });
        sell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPlaceOrder(p, p.getPriceTTJsell(), "1");
            }
        });
        return row;
    }

    /**
     * The arguments must hold "selected" and "marketcode"; getString returns null for a missing
     * one, and that null is passed on.
     */
    private void openPlaceOrder(PriceData p, String price, String buysell) {
        ((PlaceOrderListener) getActivity()).openPlaceOrder(p.getPrice_code(), p.getPrice_name(),
                getArguments().getString("selected"), getArguments().getString("marketcode"), price,
                p.getPrice_limitpoint(), buysell);
    }
}
