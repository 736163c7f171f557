package com.fx678.finace.trading.model;

/**
 * One closed trade of the history, 13 columns: id|tradeid|ticketid|ordertype|closetime|code|buysell|units|openprice|closeprice|profitloss|commission|keepprice.
 */
public class TradeRecord {

    private String id;
    private String tradeId;
    private String ticketId;
    private String orderType;
    private String closeTime;
    private String code;
    private String buySell;
    private String units;
    private String openPrice;
    private String closePrice;
    private String profitLoss;
    private String commission;
    private String keepPrice;

    public void setColumn0(String v) { id = v; }
    public void setColumn1(String v) { tradeId = v; }
    public void setColumn2(String v) { ticketId = v; }
    public void setColumn3(String v) { orderType = v; }
    public void setColumn4(String v) { closeTime = v; }
    public void setColumn5(String v) { code = v; }
    public void setColumn6(String v) { buySell = v; }
    public void setColumn7(String v) { units = v; }
    public void setColumn8(String v) { openPrice = v; }
    public void setColumn9(String v) { closePrice = v; }
    public void setColumn10(String v) { profitLoss = v; }
    public void setColumn11(String v) { commission = v; }
    public void setColumn12(String v) { keepPrice = v; }

    public String getId() { return id; }
    public String getTradeId() { return tradeId; }
    public String getTicketId() { return ticketId; }
    public String getOrderType() { return orderType; }
    public String getCloseTime() { return closeTime; }
    public String getCode() { return code; }
    public String getBuySell() { return buySell; }
    public String getUnits() { return units; }
    public String getOpenPrice() { return openPrice; }
    public String getClosePrice() { return closePrice; }
    public String getProfitLoss() { return profitLoss; }
    public String getCommission() { return commission; }
    public String getKeepPrice() { return keepPrice; }
}
