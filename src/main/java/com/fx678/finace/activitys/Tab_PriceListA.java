/*
 * Hosts a single pricelist PriceListFragment in quote_container and acts as that fragment's
 * listener for taps and loading. The fragment gets its setup through arguments: controller "list"
 * and the exchange to show. Taps come back through onItemSelected, and load progress comes back
 * through the LoadDataListener callbacks.
 */
package com.fx678.finace.activitys;

import android.app.AlertDialog;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.fx678.finace.listener.LoadDataListener;
import com.fx678.finace.pricelist.ItemSelectedListener;
import com.fx678.finace.pricelist.PriceListFragment;
import com.promote.finance.sge.R;

/**
 * The quotes tab: the live quote list of the exchange in the "marketcode" extra, a progress bar
 * while it loads and a dialog with the details of a tapped quote.
 */
public class Tab_PriceListA extends FragmentActivity implements ItemSelectedListener, LoadDataListener {

    private View progress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.t_tab_pricelista);
        progress = findViewById(R.id.progress);
        // The fragment is added only on first creation. After a configuration change the fragment
        // manager restores the one already added, and adding again would stack a second list in
        // the container.
        if (savedInstanceState == null) {
            String exchange = getIntent().getStringExtra("marketcode");
            Bundle args = new Bundle();
            args.putString("controller", "list");
            // A missing or empty "marketcode" extra falls back to "TMRE". For example, a launch
            // with no extras shows the TMRE list, and a launch with "" does too.
            args.putString("selected", exchange == null || "".equals(exchange) ? "TMRE" : exchange);
            PriceListFragment fragment = new PriceListFragment();
            fragment.setArguments(args);
            getSupportFragmentManager().beginTransaction().add(R.id.quote_container, fragment).commit();
        }
    }

    @Override
    public void onItemSelected(String code, String name, String excode, String focusCode, String decimal,
            String last, String open, String high, String low, String lastclose, String updown,
            String updownrate, String quotetime, String pStart, String pMiddle, String pEnd, String pDraw) {
        // The percent sign is appended here, so updownrate must arrive as a bare number. The
        // positive button has a null listener, so tapping it only dismisses the dialog.
        new AlertDialog.Builder(this)
                .setTitle(name)
                .setMessage("最新：" + last + "\n开盘：" + open + "\n最高：" + high + "\n最低：" + low
                        + "\n昨收：" + lastclose + "\n涨跌：" + updown + "\n涨跌幅：" + updownrate + "%\n时间：" + quotetime)
                .setPositiveButton("确定", null)
                .show();
    }

    @Override
    public void onLoadStart() {
        // progress is assigned in onCreate right after setContentView, so these callbacks depend
        // on onCreate having already run.
        progress.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoadEnd() {
        progress.setVisibility(View.GONE);
    }
}
