/*
 * Checked exception type that adds no members of its own beyond what Exception provides.
 */
package com.midefen.crackgpsc.Onlinetest.AllTestList;

public class DataNotGivenTest extends Exception  {

}
