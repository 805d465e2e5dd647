/*
 * Handles a long press on a user-app row by copying the item's details into a Bundle and showing
 * AppInfoDialog with it. The icon travels as PNG bytes, the rest as strings, one long and a
 * boolean, all under fixed string keys. Those key names are the only link between this listener
 * and the dialog's arguments.
 */
package com.smart.uninstaller;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.smart.uninstaller.model.PackageItem;
import com.smart.uninstaller.dialog.AppInfoDialog;

import java.io.ByteArrayOutputStream;

class UserAppItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final UserAppFragment fragment;

    UserAppItemLongClickListener(UserAppFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // The item is taken from the fragment's adapter rather than from parent, so position must
        // index that adapter.
        PackageItem item = (PackageItem) fragment.adapter.getItem(position);
        Bundle bundle = new Bundle();

        // Only bitmap-backed icons are sent. For other drawable types the "icon" entry is absent,
        // and the dialog has to cope without it.
        if (item.getIcon() instanceof BitmapDrawable) {
            Bitmap bit = ((BitmapDrawable) item.getIcon()).getBitmap();

            ByteArrayOutputStream bitmapStream = new ByteArrayOutputStream();
            // PNG is lossless, so the quality value 100 has no effect.
            bit.compress(Bitmap.CompressFormat.PNG, 100, bitmapStream);
            bundle.putByteArray("icon",bitmapStream.toByteArray());
        }
        bundle.putString("size",item.getSizeText());
        final long time = item.getDataSize();
        bundle.putLong("time",time);
        bundle.putString("package",item.getPackageName());
        bundle.putString("path",item.getPath());
        bundle.putString("name",item.getLabel());
        // From this listener the user flag is always true.
        bundle.putBoolean("user",true);
        // The load task sets the summary to the package's launcher activity name when it finds
        // one.
        bundle.putString("className",item.getSummary());
        AppInfoDialog dialog = new AppInfoDialog();
        dialog.setArguments(bundle);
        // The dialog is added to the activity's framework FragmentManager under the tag "67".
        dialog.show(fragment.getActivity().getFragmentManager(), "67");
        // Returning true consumes the long press, so no item click follows it.
        return true;
    }
}
