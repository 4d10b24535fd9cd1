package config;

import com.google.android.material.tabs.TabLayout;

import settings.SettingsPagerAdapter;

/**
 * Gives each tab the title of its page.
 */
public final class PageTitleConfigurator {
    public final SettingsPagerAdapter adapter;

    // The kind is the lambda's number in the original; this one only titles tabs.
    public PageTitleConfigurator(int kind, SettingsPagerAdapter adapter) {
        this.adapter = adapter;
    }

    public void onConfigureTab(TabLayout.Tab tab, int position) {
        tab.setText(adapter.getTitle(position));
    }
}
