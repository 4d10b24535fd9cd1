/*
 * Launches MainActivity and checks the settings tab bar: one tab per category, in order, and one
 * pager page per tab. Selection stays in sync both ways, from a tab to the pager and from the
 * pager to the tabs. The close button finishes the activity.
 */
package io.cyrivik.blek.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import io.cyrivik.blek.MainActivity;
import io.cyrivik.blekpremium.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingsScreenTest {

    @Test
    public void tabsFollowCategoriesAndStayInSyncWithPagesAndCloseButtonCloses() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs work posted during setup, so the tabs and pages exist before they are counted.
        shadowOf(activity.getMainLooper()).idle();
        TabLayout tabs = activity.findViewById(R.id.tab_layout);
        ViewPager2 pager = activity.findViewById(R.id.pager);

        String[] titles = {"Controls", "Mouse", "Keyboard", "Display"};
        assertEquals(titles.length, tabs.getTabCount());
        assertEquals(titles.length, pager.getAdapter().getItemCount());
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], tabs.getTabAt(i).getText().toString());
        }

        tabs.selectTab(tabs.getTabAt(2));
        // The pager follows the selected tab only after the main looper runs.
        shadowOf(activity.getMainLooper()).idle();
        assertEquals(2, pager.getCurrentItem());

        // Without smooth scrolling, the page changes at once, with no animation to wait for.
        pager.setCurrentItem(3, false);
        shadowOf(activity.getMainLooper()).idle();
        assertEquals(3, tabs.getSelectedTabPosition());

        // `performClick` runs the listener synchronously, so no idling is needed before the check.
        activity.findViewById(R.id.close_button).performClick();
        assertTrue(activity.isFinishing());
    }
}
