/*
 * Carries one downloaded or downloading video's row data for the offline tree list: display name,
 * download status, stored file name, font codes and parent category. It also names the layout the
 * tree library inflates for it.
 */
package com.midefen.crackgpsc.Recyclertreeview.bean;

import com.midefen.crackgpsc.R;

import tellh.com.recyclertreeview_lib.LayoutItemType;

public class OfflineFileNode implements LayoutItemType {
    public String fileName;
    /**
     * FileNodeBinder compares this case-insensitively with "completed" and "inprogress"; any other
     * value shows the retry icon, and null would throw.
     */
    public String downloadStatus;
    public String offlineFileName;
    public String offlineFileLocation;
    public String titleFont;
    public String parentCategory;
    public String parentCategoryFont;

    public OfflineFileNode(String fileName, String downloadStatus, String offlineFileName,
                           String offlineFileLocation, String titleFont, String parentCategory,
                           String parentCategoryFont) {
        this.fileName = fileName;
        this.downloadStatus = downloadStatus;
        this.offlineFileName = offlineFileName;
        this.offlineFileLocation = offlineFileLocation;
        this.titleFont = titleFont;
        this.parentCategory = parentCategory;
        this.parentCategoryFont = parentCategoryFont;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_file_offline;
    }
}
