/*
 * Starts the app the way a device would. It builds SplashFragment, takes the intent that activity
 * started, builds MainActivity from that intent, and lets the main looper run. It then renders the
 * window to a PNG and prints what started. It asserts nothing, so it fails only when a step
 * throws.
 */
package com.smart.uninstaller;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The app's start under Robolectric (not a test; the README's start command runs it by name):
 * launches SplashFragment, follows the intent it starts to MainActivity, and writes the screen to
 * target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
	@Test
	public void start() throws Exception {
		Activity splash = Robolectric.buildActivity(SplashFragment.class).setup().get();
		Intent next = shadowOf(splash).getNextStartedActivity();
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, next).setup();
		// Twenty rounds of a 50 ms sleep followed by a looper idle give anything posted from other
		// threads about one second to reach the main looper before drawing.
		for (int i = 0; i < 20; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		MainActivity main = controller.get();
		View root = main.getWindow().getDecorView();
		// The decor view is measured and laid out at exactly the bitmap's 480 by 800, so draw()
		// fills the whole image. NATIVE graphics mode is what makes the canvas hold real pixels.
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 800);
		Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		// The path is relative, so the PNG lands under target in the working directory; for PNG
		// the quality argument of 100 has no effect.
		File file = new File("target/screen.png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Started " + next.getComponent().getClassName() + ", title: "
				+ main.getActionBar().getTitle() + ", screen: " + file.getAbsolutePath());
	}
}
