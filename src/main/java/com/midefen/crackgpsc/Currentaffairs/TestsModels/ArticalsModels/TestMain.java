/*
 * Gson data model that maps a response's "pdftest" JSON array to a list of PdfTest entries behind
 * a plain getter and setter.
 */
package com.midefen.crackgpsc.Currentaffairs.TestsModels.ArticalsModels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TestMain
{
    @SerializedName("pdftest")
    @Expose
    private List<PdfTest> pdfTest = null;

    public List<PdfTest> getPdfTest() {
        return pdfTest;
    }

    public void setPdfTest(List<PdfTest> pdfTest) {
        this.pdfTest = pdfTest;
    }

}
