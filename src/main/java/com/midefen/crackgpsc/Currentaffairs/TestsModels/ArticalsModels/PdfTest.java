package com.midefen.crackgpsc.Currentaffairs.TestsModels.ArticalsModels;

import com.midefen.crackgpsc.Currentaffairs.ArticalsModels.Article;

/** One test PDF: the same fields as an article PDF. */
public class PdfTest extends Article {
}
