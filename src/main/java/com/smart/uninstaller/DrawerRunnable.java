package com.smart.uninstaller;

/**
 * Calls drawerToggle.syncState() from whichever queue this is posted to.
 */
class DrawerRunnable implements Runnable {
	final NavigationDrawerFragment fragment;

	DrawerRunnable(NavigationDrawerFragment navigationDrawerFragment) {
        fragment = navigationDrawerFragment;
    }

	@Override
	public void run() {
		fragment.drawerToggle.syncState();
	}
}
