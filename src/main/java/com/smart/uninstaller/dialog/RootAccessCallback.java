/*
 * Host-side hook that RootWarningDialog's help button calls to show root help.
 */
package com.smart.uninstaller.dialog;

public interface RootAccessCallback{
	void showRootHelp();
}
