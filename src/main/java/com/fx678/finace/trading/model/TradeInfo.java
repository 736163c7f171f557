package com.fx678.finace.trading.model;

/**
 * The account line, 8 columns: userid|balance|equity|margin|free|profitloss|risk|time.
 */
public class TradeInfo {

    private String userId;
    private String balance;
    private String equity;
    private String margin;
    private String free;
    private String profitLoss;
    private String risk;
    private String time;

    public void setColumn0(String v) { userId = v; }
    public void setColumn1(String v) { balance = v; }
    public void setColumn2(String v) { equity = v; }
    public void setColumn3(String v) { margin = v; }
    public void setColumn4(String v) { free = v; }
    public void setColumn5(String v) { profitLoss = v; }
    public void setColumn6(String v) { risk = v; }
    public void setColumn7(String v) { time = v; }

    public String getBalance() { return balance; }
    public String getEquity() { return equity; }
    public String getMargin() { return margin; }
    public String getFree() { return free; }
    public String getProfitLoss() { return profitLoss; }
}
