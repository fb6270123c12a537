/*
 * Shows a subject's pages in a ViewPager and drives header views shared through static fields on
 * MainActivity. onCreateView reads the fragment arguments to set the title text and font, the
 * category icon, and the buy-now button. When the category is not subscribed, that button opens
 * the package screen for CATEGORY_ID. The pager holds a single SubjectContentFragment that
 * receives the same argument bundle. onDestroy hides the shared icon and buy button and resets the
 * title font.
 */
package com.midefen.crackgpsc.video;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.midefen.crackgpsc.MainActivity;
import com.midefen.crackgpsc.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class SubjectVideosFragment extends Fragment {
    public static final String FRAGMENT_PARAM = "fragment";
    private ViewPager viewPager;
    /**
     * Assigned in onCreateView and read by ViewPagerAdapter.addFragment, so the pager must be set
     * up after it has been assigned.
     */
    private Bundle bundle;
    public SubjectVideosFragment() {

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_tab_view, container, false);
        bundle = getArguments();
        // Default to empty strings, but only for the case where there are no arguments at all.
        String subject = "", iconfont = "";
        if (bundle != null) {
            subject = bundle.getString(SingleFragmentActivity.SUBJECT_TITLE);
            iconfont = bundle.getString(SingleFragmentActivity.SUBJECT_TITLE_APPLY_FONT);
            String icon = bundle.getString(SingleFragmentActivity.CATEGORY_ICON);
            // The icon is shown only when the arguments carry a URL and MainActivity's static
            // header image exists.
            if (icon != null && MainActivity.image_icon != null) {
                MainActivity.image_icon.setVisibility(View.VISIBLE);
                Picasso.with(getActivity())
                        .load(icon)
                        .into(MainActivity.image_icon);

            }
            String isSubscribed = bundle.getString(SingleFragmentActivity.CATEGORY_SUBSCRIBED);
            // Subscription arrives as a string, and only "1" (ignoring case) hides the buy button.
            // A missing value counts as not subscribed.
            if (isSubscribed != null && isSubscribed.equalsIgnoreCase("1")) {
                MainActivity.image_buy_now.setVisibility(View.GONE);
            } else {
                MainActivity.image_buy_now.setVisibility(View.VISIBLE);
                final int categoryId = bundle.getInt(SingleFragmentActivity.CATEGORY_ID);
                MainActivity.image_buy_now.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showBuyNowDialog();

                    }
                });
            }
            // The title lives in a static view shared with other screens, so it is overwritten
            // here and its font is reset in onDestroy.
            MainActivity.text_title.setText(subject);

            // The typeface is set in both branches because the shared title may still carry the
            // "t2" font from an earlier subject.
            if (iconfont.equals("t2")) {
                Typeface typeface = Typeface.createFromAsset(getActivity().getAssets(), "titletwo.ttf");
                MainActivity.text_title.setTypeface(typeface);
            } else {
                MainActivity.text_title.setTypeface(null);
            }
        }
        viewPager = (ViewPager) view.findViewById(R.id.viewpager);

        setupViewPager(viewPager);
        return view;
    }


    private void setupViewPager(ViewPager viewPager) {
        // A very large offscreen limit keeps every page alive once created, instead of destroying
        // pages as the user swipes away.
        viewPager.setOffscreenPageLimit(Integer.MAX_VALUE);
        // The child fragment manager makes the page fragments owned by, and destroyed with, this
        // fragment.
        ViewPagerAdapter adapter = new ViewPagerAdapter(getChildFragmentManager());
        adapter.addFragment(new SubjectContentFragment(), "Content");
        viewPager.setAdapter(adapter);
    }

    /**
     * Reads CATEGORY_ID from the arguments at tap time and passes it to MainActivity as a string,
     * such as "12" for id 12.
     */
    private void showBuyNowDialog() {
        ((MainActivity) getActivity()).OpenPackageFragment(getArguments().getInt(SingleFragmentActivity.CATEGORY_ID) + "", "", false);

    }

    /**
     * Clears the shared header state this fragment set. The title font is reset only when the
     * buy-button view exists.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (MainActivity.image_icon != null)
            MainActivity.image_icon.setVisibility(View.GONE);
        if (MainActivity.image_buy_now != null) {
            MainActivity.image_buy_now.setVisibility(View.GONE);
            MainActivity.text_title.setTypeface(null);
        }
    }

    /**
     * Keeps page fragments and their titles in parallel lists, so index i of one list matches
     * index i of the other.
     */
    class ViewPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the stored instance rather than building a new one. FragmentPagerAdapter
            // calls this only when it has no fragment for that position yet.
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        /**
         * Every page gets the outer fragment's argument bundle. Fragment.setArguments requires
         * that the fragment has not yet been added to a manager whose state is saved, so pages
         * must be added before the adapter is attached.
         */
        public void addFragment(Fragment fragment, String title) {
            fragment.setArguments(bundle);
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }
    }

}
