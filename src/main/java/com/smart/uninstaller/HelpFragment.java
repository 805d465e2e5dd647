/*
 * Shows the root help layout and, when attached, requires a FragmentListener host and sets
 * MainActivity's title to the root help title.
 */
package com.smart.uninstaller;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class HelpFragment extends Fragment {
    private FragmentListener listener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_root_help, container, false);
        return view;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        try {
            listener = (FragmentListener) activity;
            ((MainActivity) activity)
                    .setTitleText(getString(R.string.root_help_title));
        } catch (ClassCastException e) {
            // Covers both casts above: a host that is not a FragmentListener, or not a
            // MainActivity, fails here with the host's toString() in the message.
            throw new ClassCastException(activity.toString()
                    + " must implement OnFragmentInteractionListener");
        }

    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Released so the fragment keeps no host reference after detaching.
        listener = null;
    }
}
