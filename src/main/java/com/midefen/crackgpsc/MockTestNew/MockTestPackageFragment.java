/*
 * Fetches the user's mock-test packages from the server and shows them as a list, with an optional
 * banner image above it. onCreateView reads the saved auth key, clears stored online-test data,
 * updates MainActivity's shared title views and starts GetPackageList. Its Retrofit callback
 * parses the JSON into CustomPackage_Model rows and into the static banner fields, then installs
 * CustomPackage_adapter. Tapping a row saves that package through Utils.SaveOnlineTestData and
 * swaps in MockTestListFragment, while tapping the banner passes the static fields to
 * MainActivity.GotoPage. The back key closes the navigation drawer if it is open, otherwise it
 * replaces the content with HomeFragment.
 */
package com.midefen.crackgpsc.MockTestNew;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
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
import com.midefen.crackgpsc.Constants.Utils;
import com.midefen.crackgpsc.Fragment.HomeFragment;
import com.midefen.crackgpsc.MainActivity;
import com.midefen.crackgpsc.Onlinetest.ExamAPI;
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

public class MockTestPackageFragment extends Fragment {

    ListView listview_package;
    FragmentTransaction transaction;
    /**
     * Backing list for the adapter, cleared and refilled by each successful response; the row
     * click listener indexes it by position, which matches the rows because the adapter is given
     * this same list.
     */
    ArrayList<CustomPackage_Model> CustomPackageArraylist = new ArrayList<CustomPackage_Model>();
    LinearLayout try_again;

    /**
     * Static banner fields, written by the GetPackageList response and read by the banner click
     * listener; being static, they are shared by every instance and keep their values after this
     * fragment is gone.
     */
    public static String image = "";
    public static String action = "";
    public static String mixsubject = "";
    public static String webviewurl = "";
    public static String pagetitle = "";
    public static String url = "";


    /**
     * Gets one entry appended per response that contains "topimage" and is not cleared here, so
     * after two loads it holds two entries and the loop in the response reads the second.
     */
    public static ArrayList<PageSliderModel1> TopImageViewArray = new ArrayList<PageSliderModel1>();
    private ImageView image_category;
    /**
     * Banner id from the "topimage" object, passed to GotoPage; if a later banner has no "id" key
     * it keeps the earlier value.
     */
    String id = "";
    /**
     * Auth key from the "authkey" preference, sent with the package request; it is an empty string
     * when nothing is stored.
     */
    private String AuthKey = "";

    public MockTestPackageFragment() {
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.package_fragment_mocktestnew, container, false);

        // Taking focus lets the root view's key listener receive the back key.
        rootView.setFocusableInTouchMode(true);
        rootView.requestFocus();

        listview_package = (ListView) rootView.findViewById(R.id.listview_package);

        try_again = (LinearLayout) rootView.findViewById(R.id.try_again);

        image_category = (ImageView) rootView.findViewById(R.id.image_category_onlineTest);

        // Read before GetPackageList because the request sends this key.
        SharedPreferences Pass = getActivity().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        AuthKey = Pass.getString("authkey", "");

        // Clears previously stored online-test selection data; a row click stores fresh values for
        // the chosen package.
        if (getActivity() != null) {
            Utils.ClearOnlineTestData(getActivity());
        }
        // MainActivity exposes its toolbar views statically, so this screen sets the shared title
        // and hides the icon directly.
        MainActivity.text_title.setText("Mock Test");
        MainActivity.text_title.setTypeface(null);
        MainActivity.image_icon.setVisibility(View.GONE);

        // The request is asynchronous; the listeners below are registered before its callback runs
        // on the main thread.
        GetPackageList();

        image_category.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The banner always opens at level 0 with duration "1Y", an empty subject and an
                // empty package id; the remaining arguments come from the static fields set by the
                // latest response.
                int level = 0;
                String PkgTitle = "1Y";
                String PkgSub = "";
                int PkgSubWise = 0;
                String PkgId = "";
                ((MainActivity) getActivity()).GotoPage(level, action, mixsubject, webviewurl, pagetitle, url, id, PkgTitle, PkgSubWise, PkgSub, PkgId);

            }
        });


        // Resets a non-null package id to "", so a null value stays null.
        if (BuyOnlineTestFragment.pkg_id != null) {
            BuyOnlineTestFragment.pkg_id = "";
        }

        listview_package.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View v,
                                    int position, long arg3) {

                CustomPackage_Model objAllInOne = CustomPackageArraylist.get(position);

                TextView txttitle = (TextView) v.findViewById(R.id.txttitle);
                TextView txttype = (TextView) v.findViewById(R.id.Type);
                TextView txtcouponcode = (TextView) v.findViewById(R.id.coupon_code);
                TextView txtsubjectid = (TextView) v.findViewById(R.id.SubjectID);
                TextView txtduration = (TextView) v.findViewById(R.id.duration);
                TextView txtsubwise = (TextView) v.findViewById(R.id.subjectwise);
                TextView txtpkgid = (TextView) v.findViewById(R.id.pkg_id);
                TextView tv = (TextView) v.findViewById(R.id.txtdate);
                TextView coupon_code = (TextView) v.findViewById(R.id.coupon_code);

                MockTestListFragment objOnline = new MockTestListFragment();

                // Persists the selected package; the int fields are turned into strings by
                // concatenating with "", so subject_wise 1 becomes "1" and id 42 becomes "42".
                Utils.SaveOnlineTestData(getActivity(), objAllInOne.getSubject_wise() + "", objAllInOne.getTitle(),
                        objAllInOne.getSubjectid(), objAllInOne.getId() + "", objAllInOne.getCouponcode(), objAllInOne.getDescription(), objAllInOne.getPkg_duration(), "", 0);


                // Replacing with a back-stack entry lets the system back stack return to this
                // list.
                transaction = getFragmentManager().beginTransaction();
                transaction.replace(R.id.content_frame, objOnline);
                transaction.addToBackStack(null);
                transaction.commit();
            }
        });


        // Only the ACTION_DOWN of the back key is consumed, returning true in both the drawer and
        // the navigation case; other keys and key-up events return false and get default handling.
        rootView.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {


                        // An open drawer takes priority, so the first back press only closes it.
                        if (MainActivity.drawerLayout.isDrawerOpen(GravityCompat.START)) {
                            MainActivity.drawerLayout.closeDrawer(Gravity.LEFT);
                        } else {

                            // Any exception while building the transaction is caught and dropped,
                            // and the key still counts as handled.
                            try {

                                HomeFragment mainFragment = new HomeFragment();
                                transaction = getFragmentManager().beginTransaction();
                                transaction.replace(R.id.content_frame, mainFragment);
                                transaction.addToBackStack(null);
                                transaction.commit();

                            } catch (Exception e) {
                                e.getMessage();
                            }

                        }

                        return true;
                    } else {
                        return false;
                    }
                } else {
                    return false;
                }
            }
        });


        return rootView;
    }

    /**
     * Shows a progress dialog that cannot be cancelled, then enqueues the package request; the
     * success path, the parse-error path and the failure path each dismiss it if it is still
     * showing.
     */
    private void GetPackageList() {
        final ProgressDialog pDialog = new ProgressDialog(getActivity());
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);
        pDialog.show();
        ApiClientBogus.getClient().create(ExamAPI.class).getMockTestPackages(AuthKey, true).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // Reads the whole body as one string; for an unsuccessful HTTP response
                    // Retrofit's body() is null, so this throws and the catch block shows the
                    // try-again layout.
                    String result = response.body().string();

                    if (pDialog.isShowing()) {
                        pDialog.dismiss();
                    }

                    // Cleared before parsing so a reload replaces the rows instead of appending
                    // duplicates.
                    CustomPackageArraylist.clear();

                    if (result != null) {
                        JSONObject objectOfPackage = new JSONObject(result);

                        // "topimage" is optional; each of its keys is read only when present.
                        if (objectOfPackage.has("topimage")) {
                            JSONObject objitemsub = objectOfPackage.getJSONObject("topimage");
                            if (objitemsub.has("id")) {
                                id = objitemsub.getString("id");
                            }
                            String imgurl = "";
                            if (objitemsub.has("imgurl")) {
                                imgurl = objitemsub.getString("imgurl");
                            }

                            // Each static field is reset to "" before being read, so a key missing
                            // from this response does not keep the previous response's value.
                            action = "";
                            if (objitemsub.has("action")) {
                                action = objitemsub.getString("action");
                            }
                            mixsubject = "";
                            if (objitemsub.has("mid")) {
                                mixsubject = objitemsub.getString("mid");
                            }
                            webviewurl = "";
                            if (objitemsub.has("webviewurl")) {
                                webviewurl = objitemsub.getString("webviewurl");
                            }
                            pagetitle = "";
                            if (objitemsub.has("pagetitle")) {
                                pagetitle = objitemsub.getString("pagetitle");
                            }
                            url = "";
                            if (objitemsub.has("url")) {
                                url = objitemsub.getString("url");
                            }

                            PageSliderModel1 item = new PageSliderModel1();
                            item.setId(id);
                            item.setImgurl(imgurl);
                            item.setAction(action);
                            item.setMixid(mixsubject);
                            item.setWebviewURL(webviewurl);
                            item.setPagetitle(pagetitle);
                            item.setUrl(url);

                            TopImageViewArray.add(item);

                            // The loop overwrites the fields on each pass, so they end up with the
                            // last entry's values; an empty image URL hides the banner, and any
                            // other value is loaded with Picasso.
                            if (TopImageViewArray != null && !TopImageViewArray.isEmpty()) {
                                for (int i = 0; i < TopImageViewArray.size(); i++) {
                                    image = TopImageViewArray.get(i).getImgurl();
                                    action = TopImageViewArray.get(i).getAction();
                                    mixsubject = TopImageViewArray.get(i).getMixid();
                                    pagetitle = TopImageViewArray.get(i).getPagetitle();
                                    webviewurl = TopImageViewArray.get(i).getWebviewURL();
                                    url = TopImageViewArray.get(i).getUrl();
                                }
                                if (image.equals("")) {
                                    image_category.setVisibility(View.GONE);
                                } else {
                                    image_category.setVisibility(View.VISIBLE);
                                    Picasso.with(getActivity()).load(image).into(image_category);
                                }
                            }
                        } else {
                            // Without "topimage" the banner is hidden, but the static fields keep
                            // whatever earlier responses set.
                            image_category.setVisibility(View.GONE);
                        }


                        // "exampackage", and each item's "id" and "title", are required:
                        // getJSONArray, getInt and getString throw when a key is missing, which
                        // aborts the parse before the adapter is set and shows try-again.
                        JSONArray jArray = objectOfPackage.getJSONArray("exampackage");

                        for (int i = 0; i < jArray.length(); i++) {
                            JSONObject obj = jArray.getJSONObject(i);
                            CustomPackage_Model objDailyGK = new CustomPackage_Model();

                            objDailyGK.setId(obj.getInt("id"));
                            objDailyGK.setTitle(obj.getString("title"));

                            // "type" has no default, so the model keeps its own default when the
                            // key is absent; the keys below fall back to "".
                            if (obj.has("type")) {
                                objDailyGK.setType(obj.getString("type"));
                            }

                            if (obj.has("description")) {
                                objDailyGK.setDescription(obj.getString("description"));
                            } else {
                                objDailyGK.setDescription("");
                            }


                            if (obj.has("subjects")) {
                                objDailyGK.setSubjectid(obj.getString("subjects"));
                            } else {
                                objDailyGK.setSubjectid("");
                            }


                            if (obj.has("discount")) {
                                objDailyGK.setDiscount(obj.getString("discount"));
                            } else {
                                objDailyGK.setDiscount("");
                            }

                            if (obj.has("fromdate")) {
                                objDailyGK.setFromdate(obj.getString("fromdate"));
                            } else {
                                objDailyGK.setFromdate("");
                            }

                            if (obj.has("displaytype")) {
                                objDailyGK.setDisplaytype(obj.getString("displaytype"));
                            } else {
                                objDailyGK.setDisplaytype("");
                            }

                            // The duration defaults to "1Y" rather than "", matching the banner's
                            // fixed duration.
                            if (obj.has("pkg_duration")) {
                                objDailyGK.setPkg_duration(obj.getString("pkg_duration"));
                            } else {
                                objDailyGK.setPkg_duration("1Y");
                            }

                            // Android's JSONObject.getInt also accepts a numeric string such as
                            // "1"; a missing key gives 0.
                            if (obj.has("subject_wise")) {
                                objDailyGK.setSubject_wise(obj.getInt("subject_wise"));
                            } else {
                                objDailyGK.setSubject_wise(0);
                            }

                            if (obj.has("todate")) {
                                objDailyGK.setTodate(obj.getString("todate"));
                            } else {
                                objDailyGK.setTodate("");
                            }

                            if (obj.has("banner")) {
                                objDailyGK.setBanner(obj.getString("banner"));
                            } else {
                                objDailyGK.setBanner("");
                            }

                            if (obj.has("color")) {
                                objDailyGK.setColor(obj.getString("color"));
                            } else {
                                objDailyGK.setColor("");
                            }

                            if (obj.has("couponcode")) {
                                objDailyGK.setCouponcode(obj.getString("couponcode"));
                            } else {
                                objDailyGK.setCouponcode("");
                            }

                            CustomPackageArraylist.add(objDailyGK);
                        }


                        // The list becomes visible only after every item parsed, and a new adapter
                        // is built on each load.
                        listview_package.setVisibility(View.VISIBLE);
                        try_again.setVisibility(View.GONE);

                        CustomPackage_adapter adapter = new CustomPackage_adapter(getActivity(), CustomPackageArraylist);
                        listview_package.setAdapter(adapter);
                    } else {
                        listview_package.setVisibility(View.GONE);
                        try_again.setVisibility(View.VISIBLE);
                        Toast.makeText(MockTestPackageFragment.this.getActivity(), "Please try again", Toast.LENGTH_SHORT).show();
                    }

                } catch (Exception e) {
                    // Any exception during reading or parsing is logged, dismisses the dialog and
                    // swaps the list for the try-again layout.
                    Log.e("JSONERROR: ", "Error:" + e.getMessage());
                    if (pDialog.isShowing()) {
                        pDialog.dismiss();
                    }
                    listview_package.setVisibility(View.GONE);
                    try_again.setVisibility(View.VISIBLE);
                }


            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Network or conversion failures get the same try-again layout as a parse error.
                Log.d("FAIL", "" + t.getLocalizedMessage());
                if (pDialog.isShowing()) {
                    pDialog.dismiss();
                }
                listview_package.setVisibility(View.GONE);
                try_again.setVisibility(View.VISIBLE);
            }
        });
    }


    /**
     * Binds each package to a row, copying the package's fields into text views and picking a
     * banner image and background color.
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

        /**
         * Returns the position itself and item id 0; the row click listener reads
         * CustomPackageArraylist directly instead of using these.
         */
        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }


        @Override
        public View getView(final int position, View v, ViewGroup parent) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // A new row is inflated on every call; the recycled view argument is not reused.
            View rowView = inflater.inflate(R.layout.package_item_list_mocktest_new, null);

            final TextView txttitle = (TextView) rowView.findViewById(R.id.txttitle);
            final TextView txtdiscount = (TextView) rowView.findViewById(R.id.txtdiscount);
            final TextView txtsubject_id = (TextView) rowView.findViewById(R.id.SubjectID);
            final TextView text_displaytype = (TextView) rowView.findViewById(R.id.displaytype);
            final TextView coupon_code = (TextView) rowView.findViewById(R.id.coupon_code);
            final TextView duration = (TextView) rowView.findViewById(R.id.duration);
            final TextView subjectwise = (TextView) rowView.findViewById(R.id.subjectwise);
            final TextView Type = (TextView) rowView.findViewById(R.id.Type);
            final TextView pkg_id = (TextView) rowView.findViewById(R.id.pkg_id);
            RelativeLayout main_linear = (RelativeLayout) rowView.findViewById(R.id.main_linear);


            final TextView txtdescription = (TextView) rowView.findViewById(R.id.txtdate);

            ImageView img_thumbnail = (ImageView) rowView.findViewById(R.id.img_thumbnail);

            Type.setText(array_list.get(position).getType());
            coupon_code.setText(array_list.get(position).getCouponcode());
            txtsubject_id.setText(array_list.get(position).getSubjectid());
            duration.setText(array_list.get(position).getPkg_duration());
            // The int fields are shown as strings by concatenating with "".
            subjectwise.setText(array_list.get(position).getSubject_wise() + "");
            pkg_id.setText(array_list.get(position).getId() + "");

            // Only an exact, case-sensitive title of "Subject wise" gets the centered layout, a
            // hidden display type and a 20dip description.
            if (array_list.get(position).getTitle().equals("Subject wise")) {
                txttitle.setGravity(Gravity.CENTER);
                text_displaytype.setVisibility(View.GONE);
                txtdescription.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
                txtdescription.setGravity(Gravity.CENTER);
            }

            // An empty banner loads a fixed default image; both paths show the placeholder while
            // loading and fall back to R.drawable.ek_app on error.
            if (array_list.get(position).getBanner().equals("")) {
                Glide.with(context).load("http://images.example/assets/appimg/ek_app.jpg").error(R.drawable.ek_app)
                        .placeholder(R.drawable.placeholder)
                        .fitCenter()
                        .into(img_thumbnail);
            } else {
                Glide.with(context).load(array_list.get(position).getBanner()).error(R.drawable.ek_app)
                        .placeholder(R.drawable.placeholder)
                        .fitCenter()
                        .into(img_thumbnail);
            }

            // packages without a color keep the layout's default background
            if (!array_list.get(position).getColor().equals("")) {
                // Color.parseColor accepts "#RRGGBB", "#AARRGGBB" and some color names, and throws
                // IllegalArgumentException for anything else; this runs in getView, outside the
                // parse's try block.
                main_linear.setBackgroundColor(Color.parseColor(array_list.get(position).getColor()));
            }


            txtdescription.setText("" + array_list.get(position).getDescription());

            text_displaytype.setText(array_list.get(position).getDisplaytype());

            // The discount view ends up hidden in both branches; when a discount exists its text
            // is still filled in, so "15" becomes "15% Off ".
            if (array_list.get(position).getDiscount().equals("")) {
                txtdiscount.setVisibility(View.GONE);
            } else {
                txtdiscount.setVisibility(View.GONE);
                txtdiscount.setText(array_list.get(position).getDiscount() + "% Off ");
            }

            return rowView;
        }
    }
}
