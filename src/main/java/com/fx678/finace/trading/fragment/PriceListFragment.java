package com.fx678.finace.trading.fragment;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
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
public class PriceListFragment extends Fragment {

    private final List<PriceData> prices = new ArrayList<PriceData>();
    private final BaseAdapter adapter = new PriceRows();
    private String selected;
    private String marketCode;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        selected = getArguments().getString("selected");
        marketCode = getArguments().getString("marketcode");
        ListView list = (ListView) inflater.inflate(R.layout.t_list, container, false);
        list.setAdapter(adapter);
        return list;
    }

    @Override
    public void onResume() {
        super.onResume();
        final Context context = getActivity().getApplicationContext();
        new AsyncTask<Void, Void, List<PriceData>>() {
            @Override
            protected List<PriceData> doInBackground(Void... params) {
                List<PriceData> loaded = new ArrayList<PriceData>();
                ResponseParser parser = new ResponseParser();
                for (String line : new TradeApiClient(context, marketCode).fetchAllPrices()) {
                    if (line.indexOf("|") > 0) {
                        loaded.add(parser.parsePriceData(context, marketCode, line));
                    }
                }
                return loaded;
            }

            @Override
            protected void onPostExecute(List<PriceData> loaded) {
                prices.clear();
                prices.addAll(loaded);
                adapter.notifyDataSetChanged();
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private class PriceRows extends BaseAdapter {

        @Override
        public int getCount() {
            return prices.size();
        }

        @Override
        public Object getItem(int position) {
            return prices.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convert, ViewGroup parent) {
            View row = convert != null ? convert
                    : LayoutInflater.from(parent.getContext()).inflate(R.layout.t_price_item, parent, false);
            final PriceData p = prices.get(position);
            ((TextView) row.findViewById(R.id.name)).setText(p.getPrice_name());
            ((TextView) row.findViewById(R.id.highlow)).setText("高 " + p.getPrice_high() + "  低 " + p.getPrice_low());
            ((TextView) row.findViewById(R.id.time)).setText(p.getPrice_quotetime());
            TextView buy = (TextView) row.findViewById(R.id.buy);
            TextView sell = (TextView) row.findViewById(R.id.sell);
            buy.setText("买 " + p.getPriceTTJbuy());
            sell.setText("卖 " + p.getPriceTTJsell());
            buy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((PlaceOrderListener) getActivity()).openPlaceOrder(p.getPrice_code(), p.getPrice_name(), selected,
                            marketCode, p.getPriceTTJbuy(), p.getPrice_limitpoint(), "0");
                }
            });
            sell.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((PlaceOrderListener) getActivity()).openPlaceOrder(p.getPrice_code(), p.getPrice_name(), selected,
                            marketCode, p.getPriceTTJsell(), p.getPrice_limitpoint(), "1");
                }
            });
            return row;
        }
    }
}
