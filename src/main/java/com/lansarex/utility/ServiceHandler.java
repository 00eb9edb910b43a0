/*
 * Opens one HttpURLConnection per call and writes the JSON body only for POST. It then reads the
 * whole reply as UTF-8 text and always disconnects in the finally block. Any method value other
 * than POST is sent as the default GET with no body.
 */
package com.lansarex.utility;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

/**
 * Sends one request to the web service and returns the reply text.
 */
public class ServiceHandler {
    public static final int GET = 1;
    public static final int POST = 2;

    public String callToServer(String url, int method, JSONObject body) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // Allows fifteen seconds to connect and thirty between reads. A timeout reaches the caller
        // as an IOException.
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(30000);
        try {
            if (method == POST) {
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                OutputStream out = connection.getOutputStream();
                out.write(body.toString().getBytes("UTF-8"));
                out.close();
            }
            // For status 400 and above the error stream is read, so a service error body comes
            // back as text, not as an exception. Only a reply with no body at all throws.
            InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream();
            if (in == null) {
                throw new IOException("HTTP " + connection.getResponseCode());
            }
            ByteArrayOutputStream reply = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                reply.write(buffer, 0, n);
            }
            in.close();
            // Decoding after every chunk is collected keeps a multi-byte character intact even
            // when it is split across two 4096-byte reads.
            return reply.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }
}
