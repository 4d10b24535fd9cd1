/*
 * Application whose onCreate builds the database, services, repositories and view model factory,
 * and keeps them in public fields that ViewModelFactory reads when a model is created. instance is
 * set before PreferencesFactory is invoked, because that factory opens the preferences through it.
 * The one preferences object then backs both SettingsService and LayoutRepository.
 */
package io.cyrivik.blek;

import android.app.Application;

import androidx.room.Room;

import android.content.SharedPreferences;

import io.cyrivik.blek.data.room.AppDatabase;
import io.cyrivik.blekpremium.R;

import layouts.LayoutRepository;

import prefs.PreferencesFactory;

import purchases.PurchaseClient;
import purchases.PurchaseRepository;

import services.LayoutService;
import services.SettingsService;

import stubs.PlayBilling;

/**
 * Creates the app's objects: its database and the factory of its view models.
 */
public final class BlekApp extends Application {
    public static BlekApp instance;
    public AppDatabase database;
    public LayoutService layoutService;
    public SettingsService settingsService;
    public LayoutRepository layoutRepository;
    public PurchaseRepository purchaseRepository;
    public ViewModelFactory viewModelFactory;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        database = Room.databaseBuilder(this, AppDatabase.class, "blek.db").build();
        layoutService = new LayoutService(database);
        SharedPreferences preferences = (SharedPreferences) PreferencesFactory.INSTANCE.invoke();
        settingsService = new SettingsService(preferences);
        // The resource address is only the fallback; LayoutRepository first reads the
        // community_server preference.
        layoutRepository = new LayoutRepository(preferences, getString(R.string.community_server_url));
        purchaseRepository = new PurchaseRepository(new PurchaseClient(new PlayBilling()));
        viewModelFactory = new ViewModelFactory(this);
    }
}
