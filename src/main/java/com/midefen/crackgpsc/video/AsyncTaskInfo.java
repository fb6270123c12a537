/*
 * Plain holder that pairs a display file name with an AsyncTask reference. It has no logic: both
 * fields start null and change only through the setters.
 */
package com.midefen.crackgpsc.video;

import android.os.AsyncTask;

public class AsyncTaskInfo {
    private String DisplayFileName;
    private AsyncTask asyncTask;

    public String getDisplayFileName() {
        return DisplayFileName;
    }

    public void setDisplayFileName(String displayFileName) {
        DisplayFileName = displayFileName;
    }

    public AsyncTask getAsyncTask() {
        return asyncTask;
    }

    public void setAsyncTask(AsyncTask asyncTask) {
        this.asyncTask = asyncTask;
    }
}
