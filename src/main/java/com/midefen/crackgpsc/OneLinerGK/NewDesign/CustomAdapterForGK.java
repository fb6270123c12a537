/*
 * Turns a list of question records into ListView rows, one text row per record showing its fact
 * text. Each row's typeface is picked from the record's font code, using two typefaces the caller
 * loads once and passes in.
 */
package com.midefen.crackgpsc.OneLinerGK.NewDesign;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.midefen.crackgpsc.OneLinerGK.NewDesign.ModelClasses.Questions.QuestionsResponseData;
import com.midefen.crackgpsc.R;

import java.util.List;

public class CustomAdapterForGK extends BaseAdapter {
    List<QuestionsResponseData> array_list;

    private LayoutInflater inflter;
    private Typeface Font_Noto, Font_TitleTwo;

    private Context context;

    /**
     * The inflater comes from the passed context, and the two typefaces are kept so that rows
     * never load font assets themselves.
     */
    public CustomAdapterForGK(Context applicationContext, List<QuestionsResponseData> array_list, Typeface font_Noto, Typeface font_TitleTwo) {
        this.context = context;
        this.array_list = array_list;
        this.Font_Noto = font_Noto;
        this.Font_TitleTwo = font_TitleTwo;
        inflter = (LayoutInflater.from(applicationContext));
    }

    @Override
    public int getCount() {
        return array_list.size();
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
        // A fresh row is inflated on every call, so the recycled view passed in is never reused.
        view = inflter.inflate(R.layout.list_item_oneline_gk, null);
        TextView tv_question = (TextView) view.findViewById(R.id.text_option);

        tv_question.setText(array_list.get(i).getFact());

        // Font code rules: an empty string gives the Noto face, "t2" in any case (for example
        // "T2") gives the TitleTwo face, and null or any other code gives the default typeface.
        if ("".equals(array_list.get(i).getFactFont())) {
            tv_question.setTypeface(Font_Noto);
        }
        else if (array_list.get(i).getFactFont() != null && array_list.get(i).getFactFont().equalsIgnoreCase("t2")) {
            Typeface customFont = Font_TitleTwo;
            tv_question.setTypeface(customFont);
        }
        else {
            tv_question.setTypeface(null);
        }
        return view;
    }
}
