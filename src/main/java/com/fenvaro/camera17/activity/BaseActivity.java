/*
 * Gives the app's activities a shared base that passes each activity to BaseContextHelper.onAttach
 * right after the normal base context is attached.
 */
package com.fenvaro.camera17.activity;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import basecontext.BaseContextHelper;

public abstract class BaseActivity extends AppCompatActivity {

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
        BaseContextHelper.onAttach(this);
    }

}
