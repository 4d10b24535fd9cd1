/*
 * Launcher activity whose whole content area is the SettingsFragment.
 */
package io.cyrivik.blek;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import io.cyrivik.blek.ui.settings.SettingsFragment;

/**
 * The launcher: shows the Settings screen.
 */
public final class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A saved state means the activity is being recreated and the fragment manager restores
        // the fragment itself; replacing again would discard that restored fragment.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(android.R.id.content, new SettingsFragment()).commit();
        }
    }
}
