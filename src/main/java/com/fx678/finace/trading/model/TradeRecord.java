/*
 * Carries one closed trade of the history as thirteen strings, each with a setter and a getter.
 * Nothing is parsed or validated: units, prices, profitLoss, commission and keepPrice stay text,
 * and closeTime keeps whatever form the server sent. Sorting or summing records therefore needs
 * parsing first.
 */
package com.fx678.finace.trading.model;

/**
 * One closed trade of the history, 13 columns: id|tradeid|ticketid|ordertype|closetime|code|buysell|units|openprice|closeprice|profitloss|commission|keepprice.
 */
public class TradeRecord {

    /**
     * id, tradeId and ticketId are three separate identifiers kept side by side; nothing here
     * links them or checks them for uniqueness.
     */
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

    /**
     * Setters store their argument as is, so a null column stays null, and string concatenation
     * later prints it as "null".
     */
    public void setId(String v) { id = v; }
    public void setTradeId(String v) { tradeId = v; }
    public void setTicketId(String v) { ticketId = v; }
    public void setOrderType(String v) { orderType = v; }
    public void setCloseTime(String v) { closeTime = v; }
    public void setCode(String v) { code = v; }
    public void setBuySell(String v) { buySell = v; }
    public void setUnits(String v) { units = v; }
    public void setOpenPrice(String v) { openPrice = v; }
    public void setClosePrice(String v) { closePrice = v; }
    public void setProfitLoss(String v) { profitLoss = v; }
    public void setCommission(String v) { commission = v; }
    public void setKeepPrice(String v) { keepPrice = v; }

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
