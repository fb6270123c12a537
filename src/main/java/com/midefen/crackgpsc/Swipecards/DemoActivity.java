/*
 * On creation, stores the playcard endpoint URL in a field when AppConstant.isOnline reports a
 * connection, otherwise calls AppConstant.CheckInternet. No layout is set.
 */
package com.midefen.crackgpsc.Swipecards;

import android.app.Activity;
import android.os.Bundle;

import com.midefen.crackgpsc.Constants.AppConstant;

public class DemoActivity extends Activity {

    String url;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (AppConstant.isOnline(DemoActivity.this)) {
            url = "http://app-server.example/api/secure/playcard&lang=1";

        } else {
            AppConstant.CheckInternet(DemoActivity.this);
        }
    }


}
