package com.smart.uninstaller;

/**
 * Empty marker type. DisabledAppsFragment.a(Activity) throws ClassCastException if the host
 * activity does not implement it.
 */
public interface OnFragmentInteractionListener {
}
