/*
 * Carries one open position as sixteen plain strings in the column order the class comment lists.
 * Nothing is parsed or validated: prices, profitLoss, commission and margin stay text. A caller
 * that sums or compares them must parse each value and decide what an empty column means.
 */
package com.fx678.finace.trading.model;

/**
 * One open holding, 16 columns: ticket|code|buysell|units|openprice|price|stoploss|takeprofit|profitloss|commission|margin|keepprice|opentime|ordertype|userid|market.
 */
public class HoldingInfo {

    private String ticket;
    private String code;
    private String buySell;
    private String units;
    private String openPrice;
    private String price;
    private String stopLoss;
    private String takeProfit;
    private String profitLoss;
    private String commission;
    private String margin;
    private String keepPrice;
    private String openTime;
    private String orderType;
    private String userId;
    private String market;

    /**
     * Each setter overwrites its field with the value as given, null included. Refilling an
     * existing object from a newer row replaces every column that row supplies and keeps the old
     * text of any column it skips.
     */
    public void setTicket(String v) { ticket = v; }
    public void setCode(String v) { code = v; }
    public void setBuySell(String v) { buySell = v; }
    public void setUnits(String v) { units = v; }
    public void setOpenPrice(String v) { openPrice = v; }
    public void setPrice(String v) { price = v; }
    public void setStopLoss(String v) { stopLoss = v; }
    public void setTakeProfit(String v) { takeProfit = v; }
    public void setProfitLoss(String v) { profitLoss = v; }
    public void setCommission(String v) { commission = v; }
    public void setMargin(String v) { margin = v; }
    public void setKeepPrice(String v) { keepPrice = v; }
    public void setOpenTime(String v) { openTime = v; }
    public void setOrderType(String v) { orderType = v; }
    public void setUserId(String v) { userId = v; }
    public void setMarket(String v) { market = v; }

    public String getTicket() { return ticket; }
    public String getCode() { return code; }
    public String getBuySell() { return buySell; }
    public String getUnits() { return units; }
    public String getOpenPrice() { return openPrice; }
    public String getPrice() { return price; }
    public String getStopLoss() { return stopLoss; }
    public String getTakeProfit() { return takeProfit; }
    public String getProfitLoss() { return profitLoss; }
    public String getOpenTime() { return openTime; }
}
