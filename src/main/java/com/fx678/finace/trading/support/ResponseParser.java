/*
 * Turns one pipe-separated response line into a model object, with one method per kind of record,
 * each copying fixed positions into setters. Every method splits with limit -1 so that empty
 * fields keep their positions. Each checks only that the line holds a separator, and returns the
 * new object either way, so a blank or separator-free line gives an object with no fields set.
 * Only parsePriceData reads anything beyond the line, looking up a display name in preferences.
 */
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
        // Returned even when the line has no separator, so callers get an empty PriceData rather
        // than null.
        PriceData priceData = new PriceData();
        // The limit of -1 keeps trailing empty fields: "AG|1|" splits to ["AG", "1", ""] rather
        // than ["AG", "1"], so field indexes stay fixed even when the last values are blank.
        String[] data = response.split("\\|", -1);
        // A line with at least one separator is treated as a full record and must carry at least
        // eight fields, because indexes 0 to 7 are read with no further length check; a shorter
        // line throws ArrayIndexOutOfBoundsException.
        if (data.length > 1) {
            priceData.setPrice_code(data[0]);
            // The name is the preference stored under pre followed by the code, so pre "T" and
            // code "AG" read key "TAG"; an unknown key yields the empty string.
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
     * Parse one closed trade of the history.
     */
    public TradeRecord parseTradeRecord(String response) {
        TradeRecord record = new TradeRecord();
        String[] data = response.split("\\|", -1);
        // Needs thirteen fields, indexes 0 through 12; an empty response splits to [""] of length
        // 1 and leaves the record unset.
        if (data.length > 1) {
            record.setId(data[0]);
            record.setTradeId(data[1]);
            record.setTicketId(data[2]);
            record.setOrderType(data[3]);
            record.setCloseTime(data[4]);
            record.setCode(data[5]);
            record.setBuySell(data[6]);
            record.setUnits(data[7]);
            record.setOpenPrice(data[8]);
            record.setClosePrice(data[9]);
            record.setProfitLoss(data[10]);
            record.setCommission(data[11]);
            record.setKeepPrice(data[12]);
        }
        return record;
    }

    /**
     * Parse holding info response.
     */
    public HoldingInfo parseHoldingInfo(String response) {
        HoldingInfo holdingInfo = new HoldingInfo();
        String[] resultInfos = response.split("\\|", -1);
        // Sixteen fields are read, indexes 0 to 15; only each value's position in the line decides
        // which setter receives it.
        if (resultInfos.length > 1) {
            holdingInfo.setTicket(resultInfos[0]);
            holdingInfo.setCode(resultInfos[1]);
            holdingInfo.setBuySell(resultInfos[2]);
            holdingInfo.setUnits(resultInfos[3]);
            holdingInfo.setOpenPrice(resultInfos[4]);
            holdingInfo.setPrice(resultInfos[5]);
            holdingInfo.setStopLoss(resultInfos[6]);
            holdingInfo.setTakeProfit(resultInfos[7]);
            holdingInfo.setProfitLoss(resultInfos[8]);
            holdingInfo.setCommission(resultInfos[9]);
            holdingInfo.setMargin(resultInfos[10]);
            holdingInfo.setKeepPrice(resultInfos[11]);
            holdingInfo.setOpenTime(resultInfos[12]);
            holdingInfo.setOrderType(resultInfos[13]);
            holdingInfo.setUserId(resultInfos[14]);
            holdingInfo.setMarket(resultInfos[15]);
        }
        return holdingInfo;
    }

    /**
     * Parse order info response.
     */
    public OrderInfo parseOrderInfo(String response) {
        OrderInfo orderInfo = new OrderInfo();
        String[] resultInfos = response.split("\\|", -1);
        // Thirteen columns are copied by position into generic column setters, with no
        // interpretation or conversion of their text.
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
        // Needs eight fields; with only one separator, for example "u1|100", the split gives two
        // elements and the read of index 2 throws.
        if (resultInfos.length > 1) {
            tradeInfo.setUserId(resultInfos[0]);
            tradeInfo.setBalance(resultInfos[1]);
            tradeInfo.setEquity(resultInfos[2]);
            tradeInfo.setMargin(resultInfos[3]);
            tradeInfo.setFree(resultInfos[4]);
            tradeInfo.setProfitLoss(resultInfos[5]);
            tradeInfo.setRisk(resultInfos[6]);
            tradeInfo.setTime(resultInfos[7]);
        }
        return tradeInfo;
    }

    /**
     * Parse entrust info response.
     */
    public EntrustInfo parseEntrustInfo(String response) {
        EntrustInfo entrustInfo = new EntrustInfo();
        String[] resultInfos = response.split("\\|", -1);
        // Eight fields are expected; the same separator check as the other parsers applies, so an
        // empty response returns an EntrustInfo with every field unset.
        if (resultInfos.length > 1) {
            entrustInfo.setId(resultInfos[0]);
            entrustInfo.setCode(resultInfos[1]);
            entrustInfo.setBuySell(resultInfos[2]);
            entrustInfo.setUnits(resultInfos[3]);
            entrustInfo.setPrice(resultInfos[4]);
            entrustInfo.setStopLoss(resultInfos[5]);
            entrustInfo.setTakeProfit(resultInfos[6]);
            entrustInfo.setExpiry(resultInfos[7]);
        }
        return entrustInfo;
    }
}
