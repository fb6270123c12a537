package com.midefen.crackgpsc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.midefen.crackgpsc.Fragment.HomeFragment;

import org.junit.Test;

public class StartTest extends AppTest {

    /** Job 1: the first start signs in and opens Home; the next start goes straight to Home as the same user. */
    @Test
    public void firstStartSignsInThenSecondGoesStraightHome() {
        startApp();
        assertTrue(content() instanceof HomeFragment);
        String key = prefs().getString("authkey", "");
        assertEquals(32, key.length());
        assertEquals("learner@mail.example", prefs().getString("email", ""));
        assertEquals("learner", ((TextView) main.findViewById(R.id.text_username)).getText().toString());
        startApp();
        assertTrue(content() instanceof HomeFragment);
        assertEquals(key, prefs().getString("authkey", ""));
    }
}
