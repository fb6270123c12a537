package com.midefen.crackgpsc.Material.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of materialpdf: the material sections, each with its PDFs.
 */
public class MaterialsModel {

    @SerializedName("sections")
    @Expose
    private List<Section> sections = null;

    public List<Section> getSections() {
        return sections;
    }
}
