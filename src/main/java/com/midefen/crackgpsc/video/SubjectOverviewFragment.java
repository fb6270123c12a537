/*
 * Fragment that shows a subject overview pushed to it by local broadcast. A receiver built in
 * onCreate listens for the "event-overview" action only between onResume and onPause. It renders
 * the "overview" extra as HTML in txtOverview, and switches to the titletwo.ttf font when
 * "overviewFont" is "t2".
 */
package com.midefen.crackgpsc.video;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.midefen.crackgpsc.R;

public class SubjectOverviewFragment extends Fragment {
    private Bundle bundleValue;
    private BroadcastReceiver receiver;
    TextView textView;

    public SubjectOverviewFragment() {

    }

    public SubjectOverviewFragment(Bundle bundle) {
        this.bundleValue = bundle;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created once per fragment instance, so the same receiver object is registered and
        // unregistered on each resume and pause.
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Skips broadcasts that arrive before onCreateView has found the text view.
                if (textView != null) {
                    // Expects the broadcast to carry extras with an "overview" string, which
                    // Html.fromHtml turns into styled text.
                    Spanned spanned = Html.fromHtml(intent.getExtras().getString("overview"));
                    String iconfont = intent.getExtras().getString("overviewFont");
                    // The font changes only for "t2". Any other value keeps the typeface already
                    // on the view.
                    if (iconfont != null && iconfont.equals("t2")) {
                        Typeface typeface = Typeface.createFromAsset(getActivity().getAssets(), "titletwo.ttf");
                        textView.setTypeface(typeface);
                    }
                    textView.setText(spanned);
                }
            }
        };
    }

    /**
     * Registration is tied to the resumed state, so broadcasts sent while the fragment is paused
     * are never delivered to it.
     */
    @Override
    public void onResume() {
        super.onResume();
        IntentFilter intentFilter = new IntentFilter("event-overview");
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(receiver, intentFilter);
    }

    /**
     * Pairs with the registration in onResume, so the receiver is never left registered after the
     * fragment leaves the foreground.
     */
    @Override
    public void onPause() {
        super.onPause();
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(receiver);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_two, container, false);
        textView = (TextView) view.findViewById(R.id.txtOverview);

        return view;
    }
}
