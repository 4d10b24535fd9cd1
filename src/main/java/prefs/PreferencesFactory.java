/*
 * Singleton Function0 that opens the private preferences file named after the package, as the
 * default preferences do. It reads BlekApp.instance, so it must run after BlekApp.onCreate has set
 * it.
 */
package prefs;

import android.content.Context;

import io.cyrivik.blek.BlekApp;

import kotlin.jvm.functions.Function0;

/**
 * Opens the app's default preferences.
 */
public final class PreferencesFactory implements Function0 {
    public static final PreferencesFactory INSTANCE = new PreferencesFactory();

    @Override
    public Object invoke() {
        BlekApp app = BlekApp.instance;
        return app.getSharedPreferences(app.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }
}
