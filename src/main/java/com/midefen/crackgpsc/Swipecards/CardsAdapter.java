/*
 * Adapts the activity's card list to the swipe view. Count and items are read straight from that
 * list, so the deck changes when the activity edits it and calls notifyDataSetChanged. Each row
 * inflates page_item and has Picasso load the card's image from the server's playcard assets path.
 */
package com.midefen.crackgpsc.Swipecards;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.midefen.crackgpsc.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class CardsAdapter extends ArrayAdapter<Card> {

    public static ArrayList<Integer> arrayList;
    Context context;
    private final ArrayList<Card> cards;
    private final LayoutInflater layoutInflater;


    public CardsAdapter(Context context, ArrayList<Card> cards) {

        // -1 is passed as the resource id because getView inflates its own layout; getCount and
        // getItem read cards, not the base class's storage.
        super(context, -1);
        // The reference is kept, so this is the very list the activity edits.
        this.cards = cards;
        this.layoutInflater = LayoutInflater.from(context);
        this.context = context;
        Log.e("in adapter", "" + cards.size());
        arrayList = new ArrayList<>();

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        Card card_item = cards.get(position);
        // convertView is ignored, so every call inflates a new view.
        View view = layoutInflater.inflate(R.layout.page_item, parent, false);
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), "titletwo.ttf");
        final ImageView card_image = (ImageView) view.findViewById(R.id.card_image);

        String url = "http://app-server.example/assets/playcard/" + card_item.image_name;
        Picasso.with(context)
                .load(url)
                .into(card_image);


        return view;
    }


    @Override
    public Card getItem(int position) {
        return cards.get(position);
    }

    @Override
    public int getCount() {
        return cards.size();
    }
}
