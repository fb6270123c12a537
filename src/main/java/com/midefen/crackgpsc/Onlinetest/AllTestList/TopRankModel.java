package com.midefen.crackgpsc.Onlinetest.AllTestList;

/**
 * One row of a result page's rank lists; the lists are kept but never filled.
 */
public class TopRankModel {
}
