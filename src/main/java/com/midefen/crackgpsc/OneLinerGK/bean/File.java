package com.midefen.crackgpsc.OneLinerGK.bean;

import com.midefen.crackgpsc.R;

import tellh.com.recyclertreeview_lib.LayoutItemType;

/**
 * Leaf row of the one-liner tree; tf and nf are font codes of its name.
 */
public class File implements LayoutItemType {
    public String fileName;
    public String tf;
    public String nf;
    public String id;

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setTf(String tf) {
        this.tf = tf;
    }

    public void setNf(String nf) {
        this.nf = nf;
    }

    public void setId(String id) {
        this.id = id;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_file_oneline;
    }
}
