/*
 * Gson data model whose only field is filled from a response's "pdfoneliner" JSON array, read into
 * a list of one-liner items.
 */
package com.midefen.crackgpsc.Currentaffairs.OneLiner;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OneLinerMain
{

    @SerializedName("pdfoneliner")
    @Expose
    private List<OneLinerItem> pdfTest = null;

    public List<OneLinerItem> getPdfTest() {
        return pdfTest;
    }

    public void setPdfTest(List<OneLinerItem> pdfTest) {
        this.pdfTest = pdfTest;
    }

}
