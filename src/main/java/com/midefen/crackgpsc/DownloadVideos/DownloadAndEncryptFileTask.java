/*
 * Downloads a video over HTTP on a background thread, encrypts each chunk with the supplied Cipher
 * as it arrives and writes the ciphertext to a local file. When the server honours a byte Range,
 * it resumes from a partial file. doInBackground runs downloadAndEncrypt, which sets isSuccess,
 * and progress is shown on the row found for offlineFileName in
 * SubjectContentFragment.currentViewHolder. When the task ends, onPostExecute or, after a cancel,
 * onCancelled releases the wake lock taken in onPreExecute, decrements
 * HomeFragment.AsyncDownloadLimit and calls postTaskCompletion. That method updates the shared
 * download lists, the saved status, the database record and the row's icons for success, cancel or
 * failure.
 */
package com.midefen.crackgpsc.DownloadVideos;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.PowerManager;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.midefen.crackgpsc.Constants.Utils;
import com.midefen.crackgpsc.Fragment.HomeFragment;
import com.midefen.crackgpsc.R;
import com.midefen.crackgpsc.TrueFalse.DBHandler;
import com.midefen.crackgpsc.video.SubjectContentFragment;
import com.midefen.crackgpsc.video.TreeRecyclerView.VideosNodeBinder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Timer;

import javax.crypto.Cipher;

import org.apache.http.conn.ConnectTimeoutException;

public class DownloadAndEncryptFileTask extends AsyncTask<String, String, String> {

    /**
     * Destination of the ciphertext; its current length is also the resume offset for the next
     * attempt.
     */
    private File mFile;
    private Cipher mCipher;
    private String mUrl;
    private Activity context;
    private String filename;
    private DBHandler databaseHandler;
    private VideosNodeBinder.ViewHolder holder;
    private PowerManager.WakeLock mWakeLock;
    /**
     * Bytes counted for progress, including the part already on disk before this run.
     */
    long total = 0;
    /**
     * Set only when the stream is read to its end or the server reports the file complete;
     * postTaskCompletion branches on it.
     */
    private Boolean isSuccess = false;
    /**
     * Byte offset where this run starts writing, taken from the file length or the server's
     * Content-Range.
     */
    private int downloaded = 0;
    /**
     * Key used to find the row in the shared view-holder list, the download lists, saved status
     * and database.
     */
    private String offlineFileName;

    /**
     * Only the url is validated; the holder is kept as a fallback for when no current row matches
     * offlineFileName.
     */
    public DownloadAndEncryptFileTask(String url, File file, Cipher cipher, Activity con, String FileName, DBHandler databaseHandler, VideosNodeBinder.ViewHolder holder, String offlineFileName) {
        if (url == null || url.isEmpty()) {
            //just in case
            throw new IllegalArgumentException("You need to supply a url to a clear MP4 file to download and encrypt, or modify the code to use a local encrypted mp4");
        }

        mUrl = url;
        mFile = file;
        mCipher = cipher;
        this.context = con;
        this.filename = FileName;
        this.databaseHandler = databaseHandler;
        this.holder = holder;
        this.offlineFileName = offlineFileName;
    }

    private void downloadAndEncrypt() throws Exception {
        HttpURLConnection c = null;
        RandomAccessFile RAF = null;
        FileOutputStream fos = null;

        try {
            URL url = new URL(mUrl);
            isSuccess = false;
            c = (HttpURLConnection) url.openConnection();
            // Asking for identity encoding keeps the content length and range offsets in raw file
            // bytes, which the progress maths and resume offset depend on.
            c.setRequestProperty("Accept-Encoding", "identity");
            c.setReadTimeout(14000);
            c.setConnectTimeout(20000);
            c.setRequestProperty("connection", "close");

            // resume from the part already on disk
            if (mFile.exists()) {
                downloaded = (int) mFile.length();
                c.setRequestProperty("Range", "bytes=" + (mFile.length()) + "-");
            } else {
                c.setRequestProperty("Range", "bytes=" + downloaded + "-");
            }
            // Reading a header makes the connection send the request, so the Range property must
            // already be set here.
            String contentRange = c.getHeaderField("content-range");
            if (contentRange != null) {
                if (contentRange.equals("bytes */" + downloaded)) {
                    isSuccess = true;
                    return;
                }
                // For "bytes 1000-1999/2000", substring(6) gives "1000-1999/2000", and splitting
                // on "-" gives a start offset of 1000.
                String[] valueRange = contentRange.substring(6).split("-");
                downloaded = Integer.parseInt(valueRange[0]);
            }
            // Without a Content-Range the server sent the whole body, so the partial file is
            // discarded and writing restarts at 0.
            if (contentRange == null && mFile.exists()) {
                mFile.delete();
                downloaded = 0;
            }
            // getContentLength returns only the remaining bytes; for example, 1000 on disk plus
            // 1000 remaining gives 2000.
            int totalNew = downloaded + c.getContentLength();

            Log.e("file length", "file name" + filename + "length of file is" + totalNew);

            // This IOException is caught by the catch below, so isSuccess stays false and the task
            // ends on the failure path.
            if (totalNew == 0) {
                throw new IOException("server error: " + c.getResponseCode() + ", " + c.getResponseMessage());
            }


            RAF = new RandomAccessFile(mFile, "rw");
            InputStream is = c.getInputStream();
            // A 1 MiB buffer is used both for reads and for advancing the cipher below.
            byte[] clearBytes = new byte[1024 * 1024];
            int bytesRead;
            RAF.seek(downloaded);
            // The cipher's counter moves past the bytes already on disk, so resumed bytes are
            // encrypted as if the file had been read in one go.
            for (long skipped = 0; skipped < downloaded; skipped += clearBytes.length)
                mCipher.update(clearBytes, 0, (int) Math.min(clearBytes.length, downloaded - skipped));
            if (downloaded == 0)
                fos = new FileOutputStream(mFile);
            else
                fos = new FileOutputStream(mFile, true);
            // Counting the earlier bytes lets the progress after resuming start at, say, 50%
            // rather than 0.
            total = total + downloaded;

            Timer mTimer = new Timer();
            while ((bytesRead = is.read(clearBytes)) != -1) {
                total += bytesRead;
                // An unknown length is reported as -1, which would make totalNew wrong, so
                // progress is published only when the length is known; for example, 1500 of 2000
                // bytes gives "75".
                if (c.getContentLength() >= 0)
                    publishProgress("" + (int) ((total * 100) / totalNew));
                // The cipher output continues from the state advanced above, so the ciphertext
                // lines up with the bytes written at the seek offset.
                RAF.write(mCipher.update(clearBytes, 0, bytesRead));
                // Cancellation is checked once per chunk; the partial file is deleted, so a later
                // attempt starts from 0.
                if (isCancelled()) {
                    is.close();
                    mFile.delete();
                    fos.flush();
                    fos.close();
                    return;
                }
            }
            is.close();
            RAF.close();
            c.disconnect();
            // Reached only after the stream returns -1.
            isSuccess = true;

        } catch (SocketTimeoutException socketException) {
            socketException.getMessage();
            Log.e("Exception : ", socketException.getMessage());
            Log.d(getClass().getCanonicalName(), "reading from http... : " + filename + " : " + getDateTime() + " : " + socketException.getMessage());

        } catch (ConnectTimeoutException connectException) {
            connectException.getMessage();
            Log.e("Connect timeout: ", connectException.getMessage());
            Log.d(getClass().getCanonicalName(), "Connect timeout.. : " + filename + " : " + getDateTime() + " : " + connectException.getMessage());

        } catch (IOException e) {
            Log.d(getClass().getCanonicalName(), "" + "3 - reading from http..." + e.getMessage());
            Log.d(getClass().getCanonicalName(), "IOException... : " + filename + " : " + getDateTime() + " : " + e.getMessage());
        } finally {
            if (fos != null)
                fos.close();
            if (RAF != null)
                RAF.close();
            if (c != null)
                c.disconnect();
        }
    }

    @Override
    protected void onPreExecute() {
        Toast.makeText(context, "Download Started for selected video", Toast.LENGTH_SHORT).show();

        try {
            PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            mWakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,
                    getClass().getName());
            mWakeLock.acquire();

        } catch (Exception e) {
            e.getMessage();
        }

        super.onPreExecute();
    }

    @Override
    protected String doInBackground(String... params) {

        try {
            downloadAndEncrypt();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onCancelled(String s) {
        super.onCancelled(s);
        if (mWakeLock != null && mWakeLock.isHeld()) {
            mWakeLock.release();
        }
        HomeFragment.AsyncDownloadLimit--;
        postTaskCompletion(true);

    }

    @Override
    protected void onProgressUpdate(String... values) {

        // Looks up the row currently registered for offlineFileName rather than using the
        // constructor's holder; if no row matches, the update is dropped.
        VideosNodeBinder.ViewHolder child_viewHolder = null;
        for (int i = 0; i < SubjectContentFragment.currentViewHolder.size(); i++) {
            if (SubjectContentFragment.currentViewHolder.get(i).getDisplayFileName().equals(offlineFileName)) {
                child_viewHolder = SubjectContentFragment.currentViewHolder.get(i).getCurrentViewHolder();
                break;
            }
        }
        if (child_viewHolder != null) {
            child_viewHolder.circularProgressBar.setIndeterminate(false);
            child_viewHolder.circularProgressBar.setProgress(Integer.parseInt(values[0]));
            child_viewHolder.tv_download_percentage.setText(values[0]);
        }

    }

    @Override
    protected void onPostExecute(String string) {

        // Frees the CPU lock and the download slot before the UI and database are updated.
        mWakeLock.release();
        HomeFragment.AsyncDownloadLimit--;
        postTaskCompletion(false);

    }

    /**
     * Runs on the main thread from onPostExecute or onCancelled, and always removes
     * offlineFileName from currentlyDownloadingFiles.
     */
    private void postTaskCompletion(boolean hasBeenCancel) {
        // this needs to be done in the main thread

        if (hasBeenCancel)
        {
            Log.d(getClass().getCanonicalName(), "done Download Cancelled");
            // Forces the cancel branch even if the stream had already finished.
            isSuccess = false;
        }
        else
            Log.d(getClass().getCanonicalName(), "done Download complete");

        VideosNodeBinder.ViewHolder child_viewHolder = null;
        SubjectContentFragment.currentlyDownloadingFiles.remove(offlineFileName);
        for (int i = 0; i < SubjectContentFragment.currentViewHolder.size(); i++) {
            if (SubjectContentFragment.currentViewHolder.get(i).getDisplayFileName().equals(offlineFileName)) {
                child_viewHolder = SubjectContentFragment.currentViewHolder.get(i).getCurrentViewHolder();
                break;
            }
        }
        try {
            // Prefers the live row for this file and falls back to the holder given at
            // construction.
            VideosNodeBinder.ViewHolder holder1;
            if (child_viewHolder != null)
                holder1 = child_viewHolder;
            else
                holder1 = holder;

            if (isSuccess) {
                for (int i = 0; i < SubjectContentFragment.currentViewHolder.size(); i++) {
                    if (SubjectContentFragment.currentViewHolder.get(i).getDisplayFileName().equals(offlineFileName)) {
                        child_viewHolder = SubjectContentFragment.currentViewHolder.get(i).getCurrentViewHolder();
                        break;
                    }
                }
                if (child_viewHolder != null) {
                    child_viewHolder.circularProgressBar.setIndeterminate(false);
                    child_viewHolder.circularProgressBar.setProgress(0);
                    child_viewHolder.tv_download_percentage.setText("" + 0);
                }
                // On success the file leaves the pending list and its saved status is cleared,
                // then the row switches to the offline play icon.
                SubjectContentFragment.currentlyDownloadingListArray.remove(offlineFileName);
                Utils.deleteFileNameFromDownloadStatus(context, offlineFileName);
                holder1.progressbar_frameLayout.setVisibility(View.GONE);
                holder1.iv_cancel.setVisibility(View.GONE);
                holder1.iv_icon.setImageResource(R.drawable.play_offline);
                Toast.makeText(context, "Download Complete", Toast.LENGTH_SHORT).show();
                Log.d(getClass().getCanonicalName(), "done Download complete");
                databaseHandler.updateDownloadFileStatus(offlineFileName, "completed", context);
            } else {
                if (hasBeenCancel) {

                    // On cancel the pending entry and the database record are removed, the status
                    // is set to failed, and the download button is shown again.
                    SubjectContentFragment.currentlyDownloadingListArray.remove(offlineFileName);
                    Utils.deleteFileNameFromDownloadStatus(context, offlineFileName);
                    holder1.progressbar_frameLayout.setVisibility(View.GONE);
                    holder1.iv_cancel.setVisibility(View.GONE);
                    holder1.iv_download.setVisibility(View.VISIBLE);
                    Toast.makeText(context, "Download Cancelled", Toast.LENGTH_SHORT).show();
                    Log.d(getClass().getCanonicalName(), "Download Cancelled : " + filename);
                    databaseHandler.deleteData(offlineFileName, context);
                    databaseHandler.updateDownloadFileStatus(offlineFileName, "failed", context);
                } else {
                    // On failure the file is kept in the pending list with its status saved, and
                    // the retry icon is shown.
                    SubjectContentFragment.currentlyDownloadingListArray.add(offlineFileName);
                    Utils.SaveDownloadStatus(context, offlineFileName);
                    holder1.iv_retry.setVisibility(View.VISIBLE);
                    holder1.progressbar_frameLayout.setVisibility(View.GONE);
                    holder1.iv_cancel.setVisibility(View.GONE);
                    holder1.iv_download.setVisibility(View.GONE);
                    Toast.makeText(context, "Download Failed", Toast.LENGTH_SHORT).show();
                    Log.d(getClass().getCanonicalName(), "Download Failed : " + filename);
                    databaseHandler.updateDownloadFileStatus(offlineFileName, "failed", context);
                }
            }

        } catch (Exception e) {
            e.getMessage();
        }
    }
    /**
     * Timestamp used in the log messages, formatted in the device's default locale.
     */
    private String getDateTime() {
        SimpleDateFormat dateFormat = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        Date date = new Date();
        return dateFormat.format(date);
    }
}
