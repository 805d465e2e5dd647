package com.smart.uninstaller;

/**
 * Empty marker type. DisabledAppsFragment.onAttach(Activity) throws ClassCastException if the host
 * activity does not implement it.
 */
public interface OnFragmentInteractionListener {
}
