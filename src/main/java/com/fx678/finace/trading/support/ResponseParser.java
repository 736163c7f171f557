package com.fx678.finace.trading.support;

import android.content.Context;

import com.fx678.finace.data.PriceData;
import com.fx678.finace.trading.model.EntrustInfo;
import com.fx678.finace.trading.model.HoldingInfo;
import com.fx678.finace.trading.model.OrderInfo;
import com.fx678.finace.trading.model.TradeInfo;
import com.fx678.finace.trading.model.TradeRecord;

/**
 * Parses pipe-delimited "|" responses from the trading API.
 * Each parse method splits the response string and maps values to model fields.
 */
public class ResponseParser {

    /**
     * Parse price data response.
     */
    public PriceData parsePriceData(Context context, String pre, String response) {
        PriceData priceData = new PriceData();
        String[] data = response.split("\\|", -1);
        if (data.length > 1) {
            priceData.setPrice_code(data[0]);
            priceData.setPrice_name(TradePrefs.loadPrefValue(context, pre, data[0]));
            priceData.setPriceTTJbuy(data[1]);
            priceData.setPriceTTJsell(data[2]);
            priceData.setPrice_high(data[3]);
            priceData.setPrice_low(data[4]);
            priceData.setPrice_quotetime(data[5]);
            priceData.setPrice_limitpoint(data[6]);
            priceData.setPrice_buyselldc(data[7]);
        }
        return priceData;
    }

    /**
     * Parse a thirteen-column response row.
     */
    public TradeRecord parseAccountInfo(String response) {
        TradeRecord record = new TradeRecord();
        String[] data = response.split("\\|", -1);
        if (data.length > 1) {
            record.setColumn0(data[0]);
            record.setColumn1(data[1]);
            record.setColumn2(data[2]);
            record.setColumn3(data[3]);
            record.setColumn4(data[4]);
            record.setColumn5(data[5]);
            record.setColumn6(data[6]);
            record.setColumn7(data[7]);
            record.setColumn8(data[8]);
            record.setColumn9(data[9]);
            record.setColumn10(data[10]);
            record.setColumn11(data[11]);
            record.setColumn12(data[12]);
        }
        return record;
    }

    /**
     * Parse holding info response.
     */
    public HoldingInfo parseHoldingInfo(String response) {
        HoldingInfo holdingInfo = new HoldingInfo();
        String[] resultInfos = response.split("\\|", -1);
        if (resultInfos.length > 1) {
            holdingInfo.setColumn0(resultInfos[0]);
            holdingInfo.setColumn1(resultInfos[1]);
            holdingInfo.setColumn2(resultInfos[2]);
            holdingInfo.setColumn3(resultInfos[3]);
            holdingInfo.setColumn4(resultInfos[4]);
            holdingInfo.setColumn5(resultInfos[5]);
            holdingInfo.setColumn6(resultInfos[6]);
            holdingInfo.setColumn7(resultInfos[7]);
            holdingInfo.setColumn8(resultInfos[8]);
            holdingInfo.setColumn9(resultInfos[9]);
            holdingInfo.setColumn10(resultInfos[10]);
            holdingInfo.setColumn11(resultInfos[11]);
            holdingInfo.setColumn12(resultInfos[12]);
            holdingInfo.setColumn13(resultInfos[13]);
            holdingInfo.setColumn14(resultInfos[14]);
            holdingInfo.setColumn15(resultInfos[15]);
        }
        return holdingInfo;
    }

    /**
     * Parse order info response.
     */
    public OrderInfo parseOrderInfo(String response) {
        OrderInfo orderInfo = new OrderInfo();
        String[] resultInfos = response.split("\\|", -1);
        if (resultInfos.length > 1) {
            orderInfo.setColumn0(resultInfos[0]);
            orderInfo.setColumn1(resultInfos[1]);
            orderInfo.setColumn2(resultInfos[2]);
            orderInfo.setColumn3(resultInfos[3]);
            orderInfo.setColumn4(resultInfos[4]);
            orderInfo.setColumn5(resultInfos[5]);
            orderInfo.setColumn6(resultInfos[6]);
            orderInfo.setColumn7(resultInfos[7]);
            orderInfo.setColumn8(resultInfos[8]);
            orderInfo.setColumn9(resultInfos[9]);
            orderInfo.setColumn10(resultInfos[10]);
            orderInfo.setColumn11(resultInfos[11]);
            orderInfo.setColumn12(resultInfos[12]);
        }
        return orderInfo;
    }

    /**
     * Parse trade info response.
     */
    public TradeInfo parseTradeInfo(String response) {
        TradeInfo tradeInfo = new TradeInfo();
        String[] resultInfos = response.split("\\|", -1);
        if (resultInfos.length > 1) {
            tradeInfo.setColumn0(resultInfos[0]);
            tradeInfo.setColumn1(resultInfos[1]);
            tradeInfo.setColumn2(resultInfos[2]);
            tradeInfo.setColumn3(resultInfos[3]);
            tradeInfo.setColumn4(resultInfos[4]);
            tradeInfo.setColumn5(resultInfos[5]);
            tradeInfo.setColumn6(resultInfos[6]);
            tradeInfo.setColumn7(resultInfos[7]);
        }
        return tradeInfo;
    }

    /**
     * Parse entrust info response.
     */
    public EntrustInfo parseEntrustInfo(String response) {
        EntrustInfo entrustInfo = new EntrustInfo();
        String[] resultInfos = response.split("\\|", -1);
        if (resultInfos.length > 1) {
            entrustInfo.setColumn0(resultInfos[0]);
            entrustInfo.setColumn1(resultInfos[1]);
            entrustInfo.setColumn2(resultInfos[2]);
            entrustInfo.setColumn3(resultInfos[3]);
            entrustInfo.setColumn4(resultInfos[4]);
            entrustInfo.setColumn5(resultInfos[5]);
            entrustInfo.setColumn6(resultInfos[6]);
            entrustInfo.setColumn7(resultInfos[7]);
        }
        return entrustInfo;
    }
}
