/*
 * Keeps one thirteen-column order row by position only, column0 to column12. No field has a
 * meaning of its own here, so which column is which lives entirely in the code that fills them. A
 * change in the server's column order would shift values without any error here.
 */
package com.fx678.finace.trading.model;

/**
 * A thirteen-column order row as ResponseParser.parseOrderInfo splits it.
 */
public class OrderInfo {

    private String column0;
    private String column1;
    private String column2;
    private String column3;
    private String column4;
    private String column5;
    private String column6;
    private String column7;
    private String column8;
    private String column9;
    private String column10;
    private String column11;
    private String column12;

    /**
     * Setters store text as given, so null and empty columns pass through unchanged.
     */
    public void setColumn0(String v) { column0 = v; }
    public void setColumn1(String v) { column1 = v; }
    public void setColumn2(String v) { column2 = v; }
    public void setColumn3(String v) { column3 = v; }
    public void setColumn4(String v) { column4 = v; }
    public void setColumn5(String v) { column5 = v; }
    public void setColumn6(String v) { column6 = v; }
    public void setColumn7(String v) { column7 = v; }
    public void setColumn8(String v) { column8 = v; }
    public void setColumn9(String v) { column9 = v; }
    public void setColumn10(String v) { column10 = v; }
    public void setColumn11(String v) { column11 = v; }
    public void setColumn12(String v) { column12 = v; }

}
