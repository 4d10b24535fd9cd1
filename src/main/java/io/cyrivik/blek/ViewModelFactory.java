/*
 * ViewModelProvider.Factory that maps each known view model class to a constructor call fed from
 * the application's fields. create compares the requested class by identity, so a subclass of a
 * listed model is not matched and reaches the exception.
 */
package io.cyrivik.blek;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import io.cyrivik.blek.billing.BillingViewModel;
import io.cyrivik.blek.ui.communitylayouts.CommunityLayoutsViewModel;
import io.cyrivik.blek.ui.controls.ControlViewModel;
import io.cyrivik.blek.ui.editor.layout.LayoutEditViewModel;
import io.cyrivik.blek.ui.layoutoverview.LayoutOverviewViewModel;
import io.cyrivik.blek.ui.settings.SettingsViewModel;

import kotlin.LazyKt;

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
        if (modelClass == LayoutOverviewViewModel.class) {
            // The layout service is passed both directly and wrapped in a lazy; the lambda reads
            // app.layoutService when the lazy is first used, not when the model is built.
            return modelClass.cast(new LayoutOverviewViewModel(app.database, app.layoutService, app.settingsService, LazyKt.lazy(() -> app.layoutService)));
        }
        if (modelClass == LayoutEditViewModel.class) {
            // Only this model gets the DAO itself rather than the whole database.
            return modelClass.cast(new LayoutEditViewModel(app.database.layoutDao(), app.settingsService, app.layoutService));
        }
        if (modelClass == ControlViewModel.class) {
            return modelClass.cast(new ControlViewModel(app.database, app.settingsService, app.layoutService));
        }
        if (modelClass == CommunityLayoutsViewModel.class) {
            return modelClass.cast(new CommunityLayoutsViewModel(app.layoutRepository));
        }
        if (modelClass == BillingViewModel.class) {
            return modelClass.cast(new BillingViewModel(app, app.purchaseRepository));
        }
        if (modelClass == AppStateViewModel.class) {
            return modelClass.cast(new AppStateViewModel(app.purchaseRepository));
        }
        // Any class not listed fails here, with its name in the message.
        throw new IllegalArgumentException("Unknown view model " + modelClass.getName());
    }
}
