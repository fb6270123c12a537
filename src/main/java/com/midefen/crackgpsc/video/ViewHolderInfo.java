/*
 * Plain holder that links a VideosNodeBinder.ViewHolder with a display file name and an AsyncTask.
 * It has no logic: all three fields start null and change only through the setters.
 */
package com.midefen.crackgpsc.video;

import android.os.AsyncTask;

import com.midefen.crackgpsc.video.TreeRecyclerView.VideosNodeBinder;

public class ViewHolderInfo {
    /**
     * Holds a direct reference to the view holder, so callers must keep it updated when rows are
     * rebound.
     */
    private VideosNodeBinder.ViewHolder currentViewHolder;
    private String displayFileName;
    private AsyncTask asyncTask;

    public AsyncTask getAsyncTask() {
        return asyncTask;
    }

    public void setAsyncTask(AsyncTask asyncTask) {
        this.asyncTask = asyncTask;
    }

    public String getDisplayFileName() {
        return displayFileName;
    }

    public void setDisplayFileName(String displayFileName) {
        this.displayFileName = displayFileName;
    }

    public VideosNodeBinder.ViewHolder getCurrentViewHolder() {
        return currentViewHolder;
    }

    public void setCurrentViewHolder(VideosNodeBinder.ViewHolder currentViewHolder) {
        this.currentViewHolder = currentViewHolder;
    }
}
