package com.fx678.finace.trading.model;

/**
 * One limit order, 8 columns: id|code|buysell|units|price|stoploss|takeprofit|expiry.
 */
public class EntrustInfo {

    private String id;
    private String code;
    private String buySell;
    private String units;
    private String price;
    private String stopLoss;
    private String takeProfit;
    private String expiry;

    public void setColumn0(String v) { id = v; }
    public void setColumn1(String v) { code = v; }
    public void setColumn2(String v) { buySell = v; }
    public void setColumn3(String v) { units = v; }
    public void setColumn4(String v) { price = v; }
    public void setColumn5(String v) { stopLoss = v; }
    public void setColumn6(String v) { takeProfit = v; }
    public void setColumn7(String v) { expiry = v; }

    public String getCode() { return code; }
    public String getBuySell() { return buySell; }
    public String getUnits() { return units; }
    public String getPrice() { return price; }
    public String getStopLoss() { return stopLoss; }
    public String getTakeProfit() { return takeProfit; }
    public String getExpiry() { return expiry; }
}
