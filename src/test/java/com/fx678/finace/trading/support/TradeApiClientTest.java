/*
 * Drives the trading client straight against the configured trading server, with no screens
 * involved: each test logs in, sends requests and reads the answers back. The client is built with
 * the application context and market code "TMRE". The shared ResponseParser turns the server's
 * pipe-separated lines into holding, limit order, trade record and price objects. Most tests first
 * call token() to get a session token. Order tests then compare list sizes before and after a
 * request, which works because a new holding or limit order is appended to the end of its list.
 */
package com.fx678.finace.trading.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fx678.finace.data.PriceData;
import com.fx678.finace.trading.model.EntrustInfo;
import com.fx678.finace.trading.model.HoldingInfo;
import com.fx678.finace.trading.model.TradeRecord;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/** The trading client layer against the trading server stand-in, built as LoginTask builds it. */
@RunWith(RobolectricTestRunner.class)
public class TradeApiClientTest {

    private final TradeApiClient client = new TradeApiClient(RuntimeEnvironment.getApplication(), "TMRE");
    private final ResponseParser parser = new ResponseParser();

    /**
     * Logs the user in with the common test password and strips the three-character "OK|" prefix,
     * so "OK|abc123" gives "abc123". A refused login fails here, with the server's answer as the
     * assertion message.
     */
    private String token(String user) {
        String answer = client.login(user, "123456");
        assertTrue(answer, answer.startsWith("OK|"));
        return answer.substring(3);
    }

    @Test
    public void loginGivesATokenAndRefusesAWrongPasswordOrUser() {
        assertTrue(client.login("api", "123456").matches("OK\\|\\w+"));
        // A wrong password and an unknown user get different answers, so callers can tell the two
        // apart.
        assertEquals("-1032", client.login("api", "654321"));
        assertEquals("-1033", client.login("nobody", "123456"));
    }

    @Test
    public void activeKeepsTheSessionUntilLogout() {
        String token = token("api");
        // activate answers "OK" while the session lives; after logout the same token is answered
        // with -1019.
        assertEquals("OK", client.activate("api", token));
        assertEquals("OK", client.logout(token));
        assertEquals("-1019", client.activate("api", token));
    }

    @Test
    public void marketOrderOpensAHoldingThatClosingMovesToTheDaysHistory() throws Exception {
        String token = token("api");
        // Counting first lets the test find the new holding at index before, whatever holdings the
        // account already has.
        int before = client.fetchOrderData("api", "1").size();
        // Side "1" opens at the bid of 52250.00 and later closes at the ask of 52300.00, so the
        // three units lose (52250.00 - 52300.00) × 3 = -150.00.
        assertEquals("-1018", client.openMarketOrder("CU", "1", "3", "52250.00", "", "", token));
        List<String> holdings = client.fetchOrderData("api", "1");
        assertEquals(before + 1, holdings.size());
        HoldingInfo h = parser.parseHoldingInfo(holdings.get(before));
        assertEquals("CU", h.getCode());
        assertEquals("52250.00", h.getOpenPrice());

        // Closing sends back the holding's current price and its open time. A second identical
        // close is answered with -1003 because the holding is gone.
        assertEquals("-1018", client.placeMarketOrder("CU", "1", "3", h.getPrice(), "", "", h.getOpenTime(), token));
        assertEquals(before, client.fetchOrderData("api", "1").size());
        assertEquals("-1003", client.placeMarketOrder("CU", "1", "3", h.getPrice(), "", "", h.getOpenTime(), token));
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        // Today's history is read with a plain HTTP GET on orderQueryUrl with type 3 and today's
        // date; its last line is the trade just closed.
        List<String> history = get(client.orderQueryUrl + "userid=api&type=3&date=" + today);
        TradeRecord last = parser.parseTradeRecord(history.get(history.size() - 1));
        assertEquals(h.getTicket(), last.getTicketId());
        assertEquals("52300.00", last.getClosePrice());
        assertEquals("-150.00", last.getProfitLoss());
    }

    @Test
    public void limitOrderIsListedAndALimitCloseMustChangeSomething() {
        String token = token("api");
        // The limit order carries a stop loss, a take profit, a time and a date, and shows up as
        // the last line of order type "2".
        assertEquals("-1018", client.openLimitOrder("OIL", "0", "1", "500.00", "490", "530", "2026-12-16 10:00:00", "2026-12-16", token));
        List<String> orders = client.fetchOrderData("api", "2");
        EntrustInfo e = parser.parseEntrustInfo(orders.get(orders.size() - 1));
        assertEquals("OIL", e.getCode());
        assertEquals("500.00", e.getPrice());

        assertEquals("-1018", client.openMarketOrder("AG", "0", "1", "4105.00", "4000", "4200", token));
        List<String> holdings = client.fetchOrderData("api", "1");
        HoldingInfo h = parser.parseHoldingInfo(holdings.get(holdings.size() - 1));
        // Resending the stop loss and take profit the holding already has (4000 and 4200) is
        // refused with -1006. Moving the stop loss to 4010 gets the same answer an opened order
        // gets.
        assertEquals("-1006", client.placeLimitOrder("AG", "0", "1", h.getPrice(), "4000", "4200", h.getOpenTime(), "", token, h.getTicket()));
        assertEquals("-1018", client.placeLimitOrder("AG", "0", "1", h.getPrice(), "4010", "4200", h.getOpenTime(), "", token, h.getTicket()));
    }

    @Test
    public void orderChecksAnswerTheirCodes() {
        String token = token("api");
        // Each bad field gets its own answer: empty units, fractional units, an empty price, a
        // code the server does not list, and an unknown token.
        assertEquals("-1023", client.openMarketOrder("AG", "0", "", "4105.00", "", "", token));
        assertEquals("-1024", client.openMarketOrder("AG", "0", "1.5", "4105.00", "", "", token));
        assertEquals("-1025", client.openMarketOrder("AG", "0", "1", "", "", "", token));
        assertEquals("-1009", client.openMarketOrder("GOLD", "0", "1", "1", "", "", token));
        assertEquals("-1020", client.openMarketOrder("AG", "0", "1", "4105.00", "", "", "no-such-token"));
    }

    @Test
    public void pricesParseWithTheNamesMarketConfigStored() {
        List<String> names = new ArrayList<String>();
        for (String line : client.fetchAllPrices()) {
            // Parsing a price line also needs the context and market code. The expected list fixes
            // the server's order of the three products, along with each one's name and buy price.
            PriceData p = parser.parsePriceData(RuntimeEnvironment.getApplication(), "TMRE", line);
            names.add(p.getPrice_code() + " " + p.getPrice_name() + " " + p.getPriceTTJbuy());
        }
        assertEquals(List.of("AG 银精矿 4105.00", "CU 再生铜 52300.00", "OIL 天矿油 520.50"), names);
    }

    /**
     * Reads the whole response body as UTF-8 and splits it on newlines; try-with-resources closes
     * the stream even when reading fails.
     */
    private static List<String> get(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return List.of(new String(in.readAllBytes(), "UTF-8").split("\n"));
        }
    }
}
