package com.midefen.crackgpsc.BuyOnlineTest;

/**
 * One ticked subject of the subject/duration picker: the subject, its name and the key of the
 * chosen duration. The adapter writes the fields directly.
 */
public class CheckBoxModel {

    String subjectId;
    String priceKey;
    String SubjectName;

    public String getSubjectId() {
        return subjectId;
    }

    public String getPriceKey() {
        return priceKey;
    }
}
