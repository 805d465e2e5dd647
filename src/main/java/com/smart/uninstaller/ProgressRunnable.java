/*
 * Writes values[1] as the dialog's percent and values[0]/values[2] as its size, so it needs three
 * entries; {3, 30, 10} shows "30%" and "3/10".
 */
package com.smart.uninstaller;

class ProgressRunnable implements Runnable {
	final ApkDeleteTask task;
	final Integer[] values;

	ProgressRunnable(ApkDeleteTask uninstalltask, Integer[] ainteger) {
        task = uninstalltask;
        values = ainteger;
    }

	@Override
	public void run() {
		task.owner.renameDialog.getPercentView()
				.setText(values[1] + "%");
		task.owner.renameDialog.getSizeView()
				.setText(values[0] + "/" + values[2]);
	}
}
