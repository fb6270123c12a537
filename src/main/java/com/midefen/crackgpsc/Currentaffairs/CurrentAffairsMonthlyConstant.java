/*
 * Gson model for a monthly current-affairs reply: a success string and a list of response entries,
 * read and written through plain getters and setters.
 */
package com.midefen.crackgpsc.Currentaffairs;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CurrentAffairsMonthlyConstant {
	


	@Expose
	@SerializedName("success")
	private String success;
	/**
	 * Stays null, not empty, when the JSON has no response_data key, so callers must check it
	 * before iterating.
	 */
	@Expose
	@SerializedName("response_data")
	private List<CurrentAffairsMonthlyResponseData> responseData = null;

	public String getSuccess() {
	return success;
	}

	public void setSuccess(String success) {
	this.success = success;
	}

	public List<CurrentAffairsMonthlyResponseData> getResponseData() {
	return responseData;
	}

	public void setResponseData(List<CurrentAffairsMonthlyResponseData> responseData) {
	this.responseData = responseData;
	}
}
