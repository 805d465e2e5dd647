/*
 * Opens an AppInfoDialog for the long-pressed item, passing its label, package, path, size text
 * and getDataSize() (under the key "time") in the arguments Bundle.
 */
package com.smart.uninstaller;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.smart.uninstaller.dialog.AppInfoDialog;
import com.smart.uninstaller.model.PackageItem;

import java.io.ByteArrayOutputStream;

class AppLongClickListener implements AdapterView.OnItemLongClickListener {
    final AppsFragment fragment;

    AppLongClickListener(AppsFragment f) {
        fragment = f;

    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        PackageItem item = (PackageItem) fragment.listAdapter.getItem(position);
        Bundle args = new Bundle();
        // Only a BitmapDrawable icon is sent, as PNG bytes; other drawables leave out the "icon"
        // key.
        if (item.getIcon() instanceof BitmapDrawable) {

            Bitmap bitmap = ((BitmapDrawable) item.getIcon()).getBitmap();
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            // PNG is lossless, so the quality value 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);

            byte[] byteArray = stream.toByteArray();
            args.putByteArray("icon", byteArray);
        }
        args.putString("size", item.getSizeText());
        args.putLong("time", item.getDataSize());
        args.putString("package", item.getPackageName());
        args.putString("path", item.getPath());
        args.putString("name", item.getLabel());
        AppInfoDialog dialog = new AppInfoDialog();
        dialog.setArguments(args);
        dialog.show(fragment.getActivity().getFragmentManager(), "3");
        // Returning true consumes the long press, so no normal click follows it.
        return true;
    }
}
