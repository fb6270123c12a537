/*
 * Shows a single notification. onCreateView reads the title, body, date, action and web page
 * details from the fragment arguments, fills the layout, and wires a button that opens the screen
 * named by the action. It also hides toolbar icons held as static views on MainActivity and sets
 * its title, and onDestroyView puts the title back. Most actions replace content_frame with a new
 * fragment on the back stack. The exceptions are flashcard, which starts an activity; buytest,
 * which calls MainActivity; and buyvideos, which opens a dialog whose buttons pass the category-id
 * argument to MainActivity.
 */
package com.midefen.crackgpsc.Fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.midefen.crackgpsc.Constants.AboutCGFragment;
import com.midefen.crackgpsc.Currentaffairs.CurrrentAffairFragment;
import com.midefen.crackgpsc.Dailygk.DailyGk;
import com.midefen.crackgpsc.GkSection.GkSectionFragment;
import com.midefen.crackgpsc.GujaratiEnglish.EnglishGrammer;
import com.midefen.crackgpsc.GujaratiEnglish.GujratiGrammer;
import com.midefen.crackgpsc.MainActivity;
import com.midefen.crackgpsc.OnlinetestOld.OnlineTestOption;
import com.midefen.crackgpsc.Papers.PapersFragment;
import com.midefen.crackgpsc.R;
import com.midefen.crackgpsc.Recyclertreeview.VideosFragment;
import com.midefen.crackgpsc.Settings.SettingsFragment;
import com.midefen.crackgpsc.Swipecards.CardSwipeActivity;
import com.midefen.crackgpsc.TrueFalse.TrueFalseOptionFragment;
import com.midefen.crackgpsc.Whoswho.WhosCategory;
import com.midefen.crackgpsc.book.PurchaseBookFragment;
import com.midefen.crackgpsc.video.VideoCategoryFragment;
import com.midefen.crackgpsc.video_old.VideoCategory;
import com.midefen.crackgpsc.webview.Webview;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class NotificationDescription extends Fragment {

    LinearLayout linear_current_shatak, linear_practice, linear_monthly, linear_latest;
    ImageView image_back;
    /**
     * Reused by every fragment-swapping branch in the click handler; each branch stores a fresh
     * transaction here before replace, addToBackStack and commit.
     */
    FragmentTransaction transaction;
    Context context;

    /**
     * Does all of the fragment's setup in one pass: toolbar state, argument reading, text and
     * font, date formatting and the action button, then returns the focused root.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View rootView = inflater.inflate(R.layout.notification_description, container, false);
        // Clears views already in the host container before this fragment's view is added, so
        // earlier screens do not stay layered underneath it.
        if (container != null) {
            container.removeAllViews();
        }
        //set visibility of toolbar
        if (MainActivity.image_icon != null) {
            // The toolbar views are static fields on MainActivity and can be null, so each is
            // checked before use; setTypeface(null) makes the title fall back to the default
            // typeface.
            MainActivity.image_icon.setVisibility(View.GONE);
            MainActivity.text_title.setTypeface(null);
        }
        if (MainActivity.image_buy_now != null) {
            MainActivity.image_buy_now.setVisibility(View.GONE);
        }
        if (MainActivity.image_refresh != null) {
            MainActivity.image_refresh.setVisibility(View.GONE);
        }
        // Fixed title while this view is shown; onDestroyView replaces it with the app_name2
        // resource.
        MainActivity.text_title.setText("Crack GPSC");
        // getArguments must return a bundle or the next line throws a NullPointerException; any
        // key missing from the bundle comes back as null.
        Bundle bundle = getArguments();
        String notification = bundle.getString("Notification");
        String title = bundle.getString("Title");
        String action = bundle.getString("action");
        bundle.getString("mid");
        String pagetitle = bundle.getString("pagetitle");
        String webviewURL = bundle.getString("webviewURL");

        TextView title_txt = (TextView) rootView.findViewById(R.id.text_title);
        TextView description = (TextView) rootView.findViewById(R.id.text_description);
        TextView btnSee = (TextView) rootView.findViewById(R.id.seeButton);
        TextView textDate = (TextView) rootView.findViewById(R.id.text_date);
        String times = bundle.getString("Date");
        // Incoming dates are parsed as year-month-day with a 12-hour hh field and shown as day,
        // abbreviated month name and two-digit year; both formatters use the device's default
        // locale, so the month abbreviation follows the device language.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
        SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("dd-MMM-yy");

        // A string that does not match the input pattern only logs a stack trace, leaving
        // text_date with whatever the layout set.
        try {
            Date date = simpleDateFormat.parse(times);
            textDate.setText(simpleDateFormat1.format(date));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // The button is hidden only when action is exactly the empty string; a null action leaves
        // it visible, but the click handler returns at once for null, so tapping does nothing.
        if (action != null && action.equals("")) {
            btnSee.setVisibility(View.GONE);
        } else {
            btnSee.setVisibility(View.VISIBLE);
        }

        // Title and body share this font, loaded from the assets folder every time the view is
        // created.
        Typeface face = Typeface.createFromAsset(requireContext().getAssets(), "HindVadodara-Regular.ttf");
        // Prefixing an empty string turns a null title or body into the literal text null instead
        // of throwing.
        title_txt.setText("" + title);

        description.setText("" + notification);
        title_txt.setTypeface(face);
        description.setTypeface(face);

        // The action string is matched case-sensitively against the case labels, so values must
        // arrive exactly as written, including currerntaffairs and gujaratigrammer. Every fragment
        // branch calls addToBackStack(null), so Back returns to this notification.
        btnSee.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (action == null) {
                    return;
                }
                switch (action) {
                    case "videocategory":
                        VideoCategoryFragment videoCategoryFragment = new VideoCategoryFragment();
                        transaction = getFragmentManager().beginTransaction();
                        transaction.replace(R.id.content_frame, videoCategoryFragment);
                        transaction.addToBackStack(null);
                        transaction.commit();
                        break;

                    case "freevid":
                        VideoCategory videoCategory = new VideoCategory();
                        transaction = getFragmentManager().beginTransaction();
                        transaction.replace(R.id.content_frame, videoCategory);
                        transaction.addToBackStack(null);
                        transaction.commit();

                        break;

                    case "purchasebook":
                        PurchaseBookFragment purchaseBookFragment = new PurchaseBookFragment();
                        transaction = getFragmentManager().beginTransaction();
                        transaction.replace(R.id.content_frame, purchaseBookFragment);
                        transaction.addToBackStack(null);
                        transaction.commit();
                        break;

                    case "dailygk":
                        DailyGk dailyGk = new DailyGk();
                        transaction = getFragmentManager().beginTransaction();
                        transaction.replace(R.id.content_frame, dailyGk);
                        transaction.addToBackStack(null);
                        transaction.commit();

                        break;

                    case "currerntaffairs":

                        CurrrentAffairFragment currrentAffairFragment = new CurrrentAffairFragment();
                        transaction = getFragmentManager().beginTransaction();
                        transaction.replace(R.id.content_frame, currrentAffairFragment);
                        transaction.addToBackStack(null);
                        transaction.commit();
                        break;

                    case "onlinetest":
                        OnlineTestOption onlineTestOption = new OnlineTestOption();
                        transaction = getFragmentManager().beginTransaction();
                        transaction.replace(R.id.content_frame, onlineTestOption);
                        transaction.addToBackStack(null);
                        transaction.commit();
                        break;

                    case "truefalse":
                        TrueFalseOptionFragment trueFalseOptionFragment = new TrueFalseOptionFragment();
                        transaction = getFragmentManager().beginTransaction();
                        transaction.replace(R.id.content_frame, trueFalseOptionFragment);
                        transaction.addToBackStack(null);
                        transaction.commit();
                        break;
                    case "papers":
                        PapersFragment papersFragment = new PapersFragment();
                        transaction = getFragmentManager().beginTransaction();
                        transaction.replace(R.id.content_frame, papersFragment);
                        transaction.addToBackStack(null);
                        transaction.commit();
                        break;
                    case "gksection":
                        GkSectionFragment gkSectionFragment = new GkSectionFragment();
                        transaction = getFragmentManager().beginTransaction();
                        transaction.replace(R.id.content_frame, gkSectionFragment);
                        transaction.addToBackStack(null);
                        transaction.commit();
                        break;
                    case "whoswho":
                        WhosCategory whosCategory = new WhosCategory();
                        transaction = getFragmentManager().beginTransaction();
                        transaction.replace(R.id.content_frame, whosCategory);
                        transaction.addToBackStack(null);
                        transaction.commit();
                        break;
                    case "offlinevideo":
                        VideosFragment videosFragment = new VideosFragment();
                        transaction = getFragmentManager().beginTransaction();
                        transaction.replace(R.id.content_frame, videosFragment);
                        transaction.addToBackStack(null);
                        transaction.commit();
                        break;
                    case "gujaratigrammer":
                        GujratiGrammer gujratiGrammer = new GujratiGrammer();
                        transaction = getFragmentManager().beginTransaction();
                        transaction.replace(R.id.content_frame, gujratiGrammer);
                        transaction.addToBackStack(null);
                        transaction.commit();
                        break;
                    case "englishgrammer":
                        EnglishGrammer englishGrammer = new EnglishGrammer();
                        transaction = getFragmentManager().beginTransaction();
                        transaction.replace(R.id.content_frame, englishGrammer);
                        transaction.addToBackStack(null);
                        transaction.commit();
                        break;
                    case "aboutgk":
                        AboutCGFragment aboutCGFragment = new AboutCGFragment();
                        transaction = getFragmentManager().beginTransaction();
                        transaction.replace(R.id.content_frame, aboutCGFragment);
                        transaction.addToBackStack(null);
                        transaction.commit();
                        break;
                    case "settings":
                        SettingsFragment settingsFragment = new SettingsFragment();
                        transaction = getFragmentManager().beginTransaction();
                        transaction.replace(R.id.content_frame, settingsFragment);
                        transaction.addToBackStack(null);
                        transaction.commit();
                        break;
                    case "flashcard":
                        // flashcard starts CardSwipeActivity directly rather than swapping a
                        // fragment into content_frame.
                        startActivity(new Intent(getActivity(), CardSwipeActivity.class));
                        break;
                    case "webview":

                        // An empty URL ends the click without navigating. The URL and page title
                        // are forwarded under the keys webviewurl and pagetitle, which are the
                        // keys the new Webview receives, not the incoming webviewURL key.
                        if (webviewURL.equals("")) {
                            return;
                        }
                        Webview webview = new Webview();
                        transaction = getFragmentManager().beginTransaction();
                        Bundle bundle2 = new Bundle();
                        bundle2.putString("webviewurl", webviewURL);
                        bundle2.putString("pagetitle", pagetitle);
                        webview.setArguments(bundle2);
                        transaction.replace(R.id.content_frame, webview);
                        transaction.addToBackStack(null);
                        transaction.commit();
                        break;
                    case "buyvideos":
                        showBuyNowDialog();
                        break;
                    // The cast assumes the host activity is MainActivity; any other host makes it
                    // throw ClassCastException.
                    case "buytest":
                        ((MainActivity) getActivity()).OpenOnlineTestPackageFragment("", "", false);
                        break;
                    default:
                        // Any other non-null action, including an unrecognised or misspelled one,
                        // falls back to the same VideoCategoryFragment screen as videocategory.
                        VideoCategoryFragment videoCategoryFragment1 = new VideoCategoryFragment();
                        transaction = getFragmentManager().beginTransaction();
                        transaction.replace(R.id.content_frame, videoCategoryFragment1);
                        transaction.addToBackStack(null);
                        transaction.commit();
                        break;


                }
            }
        });

        // Making the root focusable in touch mode and requesting focus lets it hold focus right
        // after creation, even while the user is touching the screen.
        rootView.setFocusableInTouchMode(true);
        rootView.requestFocus();
        return rootView;
    }

    /**
     * Shows a title-less dialog with two choices. Each choice dismisses the dialog first and then
     * hands the category-id argument to MainActivity as a string. Bundle.getInt returns 0 when the
     * key is absent, so a missing id is sent as "0"; an id of 12 becomes "12".
     */
    private void showBuyNowDialog() {

        final Dialog dialog = new Dialog(getActivity());
        // requestWindowFeature has to run before setContentView, or Android throws an
        // AndroidRuntimeException.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.select_offers);

        Button offers = dialog.findViewById(R.id.offers);
        Button subject = dialog.findViewById(R.id.subject);

        offers.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                ((MainActivity)getActivity()).OpenPackageFragment(getArguments().getInt("category-id")+"","",false);
            }
        });

        subject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The flag is a static field on HomeFragment, so the true value set here persists
                // after this dialog and fragment are gone.
                HomeFragment.DisplayBuySuggestionList = true;
                ((MainActivity)getActivity()).openBuyVideoCategoreyFragment(getArguments().getInt("category-id")+"","",false,"",false,0,"");
            }
        });

        dialog.show();
    }


    @Override
    public void onDestroyView() {
        // Restores the shared toolbar title from the app_name2 resource before the parent tears
        // down the view, undoing the Crack GPSC title set in onCreateView.
        MainActivity.text_title.setText(R.string.app_name2);
        super.onDestroyView();
    }
}
