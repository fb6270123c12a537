package com.midefen.crackgpsc.GujaratiEnglish;

import androidx.fragment.app.Fragment;

import com.midefen.crackgpsc.Currentshatak.CurrrentShatakPdf;
import com.midefen.crackgpsc.GkSection.GkSectionFragment;
import com.midefen.crackgpsc.Papers.PapersDetailsFragment;

/**
 * The PDF page of the grammar, papers and GK lists: the Current Shatak PDF page for the whole
 * address in "PDF_Url". "Code" names the list it came from, which Back opens again
 * (1 Gujarati grammar, 2 English grammar, 4 a paper's PDFs, 5 GK section).
 */
public class PDFFragment extends CurrrentShatakPdf {

    @Override
    protected String pdfLink() {
        return getArguments().getString("PDF_Url");
    }

    @Override
    protected Fragment backPage() {
        switch (getArguments().getString("Code")) {
            case "1":
                return new GujratiGrammer();
            case "2":
                return new EnglishGrammer();
            case "4":
                return new PapersDetailsFragment();
            default:
                return new GkSectionFragment();
        }
    }
}
