/*
 * Robolectric tests for the quotes tab: the name column, the price grid and the fragment that
 * fills them. open starts the tab for an exchange code, and each test polls with AppHost.waitFor
 * until loading settles before asserting. The tests cover aligned 40 dp rows, reloading without
 * duplicates, synced horizontal scrolling, a pushed quote flashing its row, taps in either list, a
 * refused key and a fragment given its codes through arguments.
 */
package com.fx678.finace.pricelist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.fx678.finace.activitys.Tab_PriceListA;
import com.fx678.finace.data.Const;
import com.fx678.finace.data.PriceData;
import com.fx678.finace.util.DensityUtil;
import com.fx678.finace.util.PriceFetcher;
import com.promote.finance.sge.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

import standin.AppHost;

/** The quotes tab against the quote and push server stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class QuoteListTest {

    private Tab_PriceListA tab;
    private ListView names;
    private ListView grid;

    /**
     * Starts Tab_PriceListA with the exchange as the marketcode extra and keeps the name list and
     * the price grid. It returns the fragment whose prices the tests compare against the rows.
     */
    private PriceListFragment open(String exchange) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Tab_PriceListA.class).putExtra("marketcode", exchange);
        tab = Robolectric.buildActivity(Tab_PriceListA.class, intent).setup().get();
        names = (ListView) tab.findViewById(R.id.priceNameListView);
        grid = (ListView) tab.findViewById(R.id.priceListView);
        return (PriceListFragment) tab.getSupportFragmentManager().findFragmentById(R.id.quote_container);
    }

    /**
     * id 0 reads the row itself as the TextView; any other id reads that cell. Only laid-out
     * children are read, so rows off screen are missed.
     */
    private List<String> texts(ListView list, int id) {
        List<String> texts = new ArrayList<String>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            texts.add(((TextView) (id == 0 ? row : row.findViewById(id))).getText().toString());
        }
        return texts;
    }

    @Test
    public void showsTheThreeCommoditiesInAlignedRowsOf40dp() {
        PriceListFragment f = open("TMRE");
        // Waits until three name rows exist and the progress view is gone, which means the load
        // has finished.
        AppHost.waitFor(() -> names.getChildCount() == 3 && tab.findViewById(R.id.progress).getVisibility() == View.GONE);
        assertEquals(List.of("再生铜", "银精矿", "天矿油"), texts(names, 0));
        assertEquals(f.prices.get(1).getPrice_last(), texts(grid, R.id.last).get(1));
        // Both lists must be exactly three 40 dp rows tall, and row i must start at the same top
        // in each list, so names and prices line up.
        int row = DensityUtil.dip2px(tab, 40f);
        assertEquals(3 * row, names.getLayoutParams().height);
        assertEquals(3 * row, grid.getLayoutParams().height);
        for (int i = 0; i < 3; i++) {
            assertEquals(names.getChildAt(i).getTop(), grid.getChildAt(i).getTop());
            assertEquals(row, grid.getChildAt(i).getHeight());
        }
    }

    @Test
    public void anotherLoadOnTheSameViewKeepsOneRowPerCommodity() {
        PriceListFragment f = open("TMRE");
        AppHost.waitFor(() -> names.getChildCount() == 3);
        // A second load into the same fragment must replace the rows, not append to them, so the
        // counts stay at three.
        new LoadDataTask(f).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "TMRE");
        AppHost.waitFor(() -> tab.findViewById(R.id.progress).getVisibility() == View.GONE);
        assertEquals(3, names.getCount());
        assertEquals(3, grid.getCount());
    }

    @Test
    public void scrollingTheHeaderScrollsTheGrid() {
        open("TMRE");
        AppHost.waitFor(() -> grid.getChildCount() == 3);
        // Scrolling the header to x 120 must leave the grid's scroll view at x 120 too.
        tab.findViewById(R.id.scrollListHead).scrollTo(120, 0);
        assertEquals(120, tab.findViewById(R.id.scrollList).getScrollX());
    }

    @Test
    public void aPushedQuoteUpdatesItsRowFlashesItAndClearsTheFlash() {
        PriceListFragment f = open("TMRE");
        AppHost.waitFor(() -> grid.getChildCount() == 3);
        PriceData tsc = f.prices.get(1);
        String before = tsc.getPrice_quotetime();
        // A non-zero background on the second row's last cell shows that a pushed quote arrived
        // and was flashed.
        AppHost.waitFor(() -> lastBackground() != 0);
        assertTrue(tsc.isUdp_flag());
        assertNotEquals(before, tsc.getPrice_quotetime());
        double last = Double.parseDouble(tsc.getPrice_last());
        // The change is recomputed from last and lastclose. For example, last 101 against 100
        // gives a change of 1 and a rate of 1 percent, checked as printed by Const.df1 and
        // Const.df2.
        double updown = last - Double.parseDouble(tsc.getPrice_lastclose());
        View row = grid.getChildAt(1);
        assertEquals(tsc.getPrice_last(), ((TextView) row.findViewById(R.id.last)).getText().toString());
        assertEquals(Const.df1.format(updown), ((TextView) row.findViewById(R.id.updown)).getText().toString());
        assertEquals(Const.df2.format(updown / Double.parseDouble(tsc.getPrice_lastclose()) * 100),
                ((TextView) row.findViewById(R.id.updownrate)).getText().toString());
        assertEquals(f.prColor[tsc.getLast_textcolor()], lastBackground());
        // The flag and the flash must both clear later, leaving the background at 0.
        AppHost.waitFor(() -> !tsc.isUdp_flag() && lastBackground() == 0);
    }

    /** The background of the second row's last-price cell: the flash colour, or 0 without. */
    private int lastBackground() {
        // The value is cast to ColorDrawable, so the cell needs a colour background, with 0 when
        // it is not flashing.
        return ((ColorDrawable) grid.getChildAt(1).findViewById(R.id.last).getBackground()).getColor();
    }

    @Test
    public void tappingARowInEitherColumnShowsThatQuote() {
        PriceListFragment f = open("TMRE");
        AppHost.waitFor(() -> grid.getChildCount() == 3);
        // A tap in either list opens a dialog titled with that row's name, and its message starts
        // with 最新： followed by the last price.
        grid.performItemClick(grid.getChildAt(2), 2, 0);
        ShadowAlertDialog dialog = org.robolectric.Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("天矿油", dialog.getTitle().toString());
        assertTrue(dialog.getMessage().toString().startsWith("最新：" + f.prices.get(2).getPrice_last()));
        names.performItemClick(names.getChildAt(0), 0, 0);
        assertEquals("再生铜", org.robolectric.Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }

    @Test
    public void aWrongKeyIsRefusedAndTheListStaysEmpty() {
        String url = "http://quotes.example/list.php?excode=TMRE&time=1765843200&token=YOUR_API_TOKEN&key=0123";
        // Called directly with the wrong key, the fetcher must throw rather than return an empty
        // list.
        assertThrows(RuntimeException.class, () -> new PriceFetcher().fetch(url));
        // "#" ends the URL the fragment builds, so the server sees the exchange with a wrong key.
        PriceListFragment f = open("TMRE&key=0123#");
        AppHost.waitFor(() -> tab.findViewById(R.id.progress).getVisibility() == View.GONE);
        // The fragment must absorb the same failure: no prices, no rows, and the activity still
        // open.
        assertEquals(0, f.prices.size());
        assertEquals(0, names.getCount());
        assertTrue(!tab.isFinishing());
    }

    @Test
    public void customControllerListsTheCodesItIsGiven() {
        open("TMRE");
        Bundle args = new Bundle();
        args.putString("controller", "custom");
        // The custom controller lists just the selected codes, in the order given: TCO then TSC.
        args.putString("selected", "TCO|1,TSC|1");
        PriceListFragment custom = new PriceListFragment();
        custom.setArguments(args);
        // commitNow attaches the fragment at once, so its view exists when it is read below.
        tab.getSupportFragmentManager().beginTransaction().replace(R.id.quote_container, custom).commitNow();
        ListView customNames = (ListView) custom.getView().findViewById(R.id.priceNameListView);
        AppHost.waitFor(() -> customNames.getChildCount() == 2);
        assertEquals(List.of("天矿油", "银精矿"), texts(customNames, 0));
    }
}
