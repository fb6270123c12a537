/*
 * Builds a fixed, in-memory two-level category tree. Map key 0 holds six top-level entries flagged
 * as having children. Keys 1 to 6 each hold six leaf entries, in the same order as the top level.
 * Every entry takes its id from the static counter in getCategory, so ids keep rising across all
 * instances, and construction order fixes which id each title gets.
 */
package com.midefen.crackgpsc.video;

import java.util.ArrayList;
import java.util.HashMap;

public class CategoryList {

    /**
     * Maps a parent key to its children, with 0 as the root list. On the first instance, key n for
     * n from 1 to 6 equals the id the n-th root entry received, because the roots are created
     * first. Later instances start from higher ids, so that match no longer holds.
     */
    private HashMap<Integer, ArrayList<DemoCategory>> categoryList = new HashMap<>();

    /**
     * Shared by every instance. Each getCategory call uses the current value and then adds one. On
     * the first construction the roots get 1 to 6, the Gujarati leaves 7 to 12 and the Hindi
     * leaves 13 to 18, and the Science leaves end at 42, so a second instance starts at 43.
     */
    public static Integer id = 1;

    /**
     * isLeaf is inverted into hasChild. Artist, duration and thumbnail are the same fixed values
     * for every entry.
     */
    public DemoCategory getCategory(String title, boolean isLeaf) {
        DemoCategory demoCategory = new DemoCategory();
        demoCategory.setCategoryId(id);
        demoCategory.setTitle(title);
        demoCategory.setArtist("123 Video");
        demoCategory.setDuration("4:47");
        demoCategory.setHasChild(!isLeaf);
        demoCategory.setThumbnail("https://api.androidhive.info/music/images/adele.png");
        id += 1;
        return demoCategory;
    }

    /**
     * The roots must be created before any leaves so that they receive the lowest ids from the
     * counter.
     */
    public CategoryList() {
        ArrayList<DemoCategory> mData = new ArrayList<>();
        mData.add(getCategory("Gujarati", false));
        mData.add(getCategory("Hindi", false));
        mData.add(getCategory("English", false));
        mData.add(getCategory("History", false));
        mData.add(getCategory("Maths", false));
        mData.add(getCategory("Science", false));
        categoryList.put(0, mData);

        // Gujarati
        ArrayList<DemoCategory> mData1 = new ArrayList<>();
        mData1.add(getCategory("Gujarati 1", true));
        mData1.add(getCategory("Gujarati 2", true));
        mData1.add(getCategory("Gujarati 3", true));
        mData1.add(getCategory("Gujarati 4", true));
        mData1.add(getCategory("Gujarati 5", true));
        mData1.add(getCategory("Gujarati 6", true));
        categoryList.put(1, mData1);
        // Hindi
        ArrayList<DemoCategory> mData2 = new ArrayList<>();
        mData2.add(getCategory("Hindi 1", true));
        mData2.add(getCategory("Hindi 2", true));
        mData2.add(getCategory("Hindi 3", true));
        mData2.add(getCategory("Hindi 4", true));
        mData2.add(getCategory("Hindi 5", true));
        mData2.add(getCategory("Hindi 6", true));

        categoryList.put(2, mData2);

        // English
        ArrayList<DemoCategory> mData3 = new ArrayList<>();
        mData3.add(getCategory("English 1", true));
        mData3.add(getCategory("English 2", true));
        mData3.add(getCategory("English 3", true));
        mData3.add(getCategory("English 4", true));
        mData3.add(getCategory("English 5", true));
        mData3.add(getCategory("English 6", true));
        categoryList.put(3, mData3);
        // History
        ArrayList<DemoCategory> mData4 = new ArrayList<>();
        mData4.add(getCategory("History 1", true));
        mData4.add(getCategory("History 2", true));
        mData4.add(getCategory("History 3", true));
        mData4.add(getCategory("History 4", true));
        mData4.add(getCategory("History 5", true));
        mData4.add(getCategory("History 6", true));
        categoryList.put(4, mData4);


        // Maths
        ArrayList<DemoCategory> mData5 = new ArrayList<>();
        mData5.add(getCategory("Maths 1", true));
        mData5.add(getCategory("Maths 2 ", true));
        mData5.add(getCategory("Maths 3", true));
        mData5.add(getCategory("Maths 4", true));
        mData5.add(getCategory("Maths 5", true));
        mData5.add(getCategory("Maths 6", true));
        categoryList.put(5, mData5);

        // Science
        ArrayList<DemoCategory> mData6 = new ArrayList<>();
        mData6.add(getCategory("Science 1", true));
        mData6.add(getCategory("Science 2", true));
        mData6.add(getCategory("Science 3", true));
        mData6.add(getCategory("Science 4", true));
        mData6.add(getCategory("Science 5 ", true));
        mData6.add(getCategory("Science 6", true));
        categoryList.put(6, mData6);
    }

    /**
     * Returns the live map, not a copy, so changes made by callers are visible to this instance.
     */
    public HashMap<Integer, ArrayList<DemoCategory>> getCategoryList() {
        return categoryList;
    }

    /**
     * Replaces the whole tree. Ids already handed out by the counter are unaffected.
     */
    public void setCategoryList(HashMap<Integer, ArrayList<DemoCategory>> categoryList) {
        this.categoryList = categoryList;
    }
}
