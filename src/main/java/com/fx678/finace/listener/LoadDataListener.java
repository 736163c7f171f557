/*
 * Tab_PriceListA shows its progress bar on start and hides it on end.
 */
package com.fx678.finace.listener;

/**
 * Told when a quote list starts and ends loading.
 */
public interface LoadDataListener {
    void onLoadStart();

    void onLoadEnd();
}
