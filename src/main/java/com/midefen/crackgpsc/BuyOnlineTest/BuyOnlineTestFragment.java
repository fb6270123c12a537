/*
 * Shows the purchasable test categories and lets the user pick a duration per subject and enter a
 * coupon, then hands an encoded, signed selection to ConfirmBuyOnlineTestFragment. The category
 * list, the selection list and several routing values are static fields, so they outlive any one
 * fragment instance, and a cached category list skips the network call. onCreateView seeds the
 * preselected subject list, wires the back key and both confirm buttons, and then fills the list
 * from the cache or from a Retrofit request. Both buttons build one "subjectId~priceKey" string.
 * confirmPurchase Base64-encodes that string twice and signs it with MD5 before opening the
 * confirmation screen.
 */
package com.midefen.crackgpsc.BuyOnlineTest;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.midefen.crackgpsc.BuyOnlineTest.api.BuyTestStore;
import com.midefen.crackgpsc.BuyOnlineTest.pojo.BuyTestCategory;
import com.midefen.crackgpsc.BuyOnlineTest.pojo.BuyTestCategoryList;
import com.midefen.crackgpsc.Constants.Constant;
import com.midefen.crackgpsc.Constants.Utils;
import com.midefen.crackgpsc.MainActivity;
import com.midefen.crackgpsc.Onlinetest.OnlineTestSubjectFragment;
import com.midefen.crackgpsc.R;
import com.midefen.crackgpsc.video.api.ApiClientBogus;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BuyOnlineTestFragment extends Fragment {

    /**
     * Static cache of the category list. When it is non-null, onCreateView builds the adapter from
     * it and makes no request.
     */
    public static List<BuyTestCategory> categories;
    String authkey;
    private ListView listview;
    FragmentTransaction transaction;

    public static String coupon = "";
    public static String selectedCatID = "";
    /**
     * Sent with the category request and copied onto ConfirmBuyOnlineTestFragment.
     */
    public static String pkg_id = "";
    public static String duration = "";
    /**
     * Copied to ConfirmBuyOnlineTestFragment.subjectwise when the confirmation screen opens.
     */
    public static String fromSubjectWise = "";
    /**
     * Taken from selectedTestID on this instance's first onCreateView, and set to "" on later
     * calls.
     */
    public String SelectedID = "";
    Boolean isFirstTimeSelectedID = false;
    Button btnConfirm;
    /**
     * Filled once from the comma-separated SelectedID and handed to the adapter, which removes a
     * subject's ID when its row is unticked.
     */
    private ArrayList<String> ComboSubject = new ArrayList<>();
    Boolean firstmixid = true;



    BuyOnlineTestCategoryAdapter adapter;
    EditText edtCoupon;
    private TextView tv_Confirm;

    public LinearLayout try_again;

    /**
     * Comma-separated subject IDs to preselect. The adapter treats an entry of "all" as every row.
     */
    public static String selectedTestID = "";
    /**
     * The list scrolls to this position 800 ms after categories load.
     */
    public static int SelectedItemPosition;

    private String deviceID = "";

    /**
     * One static selection list, passed to every adapter this fragment creates, so selections
     * survive across fragment instances.
     */
    public static ArrayList<CheckBoxModel> checkBoxModelArrayList = new ArrayList<>();

    public BuyOnlineTestFragment() {

    }

    RecyclerView recyclerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_buy_online_test_category, container, false);
        // The key listener below only receives the back press while this view holds focus.
        view.setFocusableInTouchMode(true);
        view.requestFocus();

        if (MainActivity.image_refresh != null) {
            MainActivity.image_refresh.setVisibility(View.GONE);
        }
        // Only the first onCreateView of an instance copies selectedTestID. Later calls leave
        // SelectedID empty.
        if(isFirstTimeSelectedID){
            SelectedID = "";
        }else{
            SelectedID = selectedTestID;
            isFirstTimeSelectedID = true;
        }

        try {
            // Runs once per instance. For example, "12,15" adds "12" and "15", and an empty
            // SelectedID adds a single empty string.
            if (firstmixid){
                String[] arr = SelectedID.split(",");
                for(int i = 0;i < arr.length;i++){
                    ComboSubject.add(arr[i]);
                }
                firstmixid = false;
            }
        } catch (Exception e) {
            e.getMessage();
        }

        SharedPreferences pref = getActivity().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        authkey = pref.getString("authkey", null);

        // Consumes only the back key's down event, replacing this screen with
        // OnlineTestSubjectFragment on the back stack. All other keys and events return false.
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {

                        OnlineTestSubjectFragment fragment = new OnlineTestSubjectFragment();
                        transaction = getFragmentManager().beginTransaction();
                        transaction.replace(R.id.content_frame, fragment);
                        transaction.addToBackStack(null);
                        transaction.commit();
                        // handle back button's click listener
                        return true;
                    }
                }
                return false;
            }
        });


        listview = (ListView) view.findViewById(R.id.listview);
        btnConfirm = (Button) view.findViewById(R.id.btnConfirm);

        try_again = (LinearLayout) view.findViewById(R.id.try_again);
        tv_Confirm = (TextView) view.findViewById(R.id.tv_Confirm);
        edtCoupon = (EditText) view.findViewById(R.id.edtCoupon);


        getActivity().setTitle("Buy Online Test");


        MainActivity.text_title.setTypeface(null);


        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ArrayList<CheckBoxModel> checkBoxModelArrayList = adapter.getSelectedCheckBoxList();
                adapter.getCount();
                // Selection is sent as "subjectId~priceKey" entries joined by "!"
                String priceTag = "";
                // The loop stops at the first entry with a null or empty price key, so later
                // entries are dropped. For example, entries (12,k1) and (15,k2) give
                // "12~k1!15~k2".
                for (int i = 0; i < checkBoxModelArrayList.size(); i++) {
                    CheckBoxModel checkBoxModel = checkBoxModelArrayList.get(i);
                    String subjectId = "" + checkBoxModel.getSubjectId();
                    if (checkBoxModel.getPriceKey() == null || checkBoxModel.getPriceKey().isEmpty()) {
                        break;
                    }
                    String entry = subjectId + "~" + checkBoxModel.getPriceKey();
                    if (priceTag.isEmpty()) {
                        priceTag = entry;
                    } else {
                        priceTag = priceTag + "!" + entry;
                    }
                }
                Log.d("SELECTED",priceTag);
                if (!priceTag.isEmpty()) {
                    confirmPurchase(priceTag);
                } else {
                    Toast.makeText(getActivity(), "Please select any subject and duration.", Toast.LENGTH_SHORT).show();
                }
            }
        });

        tv_Confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The coupon text is checked here without trimming, while confirmPurchase trims
                // it, so text made only of spaces passes this check and is sent as "". The
                // selection string is then built the same way as for the confirm button.
                if(edtCoupon.getText().toString().equals("")){
                    Toast.makeText(getActivity(), "Coupon code is Empty", Toast.LENGTH_SHORT).show();
                }else {
                    ArrayList<CheckBoxModel> checkBoxModelArrayList = adapter.getSelectedCheckBoxList();
                    adapter.getCount();
                    String priceTag = "";
                    for (int i = 0; i < checkBoxModelArrayList.size(); i++) {
                        CheckBoxModel checkBoxModel = checkBoxModelArrayList.get(i);
                        String subjectId = "" + checkBoxModel.getSubjectId();
                        if (checkBoxModel.getPriceKey() == null || checkBoxModel.getPriceKey().isEmpty()) {
                            break;
                        }
                        String entry = subjectId + "~" + checkBoxModel.getPriceKey();
                        if (priceTag.isEmpty()) {
                            priceTag = entry;
                        } else {
                            priceTag = priceTag + "!" + entry;
                        }
                    }
                    Log.d("SELECTED", priceTag);
                    if (!priceTag.isEmpty()) {
                        confirmPurchase(priceTag);
                    } else {
                        Toast.makeText(getActivity(), "Please select any subject and duration.", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        // Reuses the static categories when they are present, and requests them otherwise.
        if(categories == null){
            fillList();
        }else{

            adapter = new BuyOnlineTestCategoryAdapter(getActivity(), categories,checkBoxModelArrayList,SelectedID,ComboSubject);
            listview.setAdapter(adapter);

        }

        return view;
    }


    /**
     * Returns the live child view for a visible position. For example, with the first visible
     * position at 5 and 4 children, position 7 gives child 2. For a position off screen, it builds
     * a new detached row through getView with no convertView.
     */
    public View getViewByPosition(int pos, ListView listView) {
        final int firstListItemPosition = listView.getFirstVisiblePosition();
        final int lastListItemPosition = firstListItemPosition + listView.getChildCount() - 1;

        if (pos < firstListItemPosition || pos > lastListItemPosition) {
            return listView.getAdapter().getView(pos, null, listView);
        } else {
            final int childIndex = pos - firstListItemPosition;
            return listView.getChildAt(childIndex);
        }
    }

    /**
     * Shows a dialog the user cannot cancel, builds the encoded device string, and enqueues the
     * category request. Each callback dismisses the dialog.
     */
    private void fillList() {


        final ProgressDialog pDialog = new ProgressDialog(getActivity());
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);
        pDialog.show();


        try {
            // Joins ANDROID_ID, model and brand with "@!", then Base64-encodes the result twice.
            // Base64.DEFAULT adds line breaks, so the second pass encodes those too. If an
            // exception occurs, deviceID keeps its last assigned value.
            deviceID = Settings.Secure.getString(getActivity().getContentResolver(), Settings.Secure.ANDROID_ID);
            deviceID = deviceID + "@!" + Build.MODEL + "@!" + Build.BRAND;
            Log.d("deviceinfo", "beforeBase64:-  " + deviceID.toString());
            deviceID = base64(deviceID);
            deviceID = base64(deviceID);
        } catch (Exception e) {
            e.getMessage();
            Log.e("Error", e.toString());
        }

        BuyTestStore buyTestStore = ApiClientBogus.getClient().create(BuyTestStore.class);
        Call<BuyTestCategoryList> call = buyTestStore.getBuyCategoryList(authkey,"1",deviceID,pkg_id);
        call.enqueue(new Callback<BuyTestCategoryList>() {
            @Override
            public void onResponse(Call<BuyTestCategoryList> call, Response<BuyTestCategoryList> response) {
                // A null body gives an empty status, which the check below treats as a failure.
                String status = response.body() != null ? response.body().getSuccess() : "";
                if (pDialog != null && pDialog.isShowing()) {
                    pDialog.dismiss();
                }
                // Returns after dismissing the dialog when the fragment is no longer attached, so
                // no views are touched.
                if (getActivity() == null) {
                    return;
                }
                try {
                    // Any status other than "1", or an empty category list, shows "Data not given"
                    // and the try-again layout.
                    if (!status.equals("1") || status.isEmpty()) {
                        throw new DataNotGivenOnlineTest();
                    }


                    // Stored in the static cache, so the next onCreateView reuses it.
                    categories = response.body().getSubjectCategories();
                    if (categories.size() != 0) {
                        try_again.setVisibility(View.GONE);
                        listview.setVisibility(View.VISIBLE);
                        adapter = new BuyOnlineTestCategoryAdapter(getActivity(), categories,checkBoxModelArrayList,SelectedID,ComboSubject);
                        listview.setAdapter(adapter);
                        ScrollListview();
                    } else {
                        throw new DataNotGivenOnlineTest();
                    }
                } catch (DataNotGivenOnlineTest dataNot) {
                    Toast.makeText(getActivity(), "Data not given", Toast.LENGTH_SHORT).show();
                    try_again.setVisibility(View.VISIBLE);
                    listview.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<BuyTestCategoryList> call, Throwable t) {
                // On failure, categories keeps whatever value it had, and only the try-again
                // layout is shown.
                Log.d("FAIL",t.getLocalizedMessage()+"");
                if (pDialog != null && pDialog.isShowing()) {
                    pDialog.dismiss();
                }
                try_again.setVisibility(View.VISIBLE);
                listview.setVisibility(View.GONE);
            }
        });

    }

    /**
     * After 800 ms on a Handler for the current thread, scrolls to SelectedItemPosition. When two
     * or more combo subjects exist, it also scrolls toward the end of the list.
     */
    private void ScrollListview() {

        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    listview.smoothScrollToPosition(SelectedItemPosition);
                }catch (Exception e){
                    e.getMessage();
                }
                if(ComboSubject.size() >= 2){
                    listview.smoothScrollToPosition(categories.size());
                }

            }
        }, 800);


    }

    /**
     * Base64-encodes the selection twice with no padding or wrapping. It then hashes "encoded!" +
     * salt + the trimmed, upper-cased coupon + "!" + authkey with Utils.md5 to make the secret.
     */
    private void confirmPurchase(String priceTag) {
        String selectedBooks = priceTag;
        String Base64slcBook = Base64.encodeToString(selectedBooks.getBytes(),
                Base64.NO_PADDING | Base64.NO_WRAP);
        Base64slcBook = Base64.encodeToString(Base64slcBook.getBytes(),
                Base64.NO_PADDING | Base64.NO_WRAP);

        String coupon = edtCoupon.getText().toString().trim().toUpperCase();
        String uri = Base64slcBook + "!" + Constant.salt + coupon + "!" + authkey;
        String secret = Utils.md5(uri);
        openConfirmBuyTestCategoreyFragment(authkey, Base64slcBook, coupon, secret);
    }

    /**
     * Sets ConfirmBuyOnlineTestFragment's static pkg_id and subjectwise before the transaction. It
     * then passes the encoded selection, coupon and secret as the arguments "Selpkg", "Coupon" and
     * "Secret", under the back-stack name "BuyVideoCategory".
     */
    private void openConfirmBuyTestCategoreyFragment(String authkey, String Base64slcBook, String coupon, String secret) {
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        Fragment frg = new ConfirmBuyOnlineTestFragment();
        ConfirmBuyOnlineTestFragment.pkg_id = pkg_id;
        ConfirmBuyOnlineTestFragment.subjectwise = fromSubjectWise;
        Bundle bundle = new Bundle();
        bundle.putString("Selpkg", Base64slcBook);
        bundle.putString("Coupon", coupon);
        bundle.putString("Secret", secret);
        frg.setArguments(bundle);
        transaction.replace(R.id.content_frame, frg);
        transaction.addToBackStack("BuyVideoCategory");
        transaction.commit();
    }


    /**
     * Returns "" if UTF-8 is unsupported, a charset every Java platform must provide.
     * Base64.DEFAULT output ends with a line break.
     */
    public String base64(String input) {
        String base64encoded;
        try {
            base64encoded = Base64.encodeToString(input.getBytes("UTF-8"), Base64.DEFAULT);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            base64encoded = "";
        }
        return base64encoded;
    }
}
