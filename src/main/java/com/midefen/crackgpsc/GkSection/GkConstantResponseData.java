package com.midefen.crackgpsc.GkSection;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.midefen.crackgpsc.Papers.PaperResponseData;

/**
 * One GK topic: a paper-like row (id, title, file) plus the icon glyph as an HTML entity.
 */
public class GkConstantResponseData extends PaperResponseData {

    @SerializedName("icon")
    @Expose
    private String icon;

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}
