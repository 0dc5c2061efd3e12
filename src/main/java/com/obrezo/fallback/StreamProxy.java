/*
 * Runs a local HTTP proxy that serves one client at a time. The constructor binds a server socket
 * on a port the system picks, start() runs run() on a new thread, and run() accepts clients and
 * alternates the subclass's readRequest and processRequest until isRunning is cleared. download()
 * fetches the remote URL with an HttpClient whose connections accept ICY status lines, records the
 * icy-br bitrate hint and reports 401 replies to the AuthListener. The disconnected flag starts
 * true, is cleared by a successful download and set again when serving a client fails. stop()
 * clears isRunning and closes the current client so blocked reads end.
 */
package com.obrezo.fallback;

import android.util.Log;

import com.obrezo.apollo.IcecastInputStream;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.apache.http.Header;
import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.HttpResponseFactory;
import org.apache.http.ParseException;
import org.apache.http.ProtocolVersion;
import org.apache.http.RequestLine;
import org.apache.http.StatusLine;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.ClientConnectionOperator;
import org.apache.http.conn.OperatedClientConnection;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.DefaultClientConnection;
import org.apache.http.impl.conn.DefaultClientConnectionOperator;
import org.apache.http.impl.conn.DefaultResponseParser;
import org.apache.http.impl.conn.SingleClientConnManager;
import org.apache.http.io.HttpMessageParser;
import org.apache.http.io.SessionInputBuffer;
import org.apache.http.message.BasicLineParser;
import org.apache.http.message.ParserCursor;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.CharArrayBuffer;

public abstract class StreamProxy implements Runnable {

    private static final String LOG_TAG = "StreamProxy";

    private ServerSocket socket;

    /**
     * Requested as 0 so the system picks a free port; after construction it holds the bound port,
     * or stays 0 if binding failed.
     */
    private int port =0;

    /**
     * Subclasses read it too: the relay loop in processRequest stops when it goes false. Only
     * stop() clears it, and AndroidBasedPlayer builds a new proxy for each play().
     */
    protected boolean isRunning = true;

    private Thread thread;

    private String url;

    private int bitrateHint;

    /**
     * Guarded by this object's lock so stop() on another thread can close it while run() is
     * blocked reading from it.
     */
    private Socket currentClient;

    protected volatile boolean wifiConnection;

    /**
     * Volatile because the player's watchdog reads it on the Handler thread while the proxy thread
     * writes it.
     */
    volatile boolean disconnected = true;

    private AuthListener authListener;

    protected IcecastInputStream.MetadataListener listener;

    public boolean isDisconnected() {
        return disconnected;
    }

    public StreamProxy(IcecastInputStream.MetadataListener listener, String url) {
        this.listener = listener;
        this.url = url;
        wifiConnection = wifiConnection;
        try {
            // Allows a backlog of 10 pending connections on the address InetAddress.getLocalHost()
            // returns; if binding fails, socket stays null and run() returns at once.
            socket = new ServerSocket(port, 10, InetAddress.getLocalHost());
            // A 5 s accept timeout lets run() recheck isRunning even when no client connects.
            socket.setSoTimeout(5000);
            // Reads back the port the system chose, which getPort() hands to the player.
            port = socket.getLocalPort();
            Log.d(LOG_TAG, "port " + port + " obtained");
        } catch (UnknownHostException e) {
            Log.e(LOG_TAG, "Error initializing server", e);
        } catch (IOException e) {
            Log.e(LOG_TAG, "Error initializing server", e);
        } 
    }

    public void start() {
        thread = new Thread(this);
        thread.start();
    }

    /**
     * isRunning goes false before the client socket is closed, so the exception that closing
     * causes in run() ends the outer loop instead of leading to another accept.
     */
    public void stop() {
        isRunning = false;
        thread.interrupt();
        synchronized (this) {
            try {
                // close the current client socket, which might be blocked on read 
                if (currentClient != null) currentClient.close();
            }
            catch (Exception e) {
            }
        }
        try {
            // Waits at most 10 s for run() to finish, blocking the caller for that time.
            thread.join(10000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    public void run() {
        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_AUDIO);
        Log.d(LOG_TAG, "running");
        if (socket == null) {
            Log.e(LOG_TAG, "Server socket not initialized, not running");
            return;
        }
        while (isRunning) {
            try {
                Socket client = null;

                // Blocks at most 5 s, then throws SocketTimeoutException, which is caught below
                // before the loop retests isRunning.
                client = socket.accept();
                if (client == null) {
                    continue;
                }
                synchronized (this) {
                    currentClient = client;
                }
                Log.d(LOG_TAG, "New client connected: " + client.getInetAddress());
                HttpRequest request;
                // One client is served for as long as the proxy runs; the loop ends only through
                // stop() or an exception, e.g. reading the next request after processRequest
                // closed the socket.
                while (isRunning) {
                    request = readRequest(client);
                    processRequest(request, client);
                }
            } 
            catch (SocketTimeoutException e) {
                // accept timed out, check isRunning again
            }
            catch (Exception e) {
                Log.e(LOG_TAG, "Error streaming to client", e);
                // Any failure while serving marks the proxy disconnected, and the player's
                // watchdog reconnects on that.
                disconnected = true;
                try {
                    cleanupCurrent();
                } catch (Exception e1) {
                    Log.e(LOG_TAG, "Error cleaning up current client proxy", e1);                    
                }
                synchronized (this) {
                    if (currentClient != null) {
                        try {
                            currentClient.close();
                        } catch (Exception e2) {}
                    }
                }
            }
            // Cleared on every pass so stop() never closes a socket that is no longer being
            // served.
            synchronized (this) {
                currentClient = null;
            }
        }
        try {
            cleanupCurrent();
        } catch (Exception e1) {
            Log.e(LOG_TAG, "Error cleaning up", e1);                    
        }
        Log.d(LOG_TAG, "Proxy interrupted. Shutting down.");
        try {
            // Closing the server socket releases the port, so this instance cannot accept again.
            socket.close();
        } catch (Exception e) {}
    }
    
    protected abstract HttpRequest readRequest(Socket client) throws IOException;
    
    protected abstract void processRequest(HttpRequest request, Socket client) throws IOException;

    /**
     * Hook for subclasses, called after a failed client and on shutdown; it does nothing here.
     */
    protected void cleanupCurrent(){

    }

    public int getPort() {
        return port;
    }

    /**
     * Its response parser uses IcyLineParser, so status lines that start with ICY are accepted as
     * well as HTTP ones; download() reaches it through MyClientConnManager and
     * MyClientConnectionOperator.
     */
    class MyClientConnection extends DefaultClientConnection {
        @Override
        protected HttpMessageParser createResponseParser(
                final SessionInputBuffer buffer,
                final HttpResponseFactory responseFactory, final HttpParams params) {
            return new DefaultResponseParser(buffer, new IcyLineParser(),
                    responseFactory, params);
        }

    }

    private class IcyLineParser extends BasicLineParser {

        private static final String ICY_PROTOCOL_NAME = "ICY";

        /**
         * True when the base parser finds a version or ICY sits at the cursor. Example: for "ICY
         * 200 OK" with the cursor at 0, the base check fails, no whitespace is skipped, and
         * characters 0 to 3 equal ICY, giving true.
         */
        @Override
        public boolean hasProtocolVersion(final CharArrayBuffer buffer,
                final ParserCursor cursor) {

            boolean result = false;

            final boolean superFound = super.hasProtocolVersion(buffer, cursor);
            if (superFound) {
                result = true;
            } else {

                int index = cursor.getPos();

                final int protolength = ICY_PROTOCOL_NAME.length();

                if (buffer.length() >= protolength) { // ignore cursor bounds,
                                                        // might need to scan
                                                        // whole line
                    // just check protocol name, leave version unchecked
                    if (index < 0) {
                        // end of line, no tolerance for trailing whitespace
                        index = buffer.length() - protolength;
                    } else if (index == 0) {
                        // beginning of line, tolerate leading whitespace
                        while ((index < buffer.length())
                                && HTTP.isWhitespace(buffer.charAt(index))) {
                            index++;
                        }
                    } // else within line, don't tolerate whitespace
                    if ((index + protolength) <= buffer.length()) {
                        result = buffer.substring(index, index + protolength)
                                .equals(ICY_PROTOCOL_NAME);
                    }
                }

            }
            return result;
        }

        @Override
        public Header parseHeader(CharArrayBuffer buffer)
                throws ParseException {

            return super.parseHeader(buffer);
        }

        /**
         * For ICY, moves the cursor past the three letters and returns version 1.0 without reading
         * any version digits; for any other name the base parser continues from the cursor left
         * after leading whitespace.
         */
        @Override
        public ProtocolVersion parseProtocolVersion(CharArrayBuffer buffer,
                ParserCursor cursor) throws ParseException {

            if (buffer == null) {
                throw new IllegalArgumentException(
                        "Char array buffer may not be null");
            }
            if (cursor == null) {
                throw new IllegalArgumentException(
                        "Parser cursor may not be null");
            }

            final int protolength = ICY_PROTOCOL_NAME.length();

            final int indexFrom = cursor.getPos();
            final int indexTo = cursor.getUpperBound();

            skipWhitespace(buffer, cursor);

            // At least 3 + 4 characters must remain from i; e.g. "ICY 200 OK" at i = 0 gives 7 <=
            // 10 and passes, while a bare "ICY" gives 7 > 3 and a ParseException.
            final int i = cursor.getPos();

            // long enough for a protocol name followed by a version?
            if (i + protolength + 4 <= indexTo) {

                final String proto = buffer.substring(i, i + protolength);
                if (!proto.equals(ICY_PROTOCOL_NAME)) {

                    return super.parseProtocolVersion(buffer, cursor);
                }
                cursor.updatePos(i + protolength);
                return createProtocolVersion(1, 0);
            } else {

                throw new ParseException("Not a valid protocol version: "
                        + buffer.substring(indexFrom, indexTo));
            }
        }

        @Override
        public RequestLine parseRequestLine(CharArrayBuffer buffer,
                ParserCursor cursor) throws ParseException {
            return super.parseRequestLine(buffer, cursor);
        }

        @Override
        public StatusLine parseStatusLine(CharArrayBuffer buffer,
                ParserCursor cursor) throws ParseException {
            final StatusLine superLine = super.parseStatusLine(buffer, cursor);

            return superLine;
        }

    }

    /**
     * Builds a fresh client on the ICY-aware connection chain for each call and returns the
     * response with its body unread, so the caller must consume and close it. It returns null when
     * execution throws an IOException, and disconnected is then left as it was, so a first failure
     * keeps it true.
     */
    protected HttpResponse download() {
        DefaultHttpClient seed = new DefaultHttpClient();
        SchemeRegistry registry = new SchemeRegistry();
        // Only http is registered, with 80 as the port for URLs that name none.
        registry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
        SingleClientConnManager mgr = new MyClientConnManager(seed.getParams(), registry);
        DefaultHttpClient http = new DefaultHttpClient(mgr, seed.getParams());
        HttpGet method = new HttpGet(url);
        // Asks the server to interleave metadata; a server that agrees answers with icy-metaint,
        // which MP3StreamProxy reads.
        method.addHeader("Icy-Metadata", "1");
        HttpResponse response = null;
        try {
            Log.d(LOG_TAG, "starting download");
            response = http.execute(method);
            // A 401 is reported, but the response is still returned and disconnected is still
            // cleared.
            if (response.getStatusLine().getStatusCode() == 401 && authListener != null) {
                authListener.onAuthFailure();
            }
            for (Header header : response.getAllHeaders()) {
                if (header.getName().toLowerCase().equals("icy-br")) {
                    // Locked because getBitrateHint, also synchronized, is read from the player's
                    // thread.
                    synchronized (this) {
                        // A non-numeric icy-br is ignored and the previous hint is kept.
                        try {
                            bitrateHint = Integer.parseInt(header.getValue());
                        } catch (NumberFormatException e) {
                            Log.w(LOG_TAG, "Ignoring invalid icy-br: " + header.getValue());
                        }
                    }
                }
            }
            Log.d(LOG_TAG, "downloaded");
            disconnected = false;
        } catch (ClientProtocolException e) {
            Log.e(LOG_TAG, "Error downloading", e);
        } catch (IOException e) {
            Log.e(LOG_TAG, "Error downloading", e);
        }
        return response;
    }

    public synchronized int getBitrateHint() {
        return bitrateHint;
    }

    /**
     * Builds MyClientConnectionOperator, so the connections made by download()'s client are
     * MyClientConnection objects.
     */
    class MyClientConnManager extends SingleClientConnManager {

        private MyClientConnManager(HttpParams params, SchemeRegistry schreg) {
            super(params, schreg);
        }

        @Override
        protected ClientConnectionOperator createConnectionOperator(SchemeRegistry sr) {
            return new MyClientConnectionOperator(sr);
        }

    }

    class MyClientConnectionOperator extends DefaultClientConnectionOperator {

        public MyClientConnectionOperator(SchemeRegistry sr) {
            super(sr);
        }

        @Override
        public OperatedClientConnection createConnection() {
            return new MyClientConnection();
        }
    }

    /**
     * Called on the proxy thread when the remote server answers 401.
     */
    public interface AuthListener {
        
        public void onAuthFailure();
    }
    
    public void setWifiConnection(boolean wifiConnection) {
        this.wifiConnection = wifiConnection;
    }
    
    public void setAuthListener(AuthListener authListener) {
        this.authListener = authListener;
    }
}
