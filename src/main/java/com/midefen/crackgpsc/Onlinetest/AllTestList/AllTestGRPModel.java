/*
 * Plain holder for one test group, filled by hand in AllTestMain from parsed JSON rather than by
 * Gson. Each instance becomes one tab, and its values go into that tab's AllTestDetail arguments.
 */
package com.midefen.crackgpsc.Onlinetest.AllTestList;

public class AllTestGRPModel {

    /**
     * AllTestMain sets 1 for the practice entry and the server id plus one for the other groups.
     */
    int id;

    String name;

    /**
     * AllTestMain sets 3 for the practice entry; other groups get the server's "is_random" value,
     * or 0 when it is missing.
     */
    int is_random;

    /**
     * Only the practice entry gets a URL; the other groups get an empty string.
     */
    String PracticeTestURL;

    String testinstruction;

    public String getTestinstruction() {
        return testinstruction;
    }

    public void setTestinstruction(String testinstruction) {
        this.testinstruction = testinstruction;
    }

    public String getPracticeTestURL() {
        return PracticeTestURL;
    }

    public void setPracticeTestURL(String practiceTestURL) {
        PracticeTestURL = practiceTestURL;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getIs_random() {
        return is_random;
    }

    public void setIs_random(int is_random) {
        this.is_random = is_random;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
