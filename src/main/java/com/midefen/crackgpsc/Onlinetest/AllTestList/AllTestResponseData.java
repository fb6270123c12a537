package com.midefen.crackgpsc.Onlinetest.AllTestList;

/**
 * One entry of the old test-group reply ("response_data"); its fields are read by no screen.
 */
public class AllTestResponseData {
}
