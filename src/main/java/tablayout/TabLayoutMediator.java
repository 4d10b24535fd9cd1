/*
 * Rebuilds the tabs for a pager on demand: MediatorDataObserver calls attach on every adapter
 * change, and PageTitleConfigurator names each tab.
 */
package tablayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import config.PageTitleConfigurator;

/**
 * Keeps one tab per page of a ViewPager2. The caller registers the listeners and sets attached
 * and adapter; attach builds the tabs.
 */
public final class TabLayoutMediator {
    public final TabLayout tabLayout;
    public final ViewPager2 viewPager;
    public final PageTitleConfigurator configurator;
    public boolean attached;
    /**
     * Must be set before attach, which reads its page count.
     */
    public RecyclerView.Adapter adapter;

    public TabLayoutMediator(TabLayout tabLayout, ViewPager2 viewPager, PageTitleConfigurator configurator) {
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
        this.configurator = configurator;
    }

    /** Rebuilds the tabs from the adapter's pages and selects the pager's current page. */
    public void attach() {
        tabLayout.removeAllTabs();
        int count = adapter.getItemCount();
        for (int position = 0; position < count; position++) {
            TabLayout.Tab tab = tabLayout.newTab();
            configurator.onConfigureTab(tab, position);
            // Tabs are added unselected, so building the row fires no selection per tab; the only
            // selection comes below.
            tabLayout.addTab(tab, false);
        }
        if (count > 0) {
            // Clamped because the pager may still point past the new last page; for example,
            // current item 4 with 3 pages selects tab 2.
            int current = Math.min(viewPager.getCurrentItem(), count - 1);
            tabLayout.selectTab(tabLayout.getTabAt(current));
        }
    }
}
