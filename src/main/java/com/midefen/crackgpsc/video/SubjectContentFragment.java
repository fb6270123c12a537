/*
 * Shows one subject's folders and videos as an expandable tree. onCreateView reads the
 * subscription flag and category id from the arguments. It then fetches the subject's sections
 * using the stored auth key, the device id and the static pkg_id. On a good reply, addNodes turns
 * the nested JSON into tree nodes, which showTree hands to a TreeViewAdapter with a folder binder
 * and a video binder. The public statics belong to the class, so every instance and every class
 * that uses them sees one shared set of values.
 */
package com.midefen.crackgpsc.video;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.midefen.crackgpsc.Onlinetest.ProductDetails;
import com.midefen.crackgpsc.Onlinetest.Utils;
import com.midefen.crackgpsc.R;
import com.midefen.crackgpsc.TrueFalse.DBHandler;
import com.midefen.crackgpsc.video.TreeRecyclerView.CategoryItem;
import com.midefen.crackgpsc.video.TreeRecyclerView.CategoryNodeBinder;
import com.midefen.crackgpsc.video.TreeRecyclerView.SubCategory;
import com.midefen.crackgpsc.video.TreeRecyclerView.VideosNodeBinder;
import com.midefen.crackgpsc.video.api.ApiClientBogus;
import com.midefen.crackgpsc.video.api.VideoStore;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import tellh.com.recyclertreeview_lib.TreeNode;
import tellh.com.recyclertreeview_lib.TreeViewAdapter;

/**
 * The "Content" page of SubjectVideosFragment: the folders and videos of one subject as a tree.
 * The statics carry the package of the subject and the state of running downloads, which the
 * download task and the offline list share.
 */
public class SubjectContentFragment extends Fragment {

    /**
     * These are class-wide, not per fragment. pkg_id is read when the request is built, so it must
     * be set before this fragment creates its view.
     */
    public static String subjectwise = "", packageTitle = "", txt_subject_id = "", duration = "", pkg_id = "",
            pkg_description = "", coupon_code = "", selectedSubjectID = "", AuthKey = "";
    public static int selectedSubjectPosition = 0;
    public static ProductDetails productDetails;
    public static boolean isSubscribed;
    /**
     * Download bookkeeping lives on the class rather than the instance, so it outlives any one
     * fragment for as long as the process runs.
     */
    public static ArrayList<String> currentlyDownloadingFiles = new ArrayList<>();
    public static ArrayList<String> currentlyDownloadingListArray = new ArrayList<>();
    public static ArrayList<ViewHolderInfo> currentViewHolder = new ArrayList<>();
    public static ArrayList<AsyncTaskInfo> AsyncRemove = new ArrayList<>();
    private RecyclerView rv;
    private TreeViewAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_subject_content, container, false);
        rv = view.findViewById(R.id.rv);
        // getArguments() must be set, since both keys below are read without a null check; a
        // missing category-id reads as 0.
        Bundle bundle = getArguments();
        // Paid videos of the subject play only when its category row said "1".
        isSubscribed = "1".equals(bundle.getString("category-subscribed"));
        // A missing authkey falls back to the default given here and is still sent.
        AuthKey = getActivity().getSharedPreferences("MyPrefs", 0).getString("authkey", "");
        VideoStore videoStore = ApiClientBogus.getClient().create(VideoStore.class);
        // The raw body is requested so the nested sections can be parsed by hand below.
        Call<ResponseBody> call = videoStore.getCategoryListInDetail(bundle.getInt("category-id"), AuthKey,
                Utils.GetEncodedDeviceID(getActivity()), "all", pkg_id);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // On a non-2xx reply Retrofit gives a null body, so this line throws and the
                    // catch shows the same "No videos" toast.
                    JSONObject res = new JSONObject(response.body().string());
                    // Both failure cases return before any adapter is set, so the list stays
                    // empty.
                    if (!res.getString("success").equals("1") || res.getJSONArray("sections").length() == 0) {
                        Toast.makeText(getActivity(), "No videos available", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    List<TreeNode> nodes = new ArrayList<>();
                    // A null parent makes the top-level sections roots, and top-level videos get
                    // an empty folder name and font.
                    addNodes(res.getJSONArray("sections"), nodes, null, "", "");
                    showTree(nodes, bundle);
                } catch (Exception e) {
                    e.printStackTrace();
                    // The callback can arrive after the fragment has left its activity;
                    // getActivity() is then null and no toast can be built.
                    if (getActivity() != null)
                        Toast.makeText(getActivity(), "No videos available", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Same detached check as the parse-error path.
                if (getActivity() == null)
                    return;
                Toast.makeText(getActivity(), "Check your internet connection", Toast.LENGTH_SHORT).show();
            }
        });
        return view;
    }

    /**
     * Entries with "subcat" are folders whose entries are added below them; the others are videos,
     * which keep the name and font of the folder they are in.
     */
    private void addNodes(JSONArray items, List<TreeNode> top, TreeNode parent, String dirName, String dirFont) throws JSONException {
        // Depth-first: a folder's whole subtree is built before the folder is attached to its
        // parent or the root, so siblings keep the JSON order. Example: [{name A, subcat [{id 7,
        // name v1}]}, {id 9, name v2}] gives root A with child v1, then root v2 with an empty
        // parent name and font.
        for (int i = 0; i < items.length(); i++) {
            JSONObject jo = items.getJSONObject(i);
            TreeNode node;
            // The presence of subcat alone makes a folder, even when the array is empty; a subcat
            // that is not an array throws.
            if (jo.has("subcat")) {
                CategoryItem dir = new CategoryItem(jo.getString("name"));
                dir.setNf(jo.optString("nf"));
                // optString without a fallback gives "" for a missing key, while vidcnt falls back
                // to "0".
                dir.setVideoCount(jo.optString("vidcnt", "0"));
                dir.setIcon(jo.optString("icon"));
                node = new TreeNode<>(dir);
                addNodes(jo.getJSONArray("subcat"), top, node, dir.dirName, dir.nf);
            } else {
                SubCategory file = new SubCategory();
                // id and name are required: getString throws for a missing key, which aborts the
                // whole parse and lands in the toast path.
                file.setId(jo.getString("id"));
                file.setFileName(jo.getString("name"));
                // Unlike the other optional fields, a missing type stays null, not empty.
                file.setType(jo.optString("type", null));
                file.setTf(jo.optString("tf"));
                file.setNf(jo.optString("nf"));
                file.setFileurl(jo.optString("fileurl"));
                file.setDownloadFileName(jo.optString("downloadFileName"));
                file.setSubscribedTill(jo.optString("subscribedTill"));
                file.setParentCategory(dirName);
                file.setParentCategoryFont(dirFont);
                node = new TreeNode<>(file);
            }
            if (parent == null) {
                top.add(node);
            } else {
                parent.addChild(node);
            }
        }
    }

    private void showTree(List<TreeNode> nodes, Bundle bundle) {
        // The same key and IV as PlayVideoOffline, which decrypts what the downloads store.
        SecretKeySpec secretKeySpec = new SecretKeySpec(new byte[16], "AES");
        IvParameterSpec ivParameterSpec = new IvParameterSpec(new byte[]{
                (byte) 1, (byte) 12, (byte) 48, (byte) 51, (byte) 110, (byte) 136, (byte) 199, (byte) 152,
                (byte) 12, (byte) 255, (byte) 102, (byte) 130, (byte) 210, (byte) 214, (byte) 113, (byte) 157});
        rv.setLayoutManager(new LinearLayoutManager(getContext()));
        // Folders render through CategoryNodeBinder and videos through VideosNodeBinder. The video
        // binder also gets the arguments, the cipher key and IV, and a DBHandler.
        adapter = new TreeViewAdapter(nodes, Arrays.asList(new CategoryNodeBinder(getActivity()),
                new VideosNodeBinder(getActivity(), bundle, secretKeySpec, ivParameterSpec, new DBHandler(getActivity()))));
        // Collapsing a folder also collapses the folders inside it, so reopening it shows them
        // closed.
        adapter.ifCollapseChildWhileCollapseParent(true);
        adapter.setOnTreeNodeListener(new TreeViewAdapter.OnTreeNodeListener() {
            @Override
            public boolean onClick(TreeNode node, RecyclerView.ViewHolder holder) {
                // Folders open and close; a video is played or bought through its icon.
                if (!node.isLeaf()) {
                    onToggle(!node.isExpand(), holder);
                    if (!node.isExpand())
                        adapter.collapseBrotherNode(node);
                }
                return false;
            }

            // Turns the arrow 90 degrees when opening and back when closing. The turn is relative,
            // so opens and closes must stay paired to keep the arrow aligned. The cast assumes a
            // folder's holder.
            @Override
            public void onToggle(boolean isExpand, RecyclerView.ViewHolder holder) {
                ((CategoryNodeBinder.ViewHolder) holder).getIvArrow().animate().rotationBy(isExpand ? 90 : -90).start();
            }
        });
        rv.setAdapter(adapter);
    }
}
