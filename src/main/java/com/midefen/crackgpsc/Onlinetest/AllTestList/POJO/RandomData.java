package com.midefen.crackgpsc.Onlinetest.AllTestList.POJO;

/**
 * One level of a random test group in the typed test-list reply; the screens parse the raw JSON instead.
 */
public class RandomData {
}
