package com.midefen.crackgpsc.Currentaffairs.OneLiner;

import com.midefen.crackgpsc.Currentaffairs.ArticalsModels.Article;

/** One one-liner PDF: the same fields as an article PDF. */
public class OneLinerItem extends Article {
}
