/*
 * Loads the price list for one code off the UI thread. onPreExecute signals the start and hides
 * the high row, then doInBackground fetches. onPostExecute always signals the end and posts a
 * refresh, even after a failed fetch, which leaves the previous list in place.
 */
package com.fx678.finace.pricelist;

import android.os.AsyncTask;
import android.view.View;

class LoadDataTask extends AsyncTask<String, Void, Void> {

    /**
     * Posted when the fetch throws; PriceListHandler has no case for this code, so it falls to
     * default and is ignored.
     */
    private static final int THREAD_TASK_DOWNLOAD_FAIL = 900;
    private static final int THREAD_TASK_REFRESH = 902;

    final PriceListFragment fragment;

    LoadDataTask(PriceListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected Void doInBackground(String... param) {

        try {
            fragment.fetchPriceList(param[0]);
        } catch (Exception e) {
            e.printStackTrace();
            fragment.sendMessageCode(THREAD_TASK_DOWNLOAD_FAIL);
        }

        return null;
    }

    @Override
    protected void onPostExecute(Void result) {

        super.onPostExecute(result);

        fragment.loadListener.onLoadEnd();

        fragment.sendMessageCode(THREAD_TASK_REFRESH);

    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        fragment.loadListener.onLoadStart();

        fragment.highLayout.setVisibility(View.GONE);

    }
}
