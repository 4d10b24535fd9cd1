/*
 * Tests SettingsViewModel against the app's default shared preferences and Robolectric's sensor
 * manager. The view model loads the saved keyboard layout when created and follows later
 * preference changes. It writes layout choices and booleans back to the preferences. It registers
 * a gyroscope listener only when the gyro is enabled and the motion sensor has an active user.
 */
package io.cyrivik.blek.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;

import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;

import io.cyrivik.blek.Await;
import io.cyrivik.blek.BlekApp;

import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashSet;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import sensor.MotionSensor;

@RunWith(RobolectricTestRunner.class)
public class SettingsViewModelTest {
    private BlekApp app;
    private SharedPreferences preferences;

    @Before
    public void setUp() {
        app = (BlekApp) RuntimeEnvironment.getApplication();
        // The default shared preferences file, the same one the view model reads.
        preferences = app.getSharedPreferences(app.getPackageName() + "_preferences", 0);
    }

    private SettingsViewModel create() {
        return new ViewModelProvider(new ViewModelStore(), app.viewModelFactory).get(SettingsViewModel.class);
    }

    @Test
    public void loadsSavedSettingsOnCreationAndFollowsChangedPreferences() {
        preferences.edit().putString("keyboard_layout", "de").commit();
        SettingsViewModel viewModel = create();
        // The comparison with `Boolean.FALSE` also keeps waiting while `loading` is still null.
        Await.until(() -> Boolean.FALSE.equals(viewModel.loading.getValue()));
        assertEquals("de", viewModel.layoutName.getValue());

        preferences.edit().putString("keyboard_layout", "fr").commit();
        // The changed value reaches `layoutName` only after the main looper runs.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("fr", viewModel.layoutName.getValue());
    }

    @Test
    public void savesKeyboardLayoutsAndBooleans() {
        SettingsViewModel viewModel = create();
        // The first element in iteration order becomes the current layout, and the whole set
        // becomes the selection. LinkedHashSet keeps "us" first.
        viewModel.saveKeyboardLayouts(new LinkedHashSet<>(Arrays.asList("us", "de")));
        assertEquals("us", preferences.getString("keyboard_layout", null));
        assertEquals(new HashSet<>(Arrays.asList("us", "de")), preferences.getStringSet("keyboard_layout_selection", null));

        // Changing the current layout leaves the saved selection as it was.
        viewModel.saveKeyboardLayout("fr");
        assertEquals("fr", preferences.getString("keyboard_layout", null));
        assertEquals(new HashSet<>(Arrays.asList("us", "de")), preferences.getStringSet("keyboard_layout_selection", null));

        viewModel.saveBoolean("keep_awake", true);
        assertTrue(preferences.getBoolean("keep_awake", false));
    }

    @Test
    public void gyroListenerIsRegisteredOnlyWhileTheSensorIsInUse() {
        SensorManager sensorManager = app.getSystemService(SensorManager.class);
        ShadowSensorManager shadowSensorManager = shadowOf(sensorManager);
        Sensor gyroscope = ShadowSensor.newInstance(Sensor.TYPE_GYROSCOPE);
        // Without a registered gyroscope, the sensor manager would have none to attach a listener
        // to.
        shadowSensorManager.addSensor(gyroscope);
        SettingsViewModel viewModel = create();
        MotionSensor motion = viewModel.motionSensor;

        viewModel.setGyroEnabled(true);
        assertTrue(motion.enabled);
        assertFalse(motion.calibrated);
        // Enabling alone registers no listener while the active count is 0, and it does not
        // calibrate.
        assertFalse(shadowSensorManager.hasListener(motion.listener));
        assertEquals(Boolean.TRUE, viewModel.gyroEnabled.getValue());

        // One active user marks the sensor as in use, so enabling again registers the listener for
        // the gyroscope.
        motion.activeCount = 1;
        viewModel.setGyroEnabled(true);
        assertTrue(shadowSensorManager.hasListener(motion.listener, gyroscope));

        viewModel.setGyroEnabled(false);
        assertFalse(motion.enabled);
        // Disabling removes the listener and clears `enabled`, even while the active count is
        // still 1.
        assertFalse(shadowSensorManager.hasListener(motion.listener));
        assertEquals(Boolean.FALSE, viewModel.gyroEnabled.getValue());
    }
}
