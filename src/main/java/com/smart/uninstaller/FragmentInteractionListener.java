package com.smart.uninstaller;

/**
 * Must be implemented by activities that host the settings fragment.
 */
public interface FragmentInteractionListener {
}
