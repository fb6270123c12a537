/*
 * Shows a one-liner GK page with two labels and picks their typefaces from the optional SectionSF
 * and OnelinerSF arguments, where t2 in any letter case selects the bundled titletwo.ttf font and
 * any other value the default. On creation it clears the container, sets the toolbar title and
 * installs a Back key handler that opens the home screen; on destruction it resets the title and
 * the selected names kept in OneLineFragment.
 */
package com.midefen.crackgpsc.OneLinerGK;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.midefen.crackgpsc.Fragment.HomeFragment;
import com.midefen.crackgpsc.MainActivity;
import com.midefen.crackgpsc.R;

public class OneLinerGKFragment extends Fragment {

    ListView oneLinerList;
    String[] gkList = {"Test Answer and Questions both are IN oneliner GK and Oneliner Fragment and Questions both are IN oneliner page 1", "Test Answer 2", "Test Answer and Questions both are IN oneliner GK and Oneliner Fragment page 3",
            "Test Answer and Questions both are IN oneliner GK and Oneliner Fragment and Questions both are IN oneliner", "Test Answer 5", "Test Answer 6",
    "Test Answer and Questions both are IN oneliner GK and Oneliner Fragment page 7", "Test Answer 8", "Test Answer 9", "Test Answer 10"};
    FragmentTransaction transaction;
    private String SectionName;
    TextView directoryName;
    TextView subCategoryName;
    private String SectionID;
    private String OnelinerId;
    private String OnelinerName;

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_onelinegk, container, false);
        MainActivity.text_title.setText("One liner GK");
        // Removes any views already in the container before this fragment's view is attached.
        if (container != null) {
            container.removeAllViews();
        }
        oneLinerList = view.findViewById(R.id.ListView);
        directoryName = view.findViewById(R.id.directoryName);
        subCategoryName = view.findViewById(R.id.categoryName);

        directoryName.setText("this is test");
        subCategoryName.setText("this is test 1");
        // Arguments are optional. Without them the default typefaces are used.
        Bundle bundle = getArguments();
        String sectionSf = bundle != null ? bundle.getString("SectionSF") : null;
        String onelinerSf = bundle != null ? bundle.getString("OnelinerSF") : null;
        try
        {
            // The subcategory label takes titletwo when either argument is t2, with SectionSF
            // checked first. For example, SectionSF "x" and OnelinerSF "T2" give it titletwo,
            // while the directory label stays default because only SectionSF decides that one.
            if (sectionSf ==null && onelinerSf == null)
            {
                subCategoryName.setTypeface(null);
            }
            else if(sectionSf !=null && sectionSf.equalsIgnoreCase("t2"))
            {

                Typeface type1 = Typeface.createFromAsset(getActivity().getAssets(), "titletwo.ttf");
                subCategoryName.setTypeface(type1);
            }
            else if(onelinerSf !=null && onelinerSf.equalsIgnoreCase("t2"))
            {

                Typeface type1 = Typeface.createFromAsset(getActivity().getAssets(), "titletwo.ttf");
                subCategoryName.setTypeface(type1);
            }
            else
            {
                subCategoryName.setTypeface(null);
            }
            if (sectionSf !=null)
            {
                if (sectionSf !=null && sectionSf.equalsIgnoreCase("t2"))
                {
                    Typeface type1 = Typeface.createFromAsset(getActivity().getAssets(), "titletwo.ttf");
                    directoryName.setTypeface(type1);
                }
                else
                {
                    directoryName.setTypeface(null);
                }
            }
            else
            {
                directoryName.setTypeface(null);
            }
        }
        catch (Exception e)
        {
            // Any exception here, such as a missing font asset, is dropped without logging; labels
            // already changed keep their new typeface.
            e.getMessage();
        }

        view.setFocusableInTouchMode(true);
        view.requestFocus();
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_BACK:
                            // Back always opens the home screen, adds it to the back stack and
                            // consumes the key.
                            Fragment fragment = new HomeFragment();
                            transaction = getFragmentManager().beginTransaction();
                            transaction.replace(R.id.content_frame, fragment);
                            transaction.addToBackStack(null);
                            transaction.commit();
                            return true;
                    }

                }
                return false;
            }
        });
        return view;
    }


    @Override
    public void onDestroyView() {

        MainActivity.text_title.setText("Crack GPSC");
        // Clearing these shared names makes the next tree screen start with no selected category
        // or directory.
        OneLineFragment.categoryName = "";
        OneLineFragment.direcName = "";
        super.onDestroyView();
    }
}
