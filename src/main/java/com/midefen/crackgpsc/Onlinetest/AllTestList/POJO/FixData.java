package com.midefen.crackgpsc.Onlinetest.AllTestList.POJO;

/**
 * One test of a fixed test group in the typed test-list reply; the screens parse the raw JSON instead.
 */
public class FixData {
}
