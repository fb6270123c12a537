/*
 * Hosts a SubjectContentFragment in a single container and passes it the launching Intent's extras
 * as its arguments. The constants are the extra keys that the subject fragments read.
 */
package com.midefen.crackgpsc.video;

import android.app.Fragment;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.midefen.crackgpsc.R;

public class SingleFragmentActivity extends AppCompatActivity {

    public final static String SUBJECT_TITLE = "subject-title";
    public final static String SUBJECT_TITLE_APPLY_FONT = "";
    public final static String CATEGORY_ID = "category-id";
    public final static String CATEGORY_ICON = "category-icon";
    public final static String CATEGORY_SUBSCRIBED = "category-subscribed";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_fragment);
        Bundle bundle = getIntent().getExtras();
        // The fragment is added only on a fresh start. After recreation the platform restores it
        // under its tag, so adding it again would stack a duplicate.
        if (savedInstanceState == null) {
            Fragment f = Fragment.instantiate(this, SubjectContentFragment.class.getName());
            // The extras become the fragment's arguments as they are. This is null when the Intent
            // carried no extras.
            f.setArguments(bundle);
            getFragmentManager().beginTransaction().replace(R.id.fragment, f, SubjectContentFragment.class.getName()).commit();
        }
    }
}
