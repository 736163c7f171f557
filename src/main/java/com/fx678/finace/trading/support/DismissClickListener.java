package com.fx678.finace.trading.support;

/**
 * Click listener for the confirm button of the network error dialog; does nothing.
 */
class DismissClickListener implements android.content.DialogInterface.OnClickListener {
	final TradingUtils trading2;
	
	DismissClickListener(TradingUtils tradingUtils2) {
		trading2 = tradingUtils2;
	}
	
	@Override
	public void onClick(android.content.DialogInterface dialog, int which) {}
}
