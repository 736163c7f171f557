/*
 * Every quote field arrives as a separate string. Adding or reordering a field means changing this
 * signature and every implementer, such as Tab_PriceListA, together.
 */
package com.fx678.finace.pricelist;

/**
 * Told which quote was tapped, with its fields in PriceListFragment.notifySelected's order.
 */
public interface ItemSelectedListener {
    void onItemSelected(String code, String name, String excode, String focusCode, String decimal,
            String last, String open, String high, String low, String lastclose, String updown,
            String updownrate, String quotetime, String pStart, String pMiddle, String pEnd,
            String pDraw);
}
