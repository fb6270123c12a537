package com.midefen.crackgpsc.GujaratiEnglish;

import com.midefen.crackgpsc.Papers.PaperResponseData;

/**
 * One Gujarati grammar PDF: title and file, as in a paper row.
 */
public class GrammerResponseData extends PaperResponseData {
}
