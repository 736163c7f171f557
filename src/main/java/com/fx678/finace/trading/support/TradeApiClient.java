/*
 * Sends trading commands and data queries to the trading server and returns the raw response text
 * for callers such as ResponseParser to split. Commands (login, order placement, logout,
 * activation) are POSTs to orderUrl or loginUrl. Each carries one form field whose value is the
 * pipe-joined arguments passed through encodeRequest, and each builds its own DefaultHttpClient
 * and shuts its connection manager down afterwards. Queries (prices, user data, order data) are
 * GETs through the single httpClient created in the constructor, and each stores its response in
 * lastResponse. All URLs are fixed once, in the constructor, from host and two ports.
 */
package com.fx678.finace.trading.support;

import android.content.Context;
import android.util.Base64;
import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

import com.fx678.finace.trading.config.MarketConfig;

/**
 * HTTP client for trading API calls, using DefaultHttpClient directly.
 */
public class TradeApiClient {

    /**
     * Static and public, so every instance shares it; the constructor reads it once, so a later
     * change affects only clients constructed afterwards.
     */
    public static String host = "trading-server.example";

    private String httpPrefix = "http://";
    private String tjinpmeBase = "http://metals-server.example:";

    /**
     * Shared by the three GET methods for the lifetime of this object; the POST methods never use
     * it.
     */
    private HttpClient httpClient;
    /**
     * Holds the response of the most recent GET and is overwritten by each one; it is read only
     * inside the method that set it.
     */
    private HttpResponse lastResponse;

    // Resolved URLs
    private String allPricesUrl;
    /**
     * Ends with userid= so that fetchUserData can append the id directly.
     */
    private String userDataUrl;
    /**
     * Ends with userid=; fetchOrderData appends the id and then the type and from parameters.
     */
    private String userOrderUrl;
    /**
     * Target of every POST except login, which uses loginUrl; both hold the same address on port
     * 8078, and the POST data travels in the form body, not after the trailing question mark.
     */
    public String orderUrl;
    public String registerUrl;
    public String loginUrl;
    public String orderQueryUrl;

    /**
     * MarketConfig.load runs before any URL is built, and the URLs read host only after it
     * returns, so they use whatever host holds at that point; data queries go to port 8086 and
     * commands to port 8078.
     */
    public TradeApiClient(Context context, String market_marking) {
        httpClient = new DefaultHttpClient();
        MarketConfig.load(context, market_marking);
        this.allPricesUrl = httpPrefix + host + ":8086" + "/getnewpriceall.aspx";
        this.userDataUrl = httpPrefix + host + ":8086" + "/getuserdata.aspx?userid=";
        this.userOrderUrl = httpPrefix + host + ":8086" + "/getorderdata.aspx?userid=";
        this.orderUrl = httpPrefix + host + ":8078" + "/index.aspx?";
        this.registerUrl = "http://203.0.113.10:90/third/promote/simulated_trade_register.php";
        this.loginUrl = httpPrefix + host + ":8078" + "/index.aspx?";
        this.orderQueryUrl = httpPrefix + host + ":8086" + "/getorderdata.aspx?";
    }

    /**
     * Base64-encode the value, swap the case of each character and reverse the result.
     */
    private String encodeRequest(String value) {
        // getBytes uses the platform default charset. Base64.DEFAULT inserts line breaks and a
        // trailing newline, which pass through swapCase and end up at the front after the reverse:
        // "ab" encodes to "YWI=\n", swaps to "ywi=\n" and is returned as "\n=iwy".
        return new StringBuffer(swapCase(Base64.encodeToString(value.getBytes(), Base64.DEFAULT))).reverse().toString();
    }

    /**
     * Swap case of each character.
     */
    public String swapCase(String input) {
        // Both case-mapped copies are built once and compared index by index, which relies on case
        // mapping keeping the length, as it does for ASCII Base64 output; Locale.ROOT keeps the
        // mapping independent of the device language.
        String upperCase = input.toUpperCase(Locale.ROOT);
        String lowerCase = input.toLowerCase(Locale.ROOT);
        StringBuffer string = new StringBuffer(input.length());
        for (int i = 0; i < input.length(); i++)
            if (input.charAt(i) == upperCase.charAt(i))
                string.append(lowerCase.charAt(i));
            else
                string.append(upperCase.charAt(i));
        return string.toString();
    }

    /**
     * Login with username and password.
     */
    public String login(String username, String password) {
        // Delegates with the public loginUrl field, so reassigning that field changes where logins
        // are sent.
        return postLogin(loginUrl, username, password);
    }

    /**
     * POST login request to the trading server.
     */
    public String postLogin(String url, String username, String password) {
        HttpPost httpPost = new HttpPost(url);
        // Pipe-joined, so a pipe inside either value adds an extra field to what the server
        // receives.
        String request = username + "|" + password;
        String result = "";
        try {
            List<NameValuePair> params = new ArrayList<NameValuePair>(1);
            // The whole encoded string travels as the single form field login;
            // UrlEncodedFormEntity then percent-escapes characters such as +, = and the newline
            // that Base64 emits.
            params.add(new BasicNameValuePair("login", encodeRequest(request)));
            httpPost.addHeader("Context-Type", "text/html");
            httpPost.addHeader("charset", "UTF-8");
            httpPost.setEntity(new UrlEncodedFormEntity(params, "utf-8"));
        } catch (Exception e) {
        }
        Log.i("--------post_loginlock-", "-----url:" + url + "login");
        // Runs even when building the body above threw, in which case the POST goes out without
        // the form entity.
        try {
            // A fresh client per call, so login shares no connection or cookie state with the
            // httpClient used by the GET methods.
            DefaultHttpClient client = new DefaultHttpClient();
            HttpResponse response = client.execute(httpPost);
            // Only a 200 status fills result; any other status, like an exception, leaves the
            // empty string.
            if (response.getStatusLine().getStatusCode() == 200) {
                StringBuilder sb = new StringBuilder();
                BufferedReader br = new BufferedReader(new InputStreamReader(response.getEntity().getContent()));
                String readLine = br.readLine();
                // readLine drops line terminators and the lines are appended with nothing between
                // them, so a body of lines "a" and "b" comes back as "ab".
                while (readLine != null) {
                    sb.append(readLine);
                    readLine = br.readLine();
                }
                result = sb.toString();
                Log.i("--------post_loginlock-", "----------reslutstr:" + result);
            }
            // Reached for 200 and for other statuses alike; an exception from execute or from
            // reading jumps past it to the catch.
            client.getConnectionManager().shutdown();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Open market order.
     */
    public String openMarketOrder(String code, String direct, String quantity,
                                  String openprice, String loss, String profit, String uid) {
        // Seven pipe-joined fields; the server sees only their positions, so the arguments must
        // stay in this order.
        String request = code + "|" + direct + "|" + quantity + "|" + openprice + "|" + loss + "|" + profit + "|" + uid;
        HttpPost httpPost = new HttpPost(orderUrl);
        String result = "";
        try {
            List<NameValuePair> params = new ArrayList<NameValuePair>(1);
            // Sent as the form field placeorder, the same field used by the eight-, nine- and
            // ten-field order methods; only the count of pipe-joined fields tells these requests
            // apart.
            params.add(new BasicNameValuePair("placeorder", encodeRequest(request)));
            httpPost.addHeader("Context-Type", "text/html");
            httpPost.addHeader("charset", "UTF-8");
            httpPost.setEntity(new UrlEncodedFormEntity(params, "utf-8"));
        } catch (Exception e) {
        }
        try {
            DefaultHttpClient client = new DefaultHttpClient();
            HttpResponse response = client.execute(httpPost);
            if (response.getStatusLine().getStatusCode() == 200) {
                StringBuilder sb = new StringBuilder();
                BufferedReader br = new BufferedReader(new InputStreamReader(response.getEntity().getContent()));
                String readLine = br.readLine();
                while (readLine != null) {
                    sb.append(readLine);
                    readLine = br.readLine();
                }
                result = sb.toString();
            }
            client.getConnectionManager().shutdown();
        } catch (Exception e) {
        }
        // Logged after the request completes, calling encodeRequest a second time to print the
        // encoded payload.
        Log.i("------post_MarketOpen-", "---------url:" + orderUrl + "placeorder" + encodeRequest(request));
        Log.i("------post_MarketOpen-", "--------------------result=" + result + "-||||");
        return result;
    }

    /**
     * Place an order with eight fields.
     */
    public String placeMarketOrder(String code, String direct, String quantity,
                                   String openprice, String loss, String profit, String time, String uid) {
        // Eight fields: the seven of openMarketOrder with time inserted before uid.
        String request = code + "|" + direct + "|" + quantity + "|" + openprice + "|" + loss + "|" + profit + "|" + time + "|" + uid;
        HttpPost httpPost = new HttpPost(orderUrl);
        String result = "";
        try {
            List<NameValuePair> params = new ArrayList<NameValuePair>(1);
            params.add(new BasicNameValuePair("placeorder", encodeRequest(request)));
            httpPost.addHeader("Context-Type", "text/html");
            httpPost.addHeader("charset", "UTF-8");
            httpPost.setEntity(new UrlEncodedFormEntity(params, "utf-8"));
        } catch (Exception e) {
        }
        try {
            DefaultHttpClient client = new DefaultHttpClient();
            HttpResponse response = client.execute(httpPost);
            if (response.getStatusLine().getStatusCode() == 200) {
                StringBuilder sb = new StringBuilder();
                BufferedReader br = new BufferedReader(new InputStreamReader(response.getEntity().getContent()));
                String readLine = br.readLine();
                while (readLine != null) {
                    sb.append(readLine);
                    readLine = br.readLine();
                }
                result = sb.toString();
            }
            client.getConnectionManager().shutdown();
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * Open limit order.
     */
    public String openLimitOrder(String code, String direct, String quantity,
                                 String openprice, String loss, String profit, String time, String expiry, String uid) {
        // Nine fields, adding expiry after time and before uid.
        String request = code + "|" + direct + "|" + quantity + "|" + openprice + "|" + loss + "|" + profit + "|" + time + "|" + expiry + "|" + uid;
        HttpPost httpPost = new HttpPost(orderUrl);
        String result = "";
        try {
            List<NameValuePair> params = new ArrayList<NameValuePair>(1);
            params.add(new BasicNameValuePair("placeorder", encodeRequest(request)));
            httpPost.addHeader("Context-Type", "text/html");
            httpPost.addHeader("charset", "UTF-8");
            httpPost.setEntity(new UrlEncodedFormEntity(params, "utf-8"));
        } catch (Exception e) {
        }
        try {
            DefaultHttpClient client = new DefaultHttpClient();
            HttpResponse response = client.execute(httpPost);
            if (response.getStatusLine().getStatusCode() == 200) {
                StringBuilder sb = new StringBuilder();
                BufferedReader br = new BufferedReader(new InputStreamReader(response.getEntity().getContent()));
                String readLine = br.readLine();
                while (readLine != null) {
                    sb.append(readLine);
                    readLine = br.readLine();
                }
                result = sb.toString();
            }
            client.getConnectionManager().shutdown();
        } catch (Exception e) {
        }
        Log.i("------post_LimitOpen-", "---------url:" + orderUrl + "placeorder" + encodeRequest(request));
        Log.i("------post_LimitOpen-", "--------------------result=" + result + "-|||||");
        return result;
    }

    /**
     * Place an order with ten fields.
     */
    public String placeLimitOrder(String code, String direct, String quantity,
                                  String openprice, String loss, String profit, String time, String expiry, String uid,
                                  String extra) {
        // Ten fields, the nine of openLimitOrder with extra appended after uid.
        String request = code + "|" + direct + "|" + quantity + "|" + openprice + "|" + loss + "|" + profit + "|" + time + "|" + expiry + "|" + uid + "|" + extra;
        HttpPost httpPost = new HttpPost(orderUrl);
        String result = "";
        try {
            List<NameValuePair> params = new ArrayList<NameValuePair>(1);
            params.add(new BasicNameValuePair("placeorder", encodeRequest(request)));
            httpPost.addHeader("Context-Type", "text/html");
            httpPost.addHeader("charset", "UTF-8");
            httpPost.setEntity(new UrlEncodedFormEntity(params, "utf-8"));
        } catch (Exception e) {
        }
        try {
            DefaultHttpClient client = new DefaultHttpClient();
            HttpResponse response = client.execute(httpPost);
            if (response.getStatusLine().getStatusCode() == 200) {
                StringBuilder sb = new StringBuilder();
                BufferedReader br = new BufferedReader(new InputStreamReader(response.getEntity().getContent()));
                String readLine = br.readLine();
                while (readLine != null) {
                    sb.append(readLine);
                    readLine = br.readLine();
                }
                result = sb.toString();
            }
            client.getConnectionManager().shutdown();
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * Fetch all prices (GET).
     */
    public ArrayList<String> fetchAllPrices() {
        // One element per response line; the list is empty when the status is not 200 or the
        // request fails.
        ArrayList<String> lineList = new ArrayList<String>();
        try {
            HttpGet httpGet = new HttpGet(allPricesUrl);
            // Goes through the shared httpClient, whose connection manager is not shut down here,
            // unlike in the POST methods.
            lastResponse = httpClient.execute(httpGet);
            if (lastResponse.getStatusLine().getStatusCode() == 200) {
                StringBuilder sb = new StringBuilder();
                BufferedReader br = new BufferedReader(new InputStreamReader(lastResponse.getEntity().getContent()));
                String readLine = br.readLine();
                while (readLine != null) {
                    sb.append(readLine);
                    // Each line is kept as its own element so callers can parse one record per
                    // line.
                    lineList.add(readLine);
                    readLine = br.readLine();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return lineList;
    }

    /**
     * Fetch user data (GET).
     */
    public String fetchUserData(String userId) {
        // Stays the empty string when the status is not 200 or the request fails.
        String resultString = "";
        try {
            HttpGet httpGet = new HttpGet(userDataUrl + userId);
            lastResponse = httpClient.execute(httpGet);
            if (lastResponse.getStatusLine().getStatusCode() == 200) {
                StringBuilder sb = new StringBuilder();
                BufferedReader br = new BufferedReader(new InputStreamReader(lastResponse.getEntity().getContent()));
                String readLine = br.readLine();
                while (readLine != null) {
                    sb.append(readLine);
                    readLine = br.readLine();
                }
                // Lines are joined without separators and the result trimmed, so leading and
                // trailing blanks never reach the parser.
                resultString = sb.toString().trim();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resultString;
    }

    /**
     * Fetch order data (GET).
     */
    public ArrayList<String> fetchOrderData(String userId, String operatortype) {
        // User "42" and type "1" give the query userid=42&type=1&from=1; both values are appended
        // as they are, without URL encoding.
        String link = userOrderUrl + userId + "&type=" + operatortype + "&from=1";
        ArrayList<String> lineList = new ArrayList<String>();
        try {
            HttpGet httpGet = new HttpGet(link);
            lastResponse = httpClient.execute(httpGet);
            if (lastResponse.getStatusLine().getStatusCode() == 200) {
                StringBuilder sb = new StringBuilder();
                BufferedReader br = new BufferedReader(new InputStreamReader(lastResponse.getEntity().getContent()));
                String readLine = br.readLine();
                while (readLine != null) {
                    sb.append(readLine);
                    lineList.add(readLine);
                    readLine = br.readLine();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return lineList;
    }

    /**
     * Place an order with eight fields (POST).
     */
    public String placeOrderAlt(String code, String direct, String quantity,
                                String openprice, String loss, String profit, String time, String uid) {
        // Builds and sends the same request as placeMarketOrder: eight fields under placeorder to
        // orderUrl.
        String request = code + "|" + direct + "|" + quantity + "|" + openprice + "|" + loss + "|" + profit + "|" + time + "|" + uid;
        HttpPost httpPost = new HttpPost(orderUrl);
        String result = "";
        try {
            List<NameValuePair> params = new ArrayList<NameValuePair>(1);
            params.add(new BasicNameValuePair("placeorder", encodeRequest(request)));
            httpPost.addHeader("Context-Type", "text/html");
            httpPost.addHeader("charset", "UTF-8");
            httpPost.setEntity(new UrlEncodedFormEntity(params, "utf-8"));
        } catch (Exception e) {
        }
        try {
            DefaultHttpClient client = new DefaultHttpClient();
            HttpResponse response = client.execute(httpPost);
            if (response.getStatusLine().getStatusCode() == 200) {
                StringBuilder sb = new StringBuilder();
                BufferedReader br = new BufferedReader(new InputStreamReader(response.getEntity().getContent()));
                String readLine = br.readLine();
                while (readLine != null) {
                    sb.append(readLine);
                    readLine = br.readLine();
                }
                result = sb.toString();
            }
            client.getConnectionManager().shutdown();
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * Logout.
     */
    public String logout(String uid) {
        HttpPost httpPost = new HttpPost(orderUrl);
        String result = "";
        try {
            List<NameValuePair> params = new ArrayList<NameValuePair>(1);
            // The uid alone is encoded, with no pipe-joined list, under the form field logout.
            params.add(new BasicNameValuePair("logout", encodeRequest(uid)));
            httpPost.addHeader("Context-Type", "text/html");
            httpPost.addHeader("charset", "UTF-8");
            httpPost.setEntity(new UrlEncodedFormEntity(params, "utf-8"));
        } catch (Exception e) {
        }
        try {
            DefaultHttpClient client = new DefaultHttpClient();
            HttpResponse response = client.execute(httpPost);
            if (response.getStatusLine().getStatusCode() == 200) {
                StringBuilder sb = new StringBuilder();
                BufferedReader br = new BufferedReader(new InputStreamReader(response.getEntity().getContent()));
                String readLine = br.readLine();
                while (readLine != null) {
                    sb.append(readLine);
                    readLine = br.readLine();
                }
                result = sb.toString();
            }
            client.getConnectionManager().shutdown();
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * Send the "active" request; returns "Exception" if the request fails.
     */
    public String activate(String member, String password) {
        // Same member|password shape as login, but posted to orderUrl under the form field active.
        String request = member + "|" + password;
        HttpPost httpPost = new HttpPost(orderUrl);
        String result = "";
        try {
            List<NameValuePair> params = new ArrayList<NameValuePair>(1);
            params.add(new BasicNameValuePair("active", encodeRequest(request)));
            httpPost.addHeader("Context-Type", "text/html");
            httpPost.addHeader("charset", "UTF-8");
            httpPost.setEntity(new UrlEncodedFormEntity(params, "utf-8"));
        } catch (Exception e) {
        }
        try {
            DefaultHttpClient client = new DefaultHttpClient();
            HttpResponse response = client.execute(httpPost);
            if (response.getStatusLine().getStatusCode() == 200) {
                StringBuilder sb = new StringBuilder();
                BufferedReader br = new BufferedReader(new InputStreamReader(response.getEntity().getContent()));
                String readLine = br.readLine();
                while (readLine != null) {
                    sb.append(readLine);
                    readLine = br.readLine();
                }
                result = sb.toString();
            }
            client.getConnectionManager().shutdown();
        } catch (Exception e) {
            // Only this method reports failure distinctly: an exception while sending or reading
            // gives "Exception", while a non-200 status still gives the empty string.
            result = "Exception";
        }
        return result;
    }
}
