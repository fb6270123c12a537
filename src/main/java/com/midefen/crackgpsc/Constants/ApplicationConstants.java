/*
 * Holds string literals shared across the app: preference names, JSON field keys, base and asset
 * URLs, and pieces of request URLs. The request pieces are built for plain concatenation. Methods
 * that take parameters end with "?", the first parameter after them ends with "=" and has no "&",
 * and later parameters start with "&". For example, TAG_Method_Ttwenty_Level + TAG_Ttwenty_UserId
 * + "5" + TAG_Ttwenty_SubjectId + "3" gives "levelname?userid=5&subid=3". Several constants share
 * one literal, such as "id", "name", "title" and "file", but each constant is separate, so editing
 * one leaves the others unchanged.
 */
package com.midefen.crackgpsc.Constants;

public class ApplicationConstants {

    public static final String My_PREF_ONELINERGK = "onelinergk";

    // //Shared preference Constants
    public static final String MyPREFERENCES = "MyPrefs";
    // ////SharedPreferences
    public static final String TAG_Current_TAB_Selection = "Tab_selection";

    // ///////////////////PUSH////////////////////////

    public static final String TAG_SUCCESS = "tag_success";
    /**
     * Push-payload keys. TAG_DATE and TAG_IMAGE repeat the literals of the notification-tab keys
     * further down.
     */
    public static final String TAG_Notification = "notification";
    public static final String TAG_DETAIL = "detail";
    public static final String TAG_IMAGE = "image";
    public static final String TAG_DATE = "date";
    public static final String TAG_InfoUpdated = "infoUpdated";


    // ////////////////Facts ///////////////////////////////////
    public static final String TAG_Facts = "oneliner_facts";

    // ///////OneLiner TAbles////////////////////
    public static final String TAG_Oneliner = "oneliner";
    /**
     * Names for the one-liner tables and their columns. Changing a literal changes the name that
     * is looked up.
     */
    public static final String TAG_OnelinerSection = "onelinersection";
    public static final String TAG_OnelinerName = "oneliner_name";
    public static final String TAG_OnelinerNameFont = "oneliner_name_font";
    public static final String TAG_OnelinerSectionName = "onelinersection_name";
    public static final String TAG_OnelinerSectionImage = "onelinersection_image";
    public static final String TAG_OnelinerSectionFont = "onelinersection_font";


    public static final String TAG_NegativeMark = "negativemark";

    // /////////////All Base URL for Application/////////////////

    public static final String TAG_BaseUrl = "http://newsbrief.example/api/";
    /**
     * Each base URL and IMAGE_PATH ends with "/", so a path or file name can be appended without
     * adding a separator.
     */
    public static final String TAG_Base_Url = "http://examhub.example/";
    public static final String TAG_Base_Asset = "https://www.studyhub.example/assets/";
    public static final String TAG_AllVideo_Video_Code = "video";
    public static final String IMAGE_PATH = "http://examhub.example/assets/playcard/";
    public static final String TAG_AllVideo_Video_Id = "videoid";
    public static final String TAG_AllVideo_Video_Name = "title";
    /**
     * Asset folder suffixes also end with "/", so a file name can follow them directly.
     */
    public static final String TAG_GujratiGrammer_Asset = "gujarati-grammer/";
    public static final String TAG_GujratiGrammer_File = "file";
    public static final String TAG_IsRandom = "is_random";

    public static final String TAG_Method_Practice_Category = "practicecategory";
    /**
     * Ends with "?" and pairs with the next constant: "practicecategorydetail?" + "uploadid=" + 12
     * gives "practicecategorydetail?uploadid=12".
     */
    public static final String TAG_Method_Practice_CategoryDetails = "practicecategorydetail?";
    public static final String TAG_Practice_CategoryDetails_UploadId = "uploadid=";

    /**
     * These are bare JSON keys without "=", unlike the query piece above.
     */
    public static final String TAG_Practice_UploadId = "uploadid";
    public static final String TAG_Practice_Year = "year";
    public static final String TAG_Practice_Month = "month";
    public static final String TAG_Practice_Question = "question";
    public static final String TAG_Practice_Answer = "answer";

    public static final String TAG_testtime = "testtime";
    public static final String TAG_Exam_Id = "Exam_Id";
    public static final String TAG_Papers_Id = "Paper_Id";
    public static final String TAG_Method_Papers = "papers";
    public static final String TAG_IBPSExam_Asset = "papers/";

    public static final String TAG_IBPSExam_Id = "id";
    public static final String TAG_Method_IBPSExam = "ibpsexam";
    /**
     * The query piece "id=" for the ibpsexampdf method below; the JSON key TAG_IBPSExam_Id is the
     * same name without "=".
     */
    public static final String TAG_IBPSExam_Pdf_Id = "id=";
    public static final String TAG_Method_IBPSExam_Pdf = "ibpsexampdf?";

    public static final String TAG_EnglishGrammer_Asset = "english-grammer/";
    public static final String TAG_EnglishGrammer_File = "file";
    public static final String TAG_Method_EnglishGrammer = "englishpdf";
    public static final String TAG_Method_GujratiGrammer = "gujaratigrammer";

    public static final String TAG_Method_PracticeGkAll = "practicegkall";
    public static final String TAG_PracticeGkAll_Asset = "pocketgk/";
    public static final String TAG_PracticeGkAll_Id = "id";
    public static final String TAG_PracticeGkAll_File = "file";
    public static final String TAG_PracticeGkAll_Icon = "icon";
    public static final String TAG_PracticeGkAll_Title = "title";

    public static final String TAG_introduction = "introduction";
    public static final String TAG_radiogrpid = "radiogrpid";

    // ////////////////////Method Name///////////////////////////////
    public static final String TAG_Method_Categories = "getcategories?";
    /**
     * Methods without a trailing "?" carry no query string when used alone.
     */
    public static final String TAG_Method_GetSubject = "getsubjects";
    public static final String TAG_Method_Getallwhoscategory = "getallwhoscategory";
    /**
     * Carries its own path segments as well as the "?". TAG_Recruitment_Page supplies the first
     * parameter, giving for example "recruitment/api/get_posts?page=2".
     */
    public static final String TAG_Method_Recruitment = "recruitment/api/get_posts?";

    public static final String TAG_Method_Online_All_Subject = "allsubjects";
    public static final String TAG_Method_Online_All_Section = "allsections?";
    public static final String TAG_Method_OnlineTest_All_Question = "allquestions?";

    public static final String TAG_Method_RandomVideo = "randomvideo";

    // /////////////Video/////////////
    public static final String TAG_Method_VideoCategory = "videocategory";
    /**
     * Followed by TAG_AllVideo_SubId, this gives "allvideo?subid=4" for subject 4.
     */
    public static final String TAG_Method_AllVideo = "allvideo?";

    // /////////////TwentyTwentyLevel/////////////
    public static final String TAG_Method_Ttwenty_Level = "levelname?";
    /**
     * The query opens with TAG_AddScore_Userid, which has no "&". The "&"-prefixed status, level,
     * next-level, lessmore and subject pieces follow it.
     */
    public static final String TAG_Method_AddScore = "addscore?";

    /**
     * Takes TAG_Total_Score_ClientId and then TAG_Total_Score_Email, giving
     * "clienttotalscores?clientid=7&useremail=" followed by the address.
     */
    public static final String TAG_Method_Client_Total_Score = "clienttotalscores?";

    // ///////////Categories Constants ////////////////////////
    public static final String TAG_Method_Categories_Language = "&lang=";

    // TAg for Categories//
    public static final String TAG_GetCategory_CategoryID = "categoryid";
    public static final String TAG_GetCategory_CategoryName = "categoryname";
    /**
     * "image" is also the value of TAG_IMAGE and TAG_Notification_Image.
     */
    public static final String TAG_GetCategory_CategorySmallImage = "image";
    public static final String TAG_GetCategory_CategoryLargeImage = "categoryimage";

    // TAg for VideoCategory//
    public static final String TAG_VideoCategory_Category_Id = "id";
    public static final String TAG_VideoCategory_Category_Name = "categoryname";

    // Tags for Subjects
    public static final String TAG_GetSubject_SubjectId = "id";
    public static final String TAG_GetSubject_SubjectName = "name";

    // Tags for Total Question
    public static final String TAG_TotalQuestion = "Total_question";

    // TAGS for Online Test
    public static final String TAG_SubjectName = "subject_name";
    public static final String TAG_TestName = "test_name";
    public static final String TAG_UserId = "id";
    public static final String TAG_TestId = "test_id";
    public static final String TAG_TestPackageid = "test_PackageID";
    public static final String TAG_TestCategoryName = "test_category_name";
    public static final String TAG_Selected_Question_count = "selected_question_count";
    public static final String TAG_RESPONSE_DATA = "responsedata";

    // TAGS for Online Test Subject

    public static final String TAG_SubjectId = "subject_id";

    // TAGS for Online Section
    public static final String TAG_SectionId = "section_id";
    public static final String TAG_SectionName = "section_name";

    // TAGS for levels and user profile
    public static final String TAG_Ttwenty_LevelId = "levelid";
    public static final String TAG_Ttwenty_LevelName = "name";
    public static final String TAG_Ttwenty_Status = "status";
    public static final String TAG_Username = "name";
    /**
     * Also names the email query parameter of the checkout call, where use in an annotation
     * requires it to stay a compile-time constant.
     */
    public static final String TAG_Email = "email";
    public static final String TAG_City = "city";
    public static final String TAG_Qualification = "qualification";
    public static final String TAG_MobileNumber = "mobile_number";

    // TAGS for PlayCard Notification tab
    public static final String TAG_Notification_Title = "title";
    public static final String TAG_Notification_Date = "date";
    public static final String TAG_Notification_Image = "image";
    /**
     * This key is the literal "success", unlike TAG_SUCCESS, whose value is "tag_success".
     */
    public static final String TAG_Notification_Success = "success";

    public static final String TAG_Message = "message";

    // TAG FOR PlayCard Notification LIST

    public static final String TAG_GetListFromCat_Date = "date";
    public static final String TAG_GetListFromCat_Description = "description";
    public static final String TAG_GetListFromCat_Month = "month";

    // TAG FOR Recruitment
    public static final String TAG_Recruitment_Title = "title";
    public static final String TAG_Recruitment_Description = "content";
    public static final String TAG_Recruitment_Page = "page=";

    // TAGS FOR TTwenty_LEVEL_PAGE;

    public static final String TAG_Ttwenty_ResponseData = "response_data";

    /**
     * This is the first parameter, so it has no "&"; TAG_Ttwenty_SubjectId follows with its own
     * "&".
     */
    public static final String TAG_Ttwenty_UserId = "userid=";
    public static final String TAG_Ttwenty_SubjectId = "&subid=";

    public static final String TAG_Total_Score_ClientId = "clientid=";
    public static final String TAG_Total_Score_Email = "&useremail=";

    /**
     * These carry a leading "&" and so must come after TAG_AddScore_Userid, which opens the query.
     */
    public static final String TAG_AddScore_Status = "&status=";
    public static final String TAG_AddScore_LevelId = "&levelid=";
    public static final String TAG_AddScore_NextLevelId = "&nextlevelid=";
    public static final String TAG_AddScore_LessMore = "&lessmore=";
    public static final String TAG_AddScore_Userid = "userid=";

    /**
     * Same literal as TAG_Ttwenty_SubjectId; either one gives "&subid=".
     */
    public static final String TAG_AddScore_SubjectId = "&subid=";

    // //////Tags for Practice///////////

    public static final String TAG_AllVideo_SubId = "subid=";

    // //////Tags for OnlineTestPage /////

    public static final String TAG_Online_All_SubjectId = "subid";
    /**
     * These are the bare JSON keys "subid" and "subname", not query pieces.
     */
    public static final String TAG_Online_All_SubjectName = "subname";

    // TAG FOR OnlineTestPage

    public static final String TAG_OnlineTest_All_Question_UserId = "&uid=";
    /**
     * These follow TAG_OnlineTest_All_Question_SubjectId: "allquestions?" + "subjectid=2" +
     * "&uid=9" + "&sectionid=1" + "&limitno=20".
     */
    public static final String TAG_OnlineTest_All_Question_SectionId = "&sectionid=";
    public static final String TAG_OnlineTest_All_Question_Limitno = "&limitno=";

    public static final String TAG_OnlineTest_All_Question_SubjectId = "subjectid=";

    /**
     * The same "subjectid=" literal, here paired with "allsections?".
     */
    public static final String TAG_Online_All_Section_SubjectId = "subjectid=";


    // Online Test New
    public static final String WEB_URL_HTML = "https://www.studyhub.example/api/mweb/";
    /**
     * Same literal as the authkey query name used throughout BuyVideoStore, though those
     * annotations spell it out instead of referencing this constant.
     */
    public static final String TAG_Auth_Key = "authkey";
    public static final String WEB_URL_API = "https://www.studyhub.example/api/secure/";
    /**
     * A complete parameter with its value and a leading "&", so it is appended as it is after the
     * other parameters.
     */
    public static final String TAG_Login_Google_Devicetype = "&devicetype=android";

}
