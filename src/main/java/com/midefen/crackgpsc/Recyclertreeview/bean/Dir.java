/*
 * Holds a directory row's label and font code for the offline tree list, and names the row layout
 * used to draw it.
 */
package com.midefen.crackgpsc.Recyclertreeview.bean;

import com.midefen.crackgpsc.R;

import tellh.com.recyclertreeview_lib.LayoutItemType;

public class Dir implements LayoutItemType {
    public String dirName;
    public String dirFont;

    public Dir(String dir, String dirFont){
        this.dirName = dir;
        this.dirFont = dirFont;
    }
    @Override
    public int getLayoutId() {
        return R.layout.item_dir_offline;
    }
}
