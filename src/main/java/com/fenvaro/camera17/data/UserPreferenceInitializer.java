/*
 * androidx.startup initializer that creates AppPreferences through obtainInstance when App Startup
 * runs it; the empty dependency list means no other initializer has to run first.
 */
package com.fenvaro.camera17.data;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.startup.Initializer;

import java.util.Collections;
import java.util.List;

public class UserPreferenceInitializer implements Initializer<AppPreferences> {

    @Override
    public AppPreferences create(@NonNull Context context) {
        return AppPreferences.obtainInstance(context);
    }

    @NonNull
    @Override
    public List<Class<? extends Initializer<?>>> dependencies() {
        return Collections.emptyList();
    }
}
