/*
 * One reader thread opens the socket, sends the subscription, starts a keep-alive thread and then
 * reads line by line until the stream ends or fails. Each line goes through QuoteSource.parse, and
 * non-null quotes are posted to the handler, so parsing stays off the handler's thread. The closed
 * flag is shared by both threads and close(), and it silences the failure messages once close()
 * has run, so a deliberate shutdown reports nothing. connect() is meant for one call per instance;
 * each call starts another pair of threads.
 */
package com.fx678.finace.socket;

import android.os.Handler;
import android.os.Message;

import com.fx678.finace.data.PriceData;
import com.fx678.finace.util.QuoteSource;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

/**
 * The quote push connection: subscribes to a focus code, hands each pushed quote to the handler
 * as 903 and keeps the connection alive. A failed connect or read sends 908, a failed keep-alive
 * 909. Custom code lists are not pushed: the subscription names the focus code only.
 */
public class QuoteSocket {

    static final int MSG_WHAT_PRICE_UPDATE = 903;
    static final int MSG_WHAT_AUTOUPDATE_FAIL = 908;
    static final int MSG_WHAT_SENDACTIVE_FAIL = 909;
    static final long KEEP_ALIVE_MS = 5000;

    private final String focusCode;
    private final QuoteSource source;
    private final Handler handler;
    /**
     * volatile so both worker threads see close()'s write without locking.
     */
    private volatile boolean closed;
    /**
     * Written on the reader thread and read by close() on the caller's thread. It stays null until
     * the connect succeeds, and stays null for good if it fails.
     */
    private volatile Socket socket;

    public QuoteSocket(String focusCode, String customCodes, QuoteSource source, Handler handler) {
        this.focusCode = focusCode;
        this.source = source;
        this.handler = handler;
    }

    public void connect() {
        new Thread("quote-push") {
            @Override
            public void run() {
                try {
                    socket = new Socket(source.host, source.port);
                    // Autoflush on println sends each command at once, with no buffering on the
                    // keep-alive side.
                    final PrintWriter out = new PrintWriter(socket.getOutputStream(), true);
                    out.println("SUB " + focusCode);
                    // The keep-alive starts only after a successful connect and after the
                    // subscription has been sent.
                    startKeepAlive(out);
                    BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
                    // readLine blocks. A null means the server ended the stream, while close()
                    // closing the socket usually surfaces here as an exception that goes to the
                    // catch below.
                    for (String line; (line = in.readLine()) != null; ) {
                        PriceData quote = source.parse(line);
                        if (quote != null) {
                            handler.sendMessage(Message.obtain(handler, MSG_WHAT_PRICE_UPDATE, quote));
                        }
                    }
                    // A clean end of stream also counts as a failure unless close() caused it.
                    if (!closed) {
                        handler.sendEmptyMessage(MSG_WHAT_AUTOUPDATE_FAIL);
                    }
                } catch (Exception e) {
                    // Connect errors, read errors and parse exceptions all land here as the same
                    // 908.
                    if (!closed) {
                        handler.sendEmptyMessage(MSG_WHAT_AUTOUPDATE_FAIL);
                    }
                }
            }
        }.start();
    }

    private void startKeepAlive(final PrintWriter out) {
        new Thread("quote-keepalive") {
            @Override
            public void run() {
                // closed is checked once per period, so one more PING can go out up to 5 s after
                // close().
                while (!closed) {
                    try {
                        Thread.sleep(KEEP_ALIVE_MS);
                    } catch (InterruptedException e) {
                        return;
                    }
                    out.println("PING");
                    // PrintWriter never throws on a write. checkError flushes and reports any
                    // earlier failure, which is the only way this thread notices a broken
                    // connection.
                    if (out.checkError() && !closed) {
                        handler.sendEmptyMessage(MSG_WHAT_SENDACTIVE_FAIL);
                        return;
                    }
                }
            }
        }.start();
    }

    public void close() {
        // closed is set before the socket closes, so the reader's resulting exception is seen as
        // deliberate and sends no 908.
        closed = true;
        try {
            if (socket != null) {
                socket.close();
            }
        } catch (Exception e) {
        }
    }
}
