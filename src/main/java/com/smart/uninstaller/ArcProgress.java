/*
 * Adds no behavior to ProgressBar; the three constructors pass straight through, so the view can
 * be built in code or inflated from a layout, with or without a default style.
 */
package com.smart.uninstaller;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * Round loading indicator of the system-apps screen; only its indeterminate mode is used.
 */
public class ArcProgress extends ProgressBar {

	public ArcProgress(Context context) {
		super(context);
	}

	public ArcProgress(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ArcProgress(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
