/*
 * Shows the introduction screen by inflating its layout when the activity is created; it holds no
 * other logic.
 */
package com.midefen.crackgpsc.Introduction;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.midefen.crackgpsc.R;

public class IntroductionActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_introduction);



    }

}
