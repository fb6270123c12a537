package com.midefen.crackgpsc.Onlinetest.AllTestList;

/**
 * One entry of the old test-detail reply ("response_data"); its fields are read by no screen.
 */
public class AllTestDetailsResponseData {
}
