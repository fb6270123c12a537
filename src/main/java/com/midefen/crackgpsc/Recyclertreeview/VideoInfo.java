/*
 * Describes one downloaded video as read from the database: display name and title font for the
 * list, the stored location and offline file name used to find the local file, the download status
 * and URL, and the owning category's name and font.
 */
package com.midefen.crackgpsc.Recyclertreeview;

public class VideoInfo {
    String titleFont;
    String location;

    public String getParentCategory() {
        return parentCategory;
    }

    public void setParentCategory(String parentCategory) {
        this.parentCategory = parentCategory;
    }

    public String getParentCategoryFont() {
        return parentCategoryFont;
    }

    public void setParentCategoryFont(String parentCategoryFont) {
        this.parentCategoryFont = parentCategoryFont;
    }

    String parentCategory;
    String parentCategoryFont;

    public String getTitleFont() {
        return titleFont;
    }

    public void setTitleFont(String titleFont) {
        this.titleFont = titleFont;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    /**
     * VideosFragment compares this status, ignoring case, with completed, failed and inprogress to
     * decide what tapping the video does.
     */
    public String getDownloadStatus() {
        return downloadStatus;
    }

    public void setDownloadStatus(String downloadStatus) {
        this.downloadStatus = downloadStatus;
    }

    public String getDownloadURL() {
        return downloadURL;
    }

    public void setDownloadURL(String downloadURL) {
        this.downloadURL = downloadURL;
    }

    public String getOfflineName() {
        return offlineName;
    }

    public void setOfflineName(String offlineName) {
        this.offlineName = offlineName;
    }
    String displayName;
    String downloadStatus;
    String downloadURL;
    String offlineName;
}
