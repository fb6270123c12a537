/*
 * Holds one flash card as public fields. The activity's fetch fills image_name, image_detail and
 * name, and card_position has a getter and setter.
 */
package com.midefen.crackgpsc.Swipecards;

import java.util.ArrayList;

public class Card {
    public String image_name;
    public String image_detail;
    public String name;
    public ArrayList<Integer> positions = new ArrayList<>();
    public int card_position;
    public int imageId;

    public int getCard_position() {
        return card_position;
    }

    public void setCard_position(int card_position) {
        this.card_position = card_position;
    }
}
