package fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * A fragment whose view is built from the inflater and the container alone.
 */
public abstract class Fragment extends androidx.fragment.app.Fragment {

    public abstract View onCreateView(LayoutInflater inflater, ViewGroup group);

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return onCreateView(inflater, container);
    }
}
