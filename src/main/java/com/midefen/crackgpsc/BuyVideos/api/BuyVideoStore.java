/*
 * Declares a Retrofit service for the video-package, cart, checkout, payment and book endpoints.
 * Each annotated relative path resolves against the base URL of whatever Retrofit instance builds
 * the implementation. Each method returns a Call that does nothing until it is executed or
 * enqueued. Methods typed with a model class depend on that instance's converter to parse the
 * reply, while those typed ResponseBody leave parsing and closing to the caller. Most calls send
 * an authkey query parameter; the two pkg_type overloads and downloadPDF do not.
 */
package com.midefen.crackgpsc.BuyVideos.api;

import com.midefen.crackgpsc.BuyVideos.pojo.BuyVideoCategoryList;
import com.midefen.crackgpsc.Constants.ApplicationConstants;
import com.midefen.crackgpsc.book.Cart.Models.CartDetailsModel;
import com.midefen.crackgpsc.book.Cart.Models.Coupn.CouponMain;
import com.midefen.crackgpsc.book.Cart.Models.OrderMain.OrderIdMain;
import com.midefen.crackgpsc.book.Cart.Models.OrderMain.RequestOrderIdList;
import com.midefen.crackgpsc.book.Checkout.Models.CheckoutMainModel;
import com.midefen.crackgpsc.book.Checkout.Models.PaymentVerification.PaymentVerification;
import com.midefen.crackgpsc.book.Models.CartItemModels;
import com.midefen.crackgpsc.book.NativeBook.Model.Network.BooksMain;

import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface BuyVideoStore {

    /**
     * Shares its path with the four-argument getPackageList but also sends pkg_id and parses into
     * BuyVideoCategoryList. Retrofit leaves out any query parameter whose argument is null, so
     * with pkgid null the URL matches that overload's URL for the same other arguments.
     */
    @GET("video/categorylist")
    Call<BuyVideoCategoryList> getBuyCategoryList(
            @Query("authkey") String authKey,
            @Query("is_pay") String is_pay,
            @Query("i") String i,
            @Query("pkgs") String pkgs,
            @Query("pkg_id") String pkgid);

    /**
     * The raw body is returned, so reading its format is left to the caller.
     */
    @GET("video/confirmpackage")
    Call<ResponseBody> getConfirmPurchase(
            @Query("authkey") String authKey,
            @Query("selpkg") String selpkg,
            @Query("cpn") String cpn,
            @Query("secret") String secret,
            @Query("pkg_id") String pkgid);

    /**
     * Three overloads share the name getPackageList and Java picks one by argument count: one or
     * two strings call video/packagelist, four call video/categorylist.
     */
    @GET("video/categorylist")
    Call<ResponseBody> getPackageList(@Query("authkey") String authKey,
                                      @Query("is_pay") String is_pay,
                                      @Query("i") String i,
                                      @Query("pkgs") String pkgs);

    @GET("video/packagelist")
    Call<ResponseBody> getPackageList(@Query("pkg_type") String pkgs);

    @GET("video/packagelist")
    Call<ResponseBody> getPackageList(@Query("pkg_type") String pkgs,
                                      @Query("pkg_id") String pkgid);

    @GET("video/getpayment")
    Call<ResponseBody> getPayment(@Query("authkey") String authKey,
                                      @Query("selpkg") String selpkg,
                                      @Query("cpn") String cpn,
                                      @Query("secret") String secret,
                                      @Query("topay") String topay);

/**
 * The email parameter's name comes from ApplicationConstants.TAG_Email, which must stay a
 * compile-time constant to be used in the annotation; every other query name is sent exactly as
 * spelled here.
 */
@GET("index.php/Razorpayment/checkOut")
    Call<CheckoutMainModel> checkout(@Query("authkey") String authKey,
                                   @Query("name") String name,
                                   @Query(ApplicationConstants.TAG_Email) String email,
                                   @Query("mobilenumer") String mobilenumber,
                                   @Query("address") String address,
                                   @Query("city") String city,
                                   @Query("pincode") String pincode,
                                   @Query("state") String state,
                                   @Query("taluka") String taluka,
                                   @Query("district") String district,
                                   @Query("cartid") String cartId);

/**
 * The request list is serialized by the converter into the POST body, while authkey still travels
 * in the query string.
 */
@POST("index.php/Razorpayment/createOrders")
    Call<OrderIdMain> getOrderId(@Query("authkey") String authKey,
                                 @Body List<RequestOrderIdList> req);

@POST("index.php/Razorpayment/getCartDetails")
    Call<List<CartDetailsModel>> verifyCartItems(
                                 @Body List<CartItemModels> req,
                                 @Query("authkey") String authKey,
                                 @Query("cpn") String couponCode);

@POST("Razorpayment/couponCode")
    Call<CouponMain> couponCode(
                                 @Query("authkey") String authKey,
                                 @Query("cpn") String couponCode,
                                 @Body List<CartItemModels> req);

/**
 * The payment id, order id and signature go out as query parameters on a GET, so they are part of
 * the request URL.
 */
@GET("Razorpayment/getRazorPaymentGateway")
    Call<PaymentVerification> paymentVerification(
                                 @Query("authkey") String authKey,
                                 @Query("cart_id") String cartId,
                                 @Query("amount") String orderAmount,
                                 @Query("razorpaypaymentid") String razorPaymentId,
                                 @Query("order_id") String orderId,
                                 @Query("signature") String signature);

    @GET("index.php/Book/getBook")
    Call<BooksMain> getBooksList(@Query("authkey") String authKey);

    @GET
    Call<ResponseBody> downloadPDF(@Url String fileUrl);

}
