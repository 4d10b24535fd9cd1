/*
 * Function1 that passes a list of SettingsCategory values to SettingsPagerAdapter.setCategories,
 * which replaces the pages and reports a full data change; it returns Unit.
 */
package pages;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import settings.SettingsPagerAdapter;

/**
 * Hands a new list of categories to the pager adapter.
 */
public final class PageLambda implements Function1 {
    public final SettingsPagerAdapter adapter;

    public PageLambda(SettingsPagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public Object invoke(Object categories) {
        adapter.setCategories((List) categories);
        return Unit.INSTANCE;
    }
}
