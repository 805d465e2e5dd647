package com.smart.uninstaller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
	@Test
	public void drawerOpensScreens() {
		Host.install("com.example.one", "One", false, 10, 1000);
		MainActivity activity = Host.launch();
		assertTrue(Host.screen(activity) instanceof UserAppFragment);
		assertTrue(Host.open(activity, 4) instanceof ManagerApkFragment);
		assertEquals("Manager Apk", activity.getActionBar().getTitle().toString());
	}
}
