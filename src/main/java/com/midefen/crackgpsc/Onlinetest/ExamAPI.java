/*
 * Retrofit service interface describing the HTTP GET endpoints for mock tests, native exams,
 * one-liner content, result storage, ranks and voucher checks. Each relative path is resolved
 * against the base URL of whatever Retrofit instance creates the implementation. Each @Query
 * argument is appended as a URL parameter in declaration order. Methods returning a model type
 * depend on the configured converter to parse the body. Methods returning ResponseBody hand the
 * raw body to the caller, who must read and close it. Every method returns a Call, which does
 * nothing until execute or enqueue is called.
 */
package com.midefen.crackgpsc.Onlinetest;

import com.midefen.crackgpsc.Currentaffairs.PracticeConstant;
import com.midefen.crackgpsc.MockTest.Model.MockTestList;
import com.midefen.crackgpsc.MockTest.Model.QuestionModel.MockTestQuestions;
import com.midefen.crackgpsc.OneLinerGK.NewDesign.ModelClasses.Oneliner.OnelinerConstant;
import com.midefen.crackgpsc.OneLinerGK.NewDesign.ModelClasses.Questions.QuestionsConstant;
import com.midefen.crackgpsc.OneLinerGK.NewDesign.ModelClasses.Section.OnelinerSectionConstant;
import com.midefen.crackgpsc.Onlinetest.AllTestList.POJO.Example;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Several names are overloaded; Java picks the endpoint by argument list, not by name alone.
 */
public interface ExamAPI {

    /**
     * For example, getMockTestList("k") requests Mocktest/mocktest_list?authkey=k.
     */
    @GET("Mocktest/mocktest_list")
    Call<MockTestList> getMockTestList(@Query("authkey") String authkey);

    /**
     * Takes no parameters; getMockTestQuestions below uses the same static JSON path but asks the
     * converter for a MockTestQuestions object instead.
     */
    @GET("Online_exam_static.json")
    Call<OnlineTestQuestionConstant> getQuestions();

    /**
     * Booleans are sent as text. For example, ("k", "7", true) becomes
     * Mocktest/mocktest_question_list?authkey=k&testid=7&isnewformat=true.
     */
    @GET("Mocktest/mocktest_question_list")
    Call<MockTestQuestions> getQuestions(@Query("authkey") String authkey,
                                         @Query("testid") String testid,
                                         @Query("isnewformat") boolean isnewformat);

    @GET("Online_exam_static.json")
    Call<MockTestQuestions> getMockTestQuestions();

    /**
     * This overload adds pkg_id and uses the index.php/Mocktestdetails route with a different
     * return type than the one-argument version.
     */
    @GET("index.php/Mocktestdetails/mocktest_lists")
    Call<OnlineTestSubjectConstant> getMockTestList(@Query("authkey") String authkey,
                                                    @Query("pkg_id") String pkg_id);

    /**
     * Returns the raw body, so the caller parses the package data itself.
     */
    @GET("index.php/Mocktestdetails/mocktestexam_list")
    Call<ResponseBody> getMockTestPackages(@Query("authkey") String authkey,
                                           @Query("isnewformat") boolean isnewformat);

    /**
     * limitno is an int, so it is always sent; String parameters passed as null are left out of
     * the URL by Retrofit.
     */
    @GET("index.php/Mocktestdetails/mocktest_question_list")
    Call<OnlineTestQuestionConstant> getMockTestQuestionList(@Query("authkey") String authkey,
                                                             @Query("testid") String testid,
                                                             @Query("limitno") int limitno,
                                                             @Query("isnewformat") boolean isnewformat);

    /**
     * negative_mark is a boxed Double. Passing null omits that parameter, while negative_marking,
     * being primitive, is always sent.
     */
    @GET("Mocktest/storeresult")
    Call<ResponseBody> mockTestStoreResult(@Query("authkey") String authkey,
                                           @Query("testid") int testId,
                                           @Query("totalque") int totalque,
                                           @Query("atempque") int atempque,
                                           @Query("correctans") int correctans,
                                           @Query("timetaken") int timetaken,
                                           @Query("negative_marking") boolean negative_marking,
                                           @Query("negative_mark") Double negative_mark,
                                           @Query("skippedquestions") int skippedquestions,
                                           @Query("wrongans") int wrongans);

    /**
     * Same name as the previous method, with subjectid, sectionid, testtype and secret added, and
     * sent to the index.php/Mocktestdetails route.
     */
    @GET("index.php/Mocktestdetails/mocktest_storeresult")
    Call<ResponseBody> mockTestStoreResult(@Query("authkey") String authkey,
                                           @Query("subjectid") String subjectid,
                                           @Query("sectionid") String sectionid,
                                           @Query("testid") int testId,
                                           @Query("testtype") int testtype,
                                           @Query("totalque") int totalque,
                                           @Query("atempque") int atempque,
                                           @Query("correctans") int correctans,
                                           @Query("timetaken") int timetaken,
                                           @Query("secret") String secret,
                                           @Query("negative_marking") boolean negative_marking,
                                           @Query("negative_mark") Double negative_mark,
                                           @Query("skippedquestions") int skippedquestions,
                                           @Query("wrongans") int wrongans);

    /**
     * Shares its path with getTestList; this variant sends only three parameters and parses the
     * response into Example.
     */
    @GET("nativeexam/testslist")
    Call<Example> getTestDataList(@Query("authkey") String authkey,
                                  @Query("subjectid") String subjectid,
                                  @Query("sectionid") String sectionid);

    /**
     * Same endpoint as getTestDataList with i, pkg_id and isnewformat added, returning the
     * unparsed body.
     */
    @GET("nativeexam/testslist")
    Call<ResponseBody> getTestList(@Query("authkey") String authkey,
                                   @Query("subjectid") String subjectid,
                                   @Query("sectionid") String sectionid,
                                   @Query("i") String i,
                                   @Query("pkg_id") String pkg_id,
                                   @Query("isnewformat") boolean isnewformat);

    @GET("nativeexam/sectionslist")
    Call<OnlineTestSectionConstant> getSectionList(@Query("authkey") String authkey,
                                                   @Query("subjectid") String subjectid,
                                                   @Query("i") String i,
                                                   @Query("pkg_id") String pkg_id);

    @GET("nativeexam/subjectslist")
    Call<OnlineTestSubjectConstant> getSubjectList(@Query("authkey") String authkey,
                                                   @Query("i") String i,
                                                   @Query("vid") String vid,
                                                   @Query("pkg_id") String pkg_id);

    /**
     * Same path as getSubjectList but sends is_pay instead of i, vid and pkg_id, and parses into
     * PracticeConstant.
     */
    @GET("nativeexam/subjectslist")
    Call<PracticeConstant> getSubjectlistWithPiice(@Query("authkey") String authkey,
                                                   @Query("is_pay") String is_pay);


    /**
     * The only method here that sends no authkey.
     */
    @GET("nativeexam/packagelist")
    Call<ResponseBody> getPackageList(@Query("pkg_type") String pkg_type,
                                                   @Query("pkg_id") String pkg_id);

    /**
     * is_random is sent as an int rather than a boolean, so callers pass the numeric value the
     * server expects.
     */
    @GET("nativeexam/questionslist")
    Call<OnlineTestQuestionConstant> getQuestionList(@Query("authkey") String authkey,
                                                     @Query("subjectid") String subjectid,
                                                     @Query("sectionid") String sectionid,
                                                     @Query("testid") int testId,
                                                     @Query("limitno") int limitno,
                                                     @Query("is_random") int is_random,
                                                     @Query("i") String i,
                                                     @Query("pkg_id") String pkg_id,
                                                     @Query("apiver") String apiver,
                                                     @Query("isnewformat") boolean isnewformat
    );

    /**
     * Takes the same parameter set as the fourteen-argument mockTestStoreResult but posts to
     * nativeexam/storeresult.
     */
    @GET("nativeexam/storeresult")
    Call<ResponseBody> storeResult(@Query("authkey") String authkey,
                                   @Query("subjectid") String subjectid,
                                   @Query("sectionid") String sectionid,
                                   @Query("testid") int testid,
                                   @Query("testtype") int testtype,
                                   @Query("totalque") int totalque,
                                   @Query("atempque") int atempque,
                                   @Query("correctans") int correctans,
                                   @Query("timetaken") int timetaken,
                                   @Query("secret") String secret,
                                   @Query("negative_marking") boolean negative_marking,
                                   @Query("negative_mark") Double negative_mark,
                                   @Query("skippedquestions") int skippedquestions,
                                   @Query("wrongans") int wrongans);

    /**
     * Sends only authkey and subjectid and returns the raw body.
     */
    @GET("nativeexam/getrank")
    Call<ResponseBody> getUserRank(@Query("authkey") String authkey,
                                                     @Query("subjectid") String subjectid);

    @GET("oneliner/sectionslist")
    Call<OnelinerSectionConstant> getOnelinerSectionList(@Query("authkey") String authkey);

    /**
     * The sectionid value here is a String, while getQuestionForOneLinerGK also needs an int
     * onelinerId.
     */
    @GET("oneliner/onelinerlist")
    Call<OnelinerConstant> getOnelinerList(@Query("authkey") String authkey,
                                           @Query("sectionid") String sectionid);

    @GET("oneliner/factslist")
    Call<QuestionsConstant> getQuestionForOneLinerGK(@Query("authkey") String authkey,
                                                     @Query("sectionid") String sectionid,
                                                     @Query("onelinerid") int onelinerId,
                                                     @Query("limitno") int limitno);

    /**
     * Returns the raw response; interpreting the validation result is left to the caller.
     */
    @GET("Voucher/validate_voucher_code")
    Call<ResponseBody> validateVoucherCode(@Query("authkey") String authkey,
                                                     @Query("vcode") String vcode);



}
