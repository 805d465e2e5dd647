/*
 * Implements Checkable so that a choice-mode ListView can store the checked state on each row
 * view; setChecked records the state and copies it down to a child checkbox.
 */
package com.smart.uninstaller;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;
import android.widget.RelativeLayout;

/**
 * List row root that keeps the checked state the ListView sets and shows it on the row's
 * checkbox_app_selected.
 */
public class CheckeableRelativeLayout extends RelativeLayout implements Checkable {
	/**
	 * Starts false and changes only through setChecked or toggle.
	 */
	private boolean checked;

	public CheckeableRelativeLayout(Context context) {
		super(context);
	}

	public CheckeableRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CheckeableRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public boolean isChecked() {
		return checked;
	}

	@Override
	public void setChecked(boolean checked) {
		this.checked = checked;
		View box = findViewById(R.id.checkbox_app_selected);
		// Rows without that child, or where the child is not Checkable, still keep the state in
		// the field.
		if (box instanceof Checkable) {
			((Checkable) box).setChecked(checked);
		}
	}

	@Override
	public void toggle() {
		setChecked(!checked);
	}
}
