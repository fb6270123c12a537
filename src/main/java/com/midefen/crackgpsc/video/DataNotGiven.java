/*
 * A checked exception with no fields and no constructors of its own, visible only within this
 * package.
 */
package com.midefen.crackgpsc.video;

class DataNotGiven extends Exception {

}
