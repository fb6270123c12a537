/*
 * Mutable Gson model of one fact: its id, its text and its font code.
 */
package com.midefen.crackgpsc.OneLinerGK.NewDesign.ModelClasses.Questions;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One fact of a one-liner topic, with the font code of its text.
 */
public class QuestionsResponseData {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("fact")
    @Expose
    private String fact;
    /**
     * The JSON key fact_font maps to the field factFont; it is the annotation, not the field name,
     * that ties them together.
     */
    @SerializedName("fact_font")
    @Expose
    private String factFont;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFact() {
        return fact;
    }

    public void setFact(String fact) {
        this.fact = fact;
    }

    public String getFactFont() {
        return factFont;
    }

    public void setFactFont(String factFont) {
        this.factFont = factFont;
    }
}
