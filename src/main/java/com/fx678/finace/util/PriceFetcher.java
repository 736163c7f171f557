/*
 * Downloads a JSON array of quotes, turns each object into a PriceData and sets the text-colour
 * indexes of its prices against the previous close. Any problem ends in one RuntimeException that
 * names the URL: an HTTP status other than 200, malformed JSON, a missing key or a non-numeric
 * price. A caller therefore gets either the whole list or an exception.
 */
package com.fx678.finace.util;

import com.fx678.finace.data.PriceData;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Loads a quote list from the quote server's JSON. Any failure, a refused key among them, throws.
 */
public class PriceFetcher {

    public List<PriceData> fetch(String url) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            // This throw is caught below and rewrapped, so the status code reaches callers only
            // inside the cause.
            if (connection.getResponseCode() != 200) {
                throw new IllegalStateException("quote server answered " + connection.getResponseCode());
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            // Bytes are gathered first and decoded once as UTF-8, so a multi-byte character split
            // across two reads is still decoded whole.
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    body.write(buffer, 0, n);
                }
            }
            // An empty or non-array body throws here, while "[]" gives an empty list.
            JSONArray array = new JSONArray(body.toString("UTF-8"));
            List<PriceData> prices = new ArrayList<PriceData>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject o = array.getJSONObject(i);
                PriceData p = new PriceData();
                // getString throws on a missing key, so one incomplete object fails the whole
                // list.
                p.setPrice_code(o.getString("code"));
                p.setPrice_name(o.getString("name"));
                p.setPrice_last(o.getString("last"));
                p.setPrice_open(o.getString("open"));
                p.setPrice_high(o.getString("high"));
                p.setPrice_low(o.getString("low"));
                p.setPrice_lastclose(o.getString("lastclose"));
                p.setPrice_updown(o.getString("updown"));
                p.setPrice_updownrate(o.getString("updownrate"));
                p.setPrice_quotetime(o.getString("quotetime"));
                p.setPrice_Decimal(o.getString("decimal"));
                p.setP_start(o.getString("p_start"));
                p.setP_middle(o.getString("p_middle"));
                p.setP_end(o.getString("p_end"));
                p.setP_draw(o.getString("p_draw"));
                // last, updown and updownrate all share last's index, so price, change and rate
                // always show in the same colour.
                double lastclose = Double.parseDouble(p.getPrice_lastclose());
                int last = colorIndex(p.getPrice_last(), lastclose);
                p.setLast_textcolor(last);
                p.setUpdown_textcolor(last);
                p.setUpdownrate_textcolor(last);
                p.setOpen_textcolor(colorIndex(p.getPrice_open(), lastclose));
                p.setHigh_textcolor(colorIndex(p.getPrice_high(), lastclose));
                p.setLow_textcolor(colorIndex(p.getPrice_low(), lastclose));
                prices.add(p);
            }
            return prices;
        } catch (Exception e) {
            throw new RuntimeException("quote list failed: " + url, e);
        }
    }

    /** 0 above last close, 1 below, 2 level: the colour index that PriceAdapter reads. */
    private static int colorIndex(String value, double lastclose) {
        double v = Double.parseDouble(value);
        // With lastclose 100, a value of 101.5 gives 0 and 99 gives 1. "100.00" gives 2, since the
        // parsed doubles are equal.
        return v > lastclose ? 0 : v < lastclose ? 1 : 2;
    }
}
