/*
 * Tab callback for TabLayoutMediator.attach that gives the tab at a position the adapter's title
 * for that position, which is the category's enum name.
 */
package config;

import com.google.android.material.tabs.TabLayout;

import settings.SettingsPagerAdapter;

/**
 * Gives each tab the title of its page.
 */
public final class PageTitleConfigurator {
    public final SettingsPagerAdapter adapter;

    public PageTitleConfigurator(SettingsPagerAdapter adapter) {
        this.adapter = adapter;
    }

    public void onConfigureTab(TabLayout.Tab tab, int position) {
        tab.setText(adapter.getTitle(position));
    }
}
