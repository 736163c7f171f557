package com.fx678.finace.pricelist;

import android.os.AsyncTask;
import android.view.View;

/**
 * Loads the list off the UI thread, then asks the handler to refresh.
 */
class LoadDataTask extends AsyncTask<String, Void, Void> {

    private static final int THREAD_TASK_DOWNLOAD_FAIL = 900;
    private static final int THREAD_TASK_REFRESH = 902;

    final PriceListFragment f;

    LoadDataTask(PriceListFragment f){
        this.f = f;
    }

    @Override
    protected Void doInBackground(String... param) {

        try {
            f.fetchPriceList(param[0]);
        } catch (Exception e) {
            e.printStackTrace();
            // A failed fetch still reaches onPostExecute, so onLoadEnd and the refresh run anyway.
            f.sendMessageCode(THREAD_TASK_DOWNLOAD_FAIL);
        }

        return null;
    }

    @Override
    protected void onPostExecute(Void result) {

        super.onPostExecute(result);

        f.loadListener.onLoadEnd();

        f.sendMessageCode(THREAD_TASK_REFRESH);

    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        f.loadListener.onLoadStart();

        // Stays hidden until refreshPrices shows it again.
        f.highLayout.setVisibility(View.GONE);

    }
}
