/*
 * Holds one true/false item: the statement, its stored answer and a second statement text. The
 * string fields start empty and ID starts at 0, so an item built with the empty constructor
 * returns empty strings until a setter changes them.
 */
package com.midefen.crackgpsc.TrueFalse;

public class Question {
	// private variables
	private int ID = 0;
	private String QUESTION = "";
	/**
	 * PlayerOptionFragment sets this to True or False, and the quiz compares a pick against it
	 * ignoring case.
	 */
	private String ANSWER = "";
	/**
	 * The quiz screen shows this text next to QUESTION and swaps the two in the answer dialog.
	 */
	private String CORRECT_ANSWER = "";
	private boolean selected;

	// Empty constructor
	public Question() {

	}

	// constructor
	public Question(String QUESTION, String ANSWER, String CORRECT_ANSWER) {
		this.QUESTION = QUESTION;
		this.ANSWER = ANSWER;
		this.CORRECT_ANSWER = CORRECT_ANSWER;
	}

	// getting ID
	public int getID() {
		return this.ID;
	}

	// getting question
	public String getQUESTION() {
		return this.QUESTION;
	}

	// getting answer
	public String getANSWER() {
		return this.ANSWER;
	}

	public String getCORRECT_ANSWER() {
		return this.CORRECT_ANSWER;
	}

	// setting id
	public void setID(int id) {
		this.ID = id;
	}

	// setting question
	public void setQUESTION(String QUESTION) {
		this.QUESTION = QUESTION;
	}

	// setting answer
	public void setANSWER(String ANSWER) {
		this.ANSWER = ANSWER;
	}

	public void setCORRECT_ANSWER(String CORRECT_ANSWER) {
		this.CORRECT_ANSWER = CORRECT_ANSWER;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

}
