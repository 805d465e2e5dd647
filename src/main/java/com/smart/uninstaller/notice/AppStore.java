/*
 * Keeps one eagerly built, process-wide synchronized list of SavedItem notices; single calls on it
 * are thread-safe, but code that iterates it must hold the list's own lock.
 */
package com.smart.uninstaller.notice;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Process-wide list of notices, filled from the loaders' worker threads; getNotices() and
 * getItems() return the same list.
 */
public class AppStore {
	private static final AppStore instance = new AppStore();
	private final List<SavedItem> notices = Collections.synchronizedList(new ArrayList<SavedItem>());

	public static AppStore getInstance() {
		return instance;
	}

	public List<SavedItem> getNotices() {
		return notices;
	}

	public List<SavedItem> getItems() {
		return notices;
	}
}
