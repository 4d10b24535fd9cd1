package io.cyrivik.blek;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import io.cyrivik.blek.ui.settings.SettingsViewModel;

/**
 * Builds each view model with its real arguments.
 */
public final class ViewModelFactory implements ViewModelProvider.Factory {
    public final BlekApp app;

    public ViewModelFactory(BlekApp app) {
        this.app = app;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        if (modelClass == SettingsViewModel.class) {
            return modelClass.cast(new SettingsViewModel(app, app.database));
        }
        throw new IllegalArgumentException("Unknown view model " + modelClass.getName());
    }
}
