/*
 * Coroutine body for the settings view model that never suspends, so one call to invokeSuspend
 * runs it to the end. It posts loading true, brings layoutName up to date, registers the view
 * model's listener on the preferences, and posts loading false.
 */
package prefs;

import android.content.SharedPreferences;

import io.cyrivik.blek.ui.settings.SettingsViewModel;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * Reads the saved settings into the view model, then registers its change listener.
 */
public final class LoadSettings extends SuspendLambda implements Function2<Object, Object, Object> {
    public final SettingsViewModel viewModel;

    public LoadSettings(SettingsViewModel viewModel, Continuation completion) {
        super(2, completion);
        this.viewModel = viewModel;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new LoadSettings(viewModel, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((LoadSettings) create(scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        viewModel.loading.postValue(Boolean.TRUE);
        SharedPreferences preferences = viewModel.getPreferences();
        // The listener is called once by hand so that the saved keyboard layout reaches the view
        // model now; registering alone reports only later changes.
        viewModel.listener.onSharedPreferenceChanged(preferences, "keyboard_layout");
        preferences.registerOnSharedPreferenceChangeListener(viewModel.listener);
        viewModel.loading.postValue(Boolean.FALSE);
        return Unit.INSTANCE;
    }
}
