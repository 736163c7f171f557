// Stand-in for the outside servers the app talks to, which can't be had here: the quote server
// (quotes.example:80, list.php and custom.php), the quote push server (push.example:8899) and the
// trading server (trading-server.example:8086 and :8078). One in-memory book, loaded from
// stubs/book.txt, serves all three; stubs/hosts, handed to the JVM as -Djdk.net.hosts.file, points
// the names at this machine. Its replies follow ../shared/DESIGN.md "Servers".
package standin;

import com.fx678.finace.util.SessionUtil;
import com.fx678.finace.util.SignUtil;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public class StandIn {

    private static StandIn running;

    /** A quote of the quote server: exchange, code, name, last, open, high, low, last close, decimals. */
    static class Quote {
        String exchange, code, name, decimal;
        double last, open, high, low, lastclose;
        long time;
    }

    /** A product of the trading server: code, buy, sell, high, low, limit point, buy/sell spread. */
    static class Product {
        String code, high, low, limitpoint, buyselldc;
        double buy, sell;
    }

    static class Holding {
        int ticket;
        String user, code, direct, units, stoploss, takeprofit, opentime;
        double openprice;
    }

    private final Map<String, Quote> quotes = new LinkedHashMap<>();
    private final Map<String, Product> products = new LinkedHashMap<>();
    private final Map<String, String> passwords = new HashMap<>();
    private final Map<String, Double> balances = new HashMap<>();
    private final Map<String, String> sessions = new HashMap<>();
    private final List<Holding> holdings = new ArrayList<>();
    private final List<String[]> limitOrders = new ArrayList<>();
    private final List<String[]> history = new ArrayList<>();
    private final List<Subscriber> subscribers = new CopyOnWriteArrayList<>();
    private final Random random = new Random();
    private int nextId = 1000;

    /** Starts the stand-in once per JVM, from the data file. */
    public static synchronized StandIn start(String dataFile) throws IOException {
        if (running == null) {
            StandIn s = new StandIn();
            s.load(dataFile);
            s.serve();
            running = s;
        }
        return running;
    }

    private void load(String dataFile) throws IOException {
        for (String line : Files.readAllLines(Paths.get(dataFile), StandardCharsets.UTF_8)) {
            String[] f = line.split("\\|", -1);
            if (line.startsWith("quote|")) {
                Quote q = new Quote();
                q.exchange = f[1];
                q.code = f[2];
                q.name = f[3];
                q.last = Double.parseDouble(f[4]);
                q.open = Double.parseDouble(f[5]);
                q.high = Double.parseDouble(f[6]);
                q.low = Double.parseDouble(f[7]);
                q.lastclose = Double.parseDouble(f[8]);
                q.decimal = f[9];
                // Every quote's time starts at load time, in seconds, whatever the book file
                // holds.
                q.time = System.currentTimeMillis() / 1000;
                quotes.put(q.code, q);
            } else if (line.startsWith("product|")) {
                Product p = new Product();
                p.code = f[1];
                p.buy = Double.parseDouble(f[2]);
                p.sell = Double.parseDouble(f[3]);
                p.high = f[4];
                p.low = f[5];
                p.limitpoint = f[6];
                p.buyselldc = f[7];
                products.put(p.code, p);
            } else if (line.startsWith("user|")) {
                passwords.put(f[1], f[2]);
                balances.put(f[1], Double.parseDouble(f[3]));
            } else if (line.startsWith("history|")) {
                // history|user|closetime|code|buysell|units|openprice|closeprice
                history.add(new String[] {f[1], String.valueOf(nextId++), f[2], f[3], f[4], f[5], f[6], f[7]});
            }
        }
    }

    private void serve() throws IOException {
        InetAddress local = InetAddress.getByName("127.0.0.1");
        HttpServer quoteServer = HttpServer.create(new InetSocketAddress(local, 80), 0);
        quoteServer.createContext("/", http(this::quoteList));
        quoteServer.start();
        HttpServer dataServer = HttpServer.create(new InetSocketAddress(local, 8086), 0);
        dataServer.createContext("/", http(this::tradingData));
        dataServer.start();
        HttpServer orderServer = HttpServer.create(new InetSocketAddress(local, 8078), 0);
        orderServer.createContext("/", http(this::tradingRequest));
        orderServer.start();
        final ServerSocket push = new ServerSocket(8899, 50, local);
        daemon(() -> {
            while (true) {
                try {
                    final Socket socket = push.accept();
                    daemon(() -> subscribe(socket));
                } catch (IOException e) {
                    return;
                }
            }
        });
        final long interval = Long.getLong("standin.push.ms", 1500);
        daemon(() -> {
            while (true) {
                try {
                    Thread.sleep(interval);
                } catch (InterruptedException e) {
                    return;
                }
                moveQuotes();
            }
        });
    }

    private static void daemon(Runnable r) {
        Thread t = new Thread(r, "standin");
        t.setDaemon(true);
        t.start();
    }

    interface Reply {
        /** Returns {status, body}. */
        String[] answer(String path, Map<String, String> params);
    }

    private HttpHandler http(final Reply reply) {
        return (HttpExchange ex) -> {
            String query = ex.getRequestURI().getRawQuery();
            Map<String, String> params = parse(query);
            if ("POST".equals(ex.getRequestMethod())) {
                params.putAll(parse(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
            }
            String[] answer;
            synchronized (this) {
                answer = reply.answer(ex.getRequestURI().getPath(), params);
            }
            byte[] body = answer[1].getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
            ex.sendResponseHeaders(Integer.parseInt(answer[0]), body.length == 0 ? -1 : body.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        };
    }

    private static Map<String, String> parse(String query) {
        Map<String, String> params = new LinkedHashMap<>();
        if (query == null || query.isEmpty()) {
            return params;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            params.put(name, value);
        }
        return params;
    }

    private static String[] ok(String body) {
        return new String[] {"200", body};
    }

    // ---- quote server ----

    private String[] quoteList(String path, Map<String, String> p) {
        String exchange = p.getOrDefault("excode", "");
        String time = p.getOrDefault("time", "0");
        String key;
        try {
            key = SignUtil.sign(exchange + SessionUtil.formatTime(time) + p.getOrDefault("token", "") + "YOUR_SIGN_SALT");
        } catch (NumberFormatException e) {
            return new String[] {"403", "bad time"};
        }
        if (!key.equals(p.get("key"))) {
            return new String[] {"403", "bad key"};
        }
        List<Quote> chosen = new ArrayList<>();
        if (path.endsWith("/list.php")) {
            for (Quote q : quotes.values()) {
                if (q.exchange.equals(exchange)) {
                    chosen.add(q);
                }
            }
        } else if (path.endsWith("/custom.php")) {
            for (String group : p.getOrDefault("code", "").split(",")) {
                Quote q = quotes.get(group.split("\\|")[0]);
                if (q != null) {
                    chosen.add(q);
                }
            }
        } else {
            return new String[] {"404", "no such page"};
        }
        StringBuilder json = new StringBuilder("[");
        for (Quote q : chosen) {
            double updown = q.last - q.lastclose;
            json.append(json.length() > 1 ? "," : "").append('{');
            field(json, "code", q.code, true);
            field(json, "name", q.name, true);
            field(json, "last", fmt(q.last, q.decimal), true);
            field(json, "open", fmt(q.open, q.decimal), true);
            field(json, "high", fmt(q.high, q.decimal), true);
            field(json, "low", fmt(q.low, q.decimal), true);
            field(json, "lastclose", fmt(q.lastclose, q.decimal), true);
            field(json, "updown", fmt(updown, q.decimal), true);
            field(json, "updownrate", fmt(updown / q.lastclose * 100, "2"), true);
            field(json, "quotetime", String.valueOf(q.time), true);
            field(json, "decimal", q.decimal, true);
            // Every quote gets the same fixed session times and a p_draw of 1, whatever its
            // exchange.
            field(json, "p_start", "09:00", true);
            field(json, "p_middle", "11:30", true);
            field(json, "p_end", "15:00", true);
            field(json, "p_draw", "1", false);
            json.append('}');
        }
        return ok(json.append(']').toString());
    }

    private static void field(StringBuilder json, String name, String value, boolean more) {
        json.append('"').append(name).append("\":\"").append(value.replace("\\", "\\\\").replace("\"", "\\\""))
                .append('"').append(more ? "," : "");
    }

    private static String fmt(double value, String decimals) {
        return String.format(Locale.US, "%." + decimals + "f", value);
    }

    // ---- push server ----

    static class Subscriber {
        String focus;
        PrintWriter out;
    }

    private void subscribe(Socket socket) {
        try (Socket s = socket) {
            BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8));
            String first = in.readLine();
            if (first == null || !first.startsWith("SUB")) {
                return;
            }
            Subscriber sub = new Subscriber();
            sub.focus = first.substring(3).trim();
            sub.out = new PrintWriter(s.getOutputStream(), true);
            subscribers.add(sub);
            try {
                // Lines after the SUB line, keep-alives included, are read and dropped; only the
                // subscription's exchange, taken once from the first line, decides what is pushed.
                while (in.readLine() != null) {
                    // keep-alive lines (PING) need no answer
                }
            } finally {
                subscribers.remove(sub);
            }
        } catch (IOException e) {
            // the client went away
        }
    }

    private void moveQuotes() {
        List<String> lines = new ArrayList<>();
        synchronized (this) {
            for (Quote q : quotes.values()) {
                double tick = Math.pow(10, -Integer.parseInt(q.decimal));
                int steps = 1 + random.nextInt(3);
                q.last += (random.nextBoolean() ? steps : -steps) * tick;
                q.high = Math.max(q.high, q.last);
                q.low = Math.min(q.low, q.last);
                // The time moves forward at least one second per tick, even when ticks come faster
                // than the clock.
                q.time = Math.max(System.currentTimeMillis() / 1000, q.time + 1);
                lines.add(q.exchange + "|" + q.code + "|" + fmt(q.last, q.decimal) + "|" + q.time);
            }
        }
        for (Subscriber sub : subscribers) {
            for (String line : lines) {
                int cut = line.indexOf('|');
                // An empty focus receives every exchange's lines; otherwise only the lines whose
                // exchange equals the focus exactly.
                if (sub.focus.isEmpty() || sub.focus.equals(line.substring(0, cut))) {
                    sub.out.println(line.substring(cut + 1));
                }
            }
        }
    }

    // ---- trading server: data on 8086 ----

    private String[] tradingData(String path, Map<String, String> p) {
        StringBuilder out = new StringBuilder();
        String user = p.getOrDefault("userid", "");
        if (path.endsWith("/getnewpriceall.aspx")) {
            String now = stamp(new Date());
            for (Product pr : products.values()) {
                // Products never move: moveQuotes changes quotes only, so buy and sell stay as
                // loaded, and every row carries the same current time.
                out.append(String.join("|", pr.code, money(pr.buy), money(pr.sell), pr.high, pr.low, now, pr.limitpoint, pr.buyselldc)).append('\n');
            }
        } else if (path.endsWith("/getuserdata.aspx")) {
            if (!balances.containsKey(user)) {
                return ok("");
            }
            double balance = balances.get(user), profit = 0, margin = 0;
            for (Holding h : holdings) {
                if (h.user.equals(user)) {
                    profit += profit(h);
                    margin += margin(h);
                }
            }
            double equity = balance + profit;
            out.append(String.join("|", user, money(balance), money(equity), money(margin), money(equity - margin),
                    money(profit), margin == 0 ? "0.00" : money(equity / margin * 100), stamp(new Date())));
        } else if (path.endsWith("/getorderdata.aspx")) {
            String type = p.getOrDefault("type", "");
            if ("1".equals(type)) {
                for (Holding h : holdings) {
                    if (h.user.equals(user)) {
                        out.append(String.join("|", String.valueOf(h.ticket), h.code, h.direct, h.units, money(h.openprice),
                                money(marketClose(h)), h.stoploss, h.takeprofit, money(profit(h)), "0.00", money(margin(h)),
                                "0.00", h.opentime, "0", user, "TMRE")).append('\n');
                    }
                }
            } else if ("2".equals(type)) {
                for (String[] o : limitOrders) {
                    if (o[0].equals(user)) {
                        out.append(String.join("|", java.util.Arrays.copyOfRange(o, 1, o.length))).append('\n');
                    }
                }
            } else if ("3".equals(type)) {
                String date = p.getOrDefault("date", "");
                for (String[] h : history) {
                    // h: user, ticket, closetime, code, buysell, units, openprice, closeprice
                    if (h[0].equals(user) && h[2].startsWith(date)) {
                        double open = Double.parseDouble(h[6]), close = Double.parseDouble(h[7]);
                        double units = Double.parseDouble(h[5]);
                        double pl = ("0".equals(h[4]) ? close - open : open - close) * units;
                        // The ticket fills the first three fields and the last two amounts are
                        // always zero, so only the profit differs between rows.
                        out.append(String.join("|", h[1], h[1], h[1], "0", h[2], h[3], h[4], h[5], h[6], h[7], money(pl), "0.00", "0.00")).append('\n');
                    }
                }
            }
        } else {
            return new String[] {"404", ""};
        }
        return ok(out.toString());
    }

    private static String stamp(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(date);
    }

    private static String money(double v) {
        return fmt(v, "2");
    }

    /** The price a holding closes at: a buy sells at the sell price, a sell buys back at the buy price. */
    private double marketClose(Holding h) {
        Product p = products.get(h.code);
        return "0".equals(h.direct) ? p.sell : p.buy;
    }

    private double profit(Holding h) {
        double diff = marketClose(h) - h.openprice;
        return ("0".equals(h.direct) ? diff : -diff) * Double.parseDouble(h.units);
    }

    private static double margin(Holding h) {
        // Margin is always a flat tenth of the opening value, whatever the product; for example, 2
        // units opened at 1500.00 hold 300.00.
        return h.openprice * Double.parseDouble(h.units) * 0.1;
    }

    // ---- trading server: requests on 8078 ----

    /** The inverse of TradeApiClient.encodeRequest: reverse, swap case, Base64. */
    static String decode(String value) {
        StringBuilder swapped = new StringBuilder();
        for (char c : new StringBuilder(value).reverse().toString().toCharArray()) {
            swapped.append(Character.isUpperCase(c) ? Character.toLowerCase(c) : Character.toUpperCase(c));
        }
        return new String(Base64.getMimeDecoder().decode(swapped.toString()), StandardCharsets.UTF_8);
    }

    private String[] tradingRequest(String path, Map<String, String> p) {
        // The path is ignored: only the first parameter's name picks the request, and any further
        // parameters are dropped.
        if (p.isEmpty()) {
            return ok("-1021");
        }
        Map.Entry<String, String> request = p.entrySet().iterator().next();
        String[] f;
        try {
            f = decode(request.getValue()).split("\\|", -1);
        } catch (IllegalArgumentException e) {
            return ok("-1021");
        }
        switch (request.getKey()) {
            case "login":
                if (f.length != 2) {
                    return ok("-1021");
                }
                if (!passwords.containsKey(f[0])) {
                    return ok("-1033");
                }
                if (!passwords.get(f[0]).equals(f[1])) {
                    return ok("-1032");
                }
                sessions.values().remove(f[0]);
                String token = UUID.randomUUID().toString().replace("-", "");
                sessions.put(token, f[0]);
                return ok("OK|" + token);
            case "active":
                return ok(f.length == 2 && f[0].equals(sessions.get(f[1])) ? "OK" : "-1019");
            case "logout":
                // Removes whatever session the token names and answers OK even when the token was
                // unknown.
                sessions.remove(f[0]);
                return ok("OK");
            case "placeorder":
                return ok(placeOrder(f));
            default:
                return ok("-1021");
        }
    }

    private String placeOrder(String[] f) {
        if (f.length < 7 || f.length > 10) {
            return "-1027";
        }
        String uid = f.length == 10 ? f[8] : f[f.length - 1];
        String user = sessions.get(uid);
        if (user == null) {
            return "-1020";
        }
        if (f[2].isEmpty()) {
            return "-1023";
        }
        if (!f[2].matches("[1-9][0-9]*")) {
            return "-1024";
        }
        if (f[3].isEmpty()) {
            return "-1025";
        }
        Product product = products.get(f[0]);
        if (product == null) {
            return "-1009";
        }
        switch (f.length) {
            case 7: {
                Holding h = new Holding();
                h.ticket = nextId++;
                h.user = user;
                h.code = f[0];
                h.direct = f[1];
                h.units = f[2];
                // A market order fills at once at the stored buy or sell price; stop loss and take
                // profit are kept as text and never acted on here.
                h.openprice = "0".equals(f[1]) ? product.buy : product.sell;
                h.stoploss = f[4];
                h.takeprofit = f[5];
                h.opentime = stamp(new Date());
                holdings.add(h);
                return "-1018";
            }
            case 8:
                for (Iterator<Holding> it = holdings.iterator(); it.hasNext(); ) {
                    Holding h = it.next();
                    if (h.user.equals(user) && h.code.equals(f[0]) && h.opentime.equals(f[6])) {
                        it.remove();
                        balances.put(user, balances.get(user) + profit(h));
                        history.add(new String[] {user, String.valueOf(h.ticket), stamp(new Date()), h.code, h.direct, h.units,
                                money(h.openprice), money(marketClose(h))});
                        return "-1018";
                    }
                }
                return "-1003";
            case 9:
                // Limit orders are only stored; nothing here ever fills or cancels them, and they
                // come back only through getorderdata with type 2.
                limitOrders.add(new String[] {user, String.valueOf(nextId++), f[0], f[1], f[2], f[3], f[4], f[5], f[7]});
                return "-1018";
            default:
                for (Holding h : holdings) {
                    if (h.user.equals(user) && String.valueOf(h.ticket).equals(f[9])) {
                        if (h.stoploss.equals(f[4]) && h.takeprofit.equals(f[5])) {
                            return "-1006";
                        }
                        h.stoploss = f[4];
                        h.takeprofit = f[5];
                        return "-1018";
                    }
                }
                return "-1003";
        }
    }
}
