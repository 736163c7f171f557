/*
 * PriceListFragment fills selected and ex from its "selected" and "marketcode" arguments, and
 * fills maxPosition from price_limitpoint.
 */
package com.fx678.finace.trading.fragment;

/**
 * Opens the order screen for a product and side ("0" buy, "1" sell).
 */
public interface PlaceOrderListener {
    void openPlaceOrder(String code, String name, String selected, String ex, String price,
            String maxPosition, String buysell);
}
