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

    public void setColumn0(String v) { ticket = v; }
    public void setColumn1(String v) { code = v; }
    public void setColumn2(String v) { buySell = v; }
    public void setColumn3(String v) { units = v; }
    public void setColumn4(String v) { openPrice = v; }
    public void setColumn5(String v) { price = v; }
    public void setColumn6(String v) { stopLoss = v; }
    public void setColumn7(String v) { takeProfit = v; }
    public void setColumn8(String v) { profitLoss = v; }
    public void setColumn9(String v) { commission = v; }
    public void setColumn10(String v) { margin = v; }
    public void setColumn11(String v) { keepPrice = v; }
    public void setColumn12(String v) { openTime = v; }
    public void setColumn13(String v) { orderType = v; }
    public void setColumn14(String v) { userId = v; }
    public void setColumn15(String v) { market = v; }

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
