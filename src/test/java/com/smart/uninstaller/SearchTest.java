/*
 * Runs one search check on three screens, each holding two apps labelled Blue Lamp and Clearlamp:
 * the system and user lists get them from Host.install, and the APK list gets them from files
 * written by apk(). check() opens a screen, reads its labels through rows(), types a query through
 * search() and reads the labels again. Each test sets the activity field before check() runs,
 * because all three helpers read it.
 */
package com.smart.uninstaller;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.view.Menu;
import android.view.Window;
import android.widget.ListView;
import android.widget.SearchView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** The search view in the action bar narrows the system, user and APK lists, and clearing it restores them. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {
	private MainActivity activity;

	/** Types the query into the screen's search view (Robolectric filters at once), then lets the list redraw. */
	private void search(String query) {
		// onCreatePanelMenu inflates the options menu into a fresh RoboMenu, which is how the
		// SearchView held as the action view of grid_default_search is reached; passing false to
		// setQuery types the text without submitting it.
		Menu menu = new RoboMenu(activity);
		activity.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu);
		((SearchView) menu.findItem(R.id.grid_default_search).getActionView()).setQuery(query, false);
		Host.settle();
	}

	/** An APK file under storage whose archive holds the package. */
	private static void apk(String pkg, String label) {
		File file = new File(System.getenv("EXTERNAL_STORAGE"), pkg + ".apk");
		// Host.write gives the file 10 bytes, and the shadow package manager then answers for that
		// absolute path with this package, version "1" and label, as if the archive had been
		// parsed.
		Host.write(file, 10);
		PackageInfo info = new PackageInfo();
		info.packageName = pkg;
		info.versionName = "1";
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = pkg;
		info.applicationInfo.nonLocalizedLabel = label;
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setPackageArchiveInfo(file.getAbsolutePath(), info);
	}

	private List<String> rows() {
		ListView list = Host.listViewOfScreen(activity);
		List<String> names = new ArrayList<>();
		// getView with a null convertView builds every row afresh, so rows that are not laid out
		// on screen are read too.
		for (int i = 0; i < list.getCount(); i++) {
			names.add(Host.textOfTextView(list.getAdapter().getView(i, null, list), R.id.app_name));
		}
		return names;
	}

	private void check(int screen, List<String> all) {
		Host.open(activity, screen);
		assertEquals(all, rows());
		// LAM keeps Blue Lamp but drops Clearlamp, so the match ignores case yet does not hit the
		// lamp inside Clearlamp.
		search("LAM");
		assertEquals(List.of("Blue Lamp"), rows());
		// An empty query must bring back both rows in their first order.
		search("");
		assertEquals(all, rows());
	}

	@Test
	public void searchNarrowsSystemList() {
		activity = Host.launch();
		Host.install("com.sys.a", "Blue Lamp", true, 10, 1);
		Host.install("com.sys.b", "Clearlamp", true, 10, 2);
		check(1, List.of("Blue Lamp", "Clearlamp"));
	}

	@Test
	public void searchNarrowsUserList() {
		activity = Host.launch();
		Host.install("com.ex.a", "Blue Lamp", false, 10, 1);
		Host.install("com.ex.b", "Clearlamp", false, 10, 2);
		check(2, List.of("Blue Lamp", "Clearlamp"));
	}

	@Test
	public void searchNarrowsApkList() {
		activity = Host.launch();
		apk("com.ex.a", "Blue Lamp");
		apk("com.ex.b", "Clearlamp");
		check(4, List.of("Blue Lamp", "Clearlamp"));
	}
}
