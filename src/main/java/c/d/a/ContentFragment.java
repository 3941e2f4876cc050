/*
 * Adds no behaviour of its own; creating it and inflating its view give whatever BaseFragment
 * gives for the same saved state, inflater and container.
 */
package c.d.a;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Both overrides only delegate to BaseFragment and add no behaviour.
 */
public class ContentFragment extends BaseFragment {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return super.onCreateView(inflater, container, savedInstanceState);
    }
}
