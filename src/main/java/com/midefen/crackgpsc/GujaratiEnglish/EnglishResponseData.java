package com.midefen.crackgpsc.GujaratiEnglish;

import com.midefen.crackgpsc.Papers.PaperResponseData;

/**
 * One English grammar PDF: the same id, title and file as a paper row.
 */
public class EnglishResponseData extends PaperResponseData {
}
