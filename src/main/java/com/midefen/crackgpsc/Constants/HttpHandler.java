/*
 * Fetches a URL with a blocking GET and reads the whole body as UTF-8 text; every exception is
 * logged and turns into a null result.
 */
package com.midefen.crackgpsc.Constants;

import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

/** Plain GET of a URL; returns the body as text, or null when the request fails. */
public class HttpHandler {

    public String makeServiceCall(String reqUrl) {
        String response = null;
        HttpURLConnection conn = null;
        InputStream in = null;
        try {
            conn = (HttpURLConnection) new URL(reqUrl).openConnection();
            // For an error status the getInputStream call below throws, so such replies also
            // return null rather than their body.
            conn.setRequestMethod("GET");
            in = conn.getInputStream();
            BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
            StringBuilder sb = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                // Lines are rejoined with '\n' and a trailing one added: "a\r\nb" comes back as
                // "a\nb\n".
                sb.append(line).append('\n');
            }
            in.close();
            response = sb.toString();
        } catch (Exception e) {
            Log.e("HttpHandler", "Exception: " + e.getMessage());
        } finally {
            Utils.closeQuietly(in);
            if (conn != null) {
                conn.disconnect();
            }
        }
        return response;
    }
}
