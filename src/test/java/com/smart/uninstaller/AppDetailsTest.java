/*
 * Robolectric tests for the app details dialog. details() opens a screen by number, calls the row
 * long-press listener for row 0, and returns the dialog under the given tag. handlers() installs
 * an app whose intent filters accept market VIEW and SEARCH intents, so those actions can resolve;
 * without it they only toast. The default time zone is captured once and restored after every
 * test.
 */
package com.smart.uninstaller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DialogFragment;
import android.app.SearchManager;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.provider.Settings;
import android.widget.ListView;
import android.widget.TextView;

import com.smart.uninstaller.dialog.AppInfoDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.util.TimeZone;

/** The app details dialog from a long-pressed row (copy, market and web search, system details). */
@RunWith(RobolectricTestRunner.class)
public class AppDetailsTest {
	private static final TimeZone ZONE = TimeZone.getDefault();
	/** 1970-01-01 17:07:42 UTC, an afternoon time. */
	private static final long TIME = ((17 * 60 + 7) * 60 + 42) * 1000L;
	private MainActivity activity;

	@After
	public void restoreZone() {
		TimeZone.setDefault(ZONE);
	}

	private DialogFragment details(int screen, String tag) {
		Host.open(activity, screen);
		ListView list = Host.listViewOfScreen(activity);
		// Calls the listener directly with row 0's view, position 0 and id 0, skipping touch
		// handling.
		list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(0), 0, 0);
		Host.settle();
		return Host.findDialogFragmentByTag(activity, tag);
	}

	private String text(DialogFragment dialog, int id) {
		return ((TextView) dialog.getDialog().findViewById(id)).getText().toString();
	}

	private String clip() {
		ClipboardManager clipboard = activity.getSystemService(ClipboardManager.class);
		// Reads the first item of the primary clip, the text the copy buttons put there.
		return clipboard.getPrimaryClip().getItemAt(0).getText().toString();
	}

	/** An installed app that handles market links and web searches. */
	private void handlers() {
		Host.install("com.ex.handler", "Handler", false, 1, 0);
		ShadowPackageManager pm = shadowOf(activity.getPackageManager());
		ComponentName handler = new ComponentName("com.ex.handler", "com.ex.handler.Main");
		// The DEFAULT category is added because implicit intents passed to startActivity only
		// match filters that declare it.
		pm.addActivityIfNotPresent(handler);
		IntentFilter market = new IntentFilter(Intent.ACTION_VIEW);
		market.addCategory(Intent.CATEGORY_DEFAULT);
		market.addDataScheme("market");
		pm.addIntentFilterForActivity(handler, market);
		IntentFilter search = new IntentFilter(Intent.ACTION_SEARCH);
		search.addCategory(Intent.CATEGORY_DEFAULT);
		pm.addIntentFilterForActivity(handler, search);
	}

	@Test
	public void detailsDialogCopiesAndSearches() {
		// UTC makes TIME format as 17:07; restoreZone puts the old zone back afterwards.
		TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
		activity = Host.launch();
		// The source dir is kept to compare with what the copy button puts on the clipboard.
		String path = Host.install("com.sys.a", "Alpha Lamp", true, 2048, TIME).applicationInfo.publicSourceDir;
		handlers();
		DialogFragment dialog = details(1, "3");
		assertTrue(dialog instanceof AppInfoDialog);
		assertEquals("Alpha Lamp", text(dialog, R.id.app_name));
		// The install time is shown to the minute, so the 42 seconds are dropped.
		assertEquals("1970-01-01 17:07", text(dialog, R.id.install_time));
		Host.clickViewInDialog(dialog, R.id.btn_copy_package);
		assertEquals("com.sys.a", clip());
		Host.clickViewInDialog(dialog, R.id.btn_copy_source_dir);
		assertEquals(path, clip());

		Host.clickViewInDialog(dialog, R.id.action_show_detail);
		Intent detail = shadowOf(activity).getNextStartedActivity();
		assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, detail.getAction());
		assertEquals(Uri.parse("package:com.sys.a"), detail.getData());

		// Each later action starts from a newly opened details dialog.
		Host.clickViewInDialog(details(1, "3"), R.id.action_search_in_market);
		assertEquals(Uri.parse("market://search?q=pname:com.sys.a"), shadowOf(activity).getNextStartedActivity().getData());

		Host.clickViewInDialog(details(1, "3"), R.id.action_search_in_website);
		// Web search first opens a chooser under tag "4" that picks either the label or the
		// package as the query.
		Host.clickViewInDialog(Host.findDialogFragmentByTag(activity, "4"), R.id.action_search_apk_name);
		Intent search = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEARCH, search.getAction());
		assertEquals("Alpha Lamp", search.getStringExtra(SearchManager.QUERY));
		Host.clickViewInDialog(details(1, "3"), R.id.action_search_in_website);
		Host.clickViewInDialog(Host.findDialogFragmentByTag(activity, "4"), R.id.action_search_apk_package);
		assertEquals("com.sys.a", shadowOf(activity).getNextStartedActivity().getStringExtra(SearchManager.QUERY));
	}

	@Test
	public void searchesWithoutHandlerOnlyTellTheUser() {
		activity = Host.launch();
		Host.install("com.ex.u", "User", false, 10, TIME);
		// Screen 2 uses tag "67" for the same dialog, and no handler app is installed in this
		// test.
		DialogFragment dialog = details(2, "67");
		assertEquals("com.ex.u", text(dialog, R.id.app_package));
		Host.clickViewInDialog(dialog, R.id.action_search_in_market);
		assertEquals("Function not Avalible on Your Phone", ShadowToast.getTextOfLatestToast());
		// The failed market search still closes the details dialog.
		assertNull(activity.getFragmentManager().findFragmentByTag("67"));
		// Cleared so the next toast check cannot pass on the earlier toast.
		ShadowToast.reset();
		Host.clickViewInDialog(details(2, "67"), R.id.action_search_in_website);
		Host.clickViewInDialog(Host.findDialogFragmentByTag(activity, "4"), R.id.action_search_apk_package);
		assertEquals("Function not Avalible on Your Phone", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(activity).getNextStartedActivity());
	}
}
