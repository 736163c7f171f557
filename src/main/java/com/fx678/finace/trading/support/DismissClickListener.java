/*
 * Button listener for an alert dialog whose onClick does nothing, so pressing the button only
 * closes the dialog through the platform's default handling.
 */
package com.fx678.finace.trading.support;

/**
 * Click listener for the confirm button of the network error dialog; does nothing.
 */
class DismissClickListener implements android.content.DialogInterface.OnClickListener {
	final TradingUtils tradingUtils;
	
	DismissClickListener(TradingUtils tradingUtils) {
		this.tradingUtils = tradingUtils;
	}
	
	@Override
	public void onClick(android.content.DialogInterface dialog, int which) {}
}
