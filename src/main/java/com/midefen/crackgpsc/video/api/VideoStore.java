/*
 * Declares Retrofit calls that all go to the video/categorylist endpoint and differ only in their
 * query parameters, so the server tells requests apart by which of cid, i, get, vid and pkg_id are
 * sent. Retrofit leaves out any query parameter passed as null.
 */
package com.midefen.crackgpsc.video.api;

import com.midefen.crackgpsc.BuyVideos.pojo.BuyVideoCategoryList;
import com.midefen.crackgpsc.video.api.pojo.VideoCategoryList;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface VideoStore {

    @GET("video/categorylist")
    Call<VideoCategoryList> getCategoryList(@Query("authkey") String authkey);

    /**
     * Returns the raw body, leaving parsing to the caller.
     */
    @GET("video/categorylist")
    Call<ResponseBody> getSectionList(@Query("cid") Integer cid, @Query("authkey") String authkey);

    @GET("video/categorylist")
    Call<ResponseBody> getCategoryListInDetail(@Query("cid") Integer cid, @Query("authkey") String authkey, @Query("i") String index, @Query("get") String get, @Query("pkg_id") String packageId);

    @GET("video/categorylist")
    Call<BuyVideoCategoryList> getBuyCategoryList(@Query("authkey") String authkey, @Query("i") String index, @Query("vid") String videoid, @Query("pkg_id") String packageId);
}
