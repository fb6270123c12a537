/*
 * Holds one directory entry for a tree-backed list: a display name, a video count kept as text, an
 * icon string and a font code.
 */
package com.midefen.crackgpsc.video.TreeRecyclerView;

import com.midefen.crackgpsc.R;

import tellh.com.recyclertreeview_lib.LayoutItemType;

public class CategoryItem implements LayoutItemType {


    public String dirName;
    /**
     * Kept as text; CategoryNodeBinder hides its label for "0" and otherwise appends " Video" or "
     * Videos".
     */
    public String videoCount;
    public String icon;
    /**
     * Font code read by CategoryNodeBinder, where only "t2" in any case selects the titletwo.ttf
     * asset font.
     */
    public String nf;

    public CategoryItem(String dirName) {
        this.dirName = dirName;
    }

    public String getVideoCount() {
        return videoCount;
    }

    public void setVideoCount(String videoCount) {
        this.videoCount = videoCount;
    }

    public String getDirName() {
        return dirName;
    }

    public void setDirName(String dirName) {
        this.dirName = dirName;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getNf() {
        return nf;
    }

    public void setNf(String nf) {
        this.nf = nf;
    }

    @Override
    public int getLayoutId() {
        // Matches the layout CategoryNodeBinder returns, so these items are shown through that
        // binder's rows.
        return R.layout.item_dir;
    }
}
