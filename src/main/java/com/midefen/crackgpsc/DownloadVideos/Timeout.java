/*
 * When a timer fires this task, it logs a timeout warning and calls cancel(false) on the download
 * task handed to the constructor.
 */
package com.midefen.crackgpsc.DownloadVideos;

import android.util.Log;

import java.util.TimerTask;

class Timeout extends TimerTask {
    private DownloadAndEncryptFileTask _task;

    public Timeout(DownloadAndEncryptFileTask downloadAndSaveTask) {
        this._task = downloadAndSaveTask;
    }

    @Override
    public void run() {
        Log.w("TimeOut", "Timed out while downloading.");
        this._task.cancel(false);
    }
}
