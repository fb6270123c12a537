/*
 * Holds the fixed strings that the category screens join together to build request URLs and to
 * read response fields. A request URL is the base URL, then a method name ending in "?", then
 * parameter fragments in order. The first fragment after the "?" has no leading "&" and the later
 * ones carry it. NewsFragment also strips "api/" from the base URL to reach category images, so
 * the base URL's suffix matters to both uses.
 */
package com.midefen.crackgpsc.Currentaffairs.BuyCategory;

public class AppConst {

    /**
     * Name of the SharedPreferences file that NewsFragment's row adapter opens in private mode.
     */
    public static final String MyPREFERENCES = "MyPrefs";

    //    Base Url
    public static final String TAG_BaseUrl = "http://news-api.example/api/";

    //    Google Play Store
    public static String TAG_PlayStore_Version = "http://store-version.example/tools/android-store-version/?package=com.midefen.currentinshort";

    //    Register
    public static final String TAG_Method_Register = "register?";
    /**
     * Register fragments follow "register?" in this order, with the name first and without "&".
     * The device type is fixed to Android.
     */
    public static final String TAG_Method_Register_Full_Name = "name=";
    public static final String TAG_Method_Register_Email = "&email=";
    public static final String TAG_Method_Register_Mobile_No = "&mobileno=";
    public static final String TAG_Method_Register_Password = "&password=";
    public static final String TAG_Method_Register_Language = "&lang=";
    public static final String TAG_Method_Register_DeviceId = "&devicekey=";
    public static final String TAG_Method_Register_Device_Type = "&devicetype=Android";
    public static final String TAG_Register_Full_Name = "name";
    public static final String TAG_Register_Email = "email";
    public static final String TAG_Register_Mobile_No = "mobileno";
    public static final String TAG_Register_Language = "lang";
    public static final String TAG_Register_AuthKey = "authkey";
    public static final String TAG_Register_OTP = "otp";
    public static final String TAG_Method_Register_FbID = "&fbid=";

    //    OTP Generate
    public static final String TAG_Method_Otp_Generate = "otpgenerate?";
    public static final String TAG_Otp_Generate_Mobile_No = "&mobileno=";
    /**
     * For OTP generation the "otp=" fragment must come first, since it alone has no "&". The
     * mobile number and auth key follow it.
     */
    public static final String TAG_Otp_Generate_OTP = "otp=";
    public static final String TAG_Otp_Generate_Auth_Key = "&authkey=";

    //    Login
    public static final String TAG_Method_Login = "login?";
    public static final String TAG_Login_Mobile_No = "mobileno=";
    public static final String TAG_Login_Password = "&password=";
    public static final String TAG_Login_Language = "&lang=";
    public static final String TAG_Login_DeviceType = "&devicetype=Android";

    //    Forget
    public static final String TAG_Method_Forget = "forgetpassword?";
    public static final String TAG_Forget_Mobile_No = "mobileno=";

    //    Categories
    public static final String TAG_Method_Categories = "getcategories?";
    /**
     * CurrentAffair_category appends this straight after "getcategories?" with language 1, giving
     * "getcategories?&lang=1".
     */
    public static final String TAG_Method_Categories_Language = "&lang=";
    /**
     * These keys are read from each object in the category response array. "image" is stored as
     * the small image, and "categoryimage" as the large one passed to the news pages.
     */
    public static final String TAG_GetCategory_CategoryID = "categoryid";
    public static final String TAG_GetCategory_CategoryName = "categoryname";
    public static final String TAG_GetCategory_CategoryLargeImage = "categoryimage";
    public static final String TAG_GetCategory_CategorySmallImage = "image";

    //    Languages
    public static final String TAG_Method_GetAllLanguage = "getalllanguages";

    //    Notification
    public static final String TAG_Method_Notification = "notification?";
    public static final String TAG_Method_Notification_Authkey = "authkey=";
    public static final String TAG_Method_Notification_Flag = "&flag=";

    //    Get All News
    public static final String TAG_Method_GetAllNews_Language = "lang=";

    //    Get List From Category
    public static final String TAG_Method_GetListFromCat = "getlistfromcat?";
    /**
     * Joined in this order with the page fields that NewsFragment adds. Category 5, page 2 gives
     * "getlistfromcat?lang=1&id=5&pageno=2&size=100".
     */
    public static final String TAG_Method_GetListFromCat_Language = "lang=";
    public static final String TAG_Method_GetListFromCat_ID = "&id=";
    /**
     * These keys name both the JSON fields of each news item and the map keys each list row reads,
     * so changing one changes both sides.
     */
    public static final String TAG_GetListFromCat_Title = "title";
    public static final String TAG_GetListFromCat_Description = "description";
    public static final String TAG_GetListFromCat_Publishby = "publishby";
    public static final String TAG_GetListFromCat_Month = "month";
    public static final String TAG_GetListFromCat_Date = "date";

    //    Get All Ads
    public static final String TAG_Method_Getallads = "getallads";

}
