/*
 * Checked exception confirmPurchase throws on unsuccessful or category-less replies.
 */
package com.midefen.crackgpsc.BuyVideos;

class DataNotGiven extends Exception {

}
