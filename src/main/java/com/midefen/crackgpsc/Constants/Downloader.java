/*
 * Streams the body of an HTTP GET into a local file with fixed timeouts and a 1 MiB copy buffer,
 * deleting the file when any step throws.
 */
package com.midefen.crackgpsc.Constants;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class Downloader {

    public static void DownloadFile(String fileURL, File directory) {
        FileOutputStream f = null;
        InputStream in = null;
        HttpURLConnection c = null;
        try {
            // Despite its name, directory is the target file; opening the stream creates or
            // truncates it before any network request.
            f = new FileOutputStream(directory);
            URL u = new URL(fileURL);
            c = (HttpURLConnection) u.openConnection();
            c.setRequestMethod("GET");
            // Identity encoding asks the server not to compress, so the bytes written are the file
            // as served.
            c.setRequestProperty("Accept-Encoding", "identity");
            c.setConnectTimeout(20*1000);
            // Read timeout is 20000 - 6000 = 14000 ms, against 20000 ms for connecting.
            c.setReadTimeout(20*1000-6000);
            c.setDoOutput(false);
            c.setRequestProperty("connection", "close");
            c.connect();

            in = c.getInputStream();
            final int len1 = 1024 * 1024;
            byte[] buffer = new byte[len1];
            int len2 = 0;
            while ((len2 = in.read(buffer)) > 0) {
                f.write(buffer, 0, len2);
            }
            f.close();
        } catch (Exception e) {
            e.printStackTrace();
            // A failed download leaves no file, so callers see that nothing was saved.
            directory.delete();
        } finally {
            Utils.closeQuietly(in);
            Utils.closeQuietly(f);
            if (c != null) {
                c.disconnect();
            }
        }
    }
}
