/*
 * A checked exception type that carries no message, cause or extra fields.
 */
package com.midefen.crackgpsc.Onlinetest;

public class DataNotGiven extends Exception {

    public DataNotGiven() {
        super();
    }
}
