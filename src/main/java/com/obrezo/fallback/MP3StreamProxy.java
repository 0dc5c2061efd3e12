/*
 * Serves MP3 streams from the local proxy. For each request the player sends, it fetches the
 * remote stream through download() and answers with the remote status line plus its Content-Type
 * header only. It then copies the body in 2048-byte chunks until the proxy is stopped or the
 * remote stream ends. When the remote response carries icy-metaint, the body is read through an
 * IcecastInputStream built from that interval and the metadata listener.
 */
package com.obrezo.fallback;

import android.util.Log;

import com.obrezo.apollo.IcecastInputStream;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.Socket;
import java.util.StringTokenizer;

import org.apache.http.Header;
import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.message.BasicHttpRequest;
import org.apache.http.message.BasicHttpResponse;

public class MP3StreamProxy extends StreamProxy implements Runnable{

    private static final String LOG_TAG = "MP3StreamProxy";

    private static final int MAX_READ_SIZE = 2048;

    public MP3StreamProxy(IcecastInputStream.MetadataListener listener, String url) {
        super(listener, url);
    }

    /**
     * Parses only the request line, e.g. "GET /audio HTTP/1.1" gives method GET and uri "audio"
     * once the leading slash is dropped; the header lines after it are left unread in the reader.
     */
    @Override
    protected HttpRequest readRequest(Socket client) throws IOException{
        InputStream is;
        String firstLine;
        is = client.getInputStream();
        BufferedReader reader = new BufferedReader(new InputStreamReader(is), 1024);
        firstLine = reader.readLine();            
        StringTokenizer st = new StringTokenizer(firstLine);
        String method = st.nextToken();
        String extraUrl = st.nextToken();
        Log.d(LOG_TAG, extraUrl);
        extraUrl = extraUrl.substring(1);
        Log.d(LOG_TAG, extraUrl);
        return new BasicHttpRequest(method, extraUrl);
    }


    @Override
    protected void processRequest(HttpRequest request, Socket client) throws IOException {
        if (request != null) {
            Log.d(LOG_TAG, "Processing");
            HttpResponse realResponse = download();
            if (realResponse != null) {
                Log.d(LOG_TAG, "Downloading...");
                // Header names are matched case-insensitively; with none found the interval stays
                // 0 and the body is relayed as received. A non-numeric value throws
                // NumberFormatException out of this method, into StreamProxy.run's catch.
                int metadataInterval = 0;
                for (Header h : realResponse.getAllHeaders()) {
                    if (h.getName().toLowerCase().equals("icy-metaint")) {
                        metadataInterval = Integer.parseInt(h.getValue());
                    }
                }
                InputStream inputStream = realResponse.getEntity().getContent();
                if (metadataInterval != 0) {
                    inputStream = new IcecastInputStream(inputStream, metadataInterval, listener);
                }
                StatusLine line = realResponse.getStatusLine();
                HttpResponse response = new BasicHttpResponse(line);
                response.setHeaders(realResponse.getAllHeaders());

                Log.d(LOG_TAG, "Reading headers");
                StringBuilder httpString = new StringBuilder();
                httpString.append(response.getStatusLine().toString());
                httpString.append("\r\n");
                // Only a header spelled exactly Content-Type is forwarded; every other remote
                // header, the icy ones included, is left out of the reply.
                for (Header h : response.getAllHeaders()) {
                    if (h.getName().equals("Content-Type")) {
                        httpString.append(h.getName()).append(": ").append(h.getValue()).append("\r\n");
                    }
                }
                httpString.append("\r\n");
                Log.d(LOG_TAG, httpString.toString());
                try {
                    byte[] buffer = httpString.toString().getBytes();
                    int readBytes = -1;
                    Log.d(LOG_TAG, "Relaying to client");
                    OutputStream outputStream = client.getOutputStream();
                    outputStream.write(buffer, 0, buffer.length);
                    buffer = new byte[MAX_READ_SIZE];

                    // Read errors, EOF and write failures toward the player all land in the catch
                    // below, and the method returns normally after closing both ends.
                    // StreamProxy.run then reads the next request from the closed socket, which
                    // throws and marks the proxy disconnected.
                    while (isRunning ) {
                        readBytes = inputStream.read(buffer);
                        if (readBytes == -1) {
                            // A -1 read becomes an exception so the loop ends and the finally
                            // block closes both streams.
                            throw new IOException("EOF downloading");
                        }
                        if (readBytes > 0) {
                            outputStream.write(buffer, 0, readBytes);
                        }
                    }
                } catch (Exception e) {
                    Log.e(LOG_TAG, e.getMessage(), e);
                } finally {
                    if (inputStream != null) {
                        inputStream.close();
                    }
                    client.close();
                }
            }
        }
    }
}
