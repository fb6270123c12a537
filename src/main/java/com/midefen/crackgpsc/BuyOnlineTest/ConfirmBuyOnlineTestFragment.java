/*
 * Confirms the purchase of an online test package. On creation it sends the encoded selection,
 * coupon and secret from its arguments to BuyTestStore, then shows the original price struck
 * through, the discount lines, the final amount and the bought categories. It also fetches related
 * packages through ExamAPI and lists them. Applying a coupon, or tapping a package-wise
 * suggestion, builds a new selection, encodes and signs it in confirm(), and replaces this
 * fragment with a fresh instance, so the confirm request runs again. The Confirm button signs the
 * final amount and hands payment to MainActivity.startPayment. Package data sits in static fields
 * that onCreateView reloads from preferences.
 */
package com.midefen.crackgpsc.BuyOnlineTest;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.bumptech.glide.Glide;
import com.midefen.crackgpsc.BuyOnlineTest.api.BuyTestStore;
import com.midefen.crackgpsc.BuyVideos.Tab.CustomPackage_Model;
import com.midefen.crackgpsc.BuyVideos.VideoBuyModel;
import com.midefen.crackgpsc.Constants.Constant;
import com.midefen.crackgpsc.Constants.Utils;
import com.midefen.crackgpsc.MainActivity;
import com.midefen.crackgpsc.Onlinetest.ExamAPI;
import com.midefen.crackgpsc.R;
import com.midefen.crackgpsc.video.api.ApiClientBogus;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Both server calls start from onCreateView, and the signed arguments come from a previous
 * instance's confirm() or from the screen that opened it.
 */
public class ConfirmBuyOnlineTestFragment extends Fragment {
    private static final String TAG_FRAGMENT = "TAG_FRAGMENT";
    Button btnConfirm;
    TextView txtDiscount,txtFinalAmount;
    /**
     * Selpkg and Coupon come from the arguments; authkey comes from the "MyPrefs" preference and
     * is null when that key is missing.
     */
    String Selpkg = "",Coupon = "",authkey;
    /**
     * Server-side signature for Selpkg and Coupon, sent unchanged with the confirm request.
     */
    String confirmSecret = "";
    private ListView listview,required_list;
    private TextView tv_add_discount,tv_rs,coupon_apply;
    private LinearLayout coupon;
    /**
     * Static, so these values outlive this instance and are shared with every instance.
     * onCreateView overwrites them from the "OnlineTestNative" preferences, and the suggestion
     * click handler writes three of them.
     */
    public static String txt_subject_id = "",subjectwise = "",duration = "",packageTitle = "",pkg_id = "",coupon_code = "",pkg_description = "";
    /**
     * Suggested packages parsed from the ExamAPI response, which back the suggestion list.
     */
    ArrayList<CustomPackage_Model> SuggestionsArraylist = new ArrayList<CustomPackage_Model>();
    /**
     * Selection built from a tapped package-wise suggestion, one entry per subject id, all with
     * the row's duration.
     */
    ArrayList<VideoBuyModel> suggestionArraylist = new ArrayList<VideoBuyModel>();
    private EditText edtCoupon;

    /**
     * Reads the same preference as authkey but defaults to "" instead of null; confirm() signs
     * with this one.
     */
    private String AuthKey ="";
    /**
     * Selection built from the stored subject ids when a coupon is applied.
     */
    private ArrayList<VideoBuyModel> confirmBuyArraylist = new ArrayList<>();

    public ConfirmBuyOnlineTestFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            Selpkg = getArguments().getString("Selpkg");
            Coupon = getArguments().getString("Coupon");
            // The Bundle keys match the ones openConfirmBuyVideoCategoreyFragment writes, so a
            // replacement instance receives the new selection, coupon and secret.
            confirmSecret = getArguments().getString("Secret");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_confirm_buy_online_test_category, container, false);
        // Lets the root view take focus as soon as the fragment is shown.
        rootView.setFocusableInTouchMode(true);
        rootView.requestFocus();
        listview = rootView.findViewById(R.id.listview);
        tv_add_discount = rootView.findViewById(R.id.tv_add_discount);
        tv_rs = rootView.findViewById(R.id.tv_rs);
        btnConfirm = rootView.findViewById(R.id.btnConfirm);

        //coupon
        edtCoupon = rootView.findViewById(R.id.edtCoupon);
        coupon_apply = rootView.findViewById(R.id.coupon_apply);
        coupon = rootView.findViewById(R.id.coupon);
        required_list = rootView.findViewById(R.id.required_list);


        txtDiscount = rootView.findViewById(R.id.txtDiscount);
        txtFinalAmount = rootView.findViewById(R.id.txtFinalAmount);
        getActivity().setTitle("Confirm Purchase");
        authkey = getActivity().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).getString("authkey", null);

        SharedPreferences prefs = getActivity().getSharedPreferences("OnlineTestNative", Context.MODE_PRIVATE);
        subjectwise = prefs.getString("subject_wise", "");
        packageTitle = prefs.getString("pkg_title", "");
        txt_subject_id = prefs.getString("selectedTestID", "");
        pkg_id = prefs.getString("pkg_id", "");
        coupon_code = prefs.getString("couponcode", "");
        pkg_description = prefs.getString("pkg_description", "");
        duration = prefs.getString("pkg_duration","");

        AuthKey = getActivity().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).getString("authkey", "");
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Signs the payment request with the selection, salt, coupon, auth key and whole
                // amount. Double.valueOf(...).intValue() truncates the server's final amount, so
                // "499.50" becomes 499. toPay is filled only when the confirm response arrives.
                paySecret = Utils.md5(Selpkg+"!"+Constant.salt+Coupon+"!"+authkey+"!"+Double.valueOf(toPay).intValue());
                openPayNowFragment();
            }
        });

        coupon_apply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Turns the comma-separated stored subject ids into "id with duration" entries.
                // For example "3,7" with duration "6M" gives two entries. An empty id string still
                // yields one entry with an empty id.
                String[] subjectId = txt_subject_id.split(",");
                confirmBuyArraylist.clear();
                for (int p = 0; p < subjectId.length; p++) {
                    VideoBuyModel obj = new VideoBuyModel();
                    obj.setId(subjectId[p]);
                    obj.setVideopriceKey(duration);
                    confirmBuyArraylist.add(obj);
                }
                // The coupon is trimmed and upper-cased before use, so " save10 " is sent as
                // "SAVE10".
                submitPackage(edtCoupon.getText().toString().trim().toUpperCase());
            }
        });

        required_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // These views are the row fields that suggestionList_adapter.getView fills, so
                // each tap reads back the package that row shows.
                TextView msg = view.findViewById(R.id.Type);
                TextView sub_id = view.findViewById(R.id.SubjectID);
                TextView pkg_id = view.findViewById(R.id.pkg_id);
                TextView duration = view.findViewById(R.id.duration);
                TextView subjectwise = view.findViewById(R.id.subjectwise);
                TextView couponcode  = view.findViewById(R.id.coupon_code);
                // The qualified name is needed here because the local TextView pkg_id hides the
                // static field.
                ConfirmBuyOnlineTestFragment.pkg_id = pkg_id.getText().toString();
                ConfirmBuyOnlineTestFragment.txt_subject_id = sub_id.getText().toString();
                ConfirmBuyOnlineTestFragment.subjectwise = subjectwise.getText().toString();
                String[] subjectId = sub_id.getText().toString().split(",");
                suggestionArraylist.clear();
                for (int p = 0; p < subjectId.length; p++) {
                    VideoBuyModel obj = new VideoBuyModel();
                    obj.setId(subjectId[p]);
                    obj.setVideopriceKey(duration.getText().toString());
                    suggestionArraylist.add(obj);
                }

                // When subjectwise is "1", subjects are chosen on the category screen, which
                // receives the coupon, package id and duration. Otherwise the whole suggestion is
                // confirmed at once with its own coupon code.
                if (subjectwise.getText().toString().equals("1")){ // sub wise
                    MainActivity activity = (MainActivity) getActivity();
                    activity.openBuyOnlineTestCategoreyFragment("",couponcode.getText().toString(),ConfirmBuyOnlineTestFragment.pkg_id,subjectwise.getText().toString(),0,duration.getText().toString());
                }else { // package wise
                    submitPackageSuggestion(couponcode.getText().toString());
                }

            }
            });

        // The coupon box appears only for package-wise purchases, where the stored subject_wise is
        // "0".
        if(subjectwise.equals("0")){
            coupon.setVisibility(View.VISIBLE);
        }else {
            coupon.setVisibility(View.GONE);
        }

        // Both requests start together, and each shows and dismisses its own progress dialog.
        confirmPurchase();
        GetSuggestionsList();
        return rootView;

    }

    /**
     * Joins entries as "id~duration" with "!" between them. For example ids 3 and 7 with duration
     * 6M give "3~6M!7~6M". The loop stops at the first entry without a duration and keeps the
     * pairs before it, so an empty duration yields an empty selection and the toast.
     */
    private void submitPackage(String coupon_code) {
        if (coupon_code.equals("")) {
            Toast.makeText(getActivity(), "Coupon code is Empty", Toast.LENGTH_SHORT).show();

        } else {
            if (confirmBuyArraylist != null) {
                String SELECTED = "";
                for (int p = 0; p < confirmBuyArraylist.size(); p++) {
                    VideoBuyModel obj = confirmBuyArraylist.get(p);
                    if (obj.getVideopriceKey() != null && !obj.getVideopriceKey().isEmpty()) {
                        String temp = obj.getId() + "" + "~" + obj.getVideopriceKey();
                        SELECTED = SELECTED.isEmpty() ? temp : SELECTED + "!" + temp;
                    } else {
                        break;
                    }
                }
                Log.d("SELECTED", SELECTED);
                if (!SELECTED.isEmpty()) {
                    confirm(SELECTED,coupon_code);
                } else {
                    Toast.makeText(getActivity(), "Please select Package.", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Works like submitPackage but skips the coupon check, because the coupon comes from the
     * tapped row and may be empty.
     */
    private void submitPackageSuggestion(String coupon_code) {
            if (suggestionArraylist != null) {
                String SELECTED = "";
                for (int p = 0; p < suggestionArraylist.size(); p++) {
                    VideoBuyModel obj = suggestionArraylist.get(p);
                    if (obj.getVideopriceKey() != null && !obj.getVideopriceKey().isEmpty()) {
                        String temp = obj.getId() + "" + "~" + obj.getVideopriceKey();
                        SELECTED = SELECTED.isEmpty() ? temp : SELECTED + "!" + temp;
                    } else {
                        break;
                    }
                }
                Log.d("SELECTED", SELECTED);
                if (!SELECTED.isEmpty()) {
                    confirm(SELECTED,coupon_code);
                } else {
                    Toast.makeText(getActivity(), "Please try again.", Toast.LENGTH_SHORT).show();
                }
            }
    }
    private void confirm(String SELECTED,String coupon) {
        // The selection is Base64-encoded twice, without padding or line breaks. The twice-encoded
        // text is sent as Selpkg and also signed.
        String encodedString = Base64.encodeToString(SELECTED.getBytes(), Base64.NO_PADDING | Base64.NO_WRAP);
        encodedString = Base64.encodeToString(encodedString.getBytes(), Base64.NO_PADDING | Base64.NO_WRAP);
        // The signature is built from the encoded text, "!", the salt, the coupon, "!" and
        // AuthKey, passed through Utils.md5. The confirm request carries it as "Secret".
        String confirm_auth_secret = Utils.md5(encodedString+"!"+Constant.salt+coupon+"!"+AuthKey);

        openConfirmBuyVideoCategoreyFragment(AuthKey, encodedString,coupon,confirm_auth_secret);
    }


    /**
     * Puts a new instance in content_frame with the new selection, coupon and signature as
     * arguments. Its onCreate reads them and its onCreateView repeats both requests.
     */
    private void openConfirmBuyVideoCategoreyFragment(String AuthKey, String encodedString,String coupon,String confirmSecret) {
        FragmentManager fm = getActivity().getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ConfirmBuyOnlineTestFragment fragmentOne = new ConfirmBuyOnlineTestFragment();
        Bundle data = new Bundle();//create bundle instance
        data.putString("Selpkg", encodedString);
        data.putString("Coupon", coupon);
        data.putString("Secret", confirmSecret);
        fragmentOne.setArguments(data);
        ft.replace(R.id.content_frame, fragmentOne, TAG_FRAGMENT);
        // Flag 1 is FragmentManager.POP_BACK_STACK_INCLUSIVE, so entries down to and including
        // "SubjectContentFragment" are popped before the replace is committed. The replace itself
        // is not added to the back stack.
        fm.popBackStackImmediate("SubjectContentFragment", 1);
        ft.commit();
    }
    private void GetSuggestionsList() {

        // Not cancelable, so the screen stays blocked until onResponse or onFailure dismisses it.
        final ProgressDialog pDialog = new ProgressDialog(getActivity());
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);
            pDialog.show();
        ExamAPI examAPI = ApiClientBogus.getClient().create(ExamAPI.class);
        String type = "specific_subject";
        // Asks for packages of type "specific_subject" linked to the stored package id.
        Call<ResponseBody> getVideoPackage = examAPI.getPackageList(type,pkg_id);
        getVideoPackage.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    SuggestionsArraylist.clear();
                    String result = response.body().string();
                    if (pDialog.isShowing())
                        pDialog.dismiss();

                    if (result != null) {
                        JSONObject jsonRootObject = new JSONObject(result);
                        // An empty "exampackage" array hides the suggestion list. Any parse error,
                        // including a missing key, is caught below and hides it too.
                        JSONArray jsonArray = jsonRootObject.getJSONArray("exampackage");
                        if (jsonArray.length() == 0){
                            required_list.setVisibility(View.GONE);
                        }else {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObjectrt = jsonArray.getJSONObject(i);
                                CustomPackage_Model item = new CustomPackage_Model();
                                item.setId(jsonObjectrt.getInt("id"));
                                item.setTitle(jsonObjectrt.getString("title"));
                                item.setType(jsonObjectrt.getString("type"));

                                if (jsonObjectrt.has("description")){
                                    item.setDescription(jsonObjectrt.getString("description"));
                                }else {
                                    item.setDescription("");
                                }
                                if (jsonObjectrt.has("subjects")){
                                    item.setSubjectid(jsonObjectrt.getString("subjects"));
                                }else {
                                    item.setSubjectid("");
                                }
                                if (jsonObjectrt.has("discount")){
                                    item.setDiscount(jsonObjectrt.getString("discount"));
                                }else {
                                    item.setDiscount("");
                                }
                                if (jsonObjectrt.has("fromdate")){
                                    item.setFromdate(jsonObjectrt.getString("fromdate"));
                                }else {
                                    item.setFromdate("");
                                }

                                if (jsonObjectrt.has("displaytype")){
                                    item.setDisplaytype(jsonObjectrt.getString("displaytype"));
                                }else {
                                    item.setDisplaytype("");
                                }

                                if (jsonObjectrt.has("pkg_duration")){
                                    item.setPkg_duration(jsonObjectrt.getString("pkg_duration"));
                                }else {
                                    // A package without a duration defaults to "1Y", and one
                                    // without subject_wise defaults to 0, which means
                                    // package-wise.
                                    item.setPkg_duration("1Y");
                                }

                                if (jsonObjectrt.has("subject_wise")){
                                    item.setSubject_wise(jsonObjectrt.getInt("subject_wise"));
                                }else {
                                    item.setSubject_wise(0);
                                }

                                if (jsonObjectrt.has("todate")){
                                    item.setTodate(jsonObjectrt.getString("todate"));
                                }else {
                                    item.setTodate("");
                                }

                                if (jsonObjectrt.has("banner")){
                                    item.setBanner(jsonObjectrt.getString("banner"));
                                }else {
                                    item.setBanner("");
                                }
                                if (jsonObjectrt.has("color")){
                                    item.setColor(jsonObjectrt.getString("color"));
                                }else {
                                    item.setColor("");
                                }

                                if (jsonObjectrt.has("couponcode")){
                                    item.setCouponcode(jsonObjectrt.getString("couponcode"));
                                }else {
                                    item.setCouponcode("");
                                }
                                // Optional string fields missing from the JSON default to "".
                                // getView relies on banner and color never being null.
                                SuggestionsArraylist.add(item);
                            }

                            required_list.setVisibility(View.VISIBLE);
                            // A new adapter is made for each response, over the same list that was
                            // cleared at the start.
                            suggestionList_adapter adapter = new suggestionList_adapter(getActivity(),SuggestionsArraylist);
                            required_list.setAdapter(adapter);
                        }
                    } else {
                        Toast.makeText(getActivity(), "Please try again", Toast.LENGTH_SHORT).show();
                        required_list.setVisibility(View.GONE);
                    }

                } catch (Exception e) {
                    Log.e("JSONERROR: ", ""+"Error:" + e.getMessage());
                    required_list.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.d("FAIL",""+t.getLocalizedMessage());
                if (pDialog.isShowing())
                    pDialog.dismiss();
            }
        });

    }

    String toPay = "";
    String paySecret="";

    private void confirmPurchase() {

        final ProgressDialog pDialog = new ProgressDialog(getActivity());
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);
        pDialog.show();
        BuyTestStore buyTestStore = ApiClientBogus.getClient().create(BuyTestStore.class);
        // Sends the auth key, the encoded selection, the coupon, the signature and the static
        // pkg_id.
        Call<ResponseBody> confirmPurchaseCall = buyTestStore.getConfirmPurchase(authkey, Selpkg, Coupon, confirmSecret, pkg_id);
        confirmPurchaseCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (pDialog.isShowing())
                    pDialog.dismiss();
                try {
                    String result = response.body().string();
                    JSONObject jsonObject = new JSONObject(result);

                    Log.d("DEBUG", ""+result);
                    // The success flag is compared as a string, so "1" passes and anything else
                    // throws DataNotGivenOnlineTest, which is caught below and leaves the screen
                    // unfilled.
                    if(jsonObject.getString("success").equalsIgnoreCase("1")){
                        String disc ="No additional discount available";

                        // org.json's getJSONArray throws instead of returning null, so a missing
                        // "discount_details" ends in the JSONException handler.
                        if(jsonObject.getJSONArray("discount_details") == null || jsonObject.getJSONArray("discount_details").length() == 0){
                         txtDiscount.setVisibility(View.GONE);
                        }

                        // The struck-through original price is hidden when from_amount is missing
                        // or zero.
                        if (!jsonObject.has("from_amount") || jsonObject.getInt("from_amount") == 0){
                            tv_add_discount.setVisibility(View.GONE);
                            tv_rs.setVisibility(View.GONE);
                        }

                        // Each discount becomes "title: amount/-" on its own line. For example
                        // {Early, 50} and {Coupon, 20} give "Early: 50/-" then "Coupon: 20/-".
                        // With no entries the default text stays.
                        JSONArray arrDis = jsonObject.getJSONArray("discount_details");
                        if(arrDis.length()>0)
                            disc = "";
                        for(int i = 0; i < arrDis.length(); i++){
                            if(disc.isEmpty()){
                                disc = arrDis.getJSONObject(i).getString("title")+": "+arrDis.getJSONObject(i).getString("discount")+"/-";
                            } else{
                                disc += "\n"+arrDis.getJSONObject(i).getString("title")+": "+arrDis.getJSONObject(i).getString("discount")+"/-";
                            }
                        }
                        tv_add_discount.setText(jsonObject.getInt("from_amount")+"/-");
                        // ORs in the strike-through flag so the TextView's existing paint flags
                        // are kept.
                        tv_add_discount.setPaintFlags(tv_add_discount.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

                        txtDiscount.setText(disc);
                        // Kept for the Confirm button, which signs and pays this exact server
                        // value.
                        toPay = jsonObject.getString("final_amount");
                        txtFinalAmount.setText("Final Amount: "+jsonObject.getString("final_amount")+"/-");
                        // Collects each object value under "categories" in key-iteration order,
                        // and the category adapter renders them. An empty object counts as a
                        // failed confirmation.
                        JSONObject jsonObjcls = jsonObject.getJSONObject("categories");
                        Iterator<String> iterClass = jsonObjcls.keys();
                        ArrayList<JSONObject> lstClasses = new ArrayList<JSONObject>();
                        while (iterClass.hasNext()) {
                            lstClasses.add(jsonObjcls.getJSONObject(iterClass.next()));
                        }

                        if(lstClasses.size() == 0)
                            throw new DataNotGivenOnlineTest();

                        ConfirmBuyOnlineTestCategoryAdapter adapter_cl = new ConfirmBuyOnlineTestCategoryAdapter(getActivity(), lstClasses);
                        listview.setAdapter(adapter_cl);

                    } else {
                        throw new DataNotGivenOnlineTest();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (DataNotGivenOnlineTest dataNotGivenOnlineTest) {
                    dataNotGivenOnlineTest.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.d("FAIL",""+t.getLocalizedMessage());
                if (pDialog.isShowing())
                    pDialog.dismiss();
            }
        });
    }
    private void openPayNowFragment() {
        MainActivity mainActivity = (MainActivity) getActivity();
        // Passes the package id, amount, encoded selection, coupon and payment signature, tagged
        // "onlinetest", to the activity's payment flow.
        mainActivity.startPayment(pkg_id,toPay, Selpkg,Coupon,paySecret,"onlinetest");

    }
    /**
     * Renders suggested packages. Each row also stores the package's type, coupon, subject ids,
     * id, duration and subject_wise flag in views, which the suggestion click listener reads back.
     */
    public class suggestionList_adapter extends BaseAdapter {

        public Context context;
        List<CustomPackage_Model> array_list;
        public suggestionList_adapter(Context context, List<CustomPackage_Model> l_categories) {

            this.context = context;
            // Keeps a reference to the caller's list, so later changes to SuggestionsArraylist
            // show up on the next redraw.
            this.array_list=l_categories;
        }
        @Override
        public int getCount() {
            return array_list.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself rather than the model. The item click listener uses the
            // row's views instead.
            return position;
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0, so the id passed to onItemClick carries no package identity.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // A new row is inflated on every call and convertView is never reused. Inflating with
            // a null parent means the layout's root parameters are not applied.
            convertView = inflater.inflate(R.layout.package_item_list, null);
            TextView title = convertView.findViewById(R.id.txttitle);
            TextView discount = convertView.findViewById(R.id.txtdiscount);
            TextView cat_subid = convertView.findViewById(R.id.SubjectID);
            TextView displayType = convertView.findViewById(R.id.displaytype);
            TextView couponcode = convertView.findViewById(R.id.coupon_code);
            TextView subjectwise = convertView.findViewById(R.id.subjectwise);
            TextView duration = convertView.findViewById(R.id.duration);
            TextView type = convertView.findViewById(R.id.Type);
            RelativeLayout bg_color = convertView.findViewById(R.id.main_linear);
            TextView todate = convertView.findViewById(R.id.txtdate);
            TextView pkg_id = convertView.findViewById(R.id.pkg_id);
            ImageView img_thumbnail = convertView.findViewById(R.id.img_thumbnail);

            type.setText(array_list.get(position).getType());
            couponcode.setText(array_list.get(position).getCouponcode());
            cat_subid.setText(array_list.get(position).getSubjectid());
            pkg_id.setText(array_list.get(position).getId()+"");
            duration.setText(array_list.get(position).getPkg_duration());
            subjectwise.setText(array_list.get(position).getSubject_wise()+"");

            // An empty banner loads a fixed default image URL. Both branches fall back to the
            // ek_app drawable if loading fails.
            if(array_list.get(position).getBanner().equals("")) {
                Glide.with(context).load("http://app-assets.example/assets/appimg/ek_app.jpg")
                        .fitCenter()
                        .error(R.drawable.ek_app)
                        .into(img_thumbnail);
            }else{
                Glide.with(context).load(array_list.get(position).getBanner())
                        .fitCenter()
                        .error(R.drawable.ek_app)
                        .into(img_thumbnail);
            }
            // packages without a colour keep the layout's default background
            if (!array_list.get(position).getColor().isEmpty()) {
                // The colour string must be in a form Color.parseColor accepts, such as "#RRGGBB",
                // or it throws IllegalArgumentException.
                bg_color.setBackgroundColor(Color.parseColor(array_list.get(position).getColor()));
            }

            // The package description is what fills the txtdate view.
            String date = array_list.get(position).getDescription();
            title.setText(array_list.get(position).getTitle());
            todate.setText(""+date);
            displayType.setText(array_list.get(position).getDisplaytype());
            // The discount string gets a percent suffix, so "20" shows as "20% Off ".
            discount.setText(array_list.get(position).getDiscount()+"% Off ");

            return convertView;
        }



    }

}
