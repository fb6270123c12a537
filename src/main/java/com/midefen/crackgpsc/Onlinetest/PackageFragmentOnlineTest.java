/*
 * Loads the online test package list from the exam API, shows an optional top banner image above
 * it, and lists the packages with a custom adapter. The Retrofit callback fills the static banner
 * fields and CustomPackageArraylist; the banner click handler reads those fields, and the list
 * click handler reads the list by position. Tapping a package passes its details to
 * Constants.Utils.SaveOnlineTestData and replaces the content frame with
 * OnlineTestSubjectFragment. The back key first closes an open drawer, otherwise it opens
 * HomeFragment. The pending call and the progress dialog are kept in fields so onDestroyView can
 * cancel and dismiss them.
 */
package com.midefen.crackgpsc.Onlinetest;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.view.GravityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.bumptech.glide.Glide;
import com.midefen.crackgpsc.BuyOnlineTest.BuyOnlineTestFragment;
import com.midefen.crackgpsc.BuyVideos.Tab.CustomPackage_Model;
import com.midefen.crackgpsc.Fragment.HomeFragment;
import com.midefen.crackgpsc.MainActivity;
import com.midefen.crackgpsc.PageSliderModel1;
import com.midefen.crackgpsc.R;
import com.midefen.crackgpsc.video.api.ApiClientBogus;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PackageFragmentOnlineTest extends Fragment {

    private ImageView image_category;
    /**
     * Static, so it outlives each fragment instance; entries are only appended, in onResponse.
     */
    public static ArrayList<PageSliderModel1> TopImageViewArray = new ArrayList<PageSliderModel1>();
    /**
     * Static banner values filled from the response's "topimage" object and later handed to
     * MainActivity.GotoPage by the banner click handler.
     */
    public static String image = "", action = "", mixsubject = "", webviewurl = "", pagetitle = "", url = "";
    /**
     * Cleared and refilled on each successful response; the adapter shows this same list, so a
     * list position indexes it directly.
     */
    ArrayList<CustomPackage_Model> CustomPackageArraylist = new ArrayList<>();
    ListView listview_package;
    FragmentTransaction transaction;
    LinearLayout try_again;
    /**
     * Banner id from "topimage", passed to GotoPage together with the static banner fields.
     */
    String id = "";
    /**
     * Kept so onDestroyView can dismiss a dialog that is still showing.
     */
    private ProgressDialog progressDialog;
    /**
     * Kept so onDestroyView can cancel a request that has not finished.
     */
    private Call<ResponseBody> packageCall;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.package_fragment_onlinetest, container, false);
        // The root view must be focusable and focused for its key listener to receive the back
        // key.
        v.setFocusableInTouchMode(true);
        v.requestFocus();
        listview_package = (ListView) v.findViewById(R.id.listview_package);
        try_again = (LinearLayout) v.findViewById(R.id.try_again);
        image_category = (ImageView) v.findViewById(R.id.image_category_onlineTest);
        // Saved online test data is cleared before a new package is picked; the null check skips
        // this when the fragment has no activity.
        if (getActivity() != null) {
            com.midefen.crackgpsc.Constants.Utils.ClearOnlineTestData(getActivity());
        }
        // Writes to MainActivity's static title and icon views, so it assumes MainActivity has
        // already set them up.
        MainActivity.text_title.setText("Online Test Packages");
        MainActivity.text_title.setTypeface(null);
        MainActivity.image_icon.setVisibility(View.GONE);

        // The request runs asynchronously; the listeners below are in place before its callback
        // can touch the views.
        GetPackageList();

        image_category.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity) getActivity()).GotoPage(0, action, mixsubject, webviewurl, pagetitle, url, id, "1Y", 0,"","");
            }
        });

        // Resets the buy screen's static package id; a null value is left as null.
        if (BuyOnlineTestFragment.pkg_id != null) {
            BuyOnlineTestFragment.pkg_id = "";
        }

        listview_package.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CustomPackage_Model current = CustomPackageArraylist.get(position);
                TextView title = (TextView) view.findViewById(R.id.txttitle);
                TextView type = (TextView) view.findViewById(R.id.Type);
                TextView coupon_code = (TextView) view.findViewById(R.id.coupon_code);
                TextView SubjectID = (TextView) view.findViewById(R.id.SubjectID);
                TextView duration = (TextView) view.findViewById(R.id.duration);
                TextView subjectwise = (TextView) view.findViewById(R.id.subjectwise);
                TextView pkg_id = (TextView) view.findViewById(R.id.pkg_id);
                TextView date = (TextView) view.findViewById(R.id.txtdate);
                TextView coupon = (TextView) view.findViewById(R.id.coupon_code);


                OnlineTestSubjectFragment showContentFragment = new OnlineTestSubjectFragment();
                // The int id and subject_wise are turned into strings by appending "", and the
                // last two arguments are passed as "" and 0.
                com.midefen.crackgpsc.Constants.Utils.SaveOnlineTestData(getActivity(), current.getSubject_wise() + "", current.getTitle(), current.getSubjectid(), current.getId() + "", current.getCouponcode(), current.getDescription(), current.getPkg_duration(),"",0);


                // The replace goes on the back stack, so back from the subject screen returns to
                // this list.
                transaction = getFragmentManager().beginTransaction();
                transaction.replace(R.id.content_frame, showContentFragment);
                transaction.addToBackStack(null);
                transaction.commit();
            }
        });

        v.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only ACTION_DOWN is handled, so one press does not run the back logic twice; the
                // matching ACTION_UP falls through and returns false.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_BACK:
                            // An open drawer takes priority: the first back press only closes it.
                            if (MainActivity.drawerLayout.isDrawerOpen(GravityCompat.START)) {
                                MainActivity.drawerLayout.closeDrawer(GravityCompat.START);
                            } else {
                                try {
                                    // Otherwise HomeFragment replaces this screen on the back
                                    // stack; any exception from the transaction is caught and
                                    // ignored.
                                    HomeFragment showContentFragment = new HomeFragment();
                                    transaction = getFragmentManager().beginTransaction();
                                    transaction.replace(R.id.content_frame, showContentFragment);
                                    transaction.addToBackStack(null);
                                    transaction.commit();
                                } catch (Exception e) {
                                    e.getMessage();
                                }
                            }
                            return true;
                        default:
                            break;
                    }
                }
                return false;
            }
        });
        return v;
    }

    @Override
    public void onDestroyView() {
        // A cancelled Retrofit call reports to onFailure, which finds a null view and returns
        // without touching views.
        if (packageCall != null) {
            packageCall.cancel();
        }
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onDestroyView();
    }

    private void GetPackageList() {
        // The local final copy is captured by the callback; the field copy lets onDestroyView
        // reach the same dialog.
        final ProgressDialog pDialog = new ProgressDialog(getActivity());
        progressDialog = pDialog;
        pDialog.setMessage("Please wait...");
        // Not cancelable by the user, so it closes only in the callbacks or in onDestroyView.
        pDialog.setCancelable(false);
        pDialog.show();
        ExamAPI onlinetestapi = ApiClientBogus.getClient().create(ExamAPI.class);
        Call<ResponseBody> call = onlinetestapi.getPackageList("specific_subject", "");
        packageCall = call;
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // The view is gone once onDestroyView has run, so the views must not be updated.
                if (getView() == null) {
                    return;
                }
                try {
                    // For a non-2xx response Retrofit's body() is null, so this throws and the
                    // catch block shows the retry layout.
                    String responseString = response.body().string();
                    if (pDialog.isShowing())
                        pDialog.dismiss();
                    // Cleared first so that reloading does not duplicate packages.
                    CustomPackageArraylist.clear();
                    if (responseString != null) {

                        JSONObject object = new JSONObject(responseString);
                        // "topimage" is optional; without it the banner is hidden.
                        if (object.has("topimage")) {
                            JSONObject topimage = object.getJSONObject("topimage");
                            if (topimage.has("id")) {
                                id = topimage.getString("id");
                            }

                            String imgUrl = "";
                            if (topimage.has("imgurl")) {
                                imgUrl = topimage.getString("imgurl");
                            }

                            // Each banner field is reset to "" before reading, so a key missing
                            // from this response cannot keep the previous response's value.
                            action = "";
                            if (topimage.has("action")) {
                                action = topimage.getString("action");
                            }

                            mixsubject = "";
                            if (topimage.has("mid")) {
                                mixsubject = topimage.getString("mid");
                            }

                            webviewurl = "";
                            if (topimage.has("webviewurl")) {
                                webviewurl = topimage.getString("webviewurl");
                            }

                            pagetitle = "";
                            if (topimage.has("pagetitle")) {
                                pagetitle = topimage.getString("pagetitle");
                            }

                            url = "";
                            if (topimage.has("url")) {
                                url = topimage.getString("url");
                            }

                            PageSliderModel1 slidermodel = new PageSliderModel1();
                            slidermodel.setId(id);
                            slidermodel.setImgurl(imgUrl);
                            slidermodel.setAction(action);
                            slidermodel.setMixid(mixsubject);
                            slidermodel.setWebviewURL(webviewurl);
                            slidermodel.setPagetitle(pagetitle);
                            slidermodel.setUrl(url);
                            TopImageViewArray.add(slidermodel);

                            if (TopImageViewArray != null && !TopImageViewArray.isEmpty()) {
                                // Each pass overwrites the same fields, so after the loop they
                                // hold the last entry, which is the one just appended; with
                                // entries A and B they end up holding B's values.
                                for (int i = 0; i < TopImageViewArray.size(); i++) {
                                    image = TopImageViewArray.get(i).getImgurl();
                                    action = TopImageViewArray.get(i).getAction();
                                    mixsubject = TopImageViewArray.get(i).getMixid();
                                    pagetitle = TopImageViewArray.get(i).getPagetitle();
                                    webviewurl = TopImageViewArray.get(i).getWebviewURL();
                                    url = TopImageViewArray.get(i).getUrl();
                                }
                                // An empty image URL hides the banner, and any other value loads
                                // it with Picasso.
                                if (image.equals("")) {
                                    image_category.setVisibility(View.GONE);
                                } else {
                                    image_category.setVisibility(View.VISIBLE);
                                    Picasso.with(getActivity()).load(image).into(image_category);
                                }
                            }
                        } else {
                            image_category.setVisibility(View.GONE);
                        }

                        // "exampackage" is required; if it is missing, getJSONArray throws and the
                        // catch block shows the retry layout.
                        JSONArray exampackage = object.getJSONArray("exampackage");
                        for (int i = 0; i < exampackage.length(); i++) {
                            JSONObject details = exampackage.getJSONObject(i);

                            CustomPackage_Model res = new CustomPackage_Model();
                            // id, title and type are required, and getInt or getString throws if
                            // one is absent; the optional keys below fall back to "" or 0.
                            res.setId(details.getInt("id"));
                            res.setTitle(details.getString("title"));
                            res.setType(details.getString("type"));
                            if (details.has("description")) {
                                res.setDescription(details.getString("description"));
                            } else {
                                res.setDescription("");
                            }
                            if (details.has("subjects")) {
                                res.setSubjectid(details.getString("subjects"));
                            } else {
                                res.setSubjectid("");
                            }
                            if (details.has("discount")) {
                                res.setDiscount(details.getString("discount"));
                            } else {
                                res.setDiscount("");
                            }

                            if (details.has("fromdate")) {
                                res.setFromdate(details.getString("fromdate"));
                            } else {
                                res.setFromdate("");
                            }
                            if (details.has("displaytype")) {
                                res.setDisplaytype(details.getString("displaytype"));
                            } else {
                                res.setDisplaytype("");
                            }
                            if (details.has("pkg_duration")) {
                                res.setPkg_duration(details.getString("pkg_duration"));
                            } else {
                                // A package without "pkg_duration" defaults to "1Y".
                                res.setPkg_duration("1Y");
                            }
                            if (details.has("subject_wise")) {
                                res.setSubject_wise(details.getInt("subject_wise"));
                            } else {
                                res.setSubject_wise(0);
                            }
                            if (details.has("todate")) {
                                res.setTodate(details.getString("todate"));
                            } else {
                                res.setTodate("");
                            }
                            if (details.has("banner")) {
                                res.setBanner(details.getString("banner"));
                            } else {
                                res.setBanner("");
                            }
                            if (details.has("color")) {
                                res.setColor(details.getString("color"));
                            } else {
                                res.setColor("");
                            }
                            if (details.has("couponcode")) {
                                res.setCouponcode(details.getString("couponcode"));
                            } else {
                                res.setCouponcode("");
                            }
                            CustomPackageArraylist.add(res);
                        }
                        listview_package.setVisibility(View.VISIBLE);
                        try_again.setVisibility(View.GONE);
                        // A new adapter is built on each load over the refilled list.
                        CustomPackage_adapter customlist = new CustomPackage_adapter(getActivity(), CustomPackageArraylist);
                        listview_package.setAdapter(customlist);
                    } else {
                        listview_package.setVisibility(View.GONE);
                        try_again.setVisibility(View.VISIBLE);
                        Toast.makeText(getActivity(), "Please try again", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception ex) {
                    // Any parse or view error ends here: the list is hidden and the retry layout
                    // is shown.
                    Log.e("JSONERROR: ", "Error:" + ex.getMessage());
                    if (pDialog.isShowing())
                        pDialog.dismiss();
                    listview_package.setVisibility(View.GONE);
                    try_again.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // The failure is logged before the view check, so it is logged even after the view
                // is gone.
                Log.d("FAIL", "" + t.getLocalizedMessage());
                if (getView() == null) {
                    return;
                }
                if (pDialog.isShowing())
                    pDialog.dismiss();
                listview_package.setVisibility(View.GONE);
                try_again.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Builds one row per CustomPackage_Model, copying its fields into text views and loading its
     * banner image.
     */
    public class CustomPackage_adapter extends BaseAdapter {

        public Context context;
        List<CustomPackage_Model> array_list;

        public CustomPackage_adapter(Context context, List<CustomPackage_Model> array_list) {
            this.context = context;
            this.array_list = array_list;
        }

        @Override
        public int getCount() {
            return array_list.size();
        }

        @Override
        public Object getItem(int i) {
            // Returns the position, not the model; the click handler reads CustomPackageArraylist
            // directly instead.
            return i;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {

            LayoutInflater mInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // A fresh row is inflated on each call and the passed view is not reused, so gravity,
            // size and background changes made for one row cannot carry over to another.
            View vl = mInflater.inflate(R.layout.package_item_list_onlinetest, null);
            TextView title = (TextView) vl.findViewById(R.id.txttitle);
            TextView date = (TextView) vl.findViewById(R.id.txtdate);
            TextView discount = (TextView) vl.findViewById(R.id.txtdiscount);
            TextView subjectid = (TextView) vl.findViewById(R.id.SubjectID);
            TextView displaytype = (TextView) vl.findViewById(R.id.displaytype);
            TextView coupon_code = (TextView) vl.findViewById(R.id.coupon_code);
            TextView duration = (TextView) vl.findViewById(R.id.duration);
            TextView subjectwise = (TextView) vl.findViewById(R.id.subjectwise);
            TextView Type = (TextView) vl.findViewById(R.id.Type);
            TextView pkg_id = (TextView) vl.findViewById(R.id.pkg_id);
            RelativeLayout relative = (RelativeLayout) vl.findViewById(R.id.main_linear);

            ImageView thumb_image = (ImageView) vl.findViewById(R.id.img_thumbnail);
            // The type, coupon, subject ids, duration, subject_wise and id are copied into the
            // row's text views, with the ints turned into strings.
            Type.setText(array_list.get(i).getType());
            coupon_code.setText(array_list.get(i).getCouponcode());
            subjectid.setText(array_list.get(i).getSubjectid());
            duration.setText(array_list.get(i).getPkg_duration());
            subjectwise.setText(array_list.get(i).getSubject_wise() + "");
            pkg_id.setText(array_list.get(i).getId() + "");


            // An empty banner loads a fixed default image URL; in both cases the ek_app drawable
            // shows on a load error and a placeholder shows while loading.
            if (array_list.get(i).getBanner().equals("")) {
                Glide.with(context).load("http://exam-app.example/assets/appimg/ek_app.jpg").
                        error(R.drawable.ek_app)
                        .placeholder(R.drawable.placeholder)
                        .fitCenter().into(thumb_image);
            } else {
                Glide.with(context).load(array_list.get(i).getBanner()).
                        error(R.drawable.ek_app)
                        .placeholder(R.drawable.placeholder)
                        .fitCenter().into(thumb_image);
            }
            // Rows titled exactly "Subject wise" get centered text, no display type, and the
            // description at 20dip.
            if (array_list.get(i).getTitle().equals("Subject wise")) {
                title.setGravity(Gravity.CENTER);
                displaytype.setVisibility(View.GONE);
                date.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
                date.setGravity(Gravity.CENTER);
            }
            if (!array_list.get(i).getColor().equals("")) {
                // Color.parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB" and throws
                // IllegalArgumentException for other strings.
                relative.setBackgroundColor(Color.parseColor(array_list.get(i).getColor()));
            }
            String description = array_list.get(i).getDescription();
            title.setText(array_list.get(i).getTitle());
            date.setText("" + description);
            displaytype.setText(array_list.get(i).getDisplaytype());
            // The discount view ends up hidden in both branches; its text, e.g. "15% Off ", is set
            // only when a discount exists.
            if (array_list.get(i).getDiscount().equals("")) {
                discount.setVisibility(View.GONE);
            } else {
                discount.setVisibility(View.GONE);
                discount.setText(array_list.get(i).getDiscount() + "% Off ");
            }
            return vl;
        }
    }
}
