package com.midefen.crackgpsc.BuyVideos.Tab;

/**
 * An element of BuyVideoCategoryList.packages; nothing reads its fields.
 */
public class Package_footer_model {
}
