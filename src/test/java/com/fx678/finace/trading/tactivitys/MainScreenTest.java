/*
 * Walks the app from its start screen through the main screen's tabs, the login screen, the
 * heartbeat service and logout. Activities are built with Robolectric, and the ShadowApplication
 * records every activity and service the app starts. Tests read those intents and either build the
 * next screen from them or run the service by hand. The login helper fills the account and
 * password fields and presses submit. loggedInMain then waits for the started main-screen intent
 * and builds TMainA from it, which is how the user name and token reach the main screen.
 */
package com.fx678.finace.trading.tactivitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.fx678.finace.activitys.LogoA;
import com.fx678.finace.trading.support.TradeApiClient;
import com.fx678.finace.trading.tservice.THeartBeatIS;
import com.fx678.finace.trading.tservice.TLogoutIS;
import com.promote.finance.sge.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

import standin.AppHost;

/** The start, the main screen's tabs, login, the heartbeat and logout. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final ShadowApplication shadowApp = shadowOf(app);

    /**
     * getNextStartedActivity removes the intent it returns, so each started activity can be read
     * only once.
     */
    private Intent nextActivity() {
        return shadowApp.getNextStartedActivity();
    }

    /** Waits for the app to start the service (TMainA's timer starts the heartbeat). */
    private Intent startedService(Class<?> service) {
        // A one-element array lets the lambda store the found intent, since captured locals must
        // be effectively final.
        Intent[] found = new Intent[1];
        AppHost.waitFor(() -> {
            // Drains every started service on each poll and keeps the last one of the wanted
            // class, so intents of other services cannot block the wait.
            for (Intent s; (s = shadowApp.getNextStartedService()) != null; ) {
                if (service.getName().equals(s.getComponent().getClassName())) {
                    found[0] = s;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    private TLoginA login(String user, String password) {
        TLoginA login = Robolectric.buildActivity(TLoginA.class).setup().get();
        ((EditText) login.findViewById(R.id.edit_name)).setText(user);
        ((EditText) login.findViewById(R.id.edit_phone)).setText(password);
        login.findViewById(R.id.edit_submit).performClick();
        return login;
    }

    /** Logs in through the login screen and opens the main screen it asks for. */
    private TMainA loggedInMain(String user) {
        login(user, "123456");
        // peek leaves the intent queued, so nextActivity can take it on the next line.
        AppHost.waitFor(() -> shadowApp.peekNextStartedActivity() != null);
        return Robolectric.buildActivity(TMainA.class, nextActivity()).setup().get();
    }

    @Test
    public void startOpensTheMainScreenWithFourTabs() {
        // The start screen opens the main screen itself; building TMainA from that intent shows
        // the four tabs in order.
        Robolectric.buildActivity(LogoA.class).setup();
        TMainA main = Robolectric.buildActivity(TMainA.class, nextActivity()).setup().get();
        StringBuilder titles = new StringBuilder();
        for (int i = 0; i < main.getTabWidget().getTabCount(); i++) {
            titles.append(((TextView) main.getTabWidget().getChildTabViewAt(i).findViewById(R.id.titletab)).getText()).append(' ');
        }
        assertEquals("交易 行情 明细 历史 ", titles.toString());
    }

    @Test
    public void loggedOutTapOnDetailsOrHistoryOpensLogin() {
        // Tabs 2 and 3 are the details and history tabs. Without a login, each one starts TLoginA
        // and finishes the main screen.
        for (int tab : new int[] {2, 3}) {
            TMainA main = Robolectric.buildActivity(TMainA.class).setup().get();
            main.getTabHost().setCurrentTab(tab);
            assertEquals(TLoginA.class.getName(), nextActivity().getComponent().getClassName());
            assertTrue(main.isFinishing());
        }
    }

    @Test
    public void loginWithAnEmptyFieldShowsTheErrorAndSendsNothing() {
        // An empty account or password sets an error on its field, starts no screen and shows no
        // toast, so nothing was sent.
        TLoginA login = login("", "123456");
        assertEquals("帐号不能为空！", ((EditText) login.findViewById(R.id.edit_name)).getError());
        login = login("login", "");
        assertEquals("密码不能为空！", ((EditText) login.findViewById(R.id.edit_phone)).getError());
        assertNull(shadowOf(login).getNextStartedActivity());
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void wrongPasswordShowsTheTranslatedMessage() {
        login("login", "000000");
        AppHost.waitFor(() -> "密码输入错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(nextActivity());
    }

    @Test
    public void aGoodLoginKeepsTheAccountNameButNotThePassword() {
        loggedInMain("login");
        // After a good login, tlogin_config holds no password key. A new login screen comes up
        // with the account name filled in and the password empty.
        assertFalse(app.getSharedPreferences("tlogin_config", 0).contains("trading_password"));
        TLoginA again = Robolectric.buildActivity(TLoginA.class).setup().get();
        assertEquals("login", ((EditText) again.findViewById(R.id.edit_name)).getText().toString());
        assertEquals("", ((EditText) again.findViewById(R.id.edit_phone)).getText().toString());
    }

    @Test
    public void heartbeatKeepsTheSessionUntilTheServerEndsIt() {
        TMainA main = loggedInMain("beat");
        assertEquals("beat", main.username);
        assertTrue(main.token.matches("\\w+"));
        Intent beat = startedService(THeartBeatIS.class);
        // One heartbeat while the session lives leaves the main screen open; idling the main
        // looper runs whatever the service posted back.
        Robolectric.buildIntentService(THeartBeatIS.class, beat).handleIntent();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(main.isFinishing());
        assertNull(nextActivity());

        // Logging the same user in again from another client ends the first session. The next
        // heartbeat then finishes the main screen, starts TLoginA with the expiry message, and
        // sets login_marking to an empty string.
        new TradeApiClient(app, "TMRE").login("beat", "123456");
        Robolectric.buildIntentService(THeartBeatIS.class, beat).handleIntent();
        AppHost.waitFor(main::isFinishing);
        Intent login = nextActivity();
        assertEquals(TLoginA.class.getName(), login.getComponent().getClassName());
        assertEquals("登录过期,请重新登录", login.getStringExtra("content"));
        assertEquals("", app.getSharedPreferences("tlogin_config", 0).getString("login_marking", null));
    }

    @Test
    public void registerButtonOpensTheRegisterPage() {
        TLoginA login = Robolectric.buildActivity(TLoginA.class).setup().get();
        // The register button starts a chooser with the register title, wrapping a view intent for
        // the register page.
        login.findViewById(R.id.btn_register).performClick();
        Intent chooser = nextActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("注册帐号", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent page = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("http://trade.example/third/partner/simulated_trade_register.php?k=10", page.getDataString());
    }

    @Test
    public void backTwiceWithinTwoSecondsLogsOutAndCloses() {
        TMainA main = loggedInMain("login");
        // The first back press only shows the toast. The second, within the two-second window,
        // finishes the screen and starts TLogoutIS.
        main.onBackPressed();
        assertEquals("再按一次退出交易", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
        // Running the logout service ends the session, so activate answers -1019 for the old
        // token.
        Robolectric.buildIntentService(TLogoutIS.class, startedService(TLogoutIS.class)).handleIntent();
        assertEquals("-1019", new TradeApiClient(app, "TMRE").activate("login", main.token));
    }
}
