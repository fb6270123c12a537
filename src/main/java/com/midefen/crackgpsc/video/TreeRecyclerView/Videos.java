/*
 * Minimal tree-list entry holding only a file name, shown with the item_file layout that
 * SubCategory also uses.
 */
package com.midefen.crackgpsc.video.TreeRecyclerView;

import com.midefen.crackgpsc.R;

import tellh.com.recyclertreeview_lib.LayoutItemType;

public class Videos implements LayoutItemType {
    public String fileName;

    public Videos(String fileName) {
        this.fileName = fileName;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_file;
    }
}
