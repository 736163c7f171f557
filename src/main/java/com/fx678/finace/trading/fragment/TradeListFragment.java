/*
 * Subclasses supply load, which runs on a pool thread, and row, which the adapter calls on the UI
 * thread. onResume starts a fresh load every time, and onPostExecute replaces the whole list and
 * notifies the adapter. Loads are never cancelled, so when two overlap, the one that finishes last
 * is what stays on screen.
 */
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

import com.fx678.finace.trading.support.TradeApiClient;
import com.promote.finance.sge.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of what the trading server answers, loaded off the UI thread on every resume. The
 * arguments carry the market code ("marketcode").
 */
abstract class TradeListFragment<T> extends Fragment {

    /**
     * Changed only in onPostExecute on the UI thread. load builds its own list, so the adapter
     * never sees a half-filled one.
     */
    private final List<T> items = new ArrayList<T>();

    private final BaseAdapter adapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convert, ViewGroup parent) {
            return row(items.get(position), convert, parent);
        }
    };

    /** Loads the items; runs off the UI thread. */
    abstract List<T> load(TradeApiClient api, Context context);

    /** The row view of an item. */
    abstract View row(T item, View convert, ViewGroup parent);

    /** A recycled row, or a new one of the layout. */
    static View inflate(int layout, View convert, ViewGroup parent) {
        // A non-null convert is returned unchanged. Each subclass uses one layout per list, so a
        // recycled row always has the expected views.
        return convert != null ? convert : LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView list = (ListView) inflater.inflate(R.layout.t_list, container, false);
        // The adapter is a field, so it outlives the view and picks up the same items when the
        // view is recreated.
        list.setAdapter(adapter);
        return list;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Taken while the fragment is resumed and attached. Only the application context goes to
        // the background work.
        final Context context = getActivity().getApplicationContext();
        final TradeApiClient api = new TradeApiClient(context, getArguments().getString("marketcode"));
        new AsyncTask<Void, Void, List<T>>() {
            @Override
            protected List<T> doInBackground(Void... params) {
                // load must return a list, empty if there is nothing to show; a null would make
                // addAll throw.
                return load(api, context);
            }

            @Override
            protected void onPostExecute(List<T> loaded) {
                items.clear();
                items.addAll(loaded);
                // Notifying after the full replace redraws every row from the new items.
                adapter.notifyDataSetChanged();
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
