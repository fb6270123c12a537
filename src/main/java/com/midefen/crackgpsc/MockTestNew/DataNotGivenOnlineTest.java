/*
 * An empty checked exception, thrown to abort parsing of the purchase summary.
 */
package com.midefen.crackgpsc.MockTestNew;

class DataNotGivenOnlineTest extends Exception {
}
