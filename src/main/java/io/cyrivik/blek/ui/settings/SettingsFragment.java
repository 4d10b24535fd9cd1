/*
 * Builds the settings screen: inflates a layout, looks up a close button, a ViewPager2 and a
 * TabLayout, and throws a NullPointerException naming the first one it cannot find. Once all three
 * exist, it sets a SettingsPagerAdapter on the pager and keeps tabs and pages in step both ways
 * through a TabLayoutMediator, a page-change callback and a tab-selected listener. The lazily
 * created SettingsViewModel passes its categories LiveData to the adapter for as long as the view
 * lives.
 */
package io.cyrivik.blek.ui.settings;

import tablayout.TabLayoutMediator;

import config.PageTitleConfigurator;

import androidx.lifecycle.ViewModelLazy;

import observers.MediatorDataObserver;

import pages.PageLambda;

import observeradapters.ObserverAdapter;

import producers.ProducerLambda;

import settings.CloseListener;
import settings.SettingsPagerAdapter;
import settings.SettingsPages;

import androidx.fragment.app.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.tabs.TabLayout;

import io.cyrivik.blekpremium.R;

import tabsync.TabLayoutOnPageChangeCallback;
import tabsync.ViewPagerOnTabSelectedListener;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.reflect.KClass;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import androidx.viewbinding.ViewBindings;

public final class SettingsFragment extends Fragment {
    /**
     * The view model is created on the first getValue() call in onCreateView, not when the
     * fragment is constructed.
     */
    public final ViewModelLazy viewModel;

    public SettingsFragment() {
        KClass kClass = Reflection.getOrCreateKotlinClass(SettingsViewModel.class);
        // ViewModelLazy takes the class, then store, factory and extras producers, and each lambda
        // here captures this fragment.
        this.viewModel = new ViewModelLazy(kClass, new ProducerLambda(23, this), new ProducerLambda(25, this), new ProducerLambda(24, this));
    }

    @Override // androidx.fragment.app.Fragment
    public final View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // Passing false means the view is not attached to the container, because the fragment
        // manager adds the returned view itself.
        View root = inflater.inflate(R.layout.fragment_settings, group, false);
        // Records which required view was missing: the checks run close_button, then pager, then
        // tab_layout, and only the first absent one is reported.
        int missingId;
        MaterialButton materialButton = (MaterialButton) ViewBindings.findChildViewById(root, R.id.close_button);
        if (materialButton != null) {
            ViewPager2 viewPager2 = (ViewPager2) ViewBindings.findChildViewById(root, R.id.pager);
            if (viewPager2 != null) {
                // The layout's root must be a LinearLayout, or this cast throws
                // ClassCastException.
                LinearLayout linearLayout = (LinearLayout) root;
                TabLayout tabLayout = (TabLayout) ViewBindings.findChildViewById(root, R.id.tab_layout);
                if (tabLayout != null) {
                    SettingsPagerAdapter settingsPagerAdapter = new SettingsPagerAdapter(getChildFragmentManager(), new SettingsPages());
                    // The adapter must be set before the mediator reads it below, otherwise the
                    // null-adapter check throws.
                    viewPager2.setAdapter(settingsPagerAdapter);
                    TabLayoutMediator tabLayoutMediator = new TabLayoutMediator(tabLayout, viewPager2, new PageTitleConfigurator(settingsPagerAdapter));
                    if (tabLayoutMediator.attached) {
                        throw new IllegalStateException("TabLayoutMediator is already attached");
                    }
                    RecyclerView.Adapter adapter = viewPager2.getAdapter();
                    tabLayoutMediator.adapter = adapter;
                    if (adapter == null) {
                        throw new IllegalStateException("TabLayoutMediator attached before ViewPager2 has an adapter");
                    }
                    // The mediator is marked attached before its listeners are registered, so a
                    // second attach fails the check above.
                    tabLayoutMediator.attached = true;
                    TabLayoutOnPageChangeCallback pageChangeCallback = new TabLayoutOnPageChangeCallback(tabLayout);
                    viewPager2.registerOnPageChangeCallback(pageChangeCallback);
                    ViewPagerOnTabSelectedListener tabSelectedListener = new ViewPagerOnTabSelectedListener(viewPager2);
                    tabLayout.addOnTabSelectedListener(tabSelectedListener);
                    MediatorDataObserver dataObserver = new MediatorDataObserver(tabLayoutMediator);
                    // The data observer lets the mediator rebuild the tabs when the adapter's page
                    // set changes.
                    tabLayoutMediator.adapter.registerAdapterDataObserver(dataObserver);
                    tabLayoutMediator.attach();
                    // Moves the tab indicator to the pager's current page with zero offset and
                    // updates the selected tab.
                    tabLayout.setScrollPosition(viewPager2.getCurrentItem(), 0.0f, true, true);
                    ((SettingsViewModel) this.viewModel.getValue()).categories.observe(getViewLifecycleOwner(), new ObserverAdapter(new PageLambda(settingsPagerAdapter)));
                    materialButton.setOnClickListener(new CloseListener());
                    // The root is the same view as linearLayout, so this null check names the
                    // binding's getRoot(...) call in its message.
                    Intrinsics.checkNotNullExpressionValue(linearLayout, "getRoot(...)");
                    return linearLayout;
                }
                missingId = R.id.tab_layout;
            } else {
                missingId = R.id.pager;
            }
        } else {
            missingId = R.id.close_button;
        }
        // getResourceName turns the missing ID into its resource name so the message shows which
        // view the layout lacks.
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(missingId)));
    }
}
