/*
 * Checks the more-apps wall, drawer position 10, against a local HTTP server built on the JDK's
 * HttpServer that serves files from the stubs/moreapps folder. One test loads the feed while the
 * server runs and checks the rows, the hidden progress and empty views, and the view intent a row
 * tap starts. The other opens the wall with no server running, so the load fails and the empty
 * text shows.
 */
package com.smart.uninstaller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;

/** The more-apps wall, read from the feed stand-in served on loopback. */
@RunWith(RobolectricTestRunner.class)
public class MoreAppsTest {
	/** Serves the files of stubs/moreapps at the address of @string/more_apps_url. */
	private static HttpServer serveFeed() throws Exception {
		// Bound to loopback port 8765; a backlog of 0 leaves the queue length to the system
		// default.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 8765), 0);
		server.createContext("/", exchange -> {
			// The request path is resolved under stubs/moreapps relative to the working directory,
			// so /clock.html reads stubs/moreapps/clock.html.
			File file = new File("stubs/moreapps", exchange.getRequestURI().getPath());
			if (file.isFile()) {
				byte[] body = Files.readAllBytes(file.toPath());
				exchange.sendResponseHeaders(200, body.length);
				try (OutputStream out = exchange.getResponseBody()) {
					out.write(body);
				}
			} else {
				// A length of -1 sends the 404 with no body.
				exchange.sendResponseHeaders(404, -1);
			}
			exchange.close();
		});
		server.start();
		return server;
	}

	@Test
	public void wallListsFeedApps() throws Exception {
		MainActivity activity = Host.launch();
		HttpServer server = serveFeed();
		View wall;
		// The load ends inside open, since launch runs tasks inline and open settles, so the
		// server can be stopped right after; finally stops it even if opening fails.
		try {
			wall = Host.open(activity, 10).getView();
		} finally {
			server.stop(0);
		}
		ListView list = (ListView) wall.findViewById(R.id.listView);
		assertEquals(3, list.getCount());
		assertEquals(View.GONE, wall.findViewById(R.id.progressBar).getVisibility());
		assertEquals(View.GONE, wall.findViewById(R.id.empty).getVisibility());
		View row = list.getChildAt(1);
		assertEquals("Sample Clock", Host.textOfTextView(row, R.id.tvTitle));
		assertEquals("A simple clock with alarms.", Host.textOfTextView(row, R.id.tvDescription));
		row.performClick();
		Intent link = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, link.getAction());
		assertEquals("http://127.0.0.1:8765/clock.html", link.getDataString());
		// with no app for the link, the tap opens nothing and the wall stays
		shadowOf(activity.getApplication()).checkActivities(true);
		row.performClick();
		assertEquals(3, list.getCount());
	}

	@Test
	public void wallShowsEmptyTextWhenFeedFails() {
		MainActivity activity = Host.launch();
		View wall = Host.open(activity, 10).getView();
		// Nothing listens on the port here, so the load fails and no adapter is ever set.
		assertNull(((ListView) wall.findViewById(R.id.listView)).getAdapter());
		assertEquals(View.GONE, wall.findViewById(R.id.progressBar).getVisibility());
		assertEquals(View.VISIBLE, wall.findViewById(R.id.empty).getVisibility());
	}
}
