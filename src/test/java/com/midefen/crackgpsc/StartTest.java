/*
 * Checks two start paths through AppTest's startApp. On a first start the app signs in, stores an
 * auth key and e-mail in prefs and lands on Home, and a restart keeps the same key. Opened pushes
 * with actions id1 to id4 are handed from the splash's next started intent into MainActivity, and
 * the test checks the screen each one opens.
 */
package com.midefen.crackgpsc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.midefen.crackgpsc.Fragment.HomeFragment;
import com.onesignal.OneSignal;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class StartTest extends AppTest {

    /** The first start signs in and opens Home; the next start goes straight to Home as the same user. */
    @Test
    public void firstStartSignsInThenSecondGoesStraightHome() {
        startApp();
        assertTrue(content() instanceof HomeFragment);
        String key = prefs().getString("authkey", "");
        // Only the key's length, 32, is fixed here; its value is kept and compared again after the
        // second start.
        assertEquals(32, key.length());
        assertEquals("learner@mail.example", prefs().getString("email", ""));
        assertEquals("learner", ((TextView) main.findViewById(R.id.text_username)).getText().toString());
        startApp();
        assertTrue(content() instanceof HomeFragment);
        assertEquals(key, prefs().getString("authkey", ""));
    }

    /** An opened push (id1-id4) goes through the splash to MainActivity, which opens the push's screen. */
    @Test
    public void openedPushOpensItsScreen() throws Exception {
        presetProfileDone();
        startApp();
        String[] screens = {"video_old.VideoCategory", "Swipecards.CardSwipeActivity", "Currentaffairs.CurrrentAffairFragment",
                "Currentshatak.CurrrentShatakNative"};
        for (int i = 0; i < 4; i++) {
            OneSignal.openNotification(new JSONObject().put("actionSelected", "id" + (i + 1)));
            // Opening the push starts the splash, and startFrom takes that intent, so each round
            // goes through the splash into MainActivity.
            startFrom(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
            // Index 1, the card swipe screen, starts as its own activity, so its class is read
            // from the next started intent; the other three replace the content fragment.
            String shown = i == 1 ? shadowOf(main).getNextStartedActivity().getComponent().getClassName()
                    : content().getClass().getName();
            assertEquals("com.midefen.crackgpsc." + screens[i], shown);
            // Each handled push must leave no Button_Id entry in prefs.
            assertFalse(prefs().contains("Button_Id"));
        }
    }
}
