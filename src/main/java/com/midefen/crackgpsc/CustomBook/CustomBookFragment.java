/*
 * Fragment that shows a two-column grid of books and opens a chosen book's subject page. Its view
 * loads the list with getBooks, and tapping a cover runs checkBookAccess. If the server grants
 * access, callWebView swaps in a Webview fragment. Otherwise ValidateVoucher asks for a code,
 * ValidateVoucherAPI sends it, and the same callWebView step follows on success. The three network
 * methods share the pDialog and AuthKey fields, so each replaces the progress dialog and key set
 * by the call before it.
 */
package com.midefen.crackgpsc.CustomBook;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.midefen.crackgpsc.CustomBook.Model.BookConstant;
import com.midefen.crackgpsc.CustomBook.Model.BookItem;
import com.midefen.crackgpsc.Fragment.HomeFragment;
import com.midefen.crackgpsc.MainActivity;
import com.midefen.crackgpsc.R;
import com.midefen.crackgpsc.retrofit.APIInterface;
import com.midefen.crackgpsc.video.api.ApiClientBogus;
import com.midefen.crackgpsc.webview.Webview;
import com.facebook.FacebookSdk;

import java.io.UnsupportedEncodingException;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Hosted in a container with id content_frame, which both the back-key handler and callWebView
 * replace.
 */
public class CustomBookFragment extends Fragment {

    FragmentTransaction transaction;
    /**
     * Progress dialog of the most recent request; each callback dismisses whichever dialog this
     * field holds when it runs.
     */
    ProgressDialog pDialog;
    RecyclerView book_recyclerview;
    /**
     * Re-read from the "authkey" preference before each request; callWebView puts the value last
     * read into the page URL.
     */
    private String AuthKey = "";
    ProgressDialog mProgressDialog;
    /**
     * Device identifier built in getBooks; stays empty if building it throws.
     */
    private String deviceID = "";
    public static CountDownTimer countDownTimer;
    public static long TimerMilisecond;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        final View rootView = inflater.inflate(R.layout.fragment_custom_book, container, false);
        // Sets the shared title bar text; onDestroyView puts the app title back.
        MainActivity.text_title.setText("Book Content");

        // Clears any views left in the container so only this fragment's layout shows there.
        if (container != null) {
            container.removeAllViews();
        }
        book_recyclerview = rootView.findViewById(R.id.book_recyclerview);
        // Two grid columns, so book covers appear in pairs per row.
        final GridLayoutManager manager = new GridLayoutManager(getActivity(), 2);
        book_recyclerview.setLayoutManager(manager);

        // The request starts as soon as the view is built; the adapter is attached later, in the
        // callback.
        getBooks();

        // The root view must be focusable and hold focus, or it never receives the key events
        // handled below.
        rootView.setFocusableInTouchMode(true);
        rootView.requestFocus();
        rootView.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                // Acting only on ACTION_DOWN keeps one back press from navigating twice, once for
                // press and once for release.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        // Back goes to a new HomeFragment, added to the back stack, instead of
                        // leaving the activity; returning true consumes the key.
                        Fragment fragment = new HomeFragment();

                        transaction = getFragmentManager().beginTransaction();

                        transaction.replace(R.id.content_frame, fragment);
                        transaction.addToBackStack(null);
                        transaction.commit();

                        return true;
                    }
                }

                return false;
            }
        });

        return rootView;
    }

    @Override
    public void onDestroyView() {
        MainActivity.text_title.setText("Crack GPSC");
        super.onDestroyView();
    }

    /**
     * Encodes the UTF-8 bytes of text as Base64 and returns "" if that encoding fails.
     * Base64.DEFAULT wraps long output and ends it with a newline, so nested calls also encode
     * those characters.
     */
    public String base64(String text) {
        String based64Encryption = "";
        try {
            based64Encryption = android.util.Base64.encodeToString(text.getBytes("UTF-8"),
                    android.util.Base64.DEFAULT);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return based64Encryption;
    }

    /**
     * Shows a non-cancelable progress dialog, builds the device id, and fetches the book list
     * asynchronously. The dialog is dismissed in every branch of the callback, including on
     * failure.
     */
    private void getBooks() {

        pDialog = new ProgressDialog(getActivity());
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);
        pDialog.show();

        try {
            // Any exception from here to the encoding is only logged, and the request still goes
            // out with deviceID unchanged.
            String androidID = Settings.Secure.getString(getActivity().getContentResolver(),
                    Settings.Secure.ANDROID_ID);

            String model = Build.MODEL;
            String brand = Build.BRAND;

            // Fields are joined with "@!", e.g. id "a1", model "M", brand "B" gives "a1@!M@!B"
            // before encoding.
            String beforeBase64 = androidID + "@!" + model + "@!" + brand;

            Log.d("deviceinfo", "beforeBase64:- " + " " + beforeBase64.toString());

            // Device id is sent double Base64-encoded
            deviceID = base64(base64(beforeBase64));
        } catch (Exception e) {
            e.getMessage();
            Log.e("Error", e.toString());
        }

        SharedPreferences prefs = getActivity().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        AuthKey = prefs.getString("authkey", "");

        // Both arguments are sent as given: the literal first argument and the encoded device id.
        APIInterface apiInterface = ApiClientBogus.getClient().create(APIInterface.class);
        final Call<BookConstant> call = apiInterface.getBooks("YOUR_API_KEY", deviceID);
        call.enqueue(new Callback<BookConstant>() {
            @Override
            public void onResponse(Call<BookConstant> call, Response<BookConstant> response) {
                try {
                    // A missing body leaves the grid without an adapter, so it stays empty.
                    if (response.body() != null) {
                        // The adapter keeps the data list it is given, so the grid shows exactly
                        // the books in this response.
                        ActiveUserAdapter crsAdapter = new ActiveUserAdapter(getActivity(), response.body().getData());
                        book_recyclerview.setAdapter(crsAdapter);
                    }
                    // Dismissed after the adapter is set; if building the adapter throws, the
                    // catch below dismisses it instead.
                    if (pDialog.isShowing())
                        pDialog.dismiss();
                } catch (Exception e) {
                    e.getMessage();
                    if (pDialog.isShowing()) {
                        pDialog.dismiss();
                    }
                }
            }

            @Override
            public void onFailure(Call<BookConstant> call, Throwable t) {
                if (pDialog.isShowing())
                    pDialog.dismiss();
            }
        });
    }

    /**
     * Binds each BookItem to a cover image and routes taps to checkBookAccess with that book's
     * code and name.
     */
    class ActiveUserAdapter extends RecyclerView.Adapter<ActiveUserAdapter.ViewHolder> {

        FragmentActivity activity;
        List<BookItem> banner_homeList;

        public ActiveUserAdapter(FragmentActivity activity, List<BookItem> banner_homeList) {
            this.banner_homeList = banner_homeList;
            this.activity = activity;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View listItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_custombook, parent, false);
            ViewHolder viewHolder = new ViewHolder(listItem);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {
            final BookItem myListData = banner_homeList.get(position);
            // Glide loads the cover from the item's image value into the row's ImageView and
            // handles fetching and caching.
            Glide.with(getActivity()).load(myListData.getBookImage()).into(holder.bookimg);
            // The listener captures this row's item, so a tap always uses the book bound at that
            // moment, even after the holder is recycled.
            holder.layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    checkBookAccess(myListData.getBookCode(), myListData.getBookName());
                }
            });
        }


        @Override
        public int getItemCount() {
            return banner_homeList.size();
        }


        /**
         * Caches the cover image and the clickable layout so binding skips repeated view lookups.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {

            public ImageView bookimg;
            private LinearLayout layout;

            public ViewHolder(View itemView) {
                super(itemView);

                bookimg = (ImageView) itemView.findViewById(R.id.bookimg);
                layout = (LinearLayout) itemView.findViewById(R.id.layout);
            }
        }
    }

    /**
     * Asks the server whether the stored auth key may open book bcode. A success value of "1"
     * leads to callWebView with the returned key, and any other value leads to the voucher dialog.
     */
    public void checkBookAccess(final String bcode, final String bookname) {

        pDialog = new ProgressDialog(getActivity());
        pDialog.setMessage("Check book validating");
        pDialog.setCancelable(false);
        pDialog.show();

        SharedPreferences prefs = getActivity().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        AuthKey = prefs.getString("authkey", "");

        APIInterface apiInterface = ApiClientBogus.getClient().create(APIInterface.class);
        final Call<ResponseBody> call = apiInterface.checkBookAccess(AuthKey, bcode);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response != null && response.body() != null) {
                        // string() reads the whole body, which can be consumed only once, so it is
                        // parsed right away.
                        String json = response.body().string();
                        JSONObject jsonObject = new JSONObject(json);

                        // A body that is not JSON, or has no "success" or "key" field, throws and
                        // lands in the catch, which only dismisses the dialog.
                        if (jsonObject.getString("success").equals("1")) {
                            String key = jsonObject.getString("key");

                            callWebView(key, bcode, bookname);

                        } else {
                            if (pDialog.isShowing())
                                pDialog.dismiss();

                            // No access yet: ask for a voucher code
                            ValidateVoucher(bcode, bookname);
                        }
                    } else if (pDialog.isShowing()) {
                        // A null body ends the flow with no message to the user.
                        pDialog.dismiss();
                    }
                } catch (Exception e) {
                    e.getMessage();
                    if (pDialog.isShowing()) {
                        pDialog.dismiss();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (pDialog.isShowing())
                    pDialog.dismiss();
            }
        });
    }

    /**
     * Shows a long toast centred vertically, using the custom_toast layout with message in its
     * info view.
     */
    public void showToast(String message) {
        View layout = getLayoutInflater().inflate(R.layout.custom_toast, (ViewGroup)
                getActivity().findViewById(R.id.toastID));

        TextView textView = layout.findViewById(R.id.info);
        textView.setText(message);

        // The toast is built on the application context from FacebookSdk, not the activity.
        Toast toast = new Toast(FacebookSdk.getApplicationContext());
        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(layout);
        toast.show();
    }

    /**
     * Non-cancelable dialog showing the book name and a voucher field; only its buttons close it.
     */
    public void ValidateVoucher(final String bcode, final String bookname) {

        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialoge_voucher_validate);

        final TextView textbookname = dialog.findViewById(R.id.bookname);
        final EditText edt_vouchercode = (EditText) dialog.findViewById(R.id.vouchercode);
        TextView text_ok = (TextView) dialog.findViewById(R.id.text_ok);
        TextView text_cancel = (TextView) dialog.findViewById(R.id.text_cancel);

        textbookname.setText(bookname);

        text_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Input is trimmed first, so a code of only spaces counts as empty and keeps the
                // dialog open with a short toast.
                String voucher = edt_vouchercode.getText().toString().trim();
                if (voucher.isEmpty()) {
                    Toast.makeText(getActivity(), "Voucher is empty", Toast.LENGTH_SHORT).show();
                } else {
                    dialog.dismiss();
                    // The dialog closes before the request starts; a rejected code shows a message
                    // rather than reopening this dialog.
                    ValidateVoucherAPI(bcode, bookname, voucher);
                }
            }
        });
        text_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Shows message in a non-cancelable dialog with no dismiss call, and does nothing when the
     * fragment has no activity.
     */
    public void showMessage(String message) {
        if (getActivity() != null) {
            final Dialog dialog = new Dialog(getActivity());
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(false);
            dialog.setContentView(R.layout.custom_toast);
            TextView textView = dialog.findViewById(R.id.info);
            textView.setText(message);
            dialog.show();
        }
    }

    /**
     * Sends the auth key, book code and voucher to the server. A success of "1" opens the book
     * through callWebView. Otherwise the server's "message" is shown for 3000 ms via setmessage.
     */
    public void ValidateVoucherAPI(final String bcode, final String bookname,
                                   String voucher) {

        pDialog = new ProgressDialog(getActivity());
        pDialog.setMessage("Validating Voucher...");
        pDialog.setCancelable(false);
        pDialog.show();

        SharedPreferences prefs = getActivity().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        AuthKey = prefs.getString("authkey", "");

        APIInterface apiInterface = ApiClientBogus.getClient().create(APIInterface.class);
        final Call<ResponseBody> call = apiInterface.getValidateVoucher(AuthKey, bcode, voucher);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response != null && response.body() != null) {
                        String json = response.body().string();
                        JSONObject jsonObject = new JSONObject(json);
                        String key;
                        if (jsonObject.getString("success").equals("1")) {
                            key = jsonObject.getString("key");

                            callWebView(key, bcode, bookname);

                        } else {
                            if (pDialog.isShowing())
                                pDialog.dismiss();

                            // A reply without a "message" field throws here, so the catch
                            // dismisses the dialog and no text is shown.
                            String message = jsonObject.getString("message");
                            setmessage(3000, message);
                        }
                    } else if (pDialog.isShowing()) {
                        pDialog.dismiss();
                    }
                } catch (Exception e) {
                    e.getMessage();
                    if (pDialog.isShowing()) {
                        pDialog.dismiss();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (pDialog.isShowing())
                    pDialog.dismiss();
            }
        });
    }

    /**
     * Shows message in a non-cancelable dialog and closes it after value milliseconds, e.g. 3000
     * gives three seconds.
     */
    public void setmessage(long value, String message) {

        final Dialog finalDialog;
        // Without an attached activity no dialog is made, and the delayed task below finds null
        // and does nothing.
        if (getActivity() != null) {
            finalDialog = new Dialog(getActivity());
            finalDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            finalDialog.setCancelable(false);
            finalDialog.setContentView(R.layout.custom_toast);
            TextView textView = finalDialog.findViewById(R.id.info);
            textView.setText(message);
            finalDialog.show();
        } else {
            finalDialog = null;
        }
        // Dismiss the message dialog after the given delay in milliseconds
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The null check covers the no-activity case, where nothing was shown.
                if (finalDialog != null)
                    finalDialog.dismiss();
            }
        }, value);
    }

    /**
     * Builds the subject page URL from the current AuthKey, the book code and the server key, then
     * replaces this fragment with a Webview that receives the URL and the book name as its title.
     */
    private void callWebView(String key, String bcode, String bookname) {
        String webviewurl = "";

        // The values are joined into the query string exactly as they are.
        webviewurl = "https://www.books-portal.example/api/mweb/Bookquestions/get_book_subjects?authkey=" + AuthKey +
                "&bcode=" + bcode + "&key=" + key;

        // The progress dialog is dismissed before the transaction, so it does not stay over the
        // new page.
        if (pDialog.isShowing())
            pDialog.dismiss();


        Webview fragInfo = new Webview();
        Bundle args = new Bundle();
        args.putString("webviewurl", webviewurl);
        args.putString("pagetitle", bookname);

        fragInfo.setArguments(args);
        // Added to the back stack, so back returns from the book page to this list.
        transaction = getFragmentManager().beginTransaction();
        transaction.replace(R.id.content_frame, fragInfo);
        transaction.addToBackStack(null);
        transaction.commit();

        if (pDialog.isShowing())
            pDialog.dismiss();
    }
}
