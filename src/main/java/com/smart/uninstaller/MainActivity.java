/*
 * Main screen of the app: a navigation drawer beside a content container. onPositionChanged builds
 * a fresh fragment for the chosen drawer position, places it in the container and keeps it in a
 * typed field. Most interface callbacks cast one of those fields to its concrete type and forward
 * to it, so each needs its fragment to have been created first. onCreate writes default
 * preferences on first launch, sets up the drawer and starts loading an interstitial ad that
 * exitApp may show. The public key strings name shared preferences that other screens read.
 */
package com.smart.uninstaller;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.smart.uninstaller.model.PackageManagerHelper;
import com.smart.uninstaller.dialog.ApkInstallCallback;
import com.smart.uninstaller.dialog.BackupListener;
import com.smart.uninstaller.dialog.ConfirmDialogCallback;
import com.smart.uninstaller.dialog.DuplicateDeleteCallback;
import com.smart.uninstaller.dialog.FileNameHost;
import com.smart.uninstaller.dialog.MoreButtonsHost;
import com.smart.uninstaller.dialog.MoveCallback;
import com.smart.uninstaller.dialog.RecycleBinCallback;
import com.smart.uninstaller.dialog.RestoreListener;
import com.smart.uninstaller.dialog.RootAccessCallback;
import com.smart.uninstaller.dialog.SupportDialog;
import com.smart.uninstaller.dialog.UserAppDialogCallback;
import com.smart.uninstaller.lib.market.MarketLauncher;

public class MainActivity extends ActionBarActivity implements
		MoveCallback, FileNameHost, DuplicateDeleteCallback,
		RecycleBinCallback, RootAccessCallback,
		BackupListener, RestoreListener, ConfirmDialogCallback,
		UserAppDialogCallback, ApkInstallCallback, MoreButtonsHost,
		TaskCallback,PositionListener,FragmentListener,RecycleBinListener,
		PlaceholderInterface,AppActionCallback,ListenerMarker,FragmentInteractionListener,OnFragmentInteractionListener {

	/**
	 * Preference key names; they are static but not final, so any class can reassign them.
	 */
	public static   String   keyFirstTime="first_time";
	public static   String   keySysOrder="sys_order";
	public static   String   keyUserOrder="user_order";
	public static   String   keyApkOrder="apk_order";
	public static   String   keySysInstallTime="sys_install_time";
	public static   String   keySysApkTime="sys_apk_time";
	public static   String   keyUserInstallTime="user_install_time";
	public static   String   keyUserApkTime="user_apk_time";
	public static   String   keyApkInstallTime="apk_install_time";
	public static   String   keyApkApkTime="apk_apk_time";
	public static   String   keyCheckAll="ckeck_all";
	public static   String   keyCheckInstalled="ckeck_installed";
	public static   String   keyCheckOther="ckeck_other";
	public static   String   keyBatchAppName="batch_appAnme";
	public static   String   keyBatchPackageName="batch_packageName";
	public static   String   keyBatchVersionName="batch_versionName";
	public static   String   keyBatchVersionCode="batch_versionCode";
	public static   String   keySysPackName="sys_pack_name";
	public static   String   keyUserPackName="user_pack_name";
	public static   String   keyApkPackName="apk_pack_name";
	public static   String   keySysBackupDir="sys_backup_dir";
	public static   String   keyUserBackupDir="user_backup_dir";
	public static   String   keySysAutoBackup="sys_auto_backup";
	public static   String   keyUserAutoBackup="user_auto_backup";
	public static   String   keySupportDialogShown="support_dialog_show";
	public static   String   keyNotificationShortCut="notification_short_cut";
	public static   String   keySplash="splash";
	public static   String   keyHome="home";
	public static PackageManagerHelper  config=null;
	public static boolean adsEnabled=true;
	/**
	 * Set to whichever fragment onPositionChanged placed most recently; it is not read in this
	 * class.
	 */
	private Fragment currentFragment=null;
	/**
	 * Each field holds the instance last built for its position and stays null until that position
	 * is first chosen. Calling a forwarding method before that throws NullPointerException.
	 */
	private Fragment systemAppFragment;
	private Fragment userAppFragment;
	private Fragment recycleBinFragment;
	private Fragment disabledAppFragment;
	private Fragment manageFragment;
	private Fragment settingsFragment;
	private Fragment helpFragment;
	private Fragment appWallFragment;
	/**
	 * Fragment managing the behaviors, interactions and presentation of the
	 * navigation drawer.
	 */
	private NavigationDrawerFragment drawerFragment;

	private Handler handler;

	/**
	 * Last screen title, shown by {@link #setupActionBar()}.
	 */
	private CharSequence title;
	private InterstitialAd interstitialAd;

	/**
	 * The move, rename, duplicate, install and task callbacks forward to manageFragment, which
	 * exists only after position 4 has been selected.
	 */
	@Override
	public void onRecycleBinDeleteConfirmed() {
		((ManagerApkFragment) manageFragment).onRecycleBinDeleteConfirmed();
	}

	@Override
	public void onMoveStart() {
		((ManagerApkFragment) manageFragment).onMoveStart();
	}

	@Override
	public void onMoveProgress() {
		((ManagerApkFragment) manageFragment).onMoveProgress();
	}

	/**
	 * Handler move canceled
	 */
	@Override
	public void onMoveCancel() {
		((ManagerApkFragment) manageFragment).onMoveCancel();
	}

	/**
	 * Handler move done
	 */
	@Override
	public void onMoveDone() {
		((ManagerApkFragment) manageFragment).onMoveDone();
	}

	/**
	 * Opens the manage fragment's directory chooser.
	 */
	public void showManageSearch(){
		((ManagerApkFragment)manageFragment).openDirChooser();
	}
	/**
	 * Starts the manage fragment's rename.
	 */
	public void showManageSort(){
		((ManagerApkFragment)manageFragment).startRename();
	}
	@Override
	public void onDuplicateDeleteConfirmed() {
		((ManagerApkFragment) manageFragment).onDuplicateDeleteConfirmed();
	}
	@Override
	public void showRootHelp() {
		// Position 7 maps to HelpFragment in onPositionChanged.
		onPositionChanged(7);
	}
//Show google ads
	public void exitApp(){
		// If the ad has loaded, it is only shown here; if it has not, the activity finishes at
		// once.
		if (interstitialAd.isLoaded()) {
			interstitialAd.show();
		}
		else{
			finish();
		}
	}
	/**
	 * Positions 1 to 5, 7, 8 and 10 each replace the container with a newly built fragment, so the
	 * earlier instance and its state are dropped. For example, 2 builds a new UserAppFragment.
	 * Position 11 opens the store, 12 shares a link and 13 goes through the exit path. Position 6,
	 * 9 and any other value do nothing.
	 */
	@Override
	public void onPositionChanged(int position) {

		// update the main content by replacing fragments
		switch (position) {
			case 1:
				systemAppFragment=new AppsFragment();
				currentFragment=systemAppFragment;

				
				getSupportFragmentManager().beginTransaction().replace(R.id.container, systemAppFragment).commit();
				break;
			case 2:
				userAppFragment=new  UserAppFragment();
				currentFragment=userAppFragment;
				getSupportFragmentManager().beginTransaction().replace(R.id.container, userAppFragment).commit();
				break;
			case 3:
				disabledAppFragment=  new DisabledAppsFragment();
				currentFragment=disabledAppFragment;
				getSupportFragmentManager().beginTransaction().replace(R.id.container, disabledAppFragment).commit();
				break;
			case 4:
				manageFragment = new  ManagerApkFragment();
				currentFragment=manageFragment;
				getSupportFragmentManager().beginTransaction().replace(R.id.container, manageFragment).commit();
				break;
			case 5:
				recycleBinFragment=new   RecycleBinFragment();
				currentFragment=recycleBinFragment;
				getSupportFragmentManager().beginTransaction().replace(R.id.container, recycleBinFragment).commit();
				break;
			case 7:
				helpFragment =new  HelpFragment();
				currentFragment=helpFragment;
				getSupportFragmentManager().beginTransaction().replace(R.id.container, helpFragment).commit();
				break;
			case 8:
				settingsFragment = new SettingsFragment();
				currentFragment=settingsFragment;
				getSupportFragmentManager().beginTransaction().replace(R.id.container, settingsFragment).commit();
				break;
			case 10:
				appWallFragment=new AppWallFragment();
				currentFragment=appWallFragment;
				getSupportFragmentManager().beginTransaction().replace(R.id.container, appWallFragment).commit();
				break;
			case 11:
				MarketLauncher.openMarket(this);
				break;
			case 12:
				final Intent intent = new Intent();
				intent.setAction(Intent.ACTION_SEND);
				// The text template is filled with the app name and its store page link.
				intent.putExtra(
						Intent.EXTRA_TEXT,
						String.format(
								getString(R.string.share_app_default_text),
								"Smart Uninstaller",
								"https://play.google.com/store/apps/details?id=com.smart.uninstaller"));
				intent.setType("text/plain");
				startActivity(intent);
				break;
			case 13:
				// Same exit path as onBackPressed.
				SharedPreferences preferences=PreferenceManager.getDefaultSharedPreferences(this);
				if (preferences.getBoolean(MainActivity.keySupportDialogShown, true)) {
					new SupportDialog().show(getSupportFragmentManager(), "");
				}
				else{
					finish();
				}
		}
	}

	/**
	 * This and the appList and systemApp callbacks below go to systemAppFragment, which exists
	 * only after position 1 has been selected.
	 */
	@Override
	public void confirmPosition(int position) {
		 ((AppsFragment)systemAppFragment).startRowUninstall(position);
	}

	/**
	 * The title is only stored here; it reaches the action bar when setupActionBar runs.
	 */
	public void setTitleText(String title){
		this.title=title;
	}
	@Override
	public void confirm(boolean result) {
		((AppsFragment)systemAppFragment).startRemoval(result);
	}
	@Override
	public void onInstallResult(int resultCode) {
		((ManagerApkFragment) manageFragment).onInstallResult(resultCode);
	}

	/**
	 * This and the show and sort callbacks below need userAppFragment, which exists only after
	 * position 2.
	 */
	@Override
	public void onUserAppConfirmed(boolean result) {
		((UserAppFragment)userAppFragment).runSelectedTask(result);
	}

	public void setManageInstalled(boolean installed){
		((ManagerApkFragment)manageFragment).checkInstalled(installed);
	}
	public void setManageNew(boolean isNew) {
		((ManagerApkFragment)manageFragment).checkNewer(isNew);
	}
	public void setManageOld(boolean isOld) {
		((ManagerApkFragment)manageFragment).checkOlder(isOld);
	}
	public void setManageOther(boolean other) {
		((ManagerApkFragment)manageFragment).checkOther(other);
	}
	public void onDrawerStateChanged(boolean stateChanged) {

	}

	public void setupActionBar() {
		ActionBar actionBar = getSupportActionBar();
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
		actionBar.setDisplayShowTitleEnabled(true);
		actionBar.setTitle(title);
	}
	@Override
	public void appListRefresh() {
		((AppsFragment)systemAppFragment).refreshListAdapter();
	}

	@Override
	public void appListSort() {
		 ((AppsFragment)systemAppFragment).sortByName();	
	}

	/**
	 * Select all resets the adapter, deselect all redisplays it, invert sorts by time and system
	 * refresh sorts by size.
	 */
	@Override
	public void appListSelectAll() {
		((AppsFragment)systemAppFragment).resetAdapter();
	}

	@Override
	public void appListDeselectAll() {
		((AppsFragment)systemAppFragment).redisplayAdapter();
	}

	@Override
	public void appListInvert() {
		((AppsFragment)systemAppFragment).sortByTime();
	}

	@Override
	public void systemAppRefresh() {
		((AppsFragment)systemAppFragment).sortBySize();
	}

	@Override
	public void onShowInstallTimeChanged() {
		((UserAppFragment)userAppFragment).resetAdapter();
	}

	@Override
	public void onShowPackageNameChanged() {
		((UserAppFragment)userAppFragment).refreshList();
		
	}

	@Override
	public void onShowApkPathChanged() {
		((UserAppFragment)userAppFragment).reloadList();;
		
	}

	@Override
	public void onSortByTime() {
		((UserAppFragment)userAppFragment).sortByTime();
	}

	@Override
	public void onSortByLabel() {
		((UserAppFragment)userAppFragment).sortByName();
	}

	@Override
	public void onSortBySize() {
		((UserAppFragment)userAppFragment).sortBySize();
	}

	
	@Override
	public void onBackPressed() {
		SharedPreferences preferences=PreferenceManager.getDefaultSharedPreferences(this);
		// The flag defaults to true when missing, so the support dialog shows until something
		// stores false; after that, back finishes the activity.
		if (preferences.getBoolean(MainActivity.keySupportDialogShown, true)) {
			new SupportDialog().show(getSupportFragmentManager(), "");
		}
		else{
			finish();
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_main);
		handler=new Handler();
		SharedPreferences preferences=PreferenceManager.getDefaultSharedPreferences(this);
		
		// The flag reads false only before this block has ever committed, so the defaults are
		// written once.
		boolean run=preferences.getBoolean(MainActivity.keyFirstTime, false);
		if (!run) {
		 Editor editor=preferences.edit();
		 editor.putBoolean(MainActivity.keyFirstTime, true);
		 //system
		 editor.putBoolean(MainActivity.keySysApkTime, false);
		 editor.putBoolean(MainActivity.keySysInstallTime, false);
		 editor.putBoolean(MainActivity.keySysPackName, false);
		 editor.putString(MainActivity.keySysOrder, "N");
		 editor.putBoolean(MainActivity.keySysAutoBackup, true);
		 //user
		 editor.putBoolean(MainActivity.keyUserApkTime, false);
		 editor.putBoolean(MainActivity.keyUserInstallTime, false);
		 editor.putBoolean(MainActivity.keyUserPackName, false);
		 editor.putString(MainActivity.keyUserOrder, "N");
		 editor.putBoolean(MainActivity.keyUserAutoBackup, true);
		 //apk
		 editor.putBoolean(MainActivity.keyApkApkTime, false);
		 editor.putBoolean(MainActivity.keyApkInstallTime, false);
		 editor.putBoolean(MainActivity.keyApkPackName, false);
		 editor.putString(MainActivity.keyApkOrder, "N");
		 // Both backup folders sit under the external storage root.
		 editor.putString(MainActivity.keySysBackupDir,Environment.getExternalStorageDirectory().getAbsolutePath() +"/SmartUninstaller/recyclebin/");
		 editor.putString(MainActivity.keyUserBackupDir,Environment.getExternalStorageDirectory().getAbsolutePath() +"/SmartUninstaller/backup/");
		 editor.putBoolean(MainActivity.keyCheckAll, false);
		 editor.putBoolean(MainActivity.keyCheckInstalled, false);
		 editor.putBoolean(MainActivity.keyCheckOther, false);
		 editor.putBoolean(MainActivity.keyBatchAppName, true);
		 editor.putBoolean(MainActivity.keyBatchPackageName, true);
		 editor.putBoolean(MainActivity.keyBatchVersionCode, false);
		 editor.putBoolean(MainActivity.keyBatchVersionName, false);
		 editor.putBoolean(MainActivity.keySupportDialogShown, true);
		 editor.putBoolean(MainActivity.keyNotificationShortCut, false);
		 editor.putBoolean("drawerOpen", false);
		 editor.putBoolean(MainActivity.keySplash, true);
		 // The drawer fragment reads this value on creation and selects it, so the app opens on
		 // position 2, the user apps screen.
		 editor.putInt(MainActivity.keyHome,2);
		 // commit writes synchronously, so the defaults exist before the drawer fragment reads
		 // keyHome.
		 editor.commit();
	    }
		// The drawer fragment is declared in the layout, so it exists after setContentView and
		// must be looked up before setUp.
		drawerFragment = (NavigationDrawerFragment) getSupportFragmentManager()
				.findFragmentById(R.id.navigation_drawer);

		title = getTitle();
		// Set up the drawer.
		drawerFragment.setUp(R.id.navigation_drawer,
				(DrawerLayout) findViewById(R.id.drawer_layout));
		//init interstitial ads
		interstitialAd=new InterstitialAd(this);
		interstitialAd.setAdUnitId(getString(R.string.intertitial_ID));
		AdRequest adRequest=new AdRequest.Builder().build();
		// The ad is requested at startup so exitApp can show it once it has loaded.
		interstitialAd.loadAd(adRequest);
		interstitialAd.setAdListener(new ExitAdListener(this));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// The menu and title are applied only when the drawer fragment exists and its
		// isDrawerOpen() is false; isDrawerOpen() is also false while it has no drawer layout.
		if (drawerFragment!=null &&!drawerFragment.isDrawerOpen()) {
			// Only show items in the action bar relevant to this screen
			// if the drawer is not showing. Otherwise, let the drawer
			// decide what to show in the action bar.
			getMenuInflater().inflate(R.menu.main, menu);
			// Applies the stored title when the drawer is closed.
			setupActionBar();

			return true;

		}
		return super.onCreateOptionsMenu(menu);
	}
	@Override
	protected void onDestroy() {
		// Logs an empty message under the tag "Destroy".
		Log.d("Destroy", "");
		SharedPreferences preferences=PreferenceManager.getDefaultSharedPreferences(this);
		Editor editor=preferences.edit();
		// Sets the splash flag again, so the next launch through SplashFragment waits on the
		// splash screen.
		editor.putBoolean(MainActivity.keySplash, true);
		editor.commit();
		super.onDestroy();
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id= item.getItemId();
		if ( id== R.id.action_settings) {
			// The settings item is consumed without any action.
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onPrepare() {
		((ManagerApkFragment) manageFragment).onPrepare();
	}

	@Override
	public void onSuccess() {
		((ManagerApkFragment) manageFragment).onSuccess();
	}

	@Override
	public void onError() {
		((ManagerApkFragment) manageFragment).onError();
	}

}
