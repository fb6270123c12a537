/*
 * Declares the app's HTTP endpoints as Retrofit GET methods and provides ApiClient, which builds
 * one shared implementation of them. Each method's path is resolved against BASE_URL, and its
 * arguments are sent as URL query parameters under the names given in @Query. Typed return values
 * are parsed from JSON into the model classes by the Gson converter. Methods returning
 * ResponseBody hand the raw body to the caller to read. Callers get the proxy from
 * ApiClient.getApiInterface, then execute or enqueue the returned Call. The proxy is cached in a
 * static field, so every caller shares the client configuration chosen on the first call.
 */
package com.midefen.crackgpsc.retrofit;

import android.os.Handler;
import android.os.Looper;

import com.midefen.CurrentVersion;
import com.midefen.crackgpsc.Authentication.LoginConstant;
import com.midefen.crackgpsc.Constants.ClientTotalScoreConstant;
import com.midefen.crackgpsc.Currentaffairs.ArticalsModels.ArticalsList;
import com.midefen.crackgpsc.Currentaffairs.BuyCategory.WhosCategoryConstant;
import com.midefen.crackgpsc.Currentaffairs.CurrentAffairsMonthlyConstant;
import com.midefen.crackgpsc.Currentaffairs.LatestConstant;
import com.midefen.crackgpsc.Currentaffairs.OneLiner.OneLinerMain;
import com.midefen.crackgpsc.Currentaffairs.PracticeConstant;
import com.midefen.crackgpsc.Currentaffairs.PracticeDetailsConstant;
import com.midefen.crackgpsc.Currentaffairs.TestsModels.ArticalsModels.TestMain;
import com.midefen.crackgpsc.Currentshatak.CurrentShatakConstant;
import com.midefen.crackgpsc.CustomBook.Model.BookConstant;
import com.midefen.crackgpsc.Dailygk.DailyGkConstant;
import com.midefen.crackgpsc.Dailygk.SendScoreConstant;
import com.midefen.crackgpsc.Fragment.PopularVideoConstant;
import com.midefen.crackgpsc.GkSection.GkSectionConstant;
import com.midefen.crackgpsc.GujaratiEnglish.EnglishConstant;
import com.midefen.crackgpsc.GujaratiEnglish.GrammerConstant;
import com.midefen.crackgpsc.Material.Model.MaterialsModel;
import com.midefen.crackgpsc.Onlinetest.OnlineTestQuestionConstant;
import com.midefen.crackgpsc.Onlinetest.OnlineTestSectionConstant;
import com.midefen.crackgpsc.Onlinetest.OnlineTestSubjectConstant;
import com.midefen.crackgpsc.Papers.PaperConstant;
import com.midefen.crackgpsc.PreviousPapers.Model.PreviousPapersModel;
import com.midefen.crackgpsc.Recruitment.RecruitmentConstant;
import com.midefen.crackgpsc.TLSSocketFactory;
import com.midefen.crackgpsc.TrueFalse.PlayerOptionConstant;
import com.midefen.crackgpsc.TtwentyGK.LevelConstant;
import com.midefen.crackgpsc.TtwentyGK.SubjectConstant;
import com.midefen.crackgpsc.Whoswho.WhosCategoryDetailsConstant;
import com.midefen.crackgpsc.video_old.VideoCategoryConstant;
import com.midefen.crackgpsc.video_old.VideoDetailsConstant;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface APIInterface {
  String BASE_URL = "https://www.exam-prep.example/api/secure/";

    @GET("objectivegk_ver2")
    Call<DailyGkConstant> getDailyGk();

    @GET("ttwentygk")
    Call<DailyGkConstant> getTtwentyGk();

    /**
     * int parameters such as queId and score are always written into the query string. Retrofit
     * leaves a String parameter out of the URL when it is null.
     */
    @GET("attempteddailyquestion")
    Call<SendScoreConstant> getAttemptDailyQuestion(@Query("date") String date,
                                                    @Query("userid") String userId,
                                                    @Query("queid") int queId,
                                                    @Query("score") int score);

    /**
     * Same parameter layout as getAttemptDailyQuestion but a different path; both parse the reply
     * into SendScoreConstant.
     */
    @GET("attemptedt20question")
    Call<SendScoreConstant> getAttemptTtwentyQuestion(@Query("date") String date,
                                                      @Query("userid") String userId,
                                                      @Query("queid") int queId,
                                                      @Query("score") int score);

    @GET("materialpdf")
    Call<MaterialsModel> getMaterialspdf();


    /**
     * ResponseBody skips the Gson converter, so the caller must read and parse the body itself,
     * and close it when done.
     */
    @GET("pagebanners")
    Call<ResponseBody> getPageBanners(@Query("apiver") String apiVer);

    @GET("homepagebanner")
    Call<ResponseBody> getVideoBanner();

    @GET("homepageheaderbanner")
    Call<ResponseBody> getHeaderBanner();


    @GET("practicegkall")
    Call<GkSectionConstant> getAllGkSection();


    @GET("pdfarticles")
    Call<ArticalsList> getArticals();

    @GET("pdftest")
    Call<TestMain> getPdfTests();

    @GET("allvideo")
    Call<VideoDetailsConstant> getAllVideoDetails(@Query("subid") String subId);

    @GET("videocategory")
    Call<VideoCategoryConstant> getAllVideoCategory();

    /**
     * The from and to values are passed through unchanged as strings; their format is whatever the
     * server expects.
     */
    @GET("notification")
    Call<ResponseBody> getAllNotification(@Query("from") String from, @Query("to") String to);


    @GET("pdfoneliner")
    Call<OneLinerMain> getOneLiner();


    /**
     * The reply is parsed into PlayerOptionConstant; the score for this question bank is sent
     * separately through getQuestionBankScore with the same lang value.
     */
    @GET("questionbank")
    Call<PlayerOptionConstant> getQuestionBank(@Query("lang") String lang,
                                               @Query("value") String value);

    @GET("questionbankscore")
    Call<SendScoreConstant> getQuestionBankScore(@Query("userid") String userId,
                                                 @Query("score") int score,
                                                 @Query("date") String date,
                                                 @Query("lang") String lang);

    @GET("randomvideo")
    Call<PopularVideoConstant> getAllPopularVideo();

    @GET("previouspaperspdf")
    Call<PreviousPapersModel> getPreviouspaperspdf();


    @GET("allsubjects")
    Call<OnlineTestSubjectConstant> getOnlineTestAllSubject();


    /**
     * Uses the same endpoint as getAllWhosCategory but maps the JSON into the BuyCategory model.
     * Gson fills only the fields each class declares, so the two calls can read different parts of
     * one response.
     */
    @GET("getallwhoscategory")
    Call<WhosCategoryConstant> getAllCurrentCategory();

    /**
     * The fully qualified Whoswho type is needed because the simple name WhosCategoryConstant is
     * already imported from the BuyCategory package.
     */
    @GET("getallwhoscategory")
    Call<com.midefen.crackgpsc.Whoswho.WhosCategoryConstant> getAllWhosCategory();

    @GET("getallwhosdetail")
    Call<WhosCategoryDetailsConstant> getAllWhosCategoryDetails(@Query("id") String id);


    /**
     * The practicegkcategory and practicecategory paths both parse into PracticeConstant. Their
     * detail calls, keyed by uploadid, both parse into PracticeDetailsConstant.
     */
    @GET("practicegkcategory")
    Call<PracticeConstant> getPracticeGKCategory();


    @GET("getsubjects")
    Call<SubjectConstant> getAllSubject();

    @GET("levelname")
    Call<LevelConstant> getAllLevelName(@Query("userid") String userId, @Query("subid") String subId);

    @GET("currappversion")
    Call<CurrentVersion> getCurrentVersionInPlaystore();

    @GET("addscore")
    Call<SendScoreConstant> addScore(@Query("userid") String phoneNum,
                                     @Query("levelid") String levelid,
                                     @Query("lessmore") String lessmore,
                                     @Query("status") String status,
                                     @Query("subid") String subid,
                                     @Query("nextlevelid") String nextlevelid);

    @GET("practicecategorydetail")
    Call<PracticeDetailsConstant> getCurrentAffairsPracticeDetails(@Query("uploadid") String uploadId);

    @GET("practicecategory")
    Call<PracticeConstant> getCurrentAffairsPractice();



    @GET("currentshatak")
    Call<CurrentShatakConstant> getCurrentShatakNative(@Query("year") String year,
                                                       @Query("lang") String lang);

    @GET("practicegkcategorydetail")
    Call<PracticeDetailsConstant> getPracticeGKDetails(@Query("uploadid") String uploadId);

    @GET("currentmonths")
    Call<CurrentAffairsMonthlyConstant> getCurrentAffairsMonthly(@Query("year") String year,
                                                                 @Query("lang") String lang);

    /**
     * The three latest* calls differ only in their per-language path and share LatestConstant.
     * pageNo is an int and is always sent; size travels as a string.
     */
    @GET("latestenglish")
    Call<LatestConstant> getCurrentAffairsLatestEnglish(@Query("pageno") int pageNo,
                                                        @Query("size") String size,
                                                        @Query("year") String year,
                                                        @Query("month") String month);


    @GET("latestgujarati")
    Call<LatestConstant> getCurrentAffairsLatestGujarati(@Query("pageno") int pageNo,
                                                         @Query("size") String size,
                                                         @Query("year") String year,
                                                         @Query("month") String month);

    @GET("latesthindi")
    Call<LatestConstant> getCurrentAffairsLatestHindi(@Query("pageno") int pageNo,
                                                      @Query("size") String size,
                                                      @Query("year") String year,
                                                      @Query("month") String month);


    /**
     * All profile fields go as query parameters of a GET, so they appear in the request URL. The
     * id argument is sent under the name i.
     */
    @GET("user/updateprofile")
    Call<ResponseBody> UpdateProfile(@Query("authkey") String authKey,
                                     @Query("i") String id,
                                     @Query("username") String name,
                                     @Query("emailid") String email,
                                     @Query("mobilenumber") String mobilenumber,
                                     @Query("city") String city,
                                     @Query("qualification") String qualification);

    /**
     * Login reply is parsed into LoginConstant; the device id and device type are passed through
     * as strings.
     */
    @GET("loginwithgplus")
    Call<LoginConstant> getLoginResponse(@Query("email") String email,
                                         @Query("username") String userName,
                                         @Query("deviceid") String deviceId,
                                         @Query("devicetype") String deviceType);


    @GET("gujaratigrammer")
    Call<GrammerConstant> getGujaratiGrammer();

    @GET("englishpdf")
    Call<EnglishConstant> getEnglishGrammer();

    /**
     * Paged by an int under the query name page, so page 0 is sent explicitly rather than omitted.
     */
    @GET("get_posts")
    Call<RecruitmentConstant> getRecruitmentPost(@Query("page") int pageNo);


    /**
     * ibpsexam, papers and ibpsexampdf all parse into PaperConstant; only the pdf list takes an
     * id.
     */
    @GET("ibpsexam")
    Call<PaperConstant> getAllIbpsExam();

    @GET("papers")
    Call<PaperConstant> getAllPapers();

    @GET("ibpsexampdf")
    Call<PaperConstant> getAllPapersDetails(@Query("id") String id);

    @GET("clienttotalscores")
    Call<ClientTotalScoreConstant> getClientTotalScore
            (@Query("clientid") String id, @Query("useremail") String email);

    // Online test api

    @GET("allquestions")
    Call<OnlineTestQuestionConstant> getAllQuestion
            (
                    @Query("subjectid") String subjectid,
                    @Query("sectionid") String sectionid,
                    @Query("limitno") String limitno,
                    @Query("uid") String id
            );

    @GET("allsections")
    Call<OnlineTestSectionConstant> getOnlineTestAllSection(@Query("subjectid") String subjectid);

    /**
     * The authkey query value is named auth here and cookieId in getValidateVoucher; the server
     * receives it under the same name in both.
     */
    @GET("Bookquestions/get_book_list")
    Call<BookConstant> getBooks(@Query("authkey") String auth, @Query("agent") String agent);

    @GET("Bookquestions/check_book_access")
    Call<ResponseBody> checkBookAccess(@Query("authkey") String auth, @Query("bcode") String bcode);

    @GET("Voucher/validate_voucher_code")
    Call<ResponseBody> getValidateVoucher(
            @Query("authkey") String cookieId,
            @Query("bcode") String bookCode,
            @Query("vcode") String voucherCode);

    /**
     * Holds the lazily built Retrofit proxy for APIInterface.
     */
    class ApiClient {

        /**
         * Null until the first getApiInterface call; after that it is returned as-is to every
         * caller.
         */
        public static APIInterface apiInterface;

        public static APIInterface getApiInterface() {
            // A client is built on every call, but it reaches Retrofit only while apiInterface is
            // still null, which means on the first call.
            OkHttpClient okHttpClient = new OkHttpClient();
            try {
                // Use the TLS socket factory when it provides a trust manager
                TLSSocketFactory tlsSocketFactory = new TLSSocketFactory();
                if (tlsSocketFactory.getTrustManager() != null)
                    okHttpClient = new OkHttpClient.Builder()
                            .sslSocketFactory(tlsSocketFactory, tlsSocketFactory.getTrustManager()).build();
            } catch (Exception e) {
                // If creating the TLS factory or the builder throws, the trace is printed and the
                // default OkHttpClient from above is used.
                e.printStackTrace();
            }

            if (apiInterface == null) {
                // Builds the proxy once with the Gson converter. It also sets a callback executor
                // that posts to a main-looper Handler, so enqueue callbacks run on the UI thread
                // and can update views directly.
                apiInterface = new Retrofit.Builder()
                        .client(okHttpClient)
                        .baseUrl(BASE_URL)
                        .addConverterFactory(GsonConverterFactory.create())
                        .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                        .build()
                        .create(APIInterface.class);
            }
            return apiInterface;

        }
    }
}
