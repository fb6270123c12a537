package com.midefen.crackgpsc.Constants;

public interface OnOptionSelected {
	/**
	 * Called when an option is selected for a question.
	 */
	public void onOptionSelected(int questionNo, int optionNo);
}
