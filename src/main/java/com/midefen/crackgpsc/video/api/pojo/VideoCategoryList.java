package com.midefen.crackgpsc.video.api.pojo;

/**
 * The reply type of VideoStore.getCategoryList, which nothing calls.
 */
public class VideoCategoryList {
}
