package com.midefen.crackgpsc.Onlinetest.AllTestList.POJO;

/**
 * One test group ("testgps") of the typed test-list reply; the screens parse the raw JSON instead.
 */
public class Testgp {
}
