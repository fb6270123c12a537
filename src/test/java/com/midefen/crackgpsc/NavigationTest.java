/*
 * Checks that every navigation drawer position and every Home tile lands on its expected screen,
 * after presetProfileDone and startApp. Screens are compared by the fully qualified class name of
 * content(), which is built by prefixing the package to the relative names in the arrays. Array
 * order must therefore match drawer positions and tile ids one for one. Intents that main starts
 * are read from the Robolectric shadow's queue of started activities.
 */
package com.midefen.crackgpsc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.midefen.crackgpsc.Fragment.HomeFragment;
import com.midefen.crackgpsc.Papers.PapersDetailsFragment;
import com.midefen.crackgpsc.Swipecards.CardSwipeActivity;

import org.junit.Test;

public class NavigationTest extends AppTest {

    /** Drawer positions 0-14 open their screens, 15-17 send the complaint, suggestion and share intents. */
    @Test
    public void drawerPositionsOpenTheirScreens() {
        presetProfileDone();
        startApp();
        // Index i is the drawer position. Positions 2 and 5 both expect GkSectionFragment, so the
        // repeated entry is intended. For example, i = 8 expects
        // com.midefen.crackgpsc.IBPS.IBPSExamFragment.
        String[] screens = {"Fragment.HomeFragment", "Constants.AboutCGFragment", "GkSection.GkSectionFragment",
                "Currentshatak.CurrrentShatakNative", "Recyclertreeview.VideosFragment", "GkSection.GkSectionFragment",
                "Dailygk.DailyGk", "Currentaffairs.CurrrentAffairFragment", "IBPS.IBPSExamFragment", "Papers.PapersFragment",
                "Onlinetest.PackageFragmentOnlineTest", "GujaratiEnglish.GujratiGrammer", "GujaratiEnglish.EnglishGrammer",
                "video.VideoCategoryFragment", "BuyVideos.PackageFragment"};
        for (int i = 0; i < screens.length; i++) {
            openDrawerItem(i);
            assertEquals("drawer " + i, "com.midefen.crackgpsc." + screens[i], content().getClass().getName());
        }
        // Position 15 expects "Complain" and 16 expects "Suggetion", matched by index and spelt
        // exactly as the subject extra the app sends.
        String[] subjects = {"Complain", "Suggetion"};
        for (int i = 0; i < 2; i++) {
            openDrawerItem(15 + i);
            // Each call consumes one intent from the shadow's queue, so the click just made must
            // be the next start recorded.
            Intent mail = shadowOf(main).getNextStartedActivity();
            assertEquals(Intent.ACTION_SEND, mail.getAction());
            assertEquals(subjects[i], mail.getStringExtra(Intent.EXTRA_SUBJECT));
        }
        openDrawerItem(17);
        // The intent started for position 17 carries the share intent inside EXTRA_INTENT, so the
        // text is read from that inner intent.
        Intent share = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("https://examprep.example/app"));
    }

    /** Each Home tile opens its screen. */
    @Test
    public void homeTilesOpenTheirScreens() {
        presetProfileDone();
        startApp();
        // tiles and screens are parallel arrays: tile i must open screens[i], and both arrays hold
        // 16 entries.
        int[] tiles = {R.id.linear_current_affairs, R.id.linear_recruitment, R.id.linear_package, R.id.linear_online_test,
                R.id.linear_reedem_code, R.id.linear_online_books, R.id.linear_material, R.id.linear_previouspaper,
                R.id.linear_mocktest_new, R.id.linear_mocktest, R.id.linear_whos_who, R.id.linear_true_false, R.id.linear_gk,
                R.id.linear_ttwenty, R.id.linear_practicegk, R.id.linear_video};
        String[] screens = {"Currentaffairs.CurrrentAffairFragment", "book.NativeBook.NewPurchaseBookFragment", "Dailygk.DailyGk",
                "Onlinetest.PackageFragmentOnlineTest", "RedeemCode.RedeemCodeActivity", "CustomBook.CustomBookFragment",
                "Material.Materials", "PreviousPapers.PreviousPapers", "MockTestNew.MockTestPackageFragment",
                "MockTest.MockTestFragment", "Whoswho.WhosCategory", "TrueFalse.TrueFalseOptionFragment",
                "OneLinerGK.NewDesign.SectionFragment", "TtwentyGK.SubjectFragment", "practicegk.PracticeGKMainFragment",
                "BuyVideos.PackageFragment"};
        for (int i = 0; i < tiles.length; i++) {
            // Home is reopened before each tile because the previous tile replaced it. The wait
            // makes sure the new HomeFragment has a view before findViewById runs on it.
            openDrawerItem(0);
            waitFor(() -> content() instanceof HomeFragment && content().getView() != null);
            View tile = content().getView().findViewById(tiles[i]);
            clickView(tile);
            assertEquals("tile " + i, "com.midefen.crackgpsc." + screens[i], content().getClass().getName());
        }
        openDrawerItem(0);
        // The current shatak tile starts a separate activity instead of replacing content, so it
        // is checked through the started intent's component.
        clickView(content().getView().findViewById(R.id.linear_current_shatak));
        assertEquals(CardSwipeActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /** Drawer 8: the IBPS exams list from ibpsexam; a row opens its papers (ibpsexampdf). */
    @Test
    public void ibpsExamListOpensItsPapers() {
        presetProfileDone();
        startApp();
        openDrawerItem(8);
        ListView list = content().getView().findViewById(R.id.list_ibps);
        // The IBPS list fills its adapter later, so the wait needs at least one row before the
        // click.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        // Passing a null view with position 0 and id 0 is enough to reach the list's item click
        // handling for the first row.
        list.performItemClick(null, 0, 0);
        idle();
        assertTrue(content() instanceof PapersDetailsFragment);
    }
}
