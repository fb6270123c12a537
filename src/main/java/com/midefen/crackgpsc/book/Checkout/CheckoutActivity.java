/*
 * Collects a delivery address, validates it, and then runs a chain of steps that each start only
 * from the previous step's callback. First it posts the address with the book cart ids to a
 * checkout endpoint. Then it requests a payment order for the cart total, and then it opens the
 * Razorpay checkout for that order. Razorpay reports the result back through onPaymentSuccess or
 * onPaymentError on this activity. A success is verified with the backend, and a positive answer
 * empties the local cart and returns to MainActivity. The steps share state through fields: the
 * three intent extras, the auth key reread from "MyPrefs" at each network step, orderID, and the
 * dialog held in pDialogNew.
 */
package com.midefen.crackgpsc.book.Checkout;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.midefen.crackgpsc.BuyVideos.api.BuyVideoStore;
import com.midefen.crackgpsc.Constants.AppConstant;
import com.midefen.crackgpsc.Constants.Utils;
import com.midefen.crackgpsc.MainActivity;
import com.midefen.crackgpsc.R;
import com.midefen.crackgpsc.TrueFalse.DBHandler;
import com.midefen.crackgpsc.book.Cart.Models.OrderMain.OrderIdMain;
import com.midefen.crackgpsc.book.Cart.Models.OrderMain.RequestOrderIdList;
import com.midefen.crackgpsc.book.Checkout.Models.CheckoutMainModel;
import com.midefen.crackgpsc.book.Checkout.Models.PaymentVerification.PaymentVerification;
import com.midefen.crackgpsc.video.api.ApiClientBogus;
import com.google.gson.Gson;
import com.ontbee.legacyforks.cn.pedant.SweetAlert.SweetAlertDialog;
import com.razorpay.Checkout;
import com.razorpay.PaymentData;
import com.razorpay.PaymentResultWithDataListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CheckoutActivity extends AppCompatActivity implements PaymentResultWithDataListener {
    private EditText name, mobilenumber,address,city,pincode,state,district,taluka;
    private Button proceedToPayment;
    private ProgressBar progress;
    private ImageView close;
    /**
     * totalPrice is a decimal string that both getOrderId and startPayment parse. allCartIds goes
     * to the order and verification calls, and bookCartIds goes only to the checkout call. orderID
     * is written by getOrderId and read by startPayment.
     */
    private String allCartIds = "",bookCartIds = "",totalPrice="",AuthKey="",orderID="";
    private  DBHandler dbHandler;
    /**
     * Shared by paymentVerification and onPaymentError. Each path assigns a new dialog here, and
     * the confirm listeners read this field back to dismiss it.
     */
    private SweetAlertDialog pDialogNew;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_checkout);
        dbHandler = new DBHandler(CheckoutActivity.this);

        close = findViewById(R.id.close);
        name = findViewById(R.id.name);
        mobilenumber = findViewById(R.id.mobilenumber);
        address = findViewById(R.id.address);
        city = findViewById(R.id.city);
        pincode = findViewById(R.id.pincode);
        state = findViewById(R.id.state);
        proceedToPayment = findViewById(R.id.proceedToPayment);
        progress = findViewById(R.id.progress_cart);
        taluka = findViewById(R.id.taluka);
        district = findViewById(R.id.district);

        // getStringExtra returns null for a missing extra, which replaces the "" defaults. A null
        // totalPrice then fails when it is parsed in getOrderId.
        Intent intent = getIntent();
        allCartIds = intent.getStringExtra("allCartIds");
        bookCartIds = intent.getStringExtra("bookCartIds");
        totalPrice = intent.getStringExtra("totalPrice");

        // Nothing is sent until every field passes isValid, which shows its own toast and focus on
        // the first failure.
        proceedToPayment.setOnClickListener(v -> {
            if (isValid()) {
                userCheckoout();
            }
        });

        close.setOnClickListener(v -> {
            finish();
        });

    }

    /**
     * The email comes from the saved preferences rather than from the form. The remaining fields
     * are read as typed, and only bookCartIds identifies the cart in this request. Every outcome
     * hides the progress bar, and only a success value of "1" moves on to getOrderId.
     */
    private void userCheckoout() {
        progress.setVisibility(View.VISIBLE);
        BuyVideoStore api = ApiClientBogus.getClient().create(BuyVideoStore.class);
        SharedPreferences sharedPreferences = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        AuthKey = sharedPreferences.getString("authkey", "");

        SharedPreferences sharedPre = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        String name_str = name.getText().toString();
        String email_str = sharedPre.getString("email", "");
        String mobilenumber_str = mobilenumber.getText().toString();
        String address_str = address.getText().toString();
        String city_str = city.getText().toString();
        String pincode_str = pincode.getText().toString();
        String state_str = state.getText().toString();
        String taluka_str = taluka.getText().toString();
        String district_str = district.getText().toString();

        dbHandler.getAllCartItems();

        api.checkout(AuthKey,name_str,email_str,mobilenumber_str,address_str,city_str,pincode_str,state_str,taluka_str,district_str,bookCartIds).enqueue(new Callback<CheckoutMainModel>() {
            @Override
            public void onResponse(Call<CheckoutMainModel> call, Response<CheckoutMainModel> response) {
                try {
                    progress.setVisibility(View.GONE);
                    // An HTTP error also lands in onResponse, and its body is then null, so it
                    // takes this branch rather than onFailure.
                    if (response == null || response.body() == null) {
                        Toast.makeText(CheckoutActivity.this, "There is some issue, please try again later!", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    response.body().getMessage().getCartId();
                    response.body().getMessage().getAuthkey();
                    String success = response.body().getSuccess();
                    String message = response.body().getMessage().getMessage();
                    // A null success would make equals throw; the catch below then shows the
                    // generic toast instead.
                    if (success.equals("1")) {

                        getOrderId();

                    }
                    // The server message is shown for both outcomes. On success it appears while
                    // the order request is already in flight.
                    Toast.makeText(CheckoutActivity.this, message, Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    Log.e("CheckoutActivity: ", "Error:" + e.getMessage());
                    Toast.makeText(CheckoutActivity.this, "There is some issue, please try again later!", Toast.LENGTH_SHORT).show();
                    progress.setVisibility(View.GONE);
                }
            }
            @Override
            public void onFailure(Call<CheckoutMainModel> call, Throwable t) {
                Log.d("CheckoutActivity", t.getMessage() + "");
                Toast.makeText(CheckoutActivity.this, "There is some issue, please try again later!", Toast.LENGTH_SHORT).show();
                progress.setVisibility(View.GONE);
            }
        });
    }


    /**
     * Builds one order request for the whole cart and sends it as a one-element list with the auth
     * key. It marks the order as allowing partial payment, with a first-payment minimum equal to
     * the whole-rupee part of the total. Only a success of "1" leads to startPayment, and every
     * other outcome ends on the generic toast.
     */
    public void getOrderId(){
        progress.setVisibility(View.VISIBLE);
        BuyVideoStore api = ApiClientBogus.getClient().create(BuyVideoStore.class);
        SharedPreferences sharedPreferences = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        AuthKey = sharedPreferences.getString("authkey", "");

        List<RequestOrderIdList> list = new ArrayList<>();
        RequestOrderIdList requestOrderIdList = new RequestOrderIdList();
        // The cast drops the fractional part. For totalPrice "499.99", amount is 499, the amount
        // sent is "49999" and the first-payment minimum is "49900". A null or non-numeric totalPrice
        // throws here. Since this runs inside the checkout callback's try, that callback's catch
        // shows the error toast.
        int amount = (int) Double.parseDouble(totalPrice);

        // The amount goes out in paise as a string, and so does the minimum on the next lines.
        requestOrderIdList.setAmount(Math.round(Double.parseDouble(totalPrice) * 100) + "");
        requestOrderIdList.setCartId(allCartIds);
        requestOrderIdList.setCurrency("INR");
        // The receipt joins the auth key and the cart ids with "!". For example, key "abc" and ids
        // "12" give "abc!12".
        requestOrderIdList.setReceipt(AuthKey + "!" +allCartIds);
        requestOrderIdList.setPartial_payment(true);
        requestOrderIdList.setFirst_payment_min_amount(amount * 100 + "");

        list.add(requestOrderIdList);


        Gson gson = new Gson();
        String myJson = gson.toJson(list);

        api.getOrderId(AuthKey,list).enqueue(new Callback<OrderIdMain>() {
            @Override
            public void onResponse(Call<OrderIdMain> call, Response<OrderIdMain> response) {
                try {
                    progress.setVisibility(View.GONE);
                    if (response == null || response.body() == null) {
                        Toast.makeText(CheckoutActivity.this, "There is some issue, please try again later!", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    String success = response.body().getSuccess();
                    // orderID is stored before success is checked, but startPayment, its only
                    // reader here, runs only on the "1" branch.
                    orderID = response.body().getOrderId();
                    if (success.equals("1")) {
                        // The total is passed as the original string, and startPayment parses it
                        // again.
                        startPayment(totalPrice);
                    } else
                        Toast.makeText(CheckoutActivity.this, "There is some issue, please try again later!", Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    progress.setVisibility(View.GONE);
                    Log.e("getOrderId: ", "Error:" + e.getMessage());
                    Toast.makeText(CheckoutActivity.this, "There is some issue, please try again later!", Toast.LENGTH_SHORT).show();

                }
            }

            @Override
            public void onFailure(Call<OrderIdMain> call, Throwable t) {
                progress.setVisibility(View.GONE);
                Log.d("getOrderId", t.getMessage() + "");
                Toast.makeText(CheckoutActivity.this, "There is some issue, please try again later!", Toast.LENGTH_SHORT).show();

            }
        });

    }

    /**
     * Builds the Razorpay options from the stored order id, the total in paise and prefill data
     * from "MyPrefs", then opens the checkout UI. co.open returns at once, and the payment result
     * arrives later through onPaymentSuccess or onPaymentError.
     */
    public void startPayment(String totalPrice1) {

        Double totalPrice;

        // The parse sits outside the try below. When this method is called from getOrderId's
        // callback, a bad number falls to that callback's catch and its generic toast.
        totalPrice = Double.parseDouble(totalPrice1);

        SharedPreferences extPreferences = getSharedPreferences("MyPrefs", MODE_PRIVATE);
        // The email defaults to null, unlike the mobile number's "". Android's JSONObject.put with
        // a null value removes the key, so prefill then carries no email.
        String UserEmail = extPreferences.getString("email", null);
        SharedPreferences sharedPre = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        String mobile = sharedPre.getString("mobile_number", "");

        /*
          You need to pass current activity in order to let Razorpay create CheckoutActivity
         */
        final Activity activity = this;

        final Checkout co = new Checkout();
        // The public key id comes from a string resource, so changing the merchant account needs
        // only a resource edit.
        co.setKeyID(getResources().getString(R.string.razorPayId));
        try {
            JSONObject options = new JSONObject();
            options.put("name", "Crack GPSC");
            options.put("description", "Cart Payment");
            options.put("send_sms_hash",true);
            options.put("allow_rotation", true);
            options.put("theme.color", "#2fc1a3");
            options.put("image", "https://brand.example/assets/images/logo.png");
            // This must be the id returned by getOrderId. The order's amount and the amount on the
            // next lines are both computed from totalPrice, so they are meant to match.
            options.put("order_id", orderID);
            options.put("currency", "INR");
            // For totalPrice "499.5" this sends 49950, rounded to whole paise like the order
            // amount.
            options.put("amount", Math.round(totalPrice * 100));//pass amount in currency subunits
            options.put("timeout", 25000);
            JSONObject preFill = new JSONObject();
            preFill.put("email", UserEmail);
            preFill.put("contact", mobile);
            options.put("prefill", preFill);
            // Enables retries in the checkout UI, capped at two.
            JSONObject retryObj = new JSONObject();
            retryObj.put("enabled", true);
            retryObj.put("max_count", 2);
            options.put("retry", retryObj);
            // This call needs a live activity to host the checkout screen. Exceptions thrown while
            // building the options or opening the screen end in the toast below.
            co.open(activity, options);
        } catch (Exception e) {
            Toast.makeText(activity, "Error in payment: " + e.getMessage(), Toast.LENGTH_SHORT)
                    .show();
            e.printStackTrace();
        }
    }


    /**
     * Checks the fields in a fixed order and stops at the first failure, showing a toast and
     * focusing that field. Empty text fails through AppConstant.isNullOrEmpty. The mobile and
     * pincode checks count characters and set only a minimum, so a 10-character mobile number or a
     * 6-character pincode passes. The Boolean result is unboxed at the click listener.
     */
    private Boolean isValid() {
        if (AppConstant.isNullOrEmpty(name.getText().toString())) {
            Toast.makeText(CheckoutActivity.this, "Please enter Name", Toast.LENGTH_SHORT).show();
            name.requestFocus();
            return false;
        }
        if (AppConstant.isNullOrEmpty(mobilenumber.getText().toString())) {
            Toast.makeText(CheckoutActivity.this, "Please enter Mobile number", Toast.LENGTH_SHORT).show();
            mobilenumber.requestFocus();
            return false;
        }
        if (mobilenumber.getText().length() < 10) {
            Toast.makeText(CheckoutActivity.this, "Mobile Number must be 10 digits.", Toast.LENGTH_SHORT).show();
            mobilenumber.requestFocus();
            return false;
        }
        if (AppConstant.isNullOrEmpty(address.getText().toString())) {
            Toast.makeText(CheckoutActivity.this, "Please enter Address", Toast.LENGTH_SHORT).show();
            address.requestFocus();
            return false;
        }
        if (AppConstant.isNullOrEmpty(city.getText().toString())) {
            Toast.makeText(CheckoutActivity.this, "Please enter City", Toast.LENGTH_SHORT).show();
            city.requestFocus();
            return false;
        }
        if (AppConstant.isNullOrEmpty(taluka.getText().toString())) {
            Toast.makeText(CheckoutActivity.this, "Please enter Taluka", Toast.LENGTH_SHORT).show();
            taluka.requestFocus();
            return false;
        }
        if (AppConstant.isNullOrEmpty(district.getText().toString())) {
            Toast.makeText(CheckoutActivity.this, "Please enter District", Toast.LENGTH_SHORT).show();
            district.requestFocus();
            return false;
        }
        if (AppConstant.isNullOrEmpty(pincode.getText().toString())) {
            Toast.makeText(CheckoutActivity.this, "Please enter Pincode", Toast.LENGTH_SHORT).show();
            pincode.requestFocus();
            return false;
        }
        if (pincode.getText().length() < 6) {
            Toast.makeText(CheckoutActivity.this, "Pincode must be 6 digits.", Toast.LENGTH_SHORT).show();
            pincode.requestFocus();
            return false;
        }

        if (AppConstant.isNullOrEmpty(state.getText().toString())) {
            Toast.makeText(CheckoutActivity.this, "Please enter State", Toast.LENGTH_SHORT).show();
            state.requestFocus();
            return false;
        }

        return true;
    }

    //Payment Verification Call from backend to check purchased
    private void paymentVerification(String razorpayPaymentId,PaymentData data ) {

        // The dialog opens as a progress spinner and cannot be dismissed. Each outcome below then
        // turns the same dialog into a success or error alert with changeAlertType rather than
        // opening a new one.
        pDialogNew = new SweetAlertDialog(CheckoutActivity.this, SweetAlertDialog.PROGRESS_TYPE);
        pDialogNew.setTitleText("Please wait...");
        pDialogNew.setCancelable(false);
        pDialogNew.getProgressHelper().setBarColor(getResources().getColor(R.color.material_deep_teal_50));
        pDialogNew.show();

        BuyVideoStore api = ApiClientBogus.getClient().create(BuyVideoStore.class);
        SharedPreferences sharedPreferences = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        AuthKey = sharedPreferences.getString("authkey", "");

        SharedPreferences sharedPre = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);

        dbHandler.getAllCartItems();

        // Sends the cart ids, the total string, the payment id, and the order id and signature
        // that Razorpay returned, so the backend can check the payment against the order.
        api.paymentVerification(AuthKey, allCartIds, totalPrice, razorpayPaymentId,data.getOrderId(),data.getSignature()).enqueue(new Callback<PaymentVerification>() {
            @Override
            public void onResponse(Call<PaymentVerification> call, Response<PaymentVerification> response) {
                try {
                    // A null body, an exception and a network failure all give the same "checking
                    // the payment" message. Confirming it closes this screen and leaves the cart
                    // as it is.
                    if (response == null || response.body() == null) {
                        if (pDialogNew != null) {
                            pDialogNew.setTitleText("Payment verification is failed")
                                    .setContentText("Payment verification is failed, we are checking the payment, so once it is done we will unlock the package accordingly!")
                                    .setConfirmText("OK")
                                    .setConfirmClickListener(sweetAlertDialog -> {
                                        pDialogNew.dismissWithAnimation();
                                        finish();
                                    })
                                    .changeAlertType(SweetAlertDialog.ERROR_TYPE);
                        }

                        return;
                    }
                    String success = response.body().getSuccess();
                    response.body().getCategories().getPaymentId();
                    String message = response.body().getCategories().getMessage();


                    // Only "1" counts as verified. Any other value shows the server's message as
                    // an error and closes the screen with the cart kept.
                    if (success.equals("1")) {

                        pDialogNew.setTitleText("Payment verification")
                                .setContentText(message)
                                .setConfirmText("OK")
                                .setConfirmClickListener(sweetAlertDialog -> {
                                    pDialogNew.dismissWithAnimation();
                                    // The local database cart and the in-memory list are cleared,
                                    // and MainActivity's counter is refreshed, before navigating,
                                    // so the counter shows the emptied cart.
                                    dbHandler.removeAllItems();
                                    AppConstant.cartItemsList.clear();
                                    Utils.updateCartCounter(MainActivity.counterValuePanel, MainActivity.cartCount);
                                    Intent intent = new Intent(CheckoutActivity.this, MainActivity.class);
                                    startActivity(intent);
                                    finish();
                                })
                                .changeAlertType(SweetAlertDialog.SUCCESS_TYPE);
                    } else {
                        if (pDialogNew != null) {
                            pDialogNew.setTitleText("Payment verification")
                                    .setContentText(message)
                                    .setConfirmText("OK")
                                    .setConfirmClickListener(sweetAlertDialog -> {
                                        pDialogNew.dismissWithAnimation();
                                        finish();
                                    })
                                    .changeAlertType(SweetAlertDialog.ERROR_TYPE);
                        }
                    }

                } catch (Exception e) {
                    Log.e("CheckoutActivity: ", "Error:" + e.getMessage());
                    if (pDialogNew != null) {
                        pDialogNew.setTitleText("Payment verification is failed")
                                .setContentText("Payment verification is failed, we are checking the payment, so once it is done we will unlock the package accordingly!")
                                .setConfirmText("OK")
                                .setConfirmClickListener(sweetAlertDialog -> {
                                    pDialogNew.dismissWithAnimation();
                                    finish();
                                })
                                .changeAlertType(SweetAlertDialog.ERROR_TYPE);
                    }
                }
            }

            @Override
            public void onFailure(Call<PaymentVerification> call, Throwable t) {
                Log.d("CheckoutActivity", t.getMessage() + "");

                if (pDialogNew != null) {
                    pDialogNew.setTitleText("Payment verification is failed")
                            .setContentText("Payment verification is failed, we are checking the payment, so once it is done we will unlock the package accordingly!")
                            .setConfirmText("OK")
                            .setConfirmClickListener(sweetAlertDialog -> {
                                pDialogNew.dismissWithAnimation();
                                finish();
                            })
                            .changeAlertType(SweetAlertDialog.ERROR_TYPE);
                }
            }
        });
    }



    /**
     * Reached only after co.open in startPayment. The payment id and PaymentData are handed
     * straight to the backend verification.
     */
    @Override
    public void onPaymentSuccess(String razorpayPaymentID, PaymentData paymentData) {


        Log.d("CheckoutActivity", "onPaymentSuccess: " + razorpayPaymentID);

        paymentVerification(razorpayPaymentID, paymentData);

    }

    @Override
    public void onPaymentError(int code, String response, PaymentData paymentData) {
        Log.d("CheckoutActivity", "onPaymentError: " + response);

        // A code of 0 shows no dialog and keeps the screen open. Any other code shows the failure
        // alert, whose confirm button closes the screen.
        if (code != 0) {

            // Created as a progress dialog and switched to an error alert before it is shown,
            // which matches how paymentVerification reuses its dialog.
            pDialogNew = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
            pDialogNew.setTitleText("Payment is failed");
            pDialogNew.setContentText("Payment failed, we are checking the payment, so once it is done we will unlock the package accordingly or it will refund automatically!");
            pDialogNew.setConfirmText("OK");
            pDialogNew.setConfirmClickListener(sweetAlertDialog -> {
                pDialogNew.dismissWithAnimation();
                finish();
            });
            pDialogNew.changeAlertType(SweetAlertDialog.ERROR_TYPE);
            pDialogNew.show();
        }
    }
}
