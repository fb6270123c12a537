/*
 * Shows the videos the local database lists as downloaded as a two-level expandable list. initView
 * reads categories with their videos through DBHandler, turns each category into a Dir node and
 * each video into an OfflineFileNode child, and hands them to a TreeViewAdapter on the
 * RecyclerView. Tapping a category toggles it and rotates its arrow; tapping a video plays the
 * local file in PlayVideoOffline when its status is completed, or says why it cannot. onCreateView
 * must find the views and create dbHandler before initView runs; it also changes MainActivity's
 * toolbar and handles Back, and onDestroyView resets the title and hides refresh.
 */
package com.midefen.crackgpsc.Recyclertreeview;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.core.view.GravityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.midefen.crackgpsc.Constants.AppConstant;
import com.midefen.crackgpsc.DownloadVideos.PlayVideoOffline;
import com.midefen.crackgpsc.Fragment.HomeFragment;
import com.midefen.crackgpsc.MainActivity;
import com.midefen.crackgpsc.R;
import com.midefen.crackgpsc.Recyclertreeview.bean.Dir;
import com.midefen.crackgpsc.Recyclertreeview.bean.OfflineFileNode;
import com.midefen.crackgpsc.Recyclertreeview.viewbinder.DirectoryNodeBinder;
import com.midefen.crackgpsc.Recyclertreeview.viewbinder.FileNodeBinder;
import com.midefen.crackgpsc.TrueFalse.DBHandler;
import com.midefen.crackgpsc.video.SubjectContentFragment;
import com.midefen.crackgpsc.video.VideoCategoryFragment;
import com.facebook.appevents.AppEventsLogger;
import com.unnamed.b.atv.view.AndroidTreeView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import tellh.com.recyclertreeview_lib.TreeNode;
import tellh.com.recyclertreeview_lib.TreeViewAdapter;
import tellh.com.recyclertreeview_lib.TreeViewBinder;

public class VideosFragment extends Fragment {
    public static VideosFragment fragment;
    DBHandler dbHandler;
    private LinearLayout noVideo;
    private RelativeLayout note;
    private Button btn_see_video;
    /**
     * Static, so it points at the list of whichever instance created its view last; onDestroyView
     * clears it only while it still points at that instance's list.
     */
    public static RecyclerView rv;
    private AndroidTreeView tView;
    SQLiteDatabase db;

    FragmentTransaction transaction;
    private String category;
    private String filename;
    /**
     * Static and replaced on each initView call, so it holds the adapter of the most recently
     * built list.
     */
    public static TreeViewAdapter adapter;
    public static boolean isExpandToggle;
    List<TreeNode> nodes;

    /**
     * Rotates the category arrow relative to its current angle, +90 degrees when expanding and -90
     * when collapsing, so the arrow is right only while expands and collapses stay paired. The
     * holder must be a DirectoryNodeBinder.ViewHolder or the cast throws ClassCastException.
     */
    public static void Toggle(boolean b, RecyclerView.ViewHolder holder) {
        ImageView arrow = ((DirectoryNodeBinder.ViewHolder) holder).getIvArrow();
        final int rotateDegree = b ? 90 : -90;
        arrow.animate().rotationBy(rotateDegree).start();
    }

    /**
     * Same rotation as Toggle, but accepts the library's TreeViewBinder.ViewHolder type.
     */
    public static void expand(boolean b, TreeViewBinder.ViewHolder holder) {
        ImageView arrow = ((DirectoryNodeBinder.ViewHolder) holder).getIvArrow();
        final int rotateDegree = b ? 90 : -90;
        arrow.animate().rotationBy(rotateDegree).start();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_default_offline, container, false);

        AppEventsLogger logger = AppEventsLogger.newLogger(getActivity());

        logger.logEvent("Started: Downloaded Videos");

        // Hides icons that other screens may have shown; each check skips a toolbar view
        // MainActivity has not set.
        if (MainActivity.image_icon != null) {
            MainActivity.image_icon.setVisibility(View.GONE);
            MainActivity.text_title.setTypeface(null);
        }
        if (MainActivity.image_refresh != null) {
            MainActivity.image_refresh.setVisibility(View.GONE);
        }

        if (MainActivity.image_buy_now != null) {
            MainActivity.image_buy_now.setVisibility(View.GONE);

        }
        MainActivity.text_title.setText("Downloaded Videos");
        // Refresh stays visible on this screen and reloads it by swapping in a fresh instance.
        MainActivity.image_refresh.setVisibility(View.VISIBLE);
        MainActivity.image_refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refresh(transaction, getFragmentManager());
            }
        });

        // Views and dbHandler must exist before initView, which reads all of them.
        rv = view.findViewById(R.id.rv);
        btn_see_video = (Button) view.findViewById(R.id.btn_see_video);
        note = (RelativeLayout) view.findViewById(R.id.note);
        noVideo = (LinearLayout) view.findViewById(R.id.noVideo);
        noVideo.setVisibility(View.GONE);
        dbHandler = new DBHandler(getActivity());
        initView();
        // The root view needs focus to receive key events, otherwise the Back listener below never
        // fires.
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, android.view.KeyEvent event) {

                // Acts on key down only, so one press triggers once; Back is consumed by returning
                // true, and any other key returns false and passes on.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_BACK:
                            // handle back button
                            if (MainActivity.drawerLayout.isDrawerOpen(GravityCompat.START)) {
                                MainActivity.drawerLayout.closeDrawer(GravityCompat.START);
                            } else {
                                Fragment no_video = new HomeFragment();
                                transaction = getFragmentManager().beginTransaction();
                                transaction.replace(R.id.content_frame, no_video);
                                transaction.addToBackStack(null);
                                transaction.commit();
                            }
                            return true;
                    }
                }

                return false;
            }
        });

        return view;
    }

    /**
     * Swaps in a new VideosFragment through getFragmentManager(), so onCreateView runs again and
     * the list is rebuilt from the current database rows.
     */
    private void refresh(FragmentTransaction transaction, FragmentManager fragmentManager) {
        VideosFragment fragment = new VideosFragment();
        transaction = getFragmentManager().beginTransaction();
        transaction.replace(R.id.content_frame, fragment);
        transaction.addToBackStack(null);
        transaction.commit();
    }

    @Override
    public void onDestroyView() {
        // Restore the default toolbar title

        MainActivity.text_title.setText("Crack GPSC");
        MainActivity.image_refresh.setVisibility(View.GONE);
        // Clears the static list only if it is still this view's own, so a newer instance's list
        // is not cleared when an older one is destroyed.
        if (getView() != null && rv == getView().findViewById(R.id.rv)) {
            rv = null;
        }
        super.onDestroyView();
    }

    /**
     * For each video of each expired category, removes its database row and then its file. The
     * file is deleted only when the row removal reports success and the file exists; one toast
     * follows each attempted file delete, with the not-found message when File.delete returns
     * false.
     */
    public void deleteExpiredVideos() {
        ArrayList<CategoryInfo> expiredVideo = dbHandler.GetExpiredVideos();
        for (int i = 0; i < expiredVideo.size(); i++) {
            ArrayList<VideoInfo> videoInfo = expiredVideo.get(i).getVideoInfo();
            for (int j = 0; j < videoInfo.size(); j++) {
                Log.d("ExpiredVideos", "name: " + videoInfo.get(j).getLocation());
                // The path is read before deleteData runs, while the row still exists.
                String fileURL = dbHandler.getLocationOfDownloadedFile(videoInfo.get(j).getOfflineName());
                File fileToDelete = new File(fileURL);
                boolean isDeleteSuccess = dbHandler.deleteData(videoInfo.get(j).getOfflineName(), getActivity());
                if (isDeleteSuccess && fileToDelete.exists()) {
                    Log.d("ExpiredVideos", "delete file: " + videoInfo.get(j).getLocation());
                    Boolean deleteResult = fileToDelete.delete();
                    if (deleteResult) {
                        Toast.makeText(getActivity(), "File Sucessfully Deleted", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(getActivity(), "File not Found", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }
    }

    /**
     * Builds the tree from the database and attaches it with a tap listener; it runs on every
     * onCreateView, so each return to this screen shows the current rows.
     */
    private void initView() {

        ArrayList<CategoryInfo> videoList = new ArrayList<>();
        videoList = dbHandler.FillCategoriesAndRelaventVideosOptimize();

        List<TreeNode> nodes1 = new ArrayList<>();
        TreeNode<Dir> dir;
        List<VideoInfo> fileSelected = new ArrayList<>();
        // With no categories (null or empty) it shows the empty panel and hides the note; the
        // adapter below is still attached, with an empty node list.
        if (videoList == null || videoList.size() == 0) {
            Toast.makeText(getActivity(), "No Downloaded Videos", Toast.LENGTH_SHORT).show();
            note.setVisibility(View.GONE);
            noVideo.setVisibility(View.VISIBLE);
            btn_see_video.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The category list needs a connection, so the button only navigates when
                    // AppConstant.isOnline reports true.
                    Boolean isOnline = AppConstant.isOnline(getActivity().getApplicationContext());
                    if (isOnline) {
                        Fragment category_fragment=new VideoCategoryFragment();
                        transaction = getFragmentManager().beginTransaction();
                        transaction.replace(R.id.content_frame, category_fragment);
                        transaction.addToBackStack(null);
                        transaction.commit();
                    }else {
                        Toast.makeText(getActivity(), "Internet connection not avaliable", Toast.LENGTH_SHORT).show();
                    }

                }
            });

        } else {
            // Each category becomes a root Dir node from its name and font, and each of its videos
            // a leaf child, so the tree is two levels deep; for example, 2 categories with 3 and 1
            // videos give 2 roots and 4 leaves.
            for (int loop = 0; loop < videoList.size(); loop++) {
                dir = new TreeNode<>(new Dir(videoList.get(loop).categoryName, videoList.get(loop).categoryFont));
                nodes1.add(dir);
                for (int j = 0; j < videoList.get(loop).getVideoInfo().size(); j++) {
                    ArrayList<VideoInfo> list = videoList.get(loop).getVideoInfo();
                    String name = list.get(j).getDisplayName();
                    String downloadStatus = list.get(j).getDownloadStatus();

                    String titleFont = list.get(j).getTitleFont();
                    String offlineFileName = list.get(j).getOfflineName();
                    String fileURL = list.get(j).getLocation();
                    String parentCategory = list.get(j).parentCategory;
                    String parentCategoryFont = list.get(j).parentCategoryFont;

                    dir.addChild(new TreeNode<>(new OfflineFileNode(name, downloadStatus, offlineFileName,fileURL,titleFont,parentCategory,parentCategoryFont)));

                }
            }
        }
        rv.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter gets the root nodes built above and one binder for each node kind; dbHandler
        // and the fragment manager are shared with the binders.
        adapter = new TreeViewAdapter(
                nodes1, Arrays.asList(new FileNodeBinder(getActivity(), dbHandler, this.category, this.filename, transaction, fragment, getFragmentManager()), new DirectoryNodeBinder(getActivity(), dbHandler, this.category, this.filename)));
        // Collapsing a category also collapses anything expanded beneath it.
        adapter.ifCollapseChildWhileCollapseParent(true);
        adapter.setOnTreeNodeListener(new TreeViewAdapter.OnTreeNodeListener() {
            @Override
            public boolean onClick(TreeNode node, RecyclerView.ViewHolder holder) {
                // Only categories have children, so only video nodes reach the else branch, where
                // the content can be cast to OfflineFileNode.
                if (!node.isLeaf()) {
                    //Update and toggle the node.
                    onToggle(!node.isExpand(), holder);
                    if (!node.isExpand())
                        adapter.collapseBrotherNode(node);
                } else {
                    OfflineFileNode data = (OfflineFileNode) node.getContent();
                    Boolean isOnline = AppConstant.isOnline(getActivity());
                    File file = new File(getActivity().getFilesDir(), data.offlineFileName);
                    String fileURL = dbHandler.getLocationOfDownloadedFile(data.offlineFileName);
                    File fileToPlay = new File(fileURL);
                    // Checks run in order: a completed status either plays or reports a missing
                    // file whatever the connection; the failed and inprogress messages show only
                    // when online; any other offline case asks for a connection. For example,
                    // failed while offline falls to the last branch and shows the connection
                    // message, while an unknown status when online shows nothing.
                    if (fileToPlay.exists() && data.downloadStatus.equalsIgnoreCase("completed")) {
                        // The player gets both a download URL built from the offline name and the
                        // shared AuthKey, and the local path in filePlayURL.
                        String URL = "https://www.video-portal.example/api/mweb/video/downloadFile?filename=" + data.offlineFileName + "&authkey=" + SubjectContentFragment.AuthKey;
                        String myTypeface = data.titleFont;
                        Intent intent = new Intent(getActivity(), PlayVideoOffline.class);
                        intent.putExtra("urlValue", URL);
                        intent.putExtra("displayfilename", data.fileName);
                        intent.putExtra("filename", data.offlineFileName);
                        intent.putExtra("titleFont", myTypeface);
                        intent.putExtra("filePlayURL", fileToPlay.toString());
                        startActivity(intent);
                    }
                    else if (!fileToPlay.exists() && data.downloadStatus.equalsIgnoreCase("completed")){
                        Toast.makeText(getActivity(), "Downloaded file not available. Please try to download again!", Toast.LENGTH_SHORT).show();
                    }
                    else if (data.downloadStatus.equalsIgnoreCase("failed") && isOnline) {
                        Toast.makeText(getActivity(), "File download was failed. Press Retry button.", Toast.LENGTH_SHORT).show();
                    } else if (data.downloadStatus.equalsIgnoreCase("inprogress") && isOnline) {
                        Toast.makeText(getActivity(), "File download is already in progress.", Toast.LENGTH_SHORT).show();
                    } else if (!isOnline) {
                        Toast.makeText(getActivity(), "Please check your internet connection.", Toast.LENGTH_SHORT).show();
                    }

                }
                return false;
            }

            @Override
            public void onToggle(boolean isExpand, RecyclerView.ViewHolder holder) {
                // Marks that a toggle happened, then rotates the tapped category's arrow to match
                // the new state.
                isExpandToggle = true;
                VideosFragment.Toggle(isExpand, holder);


            }
        });
        // Attached in both the empty and the filled case, so the list always has an adapter after
        // initView.
        rv.setAdapter(adapter);
    }
}
