package com.midefen.crackgpsc.Currentaffairs.ArticalsModels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model for a response whose "pdfarticles" array fills articles; the field stays null if that
 * key is missing.
 */
public class ArticalsList {
    @SerializedName("pdfarticles")
    @Expose
    private List<Article> articles = null;

    public List<Article> getArticles() {
        return articles;
    }
}
