/*
 * Binds each video-file leaf of a tree list to its row, picking the title font, showing the play,
 * download, progress, cancel or retry controls, and wiring their clicks. Shared state lives in
 * static collections on SubjectContentFragment and HomeFragment, plus the DBHandler, which stores
 * each download's path and status. A download click runs downloadFile, then
 * StartDownloadAndSaveStatueOfFile, then SaveOffline. SaveOffline launches an encrypting download
 * task and links it to this file's entries in the static lists, after which an "inprogress"
 * database row is written. A play click picks offline playback only when the database and disk
 * show a finished download, and online playback otherwise.
 */
package com.midefen.crackgpsc.video.TreeRecyclerView;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.midefen.crackgpsc.Constants.AppConstant;
import com.midefen.crackgpsc.Constants.Utils;
import com.midefen.crackgpsc.DownloadVideos.DownloadAndEncryptFileTask;
import com.midefen.crackgpsc.DownloadVideos.PlayVideoOffline;
import com.midefen.crackgpsc.Fragment.HomeFragment;
import com.midefen.crackgpsc.MainActivity;
import com.midefen.crackgpsc.R;
import com.midefen.crackgpsc.TrueFalse.DBHandler;
import com.midefen.crackgpsc.video.AsyncTaskInfo;
import com.midefen.crackgpsc.video.SubjectContentFragment;
import com.midefen.crackgpsc.video.ViewHolderInfo;
import com.midefen.crackgpsc.video.videoWebView;

import java.io.File;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import tellh.com.recyclertreeview_lib.TreeNode;
import tellh.com.recyclertreeview_lib.TreeViewBinder;

/**
 * Tree-list binder for file nodes; one instance serves every row, so its mutable fields are shared
 * across rows and rebinds.
 */
public class VideosNodeBinder extends TreeViewBinder<VideosNodeBinder.ViewHolder> {

    /**
     * Key and IV handed to the cipher of every download this binder starts, so all files it
     * encrypts use the same pair.
     */
    private SecretKeySpec mSecretKeySpec;
    private IvParameterSpec mIvParameterSpec;
    /**
     * Shared target file, reassigned by bindView, downloadFile and the icon click; SaveOffline
     * reads it, so downloadFile must set it right before starting a download.
     */
    private File mEncryptedFile;
    private File file;
    /**
     * Stays empty until the first bindView copies HomeFragment.downloadFilePath into it;
     * downloadFile builds destination paths from it.
     */
    private String FileDir;
    Activity mActivity;
    private Bundle bundle;
    private DBHandler databaseHandler;

    public VideosNodeBinder(Activity mActivity, Bundle bundle, SecretKeySpec secretKeySpec, IvParameterSpec ivParameterSpec, DBHandler db){
        this.mActivity = mActivity;
        this.bundle = bundle;
        this.mSecretKeySpec = secretKeySpec;
        this.mIvParameterSpec = ivParameterSpec;
        this.databaseHandler = db;
        mEncryptedFile = null;
        file = null;
        FileDir = "";
    }

    /**
     * Rebuilds one row from its SubCategory content: font, control visibility, registration in the
     * shared holder lists, and click handlers that capture this node's values.
     */
    @Override
    public void bindView(ViewHolder holder, int position, TreeNode node) {

        SubCategory FileNode = (SubCategory) node.getContent();
        final String displayTitleFrom = FileNode.tf;
        final String strFontCodeValue = FileNode.nf;
        final String ParentCategoryFont = FileNode.parentCategory;
        final String SubCategryFont = FileNode.parentCategoryFont;
        holder.tvName.setText(FileNode.fileName);
        node.getParent();
        try {
            // Font rule: a "t2" nf value wins, otherwise a "t2" tf value, otherwise the default
            // typeface. For example nf="T2", tf=null gives titletwo.ttf because case is ignored.
            if((displayTitleFrom == null) && (strFontCodeValue == null)){
                holder.tvName.setTypeface(null);
            }else {

                if ((strFontCodeValue != null) && (strFontCodeValue.equalsIgnoreCase("t2"))) {
                    Typeface fontThemefont = Typeface.createFromAsset(mActivity.getAssets(), "titletwo.ttf");
                    holder.tvName.setTypeface(fontThemefont);
                }
                else if ((displayTitleFrom != null) && displayTitleFrom.equalsIgnoreCase("t2")) {
                    Typeface fontThemefont = Typeface.createFromAsset(mActivity.getAssets(), "titletwo.ttf");
                    holder.tvName.setTypeface(fontThemefont);
                }
                else{
                    holder.tvName.setTypeface(null);
                }
            }
        }
        catch (Exception exception){
            exception.getMessage();
        }
        final String Filename = FileNode.fileName;
        FileNode.getType();
        final String subscribedtilldate = FileNode.subscribedTill;
        final String downloadFileName = FileNode.downloadFileName;
        String DownloadFileURL = FileNode.fileurl;
        String finalDownloadFileURL;
        // A null URL becomes empty so the later equals("") check in
        // SetVisibilityOfDownloadAndPlayButtons cannot throw; an empty URL hides the download
        // control.
        if (DownloadFileURL == null) {
            DownloadFileURL = "";
        }

        if ((DownloadFileURL == null) && (DownloadFileURL.isEmpty()) && (DownloadFileURL.equalsIgnoreCase(""))) {
            finalDownloadFileURL = "https://downloads.example/api/mweb/video/downloadFile?filename=" + downloadFileName + "&authkey=" + SubjectContentFragment.AuthKey;
        } else {
            finalDownloadFileURL = DownloadFileURL;
        }
        FileDir = HomeFragment.downloadFilePath.toString();
        // The database path, not FileDir, decides whether this row counts as already downloaded.
        String FilePath = databaseHandler.getLocationOfDownloadedFile(downloadFileName);
        final boolean hasFile;
        if (downloadFileName != null && !downloadFileName.equals("")) {
            //here is the file
            mEncryptedFile = new File(FilePath);
            // hasFile examines mEncryptedFile, which was just pointed at the database path for
            // this name.
            hasFile = hasFile(downloadFileName);
        } else {
            hasFile = false;
        }
        //check for download status of file
        boolean isDownloading = SubjectContentFragment.currentlyDownloadingFiles.contains(downloadFileName);
        // The result decides whether the retry control replaces the download control when no
        // download is running.
        boolean showRetry = Utils.getDownloadStatusFilename(mActivity, downloadFileName);
        //reset icon and download controls
        holder.iv_icon.setImageResource(R.drawable.ic_lock);
        holder.iv_icon.setVisibility(View.GONE);
        holder.iv_download.setVisibility(View.GONE);
        holder.progressbar_frameLayout.setVisibility(View.GONE);
        holder.iv_cancel.setVisibility(View.GONE);
        holder.iv_retry.setVisibility(View.GONE);
        // A node without a type gets the line image instead of controls, and no click handlers are
        // attached.
        if(FileNode.getType() != null) {
            SetVisibilityOfDownloadAndPlayButtons(holder, FileNode.getType().equalsIgnoreCase("free"), isDownloading, hasFile, showRetry, finalDownloadFileURL);
            // Any earlier entry for this file name is dropped, so the entry follows the holder now
            // showing the file and a running task can reach the visible row.
            for (int i = 0; i < SubjectContentFragment.currentViewHolder.size(); i++) {
                if (TextUtils.equals(SubjectContentFragment.currentViewHolder.get(i).getDisplayFileName(), downloadFileName)) {
                    SubjectContentFragment.currentViewHolder.remove(i);
                    break;
                }
            }
            ViewHolderInfo viewholderinfo = new ViewHolderInfo();
            viewholderinfo.setDisplayFileName(downloadFileName);
            viewholderinfo.setCurrentViewHolder(holder);
            SubjectContentFragment.currentViewHolder.add(viewholderinfo);
            // No earlier entry is removed here, so repeated binds add more entries for the same
            // name; SaveOffline and the cancel handler both act on the first match only.
            AsyncTaskInfo asynctaskinfo = new AsyncTaskInfo();
            asynctaskinfo.setDisplayFileName(downloadFileName);
            SubjectContentFragment.AsyncRemove.add(asynctaskinfo);
            // Plain download; retry=false leaves the retry control alone.
            holder.iv_download.setOnClickListener(view -> {
                downloadFile(holder, false, downloadFileName, FileNode, Filename, finalDownloadFileURL, subscribedtilldate, displayTitleFrom, ParentCategoryFont, SubCategryFont);
            });
            // While a download runs, tapping the progress area only shows a notice.
            holder.progressbar_frameLayout.setOnClickListener(view -> {
                Toast.makeText(mActivity, "Download already in progress for this file.", Toast.LENGTH_SHORT).show();
            });
            // Same path as a download, but retry=true also hides the retry control once the task
            // is under way.
            holder.iv_retry.setOnClickListener(view -> {
                downloadFile(holder, true, downloadFileName, FileNode, Filename, finalDownloadFileURL, subscribedtilldate, displayTitleFrom, ParentCategoryFont, SubCategryFont);
            });
            // Asks for confirmation before cancelling; only the positive button changes anything.
            holder.iv_cancel.setOnClickListener(view -> {
                AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
                // Set the alert dialog title
                builder.setTitle("Cancel Download");
                // Display a message on alert dialog
                builder.setMessage("Are you sure you want to cancel download ?");
                // Set a positive button and its click listener on alert dialog
                builder.setPositiveButton(android.R.string.yes, (dialog, which) -> {
                    // Cancels the task linked to the first AsyncRemove entry for this name, then
                    // removes the database row.
                    try {
                        for (int i = 0; i < SubjectContentFragment.AsyncRemove.size(); i++) {
                            String filename = SubjectContentFragment.AsyncRemove.get(i).getDisplayFileName();
                            if ((filename).equals(FileNode.downloadFileName)) {
                                SubjectContentFragment.AsyncRemove.get(i).getAsyncTask().cancel(true);
                                break;
                            }
                        }
                        // The file path is read before the row is deleted, and the file is removed
                        // only if the row deletion reports success.
                        String FilePath2 = databaseHandler.getLocationOfDownloadedFile(FileNode.downloadFileName);
                        File EncryptedFile = new File(FilePath2);
                        boolean deletedRow = databaseHandler.deleteData(FileNode.downloadFileName, mActivity);
                        if (deletedRow) {
                            if (EncryptedFile.exists()) {
                                EncryptedFile.delete();
                            }
                        }
                    } catch (Exception e) {
                        e.getMessage();
                    }
                });
                builder.setNegativeButton(android.R.string.no, (dialog, which) -> {
                    dialog.cancel();
                });
                builder.show();

            });
            // Play handler: entitled users get offline or online playback, everyone else the
            // purchase dialog.
            holder.iv_icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // Entitlement rule shared with downloadFile and the visibility logic: the
                        // file is free or the user is subscribed.
                        if (FileNode.getType().equalsIgnoreCase("free") || SubjectContentFragment.isSubscribed) {
                            mEncryptedFile = new File(FileDir, FileNode.downloadFileName);
                            //check data in sqlite database
                            String FilePath = databaseHandler.getLocationOfDownloadedFile(FileNode.downloadFileName);
                            file = new File(FilePath);
                            //if file present in Sqlite database
                            if ((file != null) && file.exists() && file.length() > 0 && !(SubjectContentFragment.currentlyDownloadingFiles.contains(file.getName())) && (databaseHandler.getDownloadStatusOfFileName(downloadFileName)).equalsIgnoreCase("completed")) {
                                Toast.makeText(mActivity, "Playing Offline", Toast.LENGTH_SHORT).show();
                                Intent intent = new Intent(mActivity, PlayVideoOffline.class);
                                intent.putExtra("urlValue", finalDownloadFileURL);
                                intent.putExtra("displayfilename", Filename);
                                intent.putExtra("filename", downloadFileName);
                                intent.putExtra("titleFont", displayTitleFrom);
                                // The local path comes from the database, not from FileDir.
                                intent.putExtra("filePlayURL", file.toString());
                                mActivity.startActivity(intent);
                            } else {
                                // Online playback passes the node id under the "subject-title"
                                // extra.
                                playVideo(FileNode.getId());
                                Toast.makeText(mActivity, "Playing Online", Toast.LENGTH_SHORT).show();
                            }

                        } else {
                            showBuyNowDialog();
                        }

                    } catch (Exception e) {
                        e.getMessage();
                    }

                }
            });
        }else{
            holder.iv_line.setVisibility(View.VISIBLE);
            holder.iv_icon.setVisibility(View.GONE);
        }

    }
    /**
     * Entry point for download and retry clicks; it checks the download limit, connectivity, a
     * non-empty file name and entitlement before starting anything.
     */
    private void downloadFile(ViewHolder holder, Boolean retry, String downloadFileName, SubCategory FileNode, String Filename,String finalDownloadFileURL, String subscribedtilldate, String displayTitleFrom, String ParentCategoryFont, String SubCategryFont) {
        // SaveOffline raises the counter on each start. A start is refused only once the counter
        // exceeds 3, so at 3 a start still runs and raises it to 4, and later clicks are refused.
        if(HomeFragment.AsyncDownloadLimit > 3){
            Toast.makeText(mActivity,"Please wait till current files in queue downloaded fully.",Toast.LENGTH_SHORT).show();
            return;
        }
        String ParentCategoryFontNEW,SubCategryFontNew;
        // Null font values are stored as empty strings in the download record.
        if(ParentCategoryFont == null){
            ParentCategoryFontNEW = "";
        }
        else{
            ParentCategoryFontNEW = ParentCategoryFont;
        }
        if(SubCategryFont == null){
            SubCategryFontNew = "";
        }
        else{
            SubCategryFontNew = SubCategryFont;
        }
        boolean isOnline = AppConstant.isOnline(mActivity);
        // With no connection only a notice is shown and no state changes.
        if (!isOnline) {
            Toast.makeText(mActivity, "Check your internet connection", Toast.LENGTH_SHORT).show();
        }else {
            String SelectedSubjectTitle = bundle.getString("subject-title");
            String SubscribedSubCategory = bundle.getString("");
            if (downloadFileName != null && !downloadFileName.equals("")) {
                // Destination for the encrypted output; SaveOffline reads it from the shared
                // field.
                mEncryptedFile = new File(this.FileDir, FileNode.downloadFileName);
            } else {
                Toast.makeText(mActivity, "Not able to start download", Toast.LENGTH_SHORT).show();
                return;
            }
            try {
                if(FileNode.getType() != null) {
                    if (FileNode.getType().equalsIgnoreCase("free") || SubjectContentFragment.isSubscribed) {
                        boolean isDownloading = SubjectContentFragment.currentlyDownloadingFiles.contains(downloadFileName);
                        // An already-running download is not started twice; the row's controls are
                        // just restored to the in-progress look.
                        if (isDownloading) {
                            Toast.makeText(mActivity, "Download already in progress for this file.", Toast.LENGTH_SHORT).show();
                            holder.progressbar_frameLayout.setVisibility(View.VISIBLE);
                            if(retry){
                                holder.iv_retry.setVisibility(View.GONE);
                            }
                            holder.iv_cancel.setVisibility(View.VISIBLE);
                            holder.iv_download.setVisibility(View.GONE);
                        } else {
                            //Save offline
                            StartDownloadAndSaveStatueOfFile(holder, Filename, SelectedSubjectTitle, finalDownloadFileURL, downloadFileName, subscribedtilldate, mEncryptedFile, FileNode, SubscribedSubCategory, displayTitleFrom, retry, ParentCategoryFontNEW, SubCategryFontNew);
                        }

                    } else {
                        showBuyNowDialog();
                    }
                }
            } catch (Exception e) {
                e.getMessage();
            }

        }
    }
    /**
     * Starts the task and then records it. Any SaveOffline result other than 1 only shows a
     * notice, and no row or downloading-set entry is created.
     */
    private void StartDownloadAndSaveStatueOfFile(ViewHolder holder, String Filename, String SelectedSubjectTitle, String finalDownloadFileURL, String downloadFileName, String subscribedtilldate, File mencryptedFile, SubCategory FileNode, String SubscribedSubCategory, String displayTitleFrom, Boolean retry, String ParentCategoryFontNew, String SubCategryFontNew) {
        //Start download
        int DownloadStatus = SaveOffline(Filename, finalDownloadFileURL, holder,downloadFileName);
        if(DownloadStatus == 1){

            String subscribedtill;
            // Free files get a fixed subscribed-till value; paid files take it from the node.
            if (FileNode.getType().equalsIgnoreCase("free")) {
                subscribedtill = "2028-07-31";
            } else {
                subscribedtill = FileNode.subscribedTill;
            }
            String type = FileNode.getType();
            // The row is written as "inprogress" after the task has already been launched. The
            // name joins the downloading set and the controls change only if the insert succeeds.
            boolean added = databaseHandler.AddDownloadDataDB(SelectedSubjectTitle, "inprogress", "Date", Filename, downloadFileName, mencryptedFile.toString(), subscribedtill, finalDownloadFileURL, type, mActivity, SubscribedSubCategory, displayTitleFrom,ParentCategoryFontNew,SubCategryFontNew);
            if (added) {
                SubjectContentFragment.currentlyDownloadingFiles.add(downloadFileName);
                holder.progressbar_frameLayout.setVisibility(View.VISIBLE);
                holder.iv_cancel.setVisibility(View.VISIBLE);
                holder.iv_download.setVisibility(View.GONE);
                if(retry){
                    holder.iv_retry.setVisibility(View.GONE);
                }
            }
        }
        else if(DownloadStatus == 2){
            Toast.makeText(mActivity, "File already downloaded and exist locally.", Toast.LENGTH_SHORT).show();
        }
        else{
            Toast.makeText(mActivity, "Not able to start download", Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Returns 1 once the task is launched and 0 on any exception.
     */
    private int SaveOffline(String Filename, String finalDownloadFileURL, ViewHolder holder, String downloadFileName) {
        //method is used to start download background process
        try {
            // The shared counter is raised before the cipher is created.
            HomeFragment.AsyncDownloadLimit = HomeFragment.AsyncDownloadLimit + 1;
            // A fresh cipher per download, set up with the shared key and IV. CTR mode with no
            // padding keeps the encrypted length equal to the downloaded length.
            Cipher c = Cipher.getInstance("AES/CTR/NoPadding");
            c.init(Cipher.ENCRYPT_MODE, mSecretKeySpec, mIvParameterSpec);
            Log.d("FIleURL", finalDownloadFileURL);
            // On newer platforms the task is linked to the first matching entry in both shared
            // lists, so the cancel handler and holder tracking can reach it. Tasks started by the
            // other branch are not linked.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                AsyncTask<String, String, String> downloadAndEncryptFileTask = new DownloadAndEncryptFileTask(finalDownloadFileURL, mEncryptedFile, c, mActivity,  Filename,  databaseHandler, holder,downloadFileName).execute();

                for (int i = 0; i < SubjectContentFragment.currentViewHolder.size(); i++) {
                    String filename = SubjectContentFragment.currentViewHolder.get(i).getDisplayFileName();
                    if ((filename).equals(downloadFileName)) {
                        SubjectContentFragment.currentViewHolder.get(i).setAsyncTask(downloadAndEncryptFileTask);
                        break;
                    }
                }
                for (int i = 0; i < SubjectContentFragment.AsyncRemove.size(); i++) {
                    String filename = SubjectContentFragment.AsyncRemove.get(i).getDisplayFileName();
                    if ((filename).equals(downloadFileName)) {
                        SubjectContentFragment.AsyncRemove.get(i).setAsyncTask(downloadAndEncryptFileTask);
                        break;
                    }
                }
            } else {
                new DownloadAndEncryptFileTask(finalDownloadFileURL, mEncryptedFile, c, mActivity, Filename, databaseHandler, holder,downloadFileName).execute();

            }
        } catch (Exception e) {
            e.getMessage();
            return 0;
        }
        return 1;
    }
    /**
     * True only when mEncryptedFile exists and is non-empty, its name is not in the downloading
     * set, and the database status for filename is "completed".
     */
    private boolean hasFile(String filename) {
        mEncryptedFile.getName();
        return mEncryptedFile != null && mEncryptedFile.exists() && mEncryptedFile.length() > 0 && !(SubjectContentFragment.currentlyDownloadingFiles.contains(mEncryptedFile.getName())) && (databaseHandler.getDownloadStatusOfFileName(filename)).equalsIgnoreCase("completed");
    }
    /**
     * The OK button closes the dialog and opens the package screen for the bundle's category id,
     * passed as a string. This cast needs the host activity to be a MainActivity.
     */
    private void showBuyNowDialog() {
        final Dialog dialog = new Dialog(mActivity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialoge_buy_now_videos);
        TextView textView = (TextView) dialog.findViewById(R.id.text_ok);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();

                ((MainActivity) mActivity).OpenPackageFragment(("" + bundle.getInt("category-id")), "", false);
            }
        });
        dialog.show();
    }
    /**
     * The value passed is used as the "subject-title" extra for the web player.
     */
    private void playVideo(String subjectTitle) {
        Intent intent = new Intent(mActivity, videoWebView.class);
        intent.putExtra("subject-title", subjectTitle);
        mActivity.startActivity(intent);
    }
    /**
     * Order matters: the download state picks progress, retry or download first. A finished local
     * file then overrides all three with the offline icon, and an empty URL hides download last.
     * Example: entitled, not downloading, showRetry true, hasFile false gives the retry control
     * and the online icon.
     */
    private void SetVisibilityOfDownloadAndPlayButtons(ViewHolder holder, boolean FreeFile, boolean isDownloading, boolean hasFile, boolean showRetry, String finalDownloadFileURL) {
        if ((FreeFile) || SubjectContentFragment.isSubscribed) {
            if (isDownloading) {
                holder.progressbar_frameLayout.setVisibility(View.VISIBLE);
                holder.iv_cancel.setVisibility(View.VISIBLE);
                holder.iv_download.setVisibility(View.GONE);
                holder.iv_retry.setVisibility(View.GONE);
            } else {
                if (showRetry) {
                    holder.progressbar_frameLayout.setVisibility(View.GONE);
                    holder.iv_cancel.setVisibility(View.GONE);
                    holder.iv_download.setVisibility(View.GONE);
                    holder.iv_retry.setVisibility(View.VISIBLE);
                } else {
                    holder.progressbar_frameLayout.setVisibility(View.GONE);
                    holder.iv_cancel.setVisibility(View.GONE);
                    holder.iv_download.setVisibility(View.VISIBLE);
                    holder.iv_retry.setVisibility(View.GONE);
                }
            }

            if ((hasFile) && (!isDownloading)) {
                //for play offline video
                holder.iv_icon.setImageResource(R.drawable.play_offline);
                holder.iv_download.setVisibility(View.GONE);
                holder.iv_retry.setVisibility(View.GONE);
                holder.progressbar_frameLayout.setVisibility(View.GONE);
                holder.iv_cancel.setVisibility(View.GONE);
            } else {
                holder.iv_icon.setImageResource(R.drawable.play_online);
            }
            if (finalDownloadFileURL.equals("")) {
                holder.iv_download.setVisibility(View.GONE);
            }

        } else {
            holder.iv_download.setVisibility(View.GONE);
            holder.progressbar_frameLayout.setVisibility(View.GONE);
            holder.iv_cancel.setVisibility(View.GONE);
        }
        // Every typed row ends with the icon visible and the line image hidden, the reverse of the
        // untyped case in bindView.
        holder.iv_icon.setVisibility(View.VISIBLE);
        holder.iv_line.setVisibility(View.GONE);
    }

    @Override
    public ViewHolder provideViewHolder(View itemView) {
        return new ViewHolder(itemView);
    }

    @Override
    public int getLayoutId() {
        // Every row this binder creates inflates item_file, whose ids the ViewHolder looks up.
        return R.layout.item_file;
    }

    /**
     * Caches the row's views once per holder. The holder is also handed to the download task, so
     * the progress views can be updated from there.
     */
    public class ViewHolder extends TreeViewBinder.ViewHolder {
        public TextView tvName;
        public ImageView iv_icon;
        public ImageView iv_line;
        public ImageView iv_download;
        public ProgressBar circularProgressBar;
        public TextView tv_download_percentage;
        public FrameLayout progressbar_frameLayout;
        public ImageView iv_cancel;
        public ImageView iv_retry;

        public ViewHolder(View rootView) {
            super(rootView);
            this.tvName = (TextView) rootView.findViewById(R.id.tv_name);
            this.iv_icon = (ImageView) rootView.findViewById(R.id.iv_icon);
            this.iv_line = (ImageView) rootView.findViewById(R.id.iv_line);
            this.iv_download = (ImageView) rootView.findViewById(R.id.iv_download);
            this.circularProgressBar = (ProgressBar) rootView.findViewById(R.id.progressBar2);
            tv_download_percentage = (TextView) rootView.findViewById(R.id.tv_download_percentage);
            this.progressbar_frameLayout = (FrameLayout) rootView.findViewById(R.id.progressbar_frameLayout);
            this.iv_cancel = (ImageView) rootView.findViewById(R.id.iv_cancel);
            this.iv_retry = (ImageView) rootView.findViewById(R.id.iv_retry);

        }
    }
}
