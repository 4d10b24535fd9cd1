/*
 * Backs the settings screens. It lists four settings categories, keeps live values for connection
 * status, layout name, gyro switch and status messages, and saves choices to lazily created
 * SharedPreferences. The constructor also builds the motion sensor and a change listener, then
 * launches LoadSettings on the IO dispatcher in the view model scope. setGyroEnabled drives the
 * motion sensor directly, and the save methods write preferences with apply.
 */
package io.cyrivik.blek.ui.settings;

import android.app.Application;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;

import kotlinx.coroutines.flow.StateFlowKt;

import io.cyrivik.blek.data.room.AppDatabase;
import io.cyrivik.blekpremium.R;

import java.util.List;
import java.util.Set;

import kotlin.Lazy;
import kotlin.LazyKt;

import kotlin.collections.EmptyList;

import prefs.ControlEntry;
import prefs.LoadSettings;
import prefs.PreferencesFactory;
import prefs.SettingsCategory;
import prefs.SettingsChangeListener;

import androidx.lifecycle.ViewModelKt;

import sensor.MotionSensor;

import state.EqualityPolicy;
import state.MutableValue;

import statekit.StateFactory;

public final class SettingsViewModel extends AndroidViewModel {
    public final Application application;
    public final Lazy preferences;
    public final MutableLiveData loading;
    public final MutableValue categories;
    public final MutableLiveData connectionStatus;
    public final MutableLiveData layoutName;
    public final MutableLiveData gyroEnabled;
    public final MutableLiveData statusMessage;
    public final MotionSensor motionSensor;
    public final MutableValue gyroActive;
    public final SettingsChangeListener listener;

    public SettingsViewModel(Application application, AppDatabase appDatabase) {
        super(application);
        this.application = application;
        // The SharedPreferences instance is created on the first getPreferences call, not in the
        // constructor.
        this.preferences = LazyKt.lazy(PreferencesFactory.INSTANCE);
        this.loading = new MutableLiveData();
        List categoryList = ArraysKt.asList(new SettingsCategory[]{
            SettingsCategory.Controls,
            SettingsCategory.Mouse,
            SettingsCategory.Keyboard,
            SettingsCategory.Display
        });
        EqualityPolicy policy = EqualityPolicy.DEFAULT;
        this.categories = StateFactory.mutableState(categoryList, policy);
        // connectionStatus starts as an empty list, while layoutName, gyroEnabled and
        // statusMessage start with no value.
        this.connectionStatus = new MutableLiveData(EmptyList.INSTANCE);
        this.layoutName = new MutableLiveData();
        this.gyroEnabled = new MutableLiveData();
        this.statusMessage = new MutableLiveData();
        this.motionSensor = new MotionSensor(application.getApplicationContext());
        // The control entries are put in a MutableStateFlow; the flow is not kept in a field.
        StateFlowKt.MutableStateFlow(ArraysKt.toList(new ControlEntry[]{
            new ControlEntry(R.id.mouseKeyboardFragment, R.string.control_mouse_keyboard, R.drawable.ic_outline_mouse_24),
            new ControlEntry(R.id.multimediaControlFragment, R.string.control_multimedia, R.drawable.ic_outline_live_tv_24),
            new ControlEntry(R.id.numpadControlFragment, R.string.control_numpad, R.drawable.ic_outline_apps_24),
            new ControlEntry(R.id.presenterControlFragment, R.string.control_presenter, R.drawable.ic_outline_co_present_24),
            new ControlEntry(R.id.barcodeScannerFragment, R.string.control_code_scanner, R.drawable.ic_outline_qr_code_scanner_24),
            new ControlEntry(R.id.keyboardFragment, R.string.control_pc_keyboard, R.drawable.ic_outline_keyboard_alt_24)
        }));
        // gyroActive starts false and uses the same equality policy as categories.
        this.gyroActive = StateFactory.mutableState(Boolean.FALSE, policy);
        this.listener = new SettingsChangeListener(this);
        // Loading runs on the IO dispatcher, off the main thread, and it is cancelled when the
        // view model is cleared.
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), Dispatchers.getIO(), CoroutineStart.DEFAULT, new LoadSettings(this, null));
    }

    public final void saveKeyboardLayouts(Set set) {
        SharedPreferences.Editor edit = getPreferences().edit();
        // The first element of the set becomes the current layout. An empty set makes first throw
        // NoSuchElementException, and for an unordered set, which element counts as first is not
        // fixed.
        edit.putString("keyboard_layout", (String) CollectionsKt.first(set));
        edit.putStringSet("keyboard_layout_selection", set);
        // Both keys go through one editor, so a single apply writes them together.
        edit.apply();
    }

    public final void setGyroEnabled(boolean enabled) {
        MotionSensor motion = this.motionSensor;
        if (!enabled) {
            // Disabling unregisters the listener whether or not it was registered.
            motion.enabled = false;
            ((SensorManager) motion.sensorManager.getValue()).unregisterListener(motion.listener);
        } else {
            motion.enabled = true;
            // Enabling clears calibrated, so the sensor starts uncalibrated again.
            motion.calibrated = false;
            // Example: with activeCount 0, enabled becomes true but no listener is registered
            // here; with activeCount 2, the listener is registered at SENSOR_DELAY_GAME rate.
            if (motion.activeCount > 0) {
                ((SensorManager) motion.sensorManager.getValue()).registerListener(motion.listener, (Sensor) motion.sensor.getValue(), SensorManager.SENSOR_DELAY_GAME);
            }
        }
        // LiveData setValue must run on the main thread, so setGyroEnabled must be called from it.
        this.gyroEnabled.setValue(Boolean.valueOf(enabled));
    }

    public final SharedPreferences getPreferences() {
        return (SharedPreferences) this.preferences.getValue();
    }

    public final void saveBoolean(String key, boolean value) {
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a failed write is not reported to the caller.
        getPreferences().edit().putBoolean(key, value).apply();
    }

    public final void saveKeyboardLayout(String str) {
        getPreferences().edit().putString("keyboard_layout", str).apply();
    }
}
