/*
 * Shows the one-liner GK sections as an expandable tree. After the screen is built, a request for
 * category 3 is sent with the stored authkey; when its JSON reply has success equal to "1", the
 * tree is read from the bundled asset oneLinerSection1.json, turned into TreeNodes by
 * addTopLevelNodes and addChildNodes, and handed to a new TreeViewAdapter. Several fields are
 * static and so shared with other classes and later instances: the RecyclerView, the adapter, the
 * selected directory name and font, and direNameArray, which maps row positions to directory
 * names. The Back key closes the drawer if it is open and otherwise opens the home screen.
 */
package com.midefen.crackgpsc.OneLinerGK;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.view.GravityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.midefen.crackgpsc.Fragment.HomeFragment;
import com.midefen.crackgpsc.MainActivity;
import com.midefen.crackgpsc.OneLinerGK.bean.Dir;
import com.midefen.crackgpsc.OneLinerGK.bean.File;
import com.midefen.crackgpsc.OneLinerGK.viewbinder.DirectoryNodeBinder;
import com.midefen.crackgpsc.OneLinerGK.viewbinder.FileNodeBinder;
import com.midefen.crackgpsc.R;
import com.midefen.crackgpsc.video.api.ApiClientBogus;
import com.midefen.crackgpsc.video.api.VideoStore;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import tellh.com.recyclertreeview_lib.TreeNode;
import tellh.com.recyclertreeview_lib.TreeViewAdapter;

public class OneLineFragment extends Fragment {

    FragmentTransaction transaction;
    public static RecyclerView rv;
    public static String direcName = "";
    public static String direcNameFont="";

    public static String nameCFont ="";
    public static String titleCFont="";
    public static TreeViewAdapter adapter;
    public static OneLineFragment fragment;
    /**
     * Matched against the clicked row's layout position in onClick, and cleared in onDestroyView.
     */
    public static ArrayList<DirName> direNameArray = new ArrayList<>();
    List<TreeNode> nodes;

    public static String categoryName = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_onelinergk, container, false);

        // The toolbar views are static fields of MainActivity and may be null; text_title is used
        // without a check.
        if (MainActivity.image_icon != null) {
            MainActivity.image_icon.setVisibility(View.GONE);
            MainActivity.text_title.setTypeface(null);
        }
        if (MainActivity.image_refresh != null)
            MainActivity.image_refresh.setVisibility(View.GONE);
        if (MainActivity.image_buy_now != null)
            MainActivity.image_buy_now.setVisibility(View.GONE);
        MainActivity.text_title.setText("One liner GK");
        rv = view.findViewById(R.id.rv);
        // fillList only enqueues the request, so initView runs here before any nodes exist; the
        // reply calls initView again with the filled list.
        fillList();
        initView();

        view.setFocusableInTouchMode(true);
        view.requestFocus();
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction()==KeyEvent.ACTION_DOWN )
                {
                    switch( keyCode )
                    {
                        case KeyEvent.KEYCODE_BACK:

                            // Back first closes an open drawer and only otherwise leaves for the
                            // home screen; returning true consumes the key in both cases.
                            if (MainActivity.drawerLayout.isDrawerOpen(GravityCompat.START)) {
                                MainActivity.drawerLayout.closeDrawer(GravityCompat.START);
                            }

                            else {
                                Fragment fragment = new HomeFragment();
                                transaction = getFragmentManager().beginTransaction();
                                transaction.replace(R.id.content_frame, fragment);
                                // The home screen is pushed onto the back stack, so Back from
                                // there can return here.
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


    @Override
    public void onDestroyView() {

        MainActivity.text_title.setText("Crack GPSC");
        if (MainActivity.image_refresh != null)
            MainActivity.image_refresh.setVisibility(View.GONE);
        // Clearing the shared list stops row positions from this tree from matching rows of the
        // next one.
        direNameArray.clear();
        super.onDestroyView();
    }

    private void fillList() {

        // Not cancelable, so the screen stays blocked until the reply or failure callback
        // dismisses it.
        final ProgressDialog pDialog = new ProgressDialog(getActivity());
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);
        pDialog.show();
        VideoStore videoStore = ApiClientBogus.getClient().create(VideoStore.class);
        String authkey = getActivity().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).getString("authkey", null);
        int catids=3;

        Call<ResponseBody> call = videoStore.getSectionList(catids, authkey);

        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (pDialog.isShowing())
                    pDialog.dismiss();
                // A reply after the screen is gone finds no activity to build the tree in.
                if (getActivity() == null)
                    return;

                try {
                    // An error status has no body; it is reported like a reply without GK.
                    if (response.body() == null)
                        throw new DataNotGivenOneLiner();
                    JSONObject res = new JSONObject(response.body().string());

                    // Only the success flag of the reply is used; initData builds the tree from
                    // the asset file, not from res.
                    if (res.getString("success").equals("1")) {
                        initData(res);
                        initView();
                    }

                    else {
                        // Any other flag value is reported the same way as a missing body.
                        throw new DataNotGivenOneLiner();
                    }
                } catch (DataNotGivenOneLiner e) {
                    Toast.makeText(getActivity(), "No GK avaliable", Toast.LENGTH_SHORT).show();
                    Log.e("videoError", e.toString());

                } catch (JSONException e) {
                    // Malformed JSON or an unreadable body is only logged; the dialog is already
                    // gone and no message is shown.
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

                // A network failure only closes the dialog; no message is shown and no tree is
                // built.
                if (pDialog.isShowing())
                    pDialog.dismiss();
            }
        });

    }
    private void initData(JSONObject res) {
        // A new list on each call, so a second reply replaces the tree instead of extending it.
        nodes = new ArrayList<>();

        JSONArray sections;
        try {

            String jsonData = loadJSONFromAsset();
            JSONObject jsonData1 = new JSONObject(jsonData);
            // The asset must be an object holding a sections array; a missing key throws
            // JSONException and no nodes are added.
            sections = jsonData1.getJSONArray("sections");

            if (sections.length() == 0)
                Toast.makeText(getActivity(), "No Data available", Toast.LENGTH_SHORT).show();
            else {
                addTopLevelNodes(sections);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * Reads the whole asset in one call, sizing the buffer from available(), and decodes it as
     * UTF-8; returns null if the asset cannot be opened or read.
     */
    public String loadJSONFromAsset() {
        String json = null;
        try {
            InputStream is = getActivity().getAssets().open("oneLinerSection1.json");
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        return json;
    }
    /**
     * Turns each section into a top-level node. An entry with subcat becomes a directory whose
     * children come from subcat; otherwise an entry with groups becomes a directory over groups;
     * anything else becomes a leaf File. For example
     * {"name":"Polity","subcat":[{"title":"Q1","id":"7"}]} gives a directory Polity with one leaf
     * Q1 whose id is 7. The try covers the whole loop, so the first bad entry ends it and only the
     * nodes added before it remain.
     */
    private void addTopLevelNodes(JSONArray sections) {
        try {

            for (int i = 0; i < sections.length(); i++) {
                JSONObject jo = sections.getJSONObject(i);
                if (jo.has("subcat")) {

                    Dir dir = new Dir(jo.getString("name"));
                    if (jo.has("sf")) {
                        // sf is stored on the directory as its font code.
                        dir.setNf(jo.getString("sf"));
                    }
                    TreeNode n1 = new TreeNode<>(dir);

                    nodes.add(n1);

                    JSONArray subcats = jo.getJSONArray("subcat");
                    addChildNodes(subcats, n1);
                } else if (jo.has("groups")) {
                    Dir dir = new Dir(jo.getString("name"));
                    if (jo.has("sf")) {
                        dir.setNf(jo.getString("sf"));
                    }
                    TreeNode n1 = new TreeNode<>(dir);

                    nodes.add(n1);

                    JSONArray subcats = jo.getJSONArray("groups");
                    addChildNodes(subcats, n1);
                } else {

                    File file = new File();
                    // name is preferred over title; with neither key the file keeps no name.
                    if (jo.has("name"))
                        file.setFileName(jo.getString("name"));
                    else if (jo.has("title"))
                        file.setFileName(jo.getString("title"));
                    if (jo.has("tf"))
                        file.setNf(jo.getString("tf"));
                    if (jo.has("id"))
                        file.setId(jo.getString("id"));

                    TreeNode n = new TreeNode<>(file);

                    nodes.add(n);

                }

            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Applies the same rules as addTopLevelNodes recursively, to any depth, attaching nodes under
     * n1 instead of the root list. Each call has its own try, so a bad entry inside a nested array
     * ends only that array and the parent goes on adding its later entries.
     */
    private void addChildNodes(JSONArray subcats, TreeNode<Dir> n1) {
        try {
            for (int i = 0; i < subcats.length(); i++) {
                JSONObject jo = subcats.getJSONObject(i);

                if (jo.has("subcat")) {
                    Dir dir = new Dir(jo.getString("name"));
                    if (jo.has("sf")) {
                        dir.setNf(jo.getString("sf"));
                    }
                    TreeNode n2 = new TreeNode<>(dir);
                    n1.addChild(n2);
                    JSONArray subcat = jo.getJSONArray("subcat");
                    addChildNodes(subcat, n2);
                } else if (jo.has("groups")) {
                    Dir dir = new Dir(jo.getString("name"));
                    if (jo.has("sf")) {
                        dir.setNf(jo.getString("sf"));
                    }
                    TreeNode n2 = new TreeNode<>(dir);
                    n1.addChild(n2);
                    JSONArray subcat = jo.getJSONArray("groups");
                    addChildNodes(subcat, n2);
                } else {

                    File file = new File();
                    if (jo.has("name"))
                        file.setFileName(jo.getString("name"));
                    else if (jo.has("title"))
                        file.setFileName(jo.getString("title"));
                    if (jo.has("tf"))
                        file.setTf(jo.getString("tf"));
                    if (jo.has("id"))
                        file.setId(jo.getString("id"));
                    TreeNode n2 = new TreeNode<>(file);
                    n1.addChild(n2);

                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void initView() {
        rv.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new TreeViewAdapter(nodes,
                Arrays.asList(new FileNodeBinder(getActivity(), transaction,getFragmentManager()),
                        new DirectoryNodeBinder(getActivity())));

        adapter.setOnTreeNodeListener(new TreeViewAdapter.OnTreeNodeListener() {
            @Override
            public boolean onClick(TreeNode node, RecyclerView.ViewHolder viewHolder) {

                // For a directory row, the last DirName whose position equals this row's layout
                // position sets the shared directory name and font.
                if (!node.isLeaf()) {

                    for (int p=0;p<direNameArray.size();p++){
                        if (viewHolder.getLayoutPosition() == direNameArray.get(p).getPosition()) {
                            direcName = direNameArray.get(p).dirName;
                            direcNameFont = direNameArray.get(p).dirNameFont;
                        }
                    }
                    //Update and toggle the node.

                    onToggle(!node.isExpand(), viewHolder);

                    // If the node reports itself not expanded once the arrow has turned, the
                    // adapter also collapses its sibling nodes.
                    if (!node.isExpand())
                        adapter.collapseBrotherNode(node);
                } else {
                    Toast.makeText(getActivity(), "Clicked", Toast.LENGTH_SHORT).show();
                }

                return false;
            }

            @Override
            public void onToggle(boolean isExpand, RecyclerView.ViewHolder viewHolder) {
                DirectoryNodeBinder.ViewHolder dirViewHolder = (DirectoryNodeBinder.ViewHolder) viewHolder;
                final ImageView ivArrow = dirViewHolder.getIvArrow();
                // rotationBy is relative: expanding turns the arrow by 90 degrees and collapsing
                // turns it back, so the two calls must alternate to keep it aligned.
                int rotateDegree = isExpand ? 90 : -90;
                ivArrow.animate().rotationBy(rotateDegree)
                        .start();
            }
        });
        rv.setAdapter(adapter);
    }

}
