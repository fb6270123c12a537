/*
 * Shows one recruitment post's HTML description, passed in the fragment arguments under
 * "Description", as styled text whose links can be tapped. Back on this screen puts a new
 * RecruitmentFragment into content_frame and adds the change to the back stack, so the list is
 * built again and refetched from page 1.
 */
package com.midefen.crackgpsc.Recruitment;

import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.midefen.crackgpsc.R;

public class RecruitmentDetailsFragment extends Fragment {

    FragmentTransaction transaction;

    TextView text_desc_title;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView_recruitment_details = inflater.inflate(R.layout.fragment_recruitment_details, container, false);

        // Removes any views still in the container before this fragment's view is returned.
        if (container != null) {
            container.removeAllViews();
        }
        // Needs arguments holding a "Description" string; getArguments() returns null when none
        // were set, and this line would then throw.
        String desc = getArguments().getString("Description");

        text_desc_title = (TextView) rootView_recruitment_details.findViewById(R.id.text_desc_title);
        text_desc_title.setText(Html.fromHtml(desc));
        // Without LinkMovementMethod the link spans from the HTML would show but not respond to
        // taps.
        text_desc_title.setMovementMethod(LinkMovementMethod.getInstance());


        // The root view must be focusable and hold focus to get key events; otherwise the back
        // listener below never runs.
        rootView_recruitment_details.setFocusableInTouchMode(true);
        rootView_recruitment_details.requestFocus();
        rootView_recruitment_details.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the down event of back is consumed; every other event returns false.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {

                        Fragment fragmentdownloads = new RecruitmentFragment();
                        transaction = getFragmentManager().beginTransaction();
                        transaction.replace(R.id.content_frame,fragmentdownloads);
                        transaction.addToBackStack(null);
                        transaction.commit();

                        return true;
                    }
                }
                return false;
            }
        });
        return rootView_recruitment_details;
    }
}
