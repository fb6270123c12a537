/*
 * Adapts a string array to a list with one row per element, showing each string in the row's
 * text_option view.
 */
package com.midefen.crackgpsc.OneLinerGK;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.midefen.crackgpsc.R;

public class CustomAdapterForGK_Old extends BaseAdapter {
    private Context context;
    private String[] gkList;
    private LayoutInflater inflter;

    public CustomAdapterForGK_Old(Context applicationContext, String[] gkList) {
        this.context =  context;
        this.gkList = gkList;
        inflter = (LayoutInflater.from(applicationContext));
    }

    @Override
    public int getCount() {
        return gkList.length;
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // Inflates a new row on every call instead of reusing the recycled view, and leaves the
        // icon as the layout defines it.
        view = inflter.inflate(R.layout.list_item_oneline_gk, null);
        TextView names = (TextView) view.findViewById(R.id.text_option);
        ImageView icon = (ImageView) view.findViewById(R.id.icon);
        names.setText(gkList[i]);
        return view;
    }
}
