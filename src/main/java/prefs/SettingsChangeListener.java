/*
 * Preference listener that copies the keyboard_layout setting into the view model's layoutName and
 * ignores every other key.
 */
package prefs;

import android.content.SharedPreferences;

import io.cyrivik.blek.ui.settings.SettingsViewModel;

/**
 * Carries changed preferences into the settings view model.
 */
public final class SettingsChangeListener implements SharedPreferences.OnSharedPreferenceChangeListener {
    public final SettingsViewModel viewModel;

    public SettingsChangeListener(SettingsViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences preferences, String key) {
        // Comparing from the literal also handles a null key without throwing.
        if ("keyboard_layout".equals(key)) {
            // Posted rather than set, so any thread may report the change; a removed value posts
            // null.
            viewModel.layoutName.postValue(preferences.getString(key, null));
        }
    }
}
