/*
 * RecyclerView adapter with one page per category in the list. SettingsPages builds each page once
 * per holder and refills it on every bind, and getTitle names the tabs.
 */
package settings;

import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import kotlin.collections.EmptyList;

import prefs.SettingsCategory;

/**
 * One page per settings category. The pages are plain views, so the fragment manager is not used.
 */
public final class SettingsPagerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final SettingsPages pages;
    /**
     * Starts empty, so there are no pages and no tabs until setCategories runs.
     */
    public List categories = EmptyList.INSTANCE;

    public SettingsPagerAdapter(FragmentManager fragmentManager, SettingsPages pages) {
        this.pages = pages;
    }

    public void setCategories(List categories) {
        this.categories = categories;
        // A full change notice, because the old and new lists are not compared; observers must
        // redo every page.
        notifyDataSetChanged();
    }

    public String getTitle(int position) {
        // position must be below the category count, or get throws.
        return ((SettingsCategory) categories.get(position)).name();
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(pages.create(parent)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        pages.show(holder.itemView, (SettingsCategory) categories.get(position));
    }
}
