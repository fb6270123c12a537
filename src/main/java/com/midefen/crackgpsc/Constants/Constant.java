/*
 * Gathers shared static strings: three base addresses for video, mock-test and online-test payment
 * requests, each ending in "?" so callers can append query parameters, paths for payment results,
 * a video playback address and a salt. None are final, so any code can reassign them.
 */
package com.midefen.crackgpsc.Constants;

public class Constant {
    public static  String  payNowURL = "https://www.examportal.example/api/mweb/video/getpayment?";
    public static  String  MockTestpayNowURL = "https://www.examportal.example/api/mweb/index.php/Mocktestdetails/getpayment?";
    public static  String  OnlineTestpayNowURL = "https://www.examportal.example/api/mweb/nativeexam/getpayment?";

    public static  String successfulPayment ="Video/successpayment";

    public static String successfulPaymentOnlineTest = "Nativeexam/successpayment";

    public static  String successfulPaymentMockTest ="Mocktestdetails/successpayment";

    public static  String FailedPaymentMockTest ="Mocktestdetails/failedpayment";

    public static  String failedPayment ="https://www.examportal.example/api/mweb/Video/failedpayment";

    public static String playVideoURL = "http://www.examportal.example/api/mweb/video/playvideo?";

    public static  String salt ="SALT_PLACEHOLDER";



}
