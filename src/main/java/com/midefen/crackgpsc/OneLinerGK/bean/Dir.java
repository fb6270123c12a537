package com.midefen.crackgpsc.OneLinerGK.bean;

import com.midefen.crackgpsc.R;

import tellh.com.recyclertreeview_lib.LayoutItemType;

/**
 * Directory row of the one-liner tree; nf is its font code.
 */
public class Dir implements LayoutItemType {
    public String dirName;
    public String nf;

    public Dir(String dirName) {
        this.dirName = dirName;
    }

    public void setNf(String nf) {
        this.nf = nf;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_dir_oneline;
    }
}
