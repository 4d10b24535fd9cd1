/*
 * Sends a back press to the activity of the fragment that owns the view; throws when no fragment
 * owns it.
 */
package settings;

import android.view.View;

import androidx.fragment.app.FragmentManager;

/**
 * Closes the screen that holds the clicked view.
 */
public final class CloseListener implements View.OnClickListener {

    @Override
    public void onClick(View view) {
        FragmentManager.findFragment(view).requireActivity().onBackPressed();
    }
}
