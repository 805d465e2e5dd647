/*
 * Opens ApkInstallDialog on a long press, passing the item's size text, name, icon and two path
 * strings in a Bundle, and records the pressed position in clickedPosition so onInstallResult can
 * later mark that item.
 */
package com.smart.uninstaller;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.smart.uninstaller.dialog.ApkInstallDialog;
import com.smart.uninstaller.files.FileItem;

import java.io.ByteArrayOutputStream;

class ItemLongClickListener implements AdapterView.OnItemLongClickListener {
	final ManagerApkFragment owner;

	ItemLongClickListener(ManagerApkFragment managerapkfragment) {
		owner = managerapkfragment;
	}

	public boolean onItemLongClick(AdapterView adapterview, View view, int i,
			long l) {
		owner.clickedPosition = i;
		FileItem fileitem = (FileItem) owner.adapter.getItem(i);
		Bundle bundle = new Bundle();
		// Only bitmap-backed icons are sent, as PNG bytes under "icon"; for any other drawable the
		// key is absent.
		if (fileitem.getIcon() instanceof BitmapDrawable) {
			Bitmap bitmap = ((BitmapDrawable) fileitem.getIcon()).getBitmap();
			ByteArrayOutputStream bytearrayoutputstream = new ByteArrayOutputStream();
			bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100,
					bytearrayoutputstream);
			bundle.putByteArray("icon", bytearrayoutputstream.toByteArray());
		}
		
		bundle.putString("size", fileitem.getSizeText());
		bundle.putString("package", fileitem.getPath());
		bundle.putString("path", fileitem.getExtension());
		bundle.putString("name", fileitem.getName());
		ApkInstallDialog apkinstalldialog = new ApkInstallDialog();
		apkinstalldialog.setArguments(bundle);
		apkinstalldialog.show(owner.getActivity().getFragmentManager(), "3");
		// Returning true consumes the long press, so no ordinary item click follows it.
		return true;
	}
}
