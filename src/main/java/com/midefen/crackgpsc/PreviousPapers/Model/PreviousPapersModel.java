package com.midefen.crackgpsc.PreviousPapers.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of previouspaperspdf: the previous-paper sections, each with its PDFs.
 */
public class PreviousPapersModel {

    @SerializedName("sections")
    @Expose
    private List<Section> sections = null;

    public List<Section> getSections() {
        return sections;
    }
}
