/*
 * Checks the order data screen, Tab_TOrderdataA, for user "detail": its account line, its holdings
 * list, its limit order tab, and closing holdings through TCloseOrderA. Setup closes every holding
 * the account has, then opens an AG buy of two units and an OIL sell of five with stop loss 500
 * and take profit 540. It adds a CU limit sell only if the account has no limit order yet. The
 * screen starts with the user name, token and market code, and setup waits for both holdings and a
 * non-empty account line. Amounts are read back from the account line's text with a regular
 * expression.
 */
package com.fx678.finace.trading.tactivitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v4.app.FragmentTabHost;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.fx678.finace.trading.model.HoldingInfo;
import com.fx678.finace.trading.support.ResponseParser;
import com.fx678.finace.trading.support.TradeApiClient;
import com.promote.finance.sge.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import standin.AppHost;

/** The order data tab and closing orders, logged in with two holdings and a limit order. */
@RunWith(RobolectricTestRunner.class)
public class OrderDetailsTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final TradeApiClient client = new TradeApiClient(app, "TMRE");
    private String token;
    private ActivityController<Tab_TOrderdataA> controller;
    private Tab_TOrderdataA details;

    @Before
    public void twoHoldingsAndALimitOrder() {
        token = client.login("detail", "123456").substring(3);
        // Closing each existing holding at its own price and open time empties the list, so the
        // two holdings opened below become rows 0 and 1.
        for (String line : client.fetchOrderData("detail", "1")) {
            HoldingInfo h = new ResponseParser().parseHoldingInfo(line);
            client.placeMarketOrder(h.getCode(), h.getBuySell(), h.getUnits(), h.getPrice(), "", "", h.getOpenTime(), token);
        }
        client.openMarketOrder("AG", "0", "2", "4105.00", "", "", token);
        client.openMarketOrder("OIL", "1", "5", "519.50", "500", "540", token);
        // The limit order list is never cleared, so the CU limit order is added only when the list
        // is empty, keeping that tab at one row.
        if (client.fetchOrderData("detail", "2").isEmpty()) {
            client.openLimitOrder("CU", "1", "1", "52600.00", "", "", "2026-12-16 09:00:00", "2026-12-16", token);
        }
        Intent intent = new Intent(app, Tab_TOrderdataA.class)
                .putExtra("username", "detail").putExtra("token", token).putExtra("marketcode", "TMRE");
        controller = Robolectric.buildActivity(Tab_TOrderdataA.class, intent).setup();
        details = controller.get();
        AppHost.waitFor(() -> holdings().getChildCount() == 2 && account().length() > 0);
    }

    private ListView holdings() {
        // The holdings list lives inside the fragment placed in realtabcontent, so the lookup goes
        // through that container.
        return (ListView) details.findViewById(R.id.realtabcontent).findViewById(R.id.list);
    }

    private String account() {
        return ((TextView) details.findViewById(R.id.account)).getText().toString();
    }

    /** The amount after a label of the account line. */
    private double amount(String label) {
        // Matches the label, one space and a signed decimal, so a line containing "盈亏 -15.00"
        // gives -15.0 for that label. A missing label fails with the whole line as the message.
        java.util.regex.Matcher m = java.util.regex.Pattern.compile(label + " (-?[0-9.]+)").matcher(account());
        assertTrue(account(), m.find());
        return Double.parseDouble(m.group(1));
    }

    private String row(int i) {
        return ((TextView) holdings().getChildAt(i).findViewById(R.id.holding_text)).getText().toString();
    }

    @Test
    public void showsTheAccountLineTheHoldingsAndTheLimitOrder() {
        // AG bought at 4105.00 and now bid 4100.00 loses 5.00 × 2 = 10.00. OIL sold at 519.50 and
        // now asked 520.50 loses 1.00 × 5 = 5.00. The floating loss is therefore 15, and net value
        // is balance minus 15.
        double balance = amount("余额");
        assertEquals(balance - 15, amount("净值"), 0.001);
        // The margin matches one tenth of each opening value: 2 × 4105.00 × 0.1 = 821.00 plus 5 ×
        // 519.50 × 0.1 = 259.75 gives 1080.75. The available amount is net value less that margin.
        assertEquals(1080.75, amount("保证金"), 0.001);
        assertEquals(balance - 15 - 1080.75, amount("可用"), 0.001);
        assertEquals(-15, amount("盈亏"), 0.001);
        assertTrue(row(0), row(0).startsWith("银精矿 买入 2手\n建仓 4105.00  现价 4100.00  盈亏 -10.00"));
        assertTrue(row(1), row(1).startsWith("天矿油 卖出 5手\n建仓 519.50  现价 520.50  盈亏 -5.00\n止损 500  止盈 540"));

        ((FragmentTabHost) details.findViewById(R.id.tabhost2)).setCurrentTab(1);
        // Switching the inner tab host to tab 1 shows limit orders in the same list view, so the
        // single CU limit sell becomes the only row.
        AppHost.waitFor(() -> holdings().getChildCount() == 1);
        String order = ((TextView) holdings().getChildAt(0)).getText().toString();
        assertTrue(order, order.startsWith("再生铜 卖出 1手  指价 52600.00"));
    }

    @Test
    public void recreatingTheScreenKeepsOneAccountHeader() {
        // After recreation, the fragment container must still hold exactly one child, so the
        // account header is not added twice.
        controller.recreate();
        details = controller.get();
        AppHost.waitFor(() -> holdings().getChildCount() == 2);
        assertEquals(1, ((ViewGroup) details.findViewById(R.id.fragment_container)).getChildCount());
        AppHost.waitFor(() -> account().length() > 0);
    }

    @Test
    public void marketCloseClosesTheHolding() {
        String before = account();
        double balance = amount("余额");
        // The market close button of row 0 (AG) starts TCloseOrderA with type "marketclose".
        // Submitting there closes the holding and finishes that screen.
        holdings().getChildAt(0).findViewById(R.id.marketclose_btn).performClick();
        Intent close = shadowOf(app).getNextStartedActivity();
        assertEquals("marketclose", close.getStringExtra("type"));
        TCloseOrderA screen = Robolectric.buildActivity(TCloseOrderA.class, close).setup().get();
        screen.findViewById(R.id.order_submit).performClick();
        AppHost.waitFor(screen::isFinishing);

        // Pausing and resuming the details screen makes it load again. The wait needs both a
        // single row and a changed account line.
        controller.pause().resume();
        AppHost.waitFor(() -> holdings().getChildCount() == 1 && !account().equals(before));
        assertTrue(row(0).startsWith("天矿油"));
        // Closing AG realizes its 10.00 loss, so the balance drops by 10, the margin falls to
        // OIL's 259.75, and the floating loss falls to OIL's -5.
        assertEquals(balance - 10, amount("余额"), 0.001);
        assertEquals(259.75, amount("保证金"), 0.001);
        assertEquals(-5, amount("盈亏"), 0.001);
    }

    @Test
    public void limitCloseSetsStopLossAndTakeProfitAndRefusesTheSameAgain() {
        // The limit close button of row 1 (OIL) opens the close screen on its limit tab, with the
        // holding's stop loss of 500 filled in.
        holdings().getChildAt(1).findViewById(R.id.limitclose_btn).performClick();
        Intent close = shadowOf(app).getNextStartedActivity();
        TCloseOrderA screen = Robolectric.buildActivity(TCloseOrderA.class, close).setup().get();
        assertEquals(1, ((FragmentTabHost) screen.findViewById(android.R.id.tabhost)).getCurrentTab());
        View form = screen.findViewById(R.id.realtabcontent);
        assertEquals("500", ((EditText) form.findViewById(R.id.order_stoploss)).getText().toString());
        // Submitting the unchanged stop loss and take profit is refused with a toast, and the
        // screen stays open.
        form.findViewById(R.id.order_submit).performClick();
        AppHost.waitFor(() -> "所修改的指价单止损止盈和原来一致".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(screen.isFinishing());

        ((EditText) form.findViewById(R.id.order_stoploss)).setText("530");
        ((EditText) form.findViewById(R.id.order_takeprofit)).setText("505");
        // For this sell holding, the new stop loss of 530 lies above the current ask of 520.50 and
        // the take profit of 505 below it. Once the screen finishes, the server lists OIL, still
        // at index 1, with both values.
        form.findViewById(R.id.order_submit).performClick();
        AppHost.waitFor(screen::isFinishing);
        List<String> lines = client.fetchOrderData("detail", "1");
        HoldingInfo oil = new ResponseParser().parseHoldingInfo(lines.get(1));
        assertEquals(List.of("530", "505"), List.of(oil.getStopLoss(), oil.getTakeProfit()));
    }
}
