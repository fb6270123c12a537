/*
 * Shows the purchase confirmation screen for a video package and hands the confirmed order to
 * payment. On view creation it sends the encoded selection, coupon, signed secret and package id
 * to the confirm-purchase endpoint, then fills the discount lines, final amount and category list
 * from the JSON reply. Applying a coupon or tapping a suggested package rebuilds a selection of
 * id~duration pairs joined by "!", Base64-encodes it twice, signs it with md5 and replaces this
 * fragment with a fresh instance carrying those values as arguments. Static fields shared by every
 * instance hold the package id, subject ids and duration that those rebuilds read. The confirm
 * button signs the whole-number amount and passes everything to MainActivity.startPayment.
 */
package com.midefen.crackgpsc.BuyVideos;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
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
import com.midefen.crackgpsc.BuyVideos.Tab.CustomPackage_Model;
import com.midefen.crackgpsc.BuyVideos.api.BuyVideoStore;
import com.midefen.crackgpsc.Constants.Constant;
import com.midefen.crackgpsc.Constants.Utils;
import com.midefen.crackgpsc.Fragment.HomeFragment;
import com.midefen.crackgpsc.MainActivity;
import com.midefen.crackgpsc.R;
import com.midefen.crackgpsc.video.VideoCategoryFragment;
import com.midefen.crackgpsc.video.api.ApiClientBogus;
import com.razorpay.Checkout;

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

public class ConfirmBuyVideoFragment extends Fragment {

    ListView listview, required_list;
    /**
     * Encoded selection and coupon from the arguments; both go to the confirm-purchase request and
     * again into the payment signature, so they must match what the server confirmed.
     */
    String Selpkg = "", Coupon = "";
    private static final String TAG_FRAGMENT = "TAG_FRAGMENT";
    Button btnConfirm;
    private LinearLayout coupon;
    private TextView coupon_apply;
    String authkey;
    /**
     * Static, so a new instance created by openConfirmBuyVideoCategoreyFragment sees the values
     * left by the previous one; txt_subject_id is a comma-separated id list and duration is used
     * as each item's price key.
     */
    public static String subjectwise = "", packageTitle = "", txt_subject_id = "", duration = "", pkg_description = "", pkg_id = "", coupon_code = "";
    private EditText edtCoupon;
    TextView txtDiscount, txtFinalAmount;
    /**
     * confirmSecret arrives in the arguments, paySecret is computed on the confirm tap, and toPay
     * is filled only from final_amount in the confirm-purchase reply.
     */
    String confirmSecret = "", paySecret = "", toPay = "";
    private LinearLayout Suggeston_list;
    /**
     * SuggestionsArraylist backs the suggestion adapter; confirmBuyArraylist is rebuilt from the
     * static subject ids for the coupon path; suggestionArraylist is rebuilt from the tapped
     * suggestion row.
     */
    ArrayList<CustomPackage_Model> SuggestionsArraylist = new ArrayList<>();
    ArrayList<VideoBuyModel> confirmBuyArraylist = new ArrayList<>();
    ArrayList<VideoBuyModel> suggestionArraylist = new ArrayList<>();
    /**
     * Read with a "" default and used in the selection signature, while authkey is read with a
     * null default and used in the request and payment signature.
     */
    private String AuthKey = "";
    private String finalPrice = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments Selpkg, Coupon and confirmSecret keep their "" defaults and are sent
        // as such.
        if (getArguments() != null) {

            Selpkg = getArguments().getString("Selpkg");
            Coupon = getArguments().getString("Coupon");
            confirmSecret = getArguments().getString("Secret");

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_confirm_buy_video_category, container, false);

        // Lets the root view take focus in touch mode so it can receive focus right after
        // inflation.
        view.setFocusableInTouchMode(true);
        view.requestFocus();

        listview = (ListView) view.findViewById(R.id.listview);
        edtCoupon = (EditText) view.findViewById(R.id.edtCoupon);
        required_list = (ListView) view.findViewById(R.id.required_list);
        coupon_apply = (TextView) view.findViewById(R.id.coupon_apply);
        btnConfirm = (Button) view.findViewById(R.id.btnConfirm);
        txtDiscount = (TextView) view.findViewById(R.id.txtDiscount);
        txtFinalAmount = (TextView) view.findViewById(R.id.txtFinalAmount);
        Suggeston_list = (LinearLayout) view.findViewById(R.id.Suggeston_list);

        coupon = (LinearLayout) view.findViewById(R.id.coupon);
        // Writes to the activity's shared title and icon views, which are static fields on
        // MainActivity.
        MainActivity.text_title.setText("Confirm Purchase");
        MainActivity.text_title.setTypeface(null);

        if (MainActivity.image_icon != null) {

            MainActivity.image_icon.setVisibility(View.GONE);

        }

        SharedPreferences prefs = getActivity().getSharedPreferences("MyPrefs", getActivity().MODE_PRIVATE);
        authkey = prefs.getString("authkey", null);
        // Razorpay preload prepares checkout ahead of the startPayment call made from the confirm
        // button.
        Checkout.preload(getActivity());
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // toPay is a decimal string from the server, truncated to whole units, e.g.
                // "499.99" becomes 499; the string "499" is what gets signed.
                int inti = Double.valueOf(Double.parseDouble(toPay)).intValue();
                String amount = "" + inti;
                // Same shape as the selection secret in confirm with "!" plus the amount appended,
                // e.g. Selpkg + "!" + salt + Coupon + "!" + authkey + "!499".
                paySecret = Utils.md5(Selpkg + "!" + Constant.salt + Coupon + "!" + authkey + "!" + amount);
                openPayNowFragment();
            }
        });

        required_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                // Suggestion rows store their package data in hidden TextViews filled by
                // suggestionList_adapter.getView; the values are read back here rather than from
                // SuggestionsArraylist.
                TextView Type = (TextView) view.findViewById(R.id.Type);

                TextView subject_id = (TextView) view.findViewById(R.id.SubjectID);
                TextView pkg_id = (TextView) view.findViewById(R.id.pkg_id);
                TextView duration = (TextView) view.findViewById(R.id.duration);
                TextView subjectwise = (TextView) view.findViewById(R.id.subjectwise);
                TextView coupon_code = (TextView) view.findViewById(R.id.coupon_code);
                // Overwrites the static package id and subject ids, so a later coupon apply and
                // the next instance use the tapped package.
                ConfirmBuyVideoFragment.pkg_id = pkg_id.getText().toString();
                ConfirmBuyVideoFragment.txt_subject_id = subject_id.getText().toString();

                // Each subject id gets the row's duration as its price key, e.g. "12,15" with "1Y"
                // yields two models that become "12~1Y!15~1Y".
                String[] txt_subject_id = subject_id.getText().toString().split(",");
                suggestionArraylist.clear();
                for (int i = 0; i < txt_subject_id.length; i++) {
                    VideoBuyModel model = new VideoBuyModel();
                    model.setId(txt_subject_id[i]);
                    model.setVideopriceKey(duration.getText().toString());
                    suggestionArraylist.add(model);

                }

                // A subject-wise package ("1") opens the category picker in MainActivity with its
                // coupon, id and duration; any other value is confirmed directly with the row's
                // coupon code.
                if (subjectwise.getText().toString().equals("1")) {
                    ((MainActivity) getActivity()).openBuyVideoCategoreyFragment("", coupon_code.getText().toString(), false, ConfirmBuyVideoFragment.pkg_id, true, 0, duration.getText().toString());
                } else {
                    submitPackageSuggestion(coupon_code.getText().toString());
                }


            }
        });

        coupon_apply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Rebuilds from the static subject ids and static duration, so the coupon applies
                // to the package currently held in those fields.
                String[] txt_subject_id = ConfirmBuyVideoFragment.txt_subject_id.split(",");
                confirmBuyArraylist.clear();
                for (int i = 0; i < txt_subject_id.length; i++) {
                    VideoBuyModel model = new VideoBuyModel();
                    model.setId(txt_subject_id[i]);
                    model.setVideopriceKey(duration);
                    confirmBuyArraylist.add(model);

                }

                // Trimmed and upper-cased before use, e.g. " save10 " is sent and signed as
                // "SAVE10".
                submitPackage(edtCoupon.getText().toString().trim().toUpperCase());

            }
        });


        // The coupon box is shown only when the category screen's static subjectwise flag is "0".
        if (VideoCategoryFragment.subjectwise.equals("0")) {
            coupon.setVisibility(View.VISIBLE);
        } else {
            coupon.setVisibility(View.GONE);
        }

        // Asynchronous; the discount text, final amount and list are filled in its callback, and
        // until then toPay stays "".
        confirmPurchase();
        if (HomeFragment.DisplayBuySuggestionList) {
            Suggeston_list.setVisibility(View.GONE);
            // Checks visibility just after it was set, so GetSuggestionsList runs only if the view
            // reports VISIBLE here.
            if (Suggeston_list.getVisibility() == View.VISIBLE) {
                GetSuggestionsList();

            }
        } else {
            Suggeston_list.setVisibility(View.GONE);
        }

        AuthKey = getActivity().getSharedPreferences("MyPrefs", getActivity().MODE_PRIVATE).getString("authkey", "");
        // Prefills confirmBuyArraylist the same way the coupon handler does; an empty
        // txt_subject_id still splits into one element "", giving one model with an empty id.
        String[] txt_subject_id = ConfirmBuyVideoFragment.txt_subject_id.split(",");
        confirmBuyArraylist.clear();
        for (int i = 0; i < txt_subject_id.length; i++) {
            VideoBuyModel model = new VideoBuyModel();
            model.setId(txt_subject_id[i]);
            model.setVideopriceKey(duration);
            confirmBuyArraylist.add(model);

        }


        return view;
    }


    /**
     * Empty coupon codes stop here with a toast and nothing is sent.
     */
    private void submitPackage(String coupon_code) {
        if (coupon_code.equals("")) {
            Toast.makeText(getActivity(), "Coupon code is Empty", Toast.LENGTH_SHORT).show();
        } else {


            if (confirmBuyArraylist != null) {
                String SELECTED = "";
                for (int i = 0; i < confirmBuyArraylist.size(); i++) {
                    VideoBuyModel model = confirmBuyArraylist.get(i);
                    String videoId = "" + model.getId();
                    // The loop stops at the first model with no price key instead of skipping it,
                    // so later entries are dropped; if the first one lacks a key, SELECTED stays
                    // empty and the toast below fires.
                    if (model.getVideopriceKey() == null || model.getVideopriceKey().isEmpty()) {
                        break;
                    }
                    String string = videoId + "~" + model.getVideopriceKey();
                    // Joins entries with "!" and never leaves a leading separator, e.g. one entry
                    // gives "12~1Y" and two give "12~1Y!15~1Y".
                    if (SELECTED.isEmpty()) {
                        SELECTED = string;
                    } else {
                        SELECTED = SELECTED + "!" + string;
                    }
                }

                Log.d("SELECTED", SELECTED);
                if (!SELECTED.isEmpty()) {
                    confirm(SELECTED, coupon_code);
                } else {
                    Toast.makeText(getActivity(), "Please select Package.", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Same selection builder as submitPackage, but without the empty-coupon check, so a suggestion
     * can be confirmed with an empty coupon.
     */
    private void submitPackageSuggestion(String coupon) {
        if (suggestionArraylist != null) {
            String SELECTED = "";
            for (int i = 0; i < suggestionArraylist.size(); i++) {
                VideoBuyModel model = suggestionArraylist.get(i);
                String videoId = "" + model.getId();
                // Same early stop as in submitPackage: the first entry missing a duration ends the
                // selection.
                if (model.getVideopriceKey() == null || model.getVideopriceKey().isEmpty()) {
                    break;
                }
                String string = videoId + "~" + model.getVideopriceKey();
                if (SELECTED.isEmpty()) {
                    SELECTED = string;
                } else {
                    SELECTED = SELECTED + "!" + string;
                }
            }

            Log.d("SELECTED", SELECTED);
            if (!SELECTED.isEmpty()) {
                confirm(SELECTED, coupon);
            } else {
                Toast.makeText(getActivity(), "Please try again.", Toast.LENGTH_SHORT).show();
            }


        }
    }

    /**
     * Produces the three values the confirm-purchase request expects (encoded selection, coupon,
     * secret) and opens a new instance with them.
     */
    private void confirm(String SELECTED, String coupon) {
        // Selection is Base64-encoded twice before signing
        String BA_SELECTED = Base64.encodeToString(SELECTED.getBytes(), Base64.NO_PADDING | Base64.NO_WRAP);
        String BA2_SELECTED = Base64.encodeToString(BA_SELECTED.getBytes(), Base64.NO_PADDING | Base64.NO_WRAP);
        // The signature covers the doubly encoded selection, the salt, the coupon and the auth key
        // in this exact order; changing any part or the "!" separators changes the md5.
        String secret = Utils.md5(BA2_SELECTED + "!" + Constant.salt + coupon + "!" + AuthKey);
        openConfirmBuyVideoCategoreyFragment(AuthKey, BA2_SELECTED, coupon, secret);
    }


    /**
     * The third parameter carries the coupon and is stored under "Coupon"; the new instance reads
     * these three keys in onCreate.
     */
    private void openConfirmBuyVideoCategoreyFragment(String authKey, String BA2SELECTED, String Selected, String secret) {
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        Fragment fragment = new ConfirmBuyVideoFragment();
        ConfirmBuyVideoFragment.subjectwise = subjectwise;
        ConfirmBuyVideoFragment.packageTitle = packageTitle;
        ConfirmBuyVideoFragment.txt_subject_id = txt_subject_id;
        ConfirmBuyVideoFragment.duration = duration;
        ConfirmBuyVideoFragment.pkg_description = pkg_description;
        ConfirmBuyVideoFragment.pkg_id = pkg_id;
        ConfirmBuyVideoFragment.coupon_code = coupon_code;
        Bundle bundle = new Bundle();

        bundle.putString("Selpkg", BA2SELECTED);
        bundle.putString("Coupon", Selected);
        bundle.putString("Secret", secret);
        fragment.setArguments(bundle);

        transaction.replace(R.id.content_frame, fragment, TAG_FRAGMENT);
        // Pops the back stack up to and including the "SubjectContentFragment" entry before the
        // replace is committed; the replace itself is not added to the back stack.
        fragmentManager.popBackStackImmediate("SubjectContentFragment", FragmentManager.POP_BACK_STACK_INCLUSIVE);
        transaction.commit();


    }


    /**
     * Shows a non-cancelable dialog that either callback dismisses, then posts the current
     * selection, coupon, secret and static package id.
     */
    private void confirmPurchase() {
        final ProgressDialog pDialog = new ProgressDialog(getActivity());
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);
        pDialog.show();
        Call<ResponseBody> call = ApiClientBogus.getClient().create(BuyVideoStore.class).getConfirmPurchase(authkey, Selpkg, Coupon, confirmSecret, pkg_id);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (pDialog.isShowing()) {
                    pDialog.dismiss();
                }
                try {
                    String res = response.body().string();
                    JSONObject jRoot = new JSONObject(res);
                    Log.d("DEBUG", "" + res);

                    String success = jRoot.getString("success");
                    // Only a success value of "1" (case ignored) fills the screen; anything else
                    // throws DataNotGiven, which the catch below only logs.
                    if (success.equalsIgnoreCase("1")) {
                        JSONArray jDiscounts = jRoot.getJSONArray("discount_details");
                        String strDiscount = "";

                        // With no discounts the text falls back to a fixed message; otherwise each
                        // entry becomes a "title: discount/-" line, e.g. "Early: 50/-\nCoupon:
                        // 20/-".
                        if (jDiscounts.length() <= 0) {
                            strDiscount = "No additional discount available";
                        }
                        for (int i = 0; i < jDiscounts.length(); i++) {
                            if (strDiscount.isEmpty()) {
                                strDiscount = jDiscounts.getJSONObject(i).getString("title") + ": " + jDiscounts.getJSONObject(i).getString("discount") + "/-";
                            } else {
                                strDiscount += "\n" + jDiscounts.getJSONObject(i).getString("title") + ": " + jDiscounts.getJSONObject(i).getString("discount") + "/-";
                            }
                        }
                        txtDiscount.setText(strDiscount);
                        // toPay is what the confirm button parses and signs; finalPrice keeps the
                        // same string.
                        toPay = jRoot.getString("final_amount");
                        finalPrice = jRoot.getString("final_amount");
                        txtFinalAmount.setText("Final Amount: " + jRoot.getString("final_amount") + "/-");

                        ArrayList<JSONObject> jResponse = new ArrayList<>();

                        // categories is a JSON object keyed by id; its values are collected in the
                        // order the keys iterator returns them and shown through
                        // ConfirmBuyVideoCategoryAdapter.
                        JSONObject categories = jRoot.getJSONObject("categories");
                        Iterator keys = categories.keys();
                        while (keys.hasNext()) {
                            String key = (String) keys.next();
                            JSONObject category = categories.getJSONObject(key);
                            jResponse.add(category);
                        }

                        // An empty categories object leaves the list without an adapter and is
                        // only logged by the catch below.
                        if (jResponse.size() == 0) {
                            throw new DataNotGiven();
                        } else {
                            ConfirmBuyVideoCategoryAdapter categoryAdapter = new ConfirmBuyVideoCategoryAdapter(getActivity(), jResponse);
                            listview.setAdapter(categoryAdapter);
                        }

                    } else {
                        throw new DataNotGiven();
                    }


                } catch (IOException e1) {
                    e1.printStackTrace();
                } catch (JSONException e1) {
                    e1.printStackTrace();
                } catch (DataNotGiven dataNotGiven) {
                    dataNotGiven.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.d("FAIL", "" + t.getLocalizedMessage());
                if (pDialog.isShowing()) {
                    pDialog.dismiss();
                }

            }
        });

    }

    /**
     * Fetches packages of type "specific_subject" for the static package id and shows them as
     * tappable suggestions.
     */
    private void GetSuggestionsList() {
        final ProgressDialog pDialog = new ProgressDialog(getActivity());
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);
        pDialog.show();
        Call<ResponseBody> call = ApiClientBogus.getClient().create(BuyVideoStore.class).getPackageList("specific_subject", pkg_id);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String res;
                try {
                    // Cleared before parsing so a repeated call doesn't append duplicates to the
                    // adapter's list.
                    SuggestionsArraylist.clear();
                    res = response.body().string();

                    if (pDialog.isShowing()) {
                        pDialog.dismiss();
                    }

                    if (res != null) {
                        JSONObject jRoot = new JSONObject(res);
                        // An empty "video" array hides the suggestion list instead of showing an
                        // empty adapter.
                        JSONArray feedArray = jRoot.getJSONArray("video");

                        if (feedArray.length() == 0) {

                            required_list.setVisibility(View.GONE);
                        } else {
                            for (int i = 0; i < feedArray.length(); i++) {
                                JSONObject jBanner = feedArray.getJSONObject(i);
                                CustomPackage_Model customPackage_model = new CustomPackage_Model();

                                // id, title and type are read without a has() check, so any of
                                // them missing throws and the catch hides the list; every other
                                // key falls back to a default.
                                customPackage_model.setId(jBanner.getInt("id"));
                                customPackage_model.setTitle(jBanner.getString("title"));
                                customPackage_model.setType(jBanner.getString("type"));
                                if (jBanner.has("description"))
                                    customPackage_model.setDescription(jBanner.getString("description"));
                                else
                                    customPackage_model.setDescription("");
                                if (jBanner.has("subjects"))
                                    customPackage_model.setSubjectid(jBanner.getString("subjects"));
                                else
                                    customPackage_model.setSubjectid("");
                                if (jBanner.has("discount"))
                                    customPackage_model.setDiscount(jBanner.getString("discount"));
                                else
                                    customPackage_model.setDiscount("");
                                if (jBanner.has("fromdate"))
                                    customPackage_model.setFromdate(jBanner.getString("fromdate"));
                                else
                                    customPackage_model.setFromdate("");

                                if (jBanner.has("displaytype"))
                                    customPackage_model.setDisplaytype(jBanner.getString("displaytype"));
                                else
                                    customPackage_model.setDisplaytype("");
                                // A package without pkg_duration defaults to "1Y", which becomes
                                // the price key for each subject when the row is tapped.
                                if (jBanner.has("pkg_duration"))
                                    customPackage_model.setPkg_duration(jBanner.getString("pkg_duration"));

                                else
                                    customPackage_model.setPkg_duration("1Y");

                                // Missing subject_wise defaults to 0, which routes a tap to direct
                                // confirmation rather than the category picker.
                                if (jBanner.has("subject_wise"))
                                    customPackage_model.setSubject_wise(jBanner.getInt("subject_wise"));
                                else
                                    customPackage_model.setSubject_wise(0);
                                if (jBanner.has("todate"))
                                    customPackage_model.setTodate(jBanner.getString("todate"));
                                else
                                    customPackage_model.setTodate("");

                                if (jBanner.has("banner"))
                                    customPackage_model.setBanner(jBanner.getString("banner"));
                                else
                                    customPackage_model.setBanner("");

                                if (jBanner.has("color"))
                                    customPackage_model.setColor(jBanner.getString("color"));
                                else
                                    customPackage_model.setColor("");

                                if (jBanner.has("couponcode"))
                                    customPackage_model.setCouponcode(jBanner.getString("couponcode"));
                                else
                                    customPackage_model.setCouponcode("");

                                SuggestionsArraylist.add(customPackage_model);

                            }

                            required_list.setVisibility(View.VISIBLE);
                            suggestionList_adapter list_adapter = new suggestionList_adapter(getActivity(), SuggestionsArraylist);
                            required_list.setAdapter(list_adapter);
                        }
                    } else {

                        Toast.makeText(getActivity(), "Please try again", Toast.LENGTH_SHORT).show();

                        required_list.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    Log.e("JSONERROR: ", "Error:" + e.getMessage());

                    required_list.setVisibility(View.GONE);
                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.d("FAIL", "" + t.getLocalizedMessage());
                if (pDialog.isShowing()) {
                    pDialog.dismiss();
                }

            }
        });

    }

    /**
     * Renders suggestion rows and copies each package's id, subject ids, duration, coupon and
     * subject-wise flag into hidden TextViews that the row click handler reads back.
     */
    public class suggestionList_adapter extends BaseAdapter {

        List<CustomPackage_Model> array_list;
        public Context context;

        public suggestionList_adapter(Context con, List<CustomPackage_Model> array_list1) {
            this.context = con;
            this.array_list = array_list1;
        }

        @Override
        public int getCount() {
            return array_list.size();
        }

        /**
         * Returns the position, not the model, and getItemId always returns 0, so callers must
         * index array_list themselves.
         */
        @Override
        public Object getItem(int i) {
            return i;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View convertView, ViewGroup viewGroup) {
            LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // A new row is inflated on every call; convertView is not reused.
            View vi = mInflater.inflate(R.layout.package_item_list, null);

            TextView txttitle = (TextView) vi.findViewById(R.id.txttitle);
            TextView txtdiscount = (TextView) vi.findViewById(R.id.txtdiscount);
            TextView SubjectID = (TextView) vi.findViewById(R.id.SubjectID);
            TextView displaytype = (TextView) vi.findViewById(R.id.displaytype);
            TextView coupon_code = (TextView) vi.findViewById(R.id.coupon_code);
            TextView subjectwise = (TextView) vi.findViewById(R.id.subjectwise);
            TextView duration = (TextView) vi.findViewById(R.id.duration);
            TextView Type = (TextView) vi.findViewById(R.id.Type);
            RelativeLayout booth_bg_color = (RelativeLayout) vi.findViewById(R.id.main_linear);
            TextView txtdate = (TextView) vi.findViewById(R.id.txtdate);
            TextView pkg_id = (TextView) vi.findViewById(R.id.pkg_id);

            ImageView imageView = (ImageView) vi.findViewById(R.id.img_thumbnail);

            Type.setText(array_list.get(i).getType());
            coupon_code.setText(array_list.get(i).getCouponcode());
            SubjectID.setText(array_list.get(i).getSubjectid());
            pkg_id.setText("" + array_list.get(i).getId());
            duration.setText(array_list.get(i).getPkg_duration());
            subjectwise.setText("" + array_list.get(i).getSubject_wise());

            // A package with an empty banner gets a fixed fallback image URL.
            if (array_list.get(i).getBanner().equals("")) {
                Glide.with(context)
                        .load("http://assets.example/assets/appimg/ek_app.jpg")
                        .fitCenter()
                        .into(imageView);

            } else {
                Glide.with(context)
                        .load(array_list.get(i).getBanner())
                        .fitCenter()
                        .into(imageView);
            }
            // A non-empty color must be in a format Color.parseColor accepts, such as "#FF8800",
            // or it throws IllegalArgumentException.
            if (!array_list.get(i).getColor().isEmpty()) {
                booth_bg_color.setBackgroundColor(Color.parseColor(array_list.get(i).getColor()));
            }

            String noOfSessions = array_list.get(i).getDescription();
            txttitle.setText(array_list.get(i).getTitle());
            txtdate.setText("" + noOfSessions);
            displaytype.setText(array_list.get(i).getDisplaytype());
            // discount is shown as a percentage, e.g. "20" displays as "20% Off ".
            txtdiscount.setText(array_list.get(i).getDiscount() + "% Off ");
            return vi;
        }
    }


    /**
     * Passes the untruncated toPay string but paySecret signed with its whole-number form, plus
     * "video" as the purchase type.
     */
    private void openPayNowFragment() {
        ((MainActivity) getActivity()).startPayment(pkg_id, toPay, Selpkg, Coupon, paySecret, "video");
    }
}
