/*
 * Covers the trade tab of the main screen and the order screen it opens. main builds TMainA for
 * market "TMRE"; when a token is given, it marks the login as active in tlogin_config and passes
 * user "trade" with that token. rows finds the trade tab through AppHost.tab and waits for its
 * three product rows. placeOrder presses buy on the first row, builds TPlaceOrderA from the
 * started intent and switches it to the market (0) or limit (1) tab. Results are checked on the
 * server through TradeApiClient and on TMainA's shared tab host.
 */
package com.fx678.finace.trading.tactivitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.fx678.finace.trading.support.TradeApiClient;
import com.promote.finance.sge.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import standin.AppHost;

/** The trade tab and the order screen against the trading server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class TradeTabTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final TradeApiClient client = new TradeApiClient(app, "TMRE");

    /** The main screen, logged in as "trade" when token is given, and its trade tab's rows. */
    private TMainA main(String token) {
        Intent intent = new Intent(app, TMainA.class).putExtra("marketcode", "TMRE");
        // Writing "loginin" to login_marking alongside the extras is enough for the buy and sell
        // buttons to open the order screen, as main("any") shows with a token the server never
        // issued.
        if (token != null) {
            app.getSharedPreferences("tlogin_config", 0).edit().putString("login_marking", "loginin").commit();
            intent.putExtra("username", "trade").putExtra("token", token);
        }
        return Robolectric.buildActivity(TMainA.class, intent).setup().get();
    }

    private ListView rows(TMainA main) {
        Tab_TBuySellA trade = AppHost.tab(main, "tab1");
        ListView rows = (ListView) trade.findViewById(R.id.list);
        // Each of the three products gets one row once prices have loaded.
        AppHost.waitFor(() -> rows.getChildCount() == 3);
        return rows;
    }

    private TPlaceOrderA placeOrder(String token, int tab) {
        rows(main(token)).getChildAt(0).findViewById(R.id.buy).performClick();
        Intent order = shadowOf(app).getNextStartedActivity();
        TPlaceOrderA screen = Robolectric.buildActivity(TPlaceOrderA.class, order).setup().get();
        ((android.widget.TabHost) screen.findViewById(android.R.id.tabhost)).setCurrentTab(tab);
        // Idling the main looper lets the tab switch build its content before the test looks up
        // fields in it.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return screen;
    }

    private String token() {
        return client.login("trade", "123456").substring(3);
    }

    @Test
    public void tradeTabListsTheProductsWithServerPrices() {
        ListView rows = rows(main(null));
        // Each buy price is above its sell price, for example AG at 4105.00 against 4100.00.
        String[] expected = {"银精矿 买 4105.00 卖 4100.00", "再生铜 买 52300.00 卖 52250.00", "天矿油 买 520.50 卖 519.50"};
        for (int i = 0; i < 3; i++) {
            String row = ((TextView) rows.getChildAt(i).findViewById(R.id.name)).getText() + " "
                    + ((TextView) rows.getChildAt(i).findViewById(R.id.buy)).getText() + " "
                    + ((TextView) rows.getChildAt(i).findViewById(R.id.sell)).getText();
            assertEquals(expected[i], row);
        }
    }

    @Test
    public void buyOrSellOpensLoginWhenLoggedOutAndTheOrderScreenWhenLoggedIn() {
        // Logged out, sell on the CU row starts TLoginA. Logged in, it starts TPlaceOrderA with
        // the code, side "1", the sell price as "decimal" and "50" as "position".
        rows(main(null)).getChildAt(1).findViewById(R.id.sell).performClick();
        assertEquals(TLoginA.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        rows(main("any")).getChildAt(1).findViewById(R.id.sell).performClick();
        Intent order = shadowOf(app).getNextStartedActivity();
        assertEquals(TPlaceOrderA.class.getName(), order.getComponent().getClassName());
        assertEquals(List.of("CU", "1", "52250.00", "50"), List.of(order.getStringExtra("code"),
                order.getStringExtra("buysell"), order.getStringExtra("decimal"), order.getStringExtra("position")));
    }

    @Test
    public void marketOrderSwitchesTheMainScreenToDetailsWithTheNewHolding() {
        String token = token();
        TPlaceOrderA screen = placeOrder(token, 0);
        // Counted after the order screen opens and before submitting, so the new holding sits at
        // index before.
        int before = client.fetchOrderData("trade", "1").size();
        ((EditText) screen.findViewById(R.id.order_units)).setText("2");
        screen.findViewById(R.id.order_submit).performClick();
        AppHost.waitFor(screen::isFinishing);
        // After a successful market order, the static tab host of TMainA is on tab 2, the details
        // tab.
        assertEquals(2, TMainA.tabHost.getCurrentTab());
        List<String> holdings = client.fetchOrderData("trade", "1");
        assertEquals(before + 1, holdings.size());
        // A holding line starts with its ticket, then code, side, units and price, so the check
        // rebuilds that prefix from the line's own first field.
        assertTrue(holdings.get(before).startsWith(holdings.get(before).split("\\|")[0] + "|AG|0|2|4105.00|"));
    }

    @Test
    public void emptyQuantityShowsTheServersMessageAndPlacesNothing() {
        String token = token();
        TPlaceOrderA screen = placeOrder(token, 0);
        int before = client.fetchOrderData("trade", "1").size();
        // Submitting with no units shows the server's message, keeps the screen open and adds no
        // holding.
        screen.findViewById(R.id.order_submit).performClick();
        AppHost.waitFor(() -> "手数不可为空".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(screen.isFinishing());
        assertEquals(before, client.fetchOrderData("trade", "1").size());
    }

    @Test
    public void limitOrderShowsUpAsALimitOrder() {
        String token = token();
        TPlaceOrderA screen = placeOrder(token, 1);
        int before = client.fetchOrderData("trade", "2").size();
        EditText price = (EditText) screen.findViewById(R.id.realtabcontent).findViewById(R.id.order_price);
        // The limit tab starts with AG's buy price, which the test lowers to 4090.00 before
        // submitting one unit.
        assertEquals("4105.00", price.getText().toString());
        price.setText("4090.00");
        ((EditText) screen.findViewById(R.id.realtabcontent).findViewById(R.id.order_units)).setText("1");
        screen.findViewById(R.id.realtabcontent).findViewById(R.id.order_submit).performClick();
        AppHost.waitFor(screen::isFinishing);
        assertEquals(2, TMainA.tabHost.getCurrentTab());
        List<String> orders = client.fetchOrderData("trade", "2");
        assertEquals(before + 1, orders.size());
        // The new limit order is listed under type "2" with the code, side, units and price as
        // sent.
        assertTrue(orders.get(before).contains("|AG|0|1|4090.00|"));
    }

    @Test
    public void tenTapsOnTheHiddenSpotShowTheBuildAndServerDetails() {
        Tab_TBuySellA trade = AppHost.tab(main(null), "tab1");
        // Nine taps on the hidden view show no toast. Only the tenth shows the package name, build
        // and trading server details.
        for (int i = 0; i < 9; i++) {
            trade.findViewById(R.id.secret).performClick();
        }
        assertEquals(null, ShadowToast.getLatestToast());
        trade.findViewById(R.id.secret).performClick();
        String info = ShadowToast.getTextOfLatestToast();
        assertTrue(info, info.startsWith("包名：com.promote.finance.sge\n"));
        assertTrue(info, info.contains("友盟：YOUR_UMENG_APPKEY\n友盟渠道：promote\n"));
        assertTrue(info, info.contains("交易服务器：trading-server.example\n版本名称：1.0.1\n版本代码：1\n"));
    }
}
