/*
 * Each subclass inflates the shared t_order_tab form, adjusts it in setUp and builds its request
 * in send. onClick snapshots the trimmed field texts on the UI thread, then calls send on a pool
 * thread, so send must use those snapshots and extras, never the EditTexts. The result is compared
 * with OK back on the UI thread, and on a match accepted() runs before the activity finishes. The
 * arguments must include "name", "buysell" and "marketcode"; subclasses read further keys.
 */
package com.fx678.finace.trading.fragments;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.fx678.finace.trading.support.ErrorMessages;
import com.fx678.finace.trading.support.TradeApiClient;
import com.promote.finance.sge.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * What the four order tabs share: the order form, sending it off the UI thread, and its answer:
 * -1018 (PlaceOrder ok.) finishes the order screen, any other code shows its translation.
 */
abstract class OrderTab extends Fragment implements View.OnClickListener {

    /**
     * Compared with equals on the constant, so a null result takes the toast branch without
     * throwing.
     */
    static final String OK = "-1018";

    Bundle extras;
    TextView title;
    EditText price, units, stoploss, takeprofit;
    /** The form's values as they were when it was sent. */
    String priceText, unitsText, lossText, profitText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // extras is set here, so setUp, send and the subclasses can use it only once the view has
        // been created.
        extras = getArguments();
        View view = inflater.inflate(R.layout.t_order_tab, container, false);
        title = (TextView) view.findViewById(R.id.order_title);
        price = (EditText) view.findViewById(R.id.order_price);
        units = (EditText) view.findViewById(R.id.order_units);
        stoploss = (EditText) view.findViewById(R.id.order_stoploss);
        takeprofit = (EditText) view.findViewById(R.id.order_takeprofit);
        view.findViewById(R.id.order_submit).setOnClickListener(this);
        // The title is set before setUp, so subclasses append to it instead of replacing it. For
        // example, a close tab adds " 2手".
        title.setText(extras.getString("name") + " " + ("0".equals(extras.getString("buysell")) ? "买入" : "卖出"));
        setUp();
        return view;
    }

    /** Fills and hides the form's fields for this kind of order. */
    abstract void setUp();

    /** Sends the order; runs off the UI thread. */
    abstract String send(TradeApiClient api);

    /** Done after the server accepted the order, before the screen closes. */
    void accepted() {
    }

    /**
     * A new formatter on every call. Locale.US keeps the digits ASCII, and the output is always 19
     * characters with the date in the first 10.
     */
    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }

    /** Tells the main screen to show the order data tab after an order was opened. */
    void changeHost(String what) {
        // The action string and the "changehost" key form the contract with whoever receives this
        // broadcast; change both sides together.
        Intent intent = new Intent("android.intent.action.fx678trading.tmainchangehost");
        intent.putExtra("changehost", what);
        getActivity().sendBroadcast(intent);
    }

    @Override
    public void onClick(View v) {
        // Hidden fields are read too. Subclasses that take those values from extras simply ignore
        // them.
        priceText = price.getText().toString().trim();
        unitsText = units.getText().toString().trim();
        lossText = stoploss.getText().toString().trim();
        profitText = takeprofit.getText().toString().trim();
        // Built on the UI thread with the application context, so the background send holds no
        // activity.
        final TradeApiClient api = new TradeApiClient(getActivity().getApplicationContext(), extras.getString("marketcode"));
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... params) {
                return send(api);
            }

            @Override
            protected void onPostExecute(String result) {
                // The fragment may be detached by the time the answer arrives; the result is then
                // dropped, with no toast and no finish.
                if (getActivity() == null) {
                    return;
                }
                if (OK.equals(result)) {
                    accepted();
                    // accepted() runs first so its broadcast is sent while the activity is still
                    // attached.
                    getActivity().finish();
                } else {
                    Toast.makeText(getActivity(), new ErrorMessages().translateCode(result), Toast.LENGTH_SHORT).show();
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
