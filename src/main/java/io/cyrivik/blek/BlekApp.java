package io.cyrivik.blek;

import android.app.Application;

import androidx.room.Room;

import android.content.SharedPreferences;

import io.cyrivik.blek.data.room.AppDatabase;

import prefs.PreferencesFactory;

import services.LayoutService;
import services.SettingsService;

/**
 * Creates the app's objects: its database and the factory of its view models.
 */
public final class BlekApp extends Application {
    public static BlekApp instance;
    public AppDatabase database;
    public LayoutService layoutService;
    public SettingsService settingsService;
    public ViewModelFactory viewModelFactory;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        database = Room.databaseBuilder(this, AppDatabase.class, "blek.db").build();
        layoutService = new LayoutService(database);
        settingsService = new SettingsService((SharedPreferences) PreferencesFactory.INSTANCE.invoke());
        viewModelFactory = new ViewModelFactory(this);
    }
}
