/*
 * Carries one pending limit order as eight plain strings, one per column in the order the class
 * comment lists. Setters store the text exactly as given and getters return it, with no parsing,
 * trimming or null check. Empty or missing columns therefore stay empty or null, and any
 * arithmetic on price, units or the stop levels must parse the text first.
 */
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

    public void setId(String v) { id = v; }
    public void setCode(String v) { code = v; }
    public void setBuySell(String v) { buySell = v; }
    public void setUnits(String v) { units = v; }
    public void setPrice(String v) { price = v; }
    public void setStopLoss(String v) { stopLoss = v; }
    public void setTakeProfit(String v) { takeProfit = v; }
    public void setExpiry(String v) { expiry = v; }

    public String getCode() { return code; }
    public String getBuySell() { return buySell; }
    public String getUnits() { return units; }
    public String getPrice() { return price; }
    public String getStopLoss() { return stopLoss; }
    public String getTakeProfit() { return takeProfit; }
    public String getExpiry() { return expiry; }
}
