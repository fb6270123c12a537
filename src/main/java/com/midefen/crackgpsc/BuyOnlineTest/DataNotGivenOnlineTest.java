/*
 * Checked exception thrown when the confirm response lacks success or categories.
 */
package com.midefen.crackgpsc.BuyOnlineTest;

class DataNotGivenOnlineTest extends Exception {
    public DataNotGivenOnlineTest() {
        super();
    }
}
