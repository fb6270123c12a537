/*
 * Shows the confirmation and price summary for buying a mock-test package, and lets the user
 * re-price it with a coupon or switch to a suggested package. On view creation it reads the saved
 * package choice from shared preferences, then starts two requests: one for the priced summary of
 * the selection passed in the arguments, and one for suggested packages. Applying a coupon or
 * tapping a suggestion turns the selection into "id~duration" entries joined by "!", then encodes
 * and MD5-signs it. It then replaces this fragment with a new instance that carries those values
 * as arguments. The confirm button signs the server's final amount and passes everything to the
 * host activity's payment flow, while the public static fields hold the current package state
 * across instances.
 */
package com.midefen.crackgpsc.MockTestNew;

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

public class ConfirmBuyMockTestFragment extends Fragment {
    private TextView tv_add_discount;
    private TextView tv_rs;
    /**
     * Encoded package selection from the arguments, sent to the confirm-purchase request and to
     * payment; it stays "" when the fragment has no arguments, and becomes null if the bundle
     * lacks the key.
     */
    String Selpkg = "";
    String Coupon = "";
    /**
     * Signature received with the arguments and forwarded unchanged to the confirm-purchase
     * request.
     */
    String confirmSecret = "";
    /**
     * Filled only when the confirm button is clicked, just before it is handed to startPayment.
     */
    String paySecret = "";

    private ListView listview;
    private ListView required_list;
    Button btnConfirm;
    TextView txtDiscount,txtFinalAmount;
    private LinearLayout coupon;
    private EditText edtCoupon;
    private TextView coupon_apply;
    /**
     * Set from the response's final_amount in confirmPurchase and reused by the confirm button and
     * the payment call.
     */
    String toPay = "";
    /**
     * These statics are reloaded from the "OnlineTestNative" preferences in every onCreateView;
     * the suggestion click listener then overwrites pkg_id, txt_subject_id and subjectwise.
     */
    public static String coupon_code = "";
    public static String subjectwise = "";
    public static String pkg_id = "";
    public static String pkg_description = "";
    public static String packageTitle = "";
    public static String txt_subject_id = "";
    public static String duration = "";
    /**
     * Rows parsed from the package-list response; they back the adapter of required_list.
     */
    ArrayList<CustomPackage_Model> SuggestionsArraylist = new ArrayList<>();
    /**
     * Selection rebuilt from the tapped suggestion row, one entry per subject id.
     */
    ArrayList<VideoBuyModel> suggestionArraylist=new ArrayList<>();
    /**
     * Selection rebuilt from txt_subject_id each time a coupon is applied.
     */
    private ArrayList<VideoBuyModel> confirmBuyArraylist;
    /**
     * Read with a null default and used for the confirm-purchase request and the payment
     * signature, while AuthKey below reads the same key with a "" default and signs new
     * selections.
     */
    String authkey;

    private static final String TAG_FRAGMENT = "TAG_FRAGMENT";
    private String AuthKey="";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        confirmBuyArraylist = new ArrayList<>();
        if (getArguments() != null) {
            Selpkg = getArguments().getString("Selpkg");
            Coupon = getArguments().getString("Coupon");
            confirmSecret = getArguments().getString("Secret");
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_confirm_buy_online_test_category, container, false);
        rootView.setFocusableInTouchMode(true);
        rootView.requestFocus();
        listview = (ListView) rootView.findViewById(R.id.listview);
        tv_add_discount=rootView.findViewById(R.id.tv_add_discount);
        tv_rs=rootView.findViewById(R.id.tv_rs);
        btnConfirm = (Button) rootView.findViewById(R.id.btnConfirm);
        edtCoupon = (EditText) rootView.findViewById(R.id.edtCoupon);
        coupon_apply = (TextView) rootView.findViewById(R.id.coupon_apply);
        coupon = (LinearLayout) rootView.findViewById(R.id.coupon);
        required_list = (ListView) rootView.findViewById(R.id.required_list);
        txtDiscount = rootView.findViewById(R.id.txtDiscount);
        txtFinalAmount = rootView.findViewById(R.id.txtFinalAmount);
        getActivity().setTitle("Confirm Purchase");


        authkey = getActivity().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).getString("authkey", null);
        SharedPreferences preferences = getActivity().getSharedPreferences("OnlineTestNative", Context.MODE_PRIVATE);
        subjectwise = preferences.getString("subject_wise", "");
        packageTitle=preferences.getString("pkg_title","");
        txt_subject_id = preferences.getString("selectedTestID", "");
        pkg_id = preferences.getString("pkg_id", "");
        coupon_code=preferences.getString("couponcode","");
        pkg_description = preferences.getString("pkg_description", "");
        duration = preferences.getString("pkg_duration", "");
        AuthKey = getActivity().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).getString("authkey", "");

        // Builds the payment signature from the amount the server last returned.
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The decimal amount is truncated to a whole number before signing, e.g. "499.50"
                // becomes 499 and is signed as "499".
                int intVarTOPay = Double.valueOf(Double.parseDouble(toPay)).intValue();
                String stringVarTOPay = intVarTOPay + "";
                // The signed text is Selpkg, "!", the salt immediately followed by Coupon, "!",
                // authkey, "!", and the amount.
                paySecret = Utils.md5(Selpkg + "!" + Constant.salt + Coupon + "!" + authkey + "!"+stringVarTOPay);
                openPayNowFragment();
            }
        });

        coupon_apply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Splits the stored subject ids, e.g. "12,15" gives two entries, each taking the
                // package duration as its price key.
                String[] stringsplit = txt_subject_id.split(",");
                confirmBuyArraylist.clear();
                for(int i=0; i < stringsplit.length ; i++){
                    VideoBuyModel videoBuyModel = new VideoBuyModel();
                    videoBuyModel.setId(stringsplit[i]);
                    videoBuyModel.setVideopriceKey(ConfirmBuyMockTestFragment.duration);
                    confirmBuyArraylist.add(videoBuyModel);
                }
                // The coupon is trimmed and upper-cased before validation and signing.
                submitPackage(edtCoupon.getText().toString().trim().toUpperCase());
            }
        });

        // A suggestion row carries its data in hidden TextViews filled by the adapter's getView;
        // the click reads them back.
        required_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                TextView Type = (TextView) view.findViewById(R.id.Type);
                TextView SubjectID = (TextView) view.findViewById(R.id.SubjectID);
                TextView pkg_id_inner = (TextView) view.findViewById(R.id.pkg_id);
                TextView duration = (TextView) view.findViewById(R.id.duration);
                TextView subjectwise = (TextView) view.findViewById(R.id.subjectwise);
                TextView coupon_code = (TextView) view.findViewById(R.id.coupon_code);
                // Assigns the static pkg_id, because the local view is named pkg_id_inner.
                pkg_id = pkg_id_inner.getText().toString();
                txt_subject_id = SubjectID.getText().toString();
                // Qualified by class name because the local TextView named subjectwise hides the
                // static field.
                ConfirmBuyMockTestFragment.subjectwise = subjectwise.getText().toString();
                String[] stringsplit = SubjectID.getText().toString().split(",");
                suggestionArraylist.clear();
                for(int i=0; i < stringsplit.length ; i++){
                    VideoBuyModel videoBuyModel = new VideoBuyModel();
                    videoBuyModel.setId(stringsplit[i]);
                    videoBuyModel.setVideopriceKey(duration.getText().toString());
                    suggestionArraylist.add(videoBuyModel);
                }
                // A subject-wise package ("1") opens the category picker through MainActivity; any
                // other value is confirmed at once with the row's own coupon.
                if (subjectwise.getText().toString().equals("1")) {
                    ((MainActivity) getActivity()).openBuyOnlineTestCategoreyFragment("", coupon_code.getText().toString(), pkg_id,subjectwise.getText().toString(),0,duration.getText().toString());
                } else {
                    submitPackageSuggestion(coupon_code.getText().toString());

                }
            }
        });

        // Coupon entry is offered only when the saved subject_wise preference is exactly "0".
        if(subjectwise.equals("0")) {
            coupon.setVisibility(View.VISIBLE);
        }
        else {
            coupon.setVisibility(View.GONE);
        }
        // Both requests run at the same time, each with its own modal progress dialog.
        confirmPurchase();
        GetSuggestionsList();
        return rootView;
    }

    /**
     * Rejects an empty coupon, then joins confirmBuyArraylist into "id~key" entries separated by
     * "!", e.g. ids 12 and 15 with duration 1Y give "12~1Y!15~1Y".
     */
    private void submitPackage(String coupon_code) {
        if (coupon_code.equals("")) {
            Toast.makeText(getActivity(),"Coupon code is Empty",Toast.LENGTH_SHORT).show();
            return;
        }
        String selectedVideo = "";

        if (confirmBuyArraylist != null) {
            for (int i = 0; i < confirmBuyArraylist.size(); i++) {
                VideoBuyModel videoBuyModel = confirmBuyArraylist.get(i);
                String currentVideo = videoBuyModel.getId() + "";
                // The loop stops at the first entry without a price key, so that entry and all
                // later ones are left out of the selection.
                if (videoBuyModel.getVideopriceKey() == null || videoBuyModel.getVideopriceKey().isEmpty()) break;
                else currentVideo += "~" + videoBuyModel.getVideopriceKey();
                if (selectedVideo.isEmpty()) selectedVideo = currentVideo;
                else selectedVideo += "!" + currentVideo;
            }
            Log.d("SELECTED", selectedVideo);
            // An empty result means the first entry had no price key or the list was empty.
            if (selectedVideo.isEmpty()) {
                Toast.makeText(getActivity(), "Please select Package.", Toast.LENGTH_SHORT).show();
                return;
            }
            confirm(selectedVideo, coupon_code);
        }
    }

    /**
     * Same joining as submitPackage, but with no coupon check, since the coupon comes from the row
     * and may be empty.
     */
    private void submitPackageSuggestion(String coupon_code) {
        String selectedVideo = "";

        if (suggestionArraylist != null) {
            for (int i = 0; i < suggestionArraylist.size(); i++) {
                VideoBuyModel videoBuyModel = suggestionArraylist.get(i);
                String currentVideo = videoBuyModel.getId() + "";
                if (videoBuyModel.getVideopriceKey() == null || videoBuyModel.getVideopriceKey().isEmpty()) break;
                else currentVideo += "~" + videoBuyModel.getVideopriceKey();
                if (selectedVideo.isEmpty()) selectedVideo = currentVideo;
                else selectedVideo += "!" + currentVideo;
            }
            Log.d("SELECTED", selectedVideo);
            if (selectedVideo.isEmpty()) {
                Toast.makeText(getActivity(), "Please try again.", Toast.LENGTH_SHORT).show();
                return;
            }
            confirm(selectedVideo, coupon_code);
        }
    }

    /**
     * Signs the encoded selection as MD5 of the encoded text, "!", salt followed by the coupon,
     * "!", and AuthKey, then reloads the screen with it.
     */
    private void confirm(String confirmPackage, String CouponCode) {
        // The package selection is Base64-encoded twice before it is signed
        String encodedSelectedVideos = Base64.encodeToString(Base64.encodeToString(confirmPackage.getBytes(), Base64.NO_PADDING | Base64.NO_WRAP).getBytes(), Base64.NO_PADDING | Base64.NO_WRAP);
        String mock_secret = Utils.md5(encodedSelectedVideos + "!" + Constant.salt + CouponCode + "!" + AuthKey);
        openConfirmBuyVideoCategoreyFragment(AuthKey, encodedSelectedVideos, CouponCode, mock_secret);
    }

    /**
     * Creates a fresh instance whose arguments are read back in onCreate under the keys "Selpkg",
     * "Coupon" and "Secret".
     */
    private void openConfirmBuyVideoCategoreyFragment(String authKey,String selpkg, String coupon,String mocktest_secret) {
        FragmentManager fm = getActivity().getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        Fragment fragment = null;
        Bundle bundle = null;

        bundle = new Bundle();
        bundle.putString("Selpkg", selpkg);
        bundle.putString("Coupon", coupon);
        bundle.putString("Secret", mocktest_secret);
        fragment = new ConfirmBuyMockTestFragment();
        fragment.setArguments(bundle);

        ft.replace(R.id.content_frame, fragment, TAG_FRAGMENT);
        // Before the replace is committed, the back stack is popped up to and including the
        // "SubjectContentFragment" entry.
        fm.popBackStackImmediate("SubjectContentFragment", FragmentManager.POP_BACK_STACK_INCLUSIVE);

        ft.commit();
    }

    /**
     * Requests the "specific_subject" package list for pkg_id and fills required_list with the
     * results.
     */
    private void GetSuggestionsList() {
        final ProgressDialog pDialog;

        pDialog = new ProgressDialog(getActivity());
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);
        pDialog.show();

        ExamAPI examAPI = ApiClientBogus.getClient().create(ExamAPI.class);
        Call<ResponseBody> call = examAPI.getPackageList("specific_subject", pkg_id);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    String returningResponse = "";
                    // Cleared first so that a repeated response does not duplicate rows.
                    SuggestionsArraylist.clear();
                    if (pDialog.isShowing())
                        pDialog.dismiss();
                    returningResponse = response.body().string();
                    if (returningResponse != null) {
                        JSONObject mainJson = new JSONObject(returningResponse);
                        JSONArray dataJSON = mainJson.getJSONArray("exampackage");
                        // An empty "exampackage" array hides the suggestion list.
                        if (dataJSON.length() ==0) {

                            required_list.setVisibility(View.GONE);
                            return;
                        }
                        for (int i = 0; i < dataJSON.length(); i++) {
                            JSONObject jsonData = dataJSON.getJSONObject(i);
                            CustomPackage_Model customPackageModel = new CustomPackage_Model();
                            customPackageModel.setId(jsonData.getInt("id"));
                            customPackageModel.setTitle(jsonData.getString("title"));
                            customPackageModel.setType(jsonData.getString("type"));
                            // Each optional field falls back to a default: "" for text, "1Y" for
                            // pkg_duration and 0 for subject_wise.
                            if (jsonData.has("description")) {
                                customPackageModel.setDescription(jsonData.getString("description"));
                            } else {
                                customPackageModel.setDescription("");
                            }
                            if (jsonData.has("subjects")) {
                                customPackageModel.setSubjectid(jsonData.getString("subjects"));
                            } else {
                                customPackageModel.setSubjectid("");
                            }
                            if (jsonData.has("discount")) {
                                customPackageModel.setDiscount(jsonData.getString("discount"));
                            } else {
                                customPackageModel.setDiscount("");
                            }
                            if (jsonData.has("fromdate")) {
                                customPackageModel.setFromdate(jsonData.getString("fromdate"));
                            } else {
                                customPackageModel.setFromdate("");
                            }
                            if (jsonData.has("displaytype")) {
                                customPackageModel.setDisplaytype(jsonData.getString("displaytype"));
                            } else {
                                customPackageModel.setDisplaytype("");
                            }
                            if (jsonData.has("pkg_duration")) {
                                customPackageModel.setPkg_duration(jsonData.getString("pkg_duration"));
                            } else {
                                customPackageModel.setPkg_duration("1Y");
                            }
                            if (jsonData.has("subject_wise")) {
                                customPackageModel.setSubject_wise(jsonData.getInt("subject_wise"));
                            } else {
                                customPackageModel.setSubject_wise(0);
                            }
                            if (jsonData.has("todate")) {
                                customPackageModel.setTodate(jsonData.getString("todate"));
                            } else {
                                customPackageModel.setTodate("");
                            }
                            if (jsonData.has("banner")) {
                                customPackageModel.setBanner(jsonData.getString("banner"));
                            } else {
                                customPackageModel.setBanner("");
                            }
                            if (jsonData.has("color")) {
                                customPackageModel.setColor(jsonData.getString("color"));
                            } else {
                                customPackageModel.setColor("");
                            }
                            if (jsonData.has("couponcode")) {
                                customPackageModel.setCouponcode(jsonData.getString("couponcode"));
                            } else {
                                customPackageModel.setCouponcode("");
                            }
                            SuggestionsArraylist.add(customPackageModel);
                        }
                        // The list is made visible and gets a new adapter over the filled rows.
                        required_list.setVisibility(View.VISIBLE);
                        suggestionList_adapter adapter;
                        adapter = new suggestionList_adapter(getActivity(), SuggestionsArraylist);
                        required_list.setAdapter(adapter);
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
                if (pDialog.isShowing())
                    pDialog.dismiss();
            }
        });
    }

    /**
     * Binds CustomPackage_Model rows to package_item_list views, storing values in hidden fields
     * for the row click handler.
     */
    public class suggestionList_adapter extends BaseAdapter {
        List<CustomPackage_Model> array_list;
        public Context context;

        public suggestionList_adapter(Context context, List<CustomPackage_Model> Pcustomer_detail) {
            this.context = context;
            this.array_list = Pcustomer_detail;
        }

        @Override
        public int getCount() {
            return array_list.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {

            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // A new row is inflated on every call; the recycled view passed in is not reused.
            view = inflater.inflate(R.layout.package_item_list, null);
            TextView txttitle = (TextView) view.findViewById(R.id.txttitle);
            TextView txtdiscount=(TextView)view.findViewById(R.id.txtdiscount);
            TextView SubjectID = (TextView) view.findViewById(R.id.SubjectID);
            TextView displaytype = (TextView) view.findViewById(R.id.displaytype);
            TextView coupon_code = (TextView) view.findViewById(R.id.coupon_code);
            TextView subjectwise = (TextView) view.findViewById(R.id.subjectwise);
            TextView duration = (TextView) view.findViewById(R.id.duration);
            TextView Type = (TextView) view.findViewById(R.id.Type);
            RelativeLayout main_linear = (RelativeLayout)view.findViewById(R.id.main_linear);
            TextView txtdate = (TextView) view.findViewById(R.id.txtdate);
            TextView pkg_id = (TextView) view.findViewById(R.id.pkg_id);

            ImageView img_thumbnail = (ImageView) view.findViewById(R.id.img_thumbnail);

            Type.setText(array_list.get(position).getType());
            coupon_code.setText(array_list.get(position).getCouponcode());
            SubjectID.setText(array_list.get(position).getSubjectid());
            // The numeric id is stored as text and read back as pkg_id when the row is clicked.
            pkg_id.setText("" + array_list.get(position).getId() + "");
            duration.setText(array_list.get(position).getPkg_duration());
            // subject_wise becomes "0" or "1" here, which the click handler compares with "1".
            subjectwise.setText(""+array_list.get(position).getSubject_wise());
            // An empty banner loads the default image; either load falls back to the ek_app
            // drawable on error.
            if (array_list.get(position).getBanner().equals("")) {
                Glide.with(context).load("http://images.example/assets/appimg/ek_app.jpg")
                        .fitCenter()
                        .error(R.drawable.ek_app)
                        .into(img_thumbnail);
            }
            else {
                Glide.with(context).load(array_list.get(position).getBanner())
                        .fitCenter()
                        .error(R.drawable.ek_app)
                        .into(img_thumbnail);
            }
            // A non-empty color string goes through Color.parseColor, e.g. "#FF8800"; an empty one
            // leaves the layout's own background.
            if (!array_list.get(position).getColor().isEmpty()) {
                main_linear.setBackgroundColor(Color.parseColor(array_list.get(position).getColor()));
            }
            String amountWithDecimal = array_list.get(position).getDescription();
            txttitle.setText(array_list.get(position).getTitle());
            txtdate.setText("" + amountWithDecimal);

            displaytype.setText(array_list.get(position).getDisplaytype());
            // The discount is shown as a percentage, e.g. "20" becomes "20% Off ".
            txtdiscount.setText(array_list.get(position).getDiscount() + "% Off ");
            return view;
        }
    }

    /**
     * Sends authkey, Selpkg, Coupon, confirmSecret and pkg_id, then fills the price summary and
     * the category list from the response.
     */
    private void confirmPurchase() {
        final ProgressDialog pDialog;

        pDialog = new ProgressDialog(getActivity());
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);
        pDialog.show();

        BuyTestStore buyTestStore = ApiClientBogus.getClient().create(BuyTestStore.class);
        Call<ResponseBody> call = buyTestStore.getConfirmPurchaseMockTest(authkey,Selpkg,Coupon,confirmSecret,pkg_id);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
               if(pDialog.isShowing())
                   pDialog.dismiss();
               try{
                   String data = response.body().string();
                   JSONObject jsonObject = new JSONObject(data);
                   Log.d("DEBUG", "" + data);
                   // Any success value other than "1" throws DataNotGivenOnlineTest, which skips
                   // the rest of the parsing and leaves the summary unfilled.
                   if(!jsonObject.getString("success").equalsIgnoreCase("1")) throw new DataNotGivenOnlineTest();
                   String discounts = "No additional discount available";
                   // org.json's getJSONArray throws JSONException when the key is absent, so a
                   // missing array ends up in the JSONException catch.
                   if(jsonObject.getJSONArray("discount_details") == null || jsonObject.getJSONArray("discount_details").length() == 0) {
                       txtDiscount.setVisibility(View.GONE);
                   }
                   // With no from_amount, or a value of 0, the struck-through original price and
                   // its label are hidden.
                   if (!jsonObject.has("from_amount") || (jsonObject.getInt("from_amount") == 0)){
                       tv_add_discount.setVisibility(View.GONE);
                       tv_rs.setVisibility(View.GONE);
                   }
                  JSONArray discount_details = jsonObject.getJSONArray("discount_details");
                  // Each discount becomes one line, e.g. title "Combo" with discount "100" gives
                  // "Combo: 100/-"; the default message stays only when the array is empty.
                  if(discount_details.length() > 0) discounts = "";
                  for(int i = 0; i < discount_details.length(); i++) {
                      if(discounts.isEmpty())
                        discounts = discount_details.getJSONObject(i).getString("title") + ": " + discount_details.getJSONObject(i).getString("discount") + "/-";
                      else
                          discounts += "\n" + discount_details.getJSONObject(i).getString("title") + ": " + discount_details.getJSONObject(i).getString("discount") + "/-";
                  }

                   tv_add_discount.setText(jsonObject.getInt("from_amount") + "/-");
                   // Adds strike-through to the original price while keeping its other paint
                   // flags.
                   tv_add_discount.setPaintFlags( tv_add_discount.getPaintFlags()  | Paint.STRIKE_THRU_TEXT_FLAG);
                   txtDiscount.setText(discounts);
                   // Stored so that the confirm button signs and pays this exact amount.
                   toPay = jsonObject.getString("final_amount");
                   txtFinalAmount.setText("Final Amount: " + jsonObject.getString("final_amount") + "/-" );
                   ArrayList<JSONObject> list = new ArrayList<>();
                   // Every value under "categories" must be a JSON object; the values are
                   // collected in the order of the key iterator.
                   JSONObject categories = jsonObject.getJSONObject("categories");
                   Iterator<String> iterator = categories.keys();
                   while(iterator.hasNext()) {
                       list.add(categories.getJSONObject(iterator.next()));
                   }
                  // An empty categories object is treated like an unsuccessful response.
                  if(list.size() == 0) throw new DataNotGivenOnlineTest();
                   ConfirmBuyMockTestCategoryAdapter adapter = new ConfirmBuyMockTestCategoryAdapter(getActivity(),
                                               list
                   );
                   listview.setAdapter(adapter);

               } catch (IOException e) {
                       e.printStackTrace();
                   } catch (JSONException e) {
                       e.printStackTrace();
                   }
                   catch (DataNotGivenOnlineTest dataNotGivenOnlineTest) {
                       dataNotGivenOnlineTest.printStackTrace();
                   }
               }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.d("FAIL", "" + t.getLocalizedMessage());
                if (pDialog.isShowing())
                    pDialog.dismiss();
            }
        });
    }

    /**
     * Passes the package id, final amount, selection, coupon, payment signature and the type
     * "mocktest" to MainActivity.startPayment.
     */
    private void openPayNowFragment(){
        ((MainActivity)getActivity()).startPayment(pkg_id, toPay, Selpkg, Coupon,paySecret, "mocktest");
    }

}
