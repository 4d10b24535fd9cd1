package io.cyrivik.blek;

import android.app.Application;

import androidx.room.Room;

import io.cyrivik.blek.data.room.AppDatabase;

/**
 * Creates the app's objects: its database and the factory of its view models.
 */
public final class BlekApp extends Application {
    public static BlekApp instance;
    public AppDatabase database;
    public ViewModelFactory viewModelFactory;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        database = Room.databaseBuilder(this, AppDatabase.class, "blek.db").build();
        viewModelFactory = new ViewModelFactory(this);
    }
}
