/*
 * Retrofit interface with GET endpoints relative to the client's base URL. Two paths confirm a
 * package purchase, one for native exams and one for mock tests, and another fetches a payment. A
 * last endpoint lists buyable subjects. Every argument is sent as a query parameter, and Retrofit
 * leaves out any parameter whose value is null. The purchase and payment calls return the raw body
 * for the caller to parse, while the list call is converted to BuyTestCategoryList.
 */
package com.midefen.crackgpsc.BuyOnlineTest.api;

import com.midefen.crackgpsc.BuyOnlineTest.pojo.BuyTestCategoryList;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface BuyTestStore {

    @GET("nativeexam/confirmpackage")
    Call<ResponseBody> getConfirmPurchase(@Query("authkey") String authKey,
                                          @Query("selpkg") String selpkg,
                                          @Query("cpn") String cpn,
                                          @Query("secret") String secret,
                                          @Query("pkg_id") String pkg_id);

    /**
     * Takes the same query parameters as getConfirmPurchase but posts to the mock test path.
     */
    @GET("index.php/Mocktestdetails/confirmpackage")
    Call<ResponseBody> getConfirmPurchaseMockTest(@Query("authkey") String authKey,
                                          @Query("selpkg") String selpkg,
                                          @Query("cpn") String cpn,
                                          @Query("secret") String secret,
                                          @Query("pkg_id") String pkg_id);


    /**
     * Unlike the confirm calls, this one sends topay and has no pkg_id.
     */
    @GET("video/getpayment")
    Call<ResponseBody> getPayment(@Query("authkey") String authKey,
                                  @Query("selpkg") String selpkg,
                                  @Query("cpn") String cpn,
                                  @Query("secret") String secret,
                                  @Query("topay") String toPay);

    @GET("nativeexam/subjectslist")
    Call<BuyTestCategoryList> getBuyCategoryList(@Query("authkey") String accessToken,
                                                 @Query("is_pay") String isNonPaid,
                                                 @Query("i") String index,
                                                 @Query("pkg_id") String pkgId
    );
}
