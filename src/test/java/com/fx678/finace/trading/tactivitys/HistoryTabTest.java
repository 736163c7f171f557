/*
 * Exercises the history screen, Tab_HistoryA, after real trades have been made for user "history"
 * through TradeApiClient. Setup opens and closes an AG buy, an AG sell and a CU buy. It then
 * starts the screen with the user name and market code and waits until the list shows more than
 * one row. Tests drive the product and side spinners, the date button and pull-to-refresh, and
 * read the rows back as text. Every check waits through AppHost.waitFor, since the list fills in
 * later rather than at once.
 */
package com.fx678.finace.trading.tactivitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Spinner;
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
import org.robolectric.shadows.ShadowDatePickerDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import standin.AppHost;

/** The history tab, after buying and selling AG and CU today. */
@RunWith(RobolectricTestRunner.class)
public class HistoryTabTest {

    private final TradeApiClient client = new TradeApiClient(RuntimeEnvironment.getApplication(), "TMRE");
    private Tab_HistoryA history;
    private ListView list;

    /** Opens and closes a holding of code on side direct. */
    private void trade(String token, String code, String direct) {
        // Opens one unit and takes the last holdings line as the holding just opened. It then
        // closes that holding with its price and open time, so each call adds one closed trade to
        // today's history.
        client.openMarketOrder(code, direct, "1", "1", "", "", token);
        List<String> lines = client.fetchOrderData("history", "1");
        HoldingInfo h = new ResponseParser().parseHoldingInfo(lines.get(lines.size() - 1));
        client.placeMarketOrder(code, direct, "1", h.getPrice(), "", "", h.getOpenTime(), token);
    }

    @Before
    public void tradesOfToday() {
        // substring(3) strips the "OK|" prefix of a successful login answer.
        String token = client.login("history", "123456").substring(3);
        trade(token, "AG", "0");
        trade(token, "AG", "1");
        trade(token, "CU", "0");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Tab_HistoryA.class)
                .putExtra("username", "history").putExtra("marketcode", "TMRE");
        history = Robolectric.buildActivity(Tab_HistoryA.class, intent).setup().get();
        list = (ListView) history.findViewById(R.id.callistview);
        // More than one row is needed because both AG trades are expected on the first view.
        AppHost.waitFor(() -> list.getChildCount() > 1);
    }

    private List<String> rows() {
        List<String> rows = new ArrayList<String>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Keeps only the text before the first "手", so "银精矿 买入 2手  盈亏 40.00" becomes "银精矿 买入
            // 2".
            rows.add(((TextView) list.getChildAt(i)).getText().toString().split("手")[0]);
        }
        return rows;
    }

    private void select(int spinner, int position) {
        ((Spinner) history.findViewById(spinner)).setSelection(position);
    }

    /** Waits until the list shows rows, each of the given product. */
    private void waitForRowsOf(String name) {
        // The non-empty check matters: allMatch is true on an empty list and would pass before the
        // reload finishes.
        AppHost.waitFor(() -> list.getChildCount() > 0 && rows().stream().allMatch(r -> r.startsWith(name)));
    }

    @Test
    public void listsTodaysTradesOfTheChosenProductAndSide() {
        // With the spinners at their defaults, the list holds both AG trades and nothing of CU.
        assertTrue(rows().containsAll(List.of("银精矿 买入 1", "银精矿 卖出 1")));
        assertTrue(rows().stream().allMatch(r -> r.startsWith("银精矿")));
        // Position 1 of the side spinner narrows the list to the buy; position 0 brings the sell
        // back.
        select(R.id.buysell_sp, 1);
        AppHost.waitFor(() -> rows().stream().allMatch("银精矿 买入 1"::equals));
        select(R.id.buysell_sp, 0);
        AppHost.waitFor(() -> rows().contains("银精矿 卖出 1"));
        select(R.id.code_sp, 1);
        waitForRowsOf("再生铜");
        assertTrue(rows().contains("再生铜 买入 1"));
    }

    private void pick(int year, int month, int day) {
        history.findViewById(R.id.searchbtn).performClick();
        // Robolectric records the date dialog the button opened. Setting its date and pressing the
        // positive button is what makes the screen reload.
        DatePickerDialog dialog = (DatePickerDialog) ShadowDatePickerDialog.getLatestDialog();
        dialog.updateDate(year, month, day);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void pickingADateReloadsAndShowsThatDay() {
        // Months are zero-based in DatePickerDialog, so (2026, 11, 1) is 2026-12-01, which the
        // button then shows as its text.
        pick(2026, 11, 1);
        AppHost.waitFor(() -> list.getChildCount() == 1);
        assertEquals("2026-12-01", ((Button) history.findViewById(R.id.searchbtn)).getText().toString());
        String row = ((TextView) list.getChildAt(0)).getText().toString();
        // That day has one AG buy of two units, opened at 4100.00 and closed at 4120.00, so
        // (4120.00 - 4100.00) × 2 = 40.00.
        assertTrue(row, row.startsWith("银精矿 买入 2手  盈亏 40.00\n建仓 4100.00  平仓 4120.00\n2026-12-01 10:30:00"));
        pick(2026, 10, 30);
        // November 30 has no trades, so the list empties.
        AppHost.waitFor(() -> list.getChildCount() == 0);
        assertEquals("2026-11-30", ((Button) history.findViewById(R.id.searchbtn)).getText().toString());
    }

    @Test
    public void pullingDownReloads() {
        select(R.id.code_sp, 1);
        waitForRowsOf("再生铜");
        int before = list.getChildCount();
        // The extra CU sell is made with a fresh token, and the screen reloads through onRefresh.
        // Once the new row appears, the refresh indicator must be off.
        trade(client.login("history", "123456").substring(3), "CU", "1");
        history.onRefresh();
        AppHost.waitFor(() -> list.getChildCount() == before + 1);
        assertFalse(history.swipeRefresh.isRefreshing());
    }

    @Test
    public void aServerThatIsDownShowsTheLoadFailure() {
        // host is static and shared by every TradeApiClient, so the old value is restored in
        // finally to keep later tests pointed at the real server.
        String host = TradeApiClient.host;
        // A name under the reserved .invalid domain never resolves, so every request fails.
        TradeApiClient.host = "down.invalid";
        try {
            history.onRefresh();
            AppHost.waitFor(() -> "数据加载失败，请稍候重试".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            TradeApiClient.host = host;
        }
    }
}
