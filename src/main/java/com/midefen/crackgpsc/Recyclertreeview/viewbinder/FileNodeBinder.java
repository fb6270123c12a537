/*
 * Draws file rows of the offline video tree and handles taps on them. bindView reads an
 * OfflineFileNode, sets the title with the parent category in brackets and its font, then shows at
 * most one group of controls chosen by download status: play, progress with cancel, or retry. Play
 * starts PlayVideoOffline with the stored path. Cancel and long-press delete stop the matching
 * task in the shared SubjectContentFragment.AsyncRemove list, delete the database entry and the
 * file, and reload the screen by replacing content_frame with a new VideosFragment through the
 * fragment manager passed to the constructor.
 */
package com.midefen.crackgpsc.Recyclertreeview.viewbinder;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.midefen.crackgpsc.DownloadVideos.PlayVideoOffline;
import com.midefen.crackgpsc.R;
import com.midefen.crackgpsc.Recyclertreeview.VideosFragment;
import com.midefen.crackgpsc.Recyclertreeview.bean.OfflineFileNode;
import com.midefen.crackgpsc.TrueFalse.DBHandler;
import com.midefen.crackgpsc.video.SubjectContentFragment;

import java.io.File;

import tellh.com.recyclertreeview_lib.TreeNode;
import tellh.com.recyclertreeview_lib.TreeViewBinder;

public class FileNodeBinder extends TreeViewBinder<FileNodeBinder.ViewHolder> {
    Activity mActivity;
    private DBHandler databaseHandler;
    private String category;
    /**
     * Set to the most recently created row view in provideViewHolder.
     */
    private View item = null;
    /**
     * Overwritten with a fresh transaction before each reload, because a FragmentTransaction can
     * be committed only once.
     */
    private FragmentTransaction transaction;
    private VideosFragment fragment;
    /**
     * Source of the transactions that reload the list; getFragmentManager returns it.
     */
    private FragmentManager fragmentManager;

    /**
     * The activity supplies assets, resources, dialogs and the launch of the player; db supplies
     * file locations, download status and deletion.
     */
    public FileNodeBinder(FragmentActivity mActivity, DBHandler db, String category, String filename,
                          FragmentTransaction fragmentTransaction, VideosFragment videosFragment, FragmentManager fragmentManager1) {
        this.mActivity = mActivity;
        databaseHandler = db;
        transaction = fragmentTransaction;
        fragment = videosFragment;
        fragmentManager = fragmentManager1;
    }

    /**
     * Keeps the inflated view in item; the holder looks up all child views once.
     */
    @Override
    public ViewHolder provideViewHolder(View itemView) {
        item = itemView;
        return new ViewHolder(itemView);
    }

    @Override
    public void bindView(final ViewHolder holder, int position, final TreeNode node) {
        final OfflineFileNode fileNode = (OfflineFileNode) node.getContent();
        final String titleFont = fileNode.titleFont;
        final String titleFontValue = fileNode.titleFont;
        final String OfflineFileName = fileNode.offlineFileName;
        final String parentCategory = fileNode.parentCategory;
        final String parentCategoryFont = fileNode.parentCategoryFont;
        // Example: fileName "Lesson 1" with parentCategory "Maths" shows "Lesson 1 (Maths) " with
        // a trailing space. A null or empty category drops the brackets, and the null check runs
        // before equalsIgnoreCase so it cannot throw.
        String catpair = " (" + parentCategory + ") ";

        if (parentCategory == null || parentCategory.equalsIgnoreCase("")) {
            catpair = "";
        }
        holder.tvName.setText(fileNode.fileName + catpair);
        // titleFont must be non-null. "t2" selects the bundled asset font; any other value resets
        // to the default typeface so a recycled row drops an old font.
        if (titleFont.equalsIgnoreCase("t2")) {
            Typeface type = Typeface.createFromAsset(mActivity.getAssets(), "titletwo.ttf");
            holder.tvName.setTypeface(type);
        } else {
            holder.tvName.setTypeface(null);
        }
        holder.iv_icon.setImageResource(R.drawable.play_offline);

        // Every control is hidden first because rows are recycled; the status branch then turns on
        // only the ones that apply.
        holder.iv_download_progress.setVisibility(View.GONE);
        holder.iv_retry.setVisibility(View.GONE);
        holder.iv_icon.setVisibility(View.GONE);
        holder.iv_cancel.setVisibility(View.GONE);
        // A completed download shows play only if the path stored in the database still exists on
        // disk; if it does not, the row shows no control. "inprogress" shows the progress bar and
        // cancel, and any other status shows retry.
        if (fileNode.downloadStatus.equalsIgnoreCase("completed")) {
            String filenameLocation = databaseHandler.getLocationOfDownloadedFile(fileNode.offlineFileName);
            File file = new File(filenameLocation);
            if(file.exists()) {
                holder.iv_icon.setVisibility(View.VISIBLE);
            }
        } else {
            if (fileNode.downloadStatus.equalsIgnoreCase("inprogress")) {
                holder.iv_download_progress.setVisibility(View.VISIBLE);
                holder.iv_cancel.setVisibility(View.VISIBLE);
            } else {
                holder.iv_retry.setVisibility(View.VISIBLE);
            }
        }

        holder.iv_retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast.makeText(mActivity, "Retry functionality will be available soon!", Toast.LENGTH_SHORT).show();
            }
        });

        holder.iv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
                builder.setTitle("Cancel Download");
                builder.setMessage("Are you sure you want to cancel download ?");
                builder.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            // Decides which reload runs: the delayed one after a task is
                            // cancelled, or the immediate one below.
                            boolean taskFound = false;
                            // Tasks are matched by display file name against this row's
                            // offlineFileName. Only the first match with a non-null task is
                            // cancelled, with interruption allowed, and the loop then stops.
                            for (int i = 0; i < SubjectContentFragment.AsyncRemove.size(); i++) {
                                if (fileNode.offlineFileName.equals(SubjectContentFragment.AsyncRemove.get(i).getDisplayFileName())
                                        && SubjectContentFragment.AsyncRemove.get(i).getAsyncTask() != null) {
                                    SubjectContentFragment.AsyncRemove.get(i).getAsyncTask().cancel(true);
                                    taskFound = true;
                                    // Reload the list once the cancelled task has had time to stop
                                    new Handler().postDelayed(new Runnable(){
                                        public void run() {
                                            VideosFragment videosFragment = new VideosFragment();
                                            transaction = getFragmentManager().beginTransaction();
                                            transaction.replace(R.id.content_frame, videosFragment);
                                            transaction.addToBackStack(null);
                                            transaction.commit();
                                        }
                                    }, 3000);
                                    break;
                                }
                            }
                            // The path is read before deleteData is called. The file is removed
                            // from disk only when deleteData returns true and the file exists.
                            String filenameLocation = databaseHandler.getLocationOfDownloadedFile(fileNode.offlineFileName);
                            File fdelete = new File(filenameLocation);
                            if (databaseHandler.deleteData(fileNode.offlineFileName, mActivity)) {
                                if (fdelete.exists()) {
                                    fdelete.delete();

                                }
                            }
                            // With no matching task there is no delayed reload, so the list is
                            // replaced at once.
                            if (!taskFound) {
                                transaction = getFragmentManager().beginTransaction();
                                transaction.replace(R.id.content_frame, new VideosFragment());
                                transaction.addToBackStack(null);
                                transaction.commit();
                            }
                        } catch (Exception e) {
                            Toast.makeText(mActivity, "There is an error :- "+e, Toast.LENGTH_SHORT).show();
                            e.getMessage();
                        }
                    }
                });
                builder.setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
                builder.show();
            }
        });

        holder.iv_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                File file = new File(mActivity.getFilesDir(), fileNode.offlineFileName);

                String filenameLocation = databaseHandler.getLocationOfDownloadedFile(fileNode.offlineFileName);
                File fstatus = new File(filenameLocation);

                // The database path is checked again at tap time. If the file is gone since
                // binding, the row switches to retry in place without reloading the list.
                if (fstatus.exists()) {
                    Intent intent = new Intent(mActivity, PlayVideoOffline.class);
                    // urlValue is sent empty; the player receives the local file through
                    // filePlayURL, which holds the stored path as a string.
                    intent.putExtra("urlValue", "");
                    intent.putExtra("displayfilename", fileNode.fileName);
                    intent.putExtra("filename", fileNode.offlineFileName);
                    intent.putExtra("titleFont", titleFont);
                    intent.putExtra("filePlayURL", fstatus.toString());
                    mActivity.startActivity(intent);
                } else {
                    Toast.makeText(mActivity, "Downloaded file not available. Please try to download again!", Toast.LENGTH_SHORT).show();
                    holder.iv_icon.setVisibility(View.GONE);
                    holder.iv_retry.setVisibility(View.VISIBLE);
                }
            }
        });

        // Turns the row light red while the delete dialog is open. The yes, no and cancel paths
        // each set it back to default_color.
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                holder.linear.setBackgroundColor(mActivity.getResources().getColor(R.color.light_red));
                String filenameLocation = databaseHandler.getLocationOfDownloadedFile(fileNode.offlineFileName);
                final File mEncryptedFile = new File(filenameLocation);
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(mActivity);
                alertDialog.setCancelable(true);
                alertDialog.setTitle("Delete File");
                // The message depends on the status read from the database at press time, not on
                // the bound node, so it reflects a download whose state changed after binding.
                // That lookup must not return null.
                if (databaseHandler.getDownloadStatusOfFileName(OfflineFileName).equalsIgnoreCase("inprogress")) {
                    alertDialog.setMessage("Are you sure you want to cancel download and delete this File?");
                } else {
                    alertDialog.setMessage("Are you sure you want to delete this File?");
                }
                alertDialog.setPositiveButton(android.R.string.yes,
                        new DialogInterface.OnClickListener() {
                            DBHandler db = new DBHandler(mActivity);

                            public void onClick(DialogInterface dialog, int which) {
                                try {
                                    // Stops the first matching task with a non-null AsyncTask.
                                    // Unlike the cancel button, this path does not wait before
                                    // reloading.
                                    for (int i = 0; i < SubjectContentFragment.AsyncRemove.size(); i++) {
                                        if (fileNode.offlineFileName.equals(SubjectContentFragment.AsyncRemove.get(i).getDisplayFileName())
                                                && SubjectContentFragment.AsyncRemove.get(i).getAsyncTask() != null) {
                                            SubjectContentFragment.AsyncRemove.get(i).getAsyncTask().cancel(true);
                                            break;
                                        }
                                    }
                                    // The list reloads only when both the database delete and the
                                    // file delete succeed. If deleteData succeeds but the file is
                                    // absent, no toast appears and the list is not reloaded.
                                    if (databaseHandler.deleteData(fileNode.offlineFileName, mActivity)) {
                                        if (mEncryptedFile != null && mEncryptedFile.exists()) {
                                            if (mEncryptedFile.delete()) {
                                                Toast.makeText(mActivity, "File Sucessfully Deleted", Toast.LENGTH_SHORT).show();

                                                VideosFragment fragment = new VideosFragment();
                                                transaction = getFragmentManager().beginTransaction();
                                                transaction.replace(R.id.content_frame, fragment);
                                                transaction.addToBackStack(null);
                                                transaction.commit();
                                            } else {
                                                Toast.makeText(mActivity, "File not Found", Toast.LENGTH_SHORT).show();
                                            }
                                        }
                                    } else {
                                        Toast.makeText(mActivity, "Not able to delete file. Please try again.", Toast.LENGTH_SHORT).show();
                                    }
                                    // Reached on every path through the try block, so the
                                    // highlight clears whether or not the delete worked.
                                    holder.linear.setBackgroundColor(mActivity.getResources().getColor(R.color.default_color));
                                } catch (Exception e) {
                                    Log.e("error", e.toString());
                                    e.getMessage();
                                }
                            }
                        });
                alertDialog.setNegativeButton(android.R.string.no,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                holder.linear.setBackgroundColor(mActivity.getResources().getColor(R.color.default_color));
                                dialog.cancel();

                            }
                        });
                // Covers dismissal by back press or outside touch, which setCancelable(true)
                // allows and which skips both buttons.
                alertDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    public void onCancel(DialogInterface dialog) {
                        holder.linear.setBackgroundColor(mActivity.getResources().getColor(R.color.default_color));
                    }
                });
                alertDialog.show();
                // Returning false marks the long press as not consumed, so the view can still
                // treat the touch as a click when it is released.
                return false;
            }
        });
    }

    /**
     * Returns the manager passed to the constructor; every reload in bindView goes through it.
     */
    public FragmentManager getFragmentManager() {
        return fragmentManager;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_file_offline;
    }

    /**
     * Inner class, so each holder keeps a reference to its binder. It finds the row's title,
     * retry, play and cancel icons, progress bar and background layout once, when the row is
     * inflated.
     */
    public class ViewHolder extends TreeViewBinder.ViewHolder {
        public TextView tvName;
        public ImageView iv_retry;
        public ImageView iv_icon;
        public ProgressBar iv_download_progress;
        public ImageView iv_cancel;
        public LinearLayout linear;

        public ViewHolder(View rootView) {
            super(rootView);
            this.tvName = (TextView) rootView.findViewById(R.id.tv_name_offline);
            this.iv_retry = (ImageView) rootView.findViewById(R.id.iv_retry);
            this.iv_icon = (ImageView) rootView.findViewById(R.id.iv_icon_offline);
            this.iv_download_progress = (ProgressBar) rootView.findViewById(R.id.iv_download_progress_offline);
            this.iv_cancel = (ImageView) rootView.findViewById(R.id.iv_cancel);
            this.linear = (LinearLayout) rootView.findViewById(R.id.linear);
        }


    }
}
