/*
 * Carries the data for one file row in the tree list as plain public string fields with matching
 * getters and setters. Besides an id, type and icon, it stores a file URL, a display name and a
 * separate download name. It also keeps a subscription-end value as text, the parent category's
 * name and font code, and its own tf and nf codes. Nothing here validates, parses or converts a
 * field, so callers may read them directly or through the accessors and must handle nulls
 * themselves.
 */
package com.midefen.crackgpsc.video.TreeRecyclerView;

import com.midefen.crackgpsc.R;

import tellh.com.recyclertreeview_lib.LayoutItemType;

public class SubCategory implements LayoutItemType {

    public String type;
    public String icon;
    public String id;


    public String fileurl;
    /**
     * Stored as raw text; no date parsing or comparison happens in this class.
     */
    public String subscribedTill;

    public String parentCategory;
    public String tf;
    public String nf;


    public String fileName;
    public String downloadFileName;
    public String parentCategoryFont;

    public String getParentCategoryFont() {
        return parentCategoryFont;
    }

    public String getFileurl() {
        return fileurl;
    }

    public void setFileurl(String fileurl) {
        this.fileurl = fileurl;
    }

    public void setParentCategoryFont(String parentCategoryFont) {
        this.parentCategoryFont = parentCategoryFont;
    }

    public String getParentCategory() {
        return parentCategory;
    }

    public void setParentCategory(String parentCategory) {
        this.parentCategory = parentCategory;
    }

    public String getTf() {
        return tf;
    }

    public void setTf(String tf) {
        this.tf = tf;
    }

    public String getNf() {
        return nf;
    }

    public void setNf(String nf) {
        this.nf = nf;
    }

    public String getDownloadFileName() {
        return downloadFileName;
    }

    public void setDownloadFileName(String downloadFileName) {
        this.downloadFileName = downloadFileName;
    }

    public String getSubscribedTill() {
        return subscribedTill;
    }

    public void setSubscribedTill(String subscribedTill) {
        this.subscribedTill = subscribedTill;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public int getLayoutId() {
        // Videos returns the same layout id, so rows of either class are inflated from item_file.
        return R.layout.item_file;
    }
}
