/*
 * Carries the account summary line as eight strings: user id, balance, equity, margin, free
 * margin, profit and loss, risk and time. Values are stored as given with no parsing, so every
 * figure must be parsed before arithmetic, and an empty column reads back as an empty string.
 */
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

    public void setUserId(String v) { userId = v; }
    public void setBalance(String v) { balance = v; }
    public void setEquity(String v) { equity = v; }
    public void setMargin(String v) { margin = v; }
    public void setFree(String v) { free = v; }
    public void setProfitLoss(String v) { profitLoss = v; }
    public void setRisk(String v) { risk = v; }
    public void setTime(String v) { time = v; }

    public String getBalance() { return balance; }
    public String getEquity() { return equity; }
    public String getMargin() { return margin; }
    public String getFree() { return free; }
    public String getProfitLoss() { return profitLoss; }
}
