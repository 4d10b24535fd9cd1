/*
 * Builds each settings page as a centered text view that fills its parent. create runs once per
 * holder and show sets the category's name on each bind.
 */
package settings;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import prefs.SettingsCategory;

/**
 * Builds the page of a settings category.
 */
public final class SettingsPages {

    public View create(ViewGroup parent) {
        TextView page = new TextView(parent.getContext());
        page.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        page.setGravity(Gravity.CENTER);
        return page;
    }

    /**
     * The page must be a view made by create, because it is cast to TextView.
     */
    public void show(View page, SettingsCategory category) {
        ((TextView) page).setText(category.name());
    }
}
