/*
 * Performs a blocking HTTP GET and returns the response body as text, or null when opening or
 * reading the connection throws. makeServiceCall opens the connection, and convertStreamToString
 * reads the stream line by line and closes it.
 */
package com.dradafen.rajgopalms.hindicalendar.adapter;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpHandler {

    private static final String TAG = "HttpHandler";

    public HttpHandler() {
    }

    public String makeServiceCall(String reqUrl) {
        // Stays null if any exception is thrown, so callers must check for null.
        String response = null;
        try {
            URL url = new URL(reqUrl);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("GET");

            // read the response
            InputStream in = new BufferedInputStream(conn.getInputStream());


            response = convertStreamToString(in);
        } catch (Exception e) {

        }
        return response;
    }

    private String convertStreamToString(InputStream is) {
        // The reader decodes with the platform default charset.
        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
        StringBuilder sb = new StringBuilder();

        String line;
        try {
            while ((line = reader.readLine()) != null) {
                // Each line gets a '\n', so "a\r\nb" becomes "a\nb\n", with a trailing newline
                // added.
                sb.append(line).append('\n');
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                // The stream is closed in finally, so it is released even after a read error.
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return sb.toString();
    }

}
