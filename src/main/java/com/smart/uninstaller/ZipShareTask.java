package com.smart.uninstaller;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.SparseBooleanArray;
import android.widget.Toast;

import com.smart.uninstaller.files.FileItem;
import com.smart.uninstaller.files.FileUtils;
import com.smart.uninstaller.dialog.CompressDialog;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashSet;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Task that packs the checked APK files into one ZIP archive on external storage, then hands that
 * archive to a send intent.
 */
public class ZipShareTask extends AsyncTask<SparseBooleanArray, Integer, Void> {
    /**
     * Parent view
     */
    final ManagerApkFragment owner;

    private boolean busy = false;

    /**
     * Default constructor, shows the compress dialog
     */
    public ZipShareTask(final ManagerApkFragment parent) {
        owner = parent;
        // The dialog is kept on the fragment so that shareZip can reach it once the task has
        // finished.
        owner.compressDialog = new CompressDialog();
        owner.compressDialog.show(owner.getActivity().getFragmentManager(), "");
    }

    /**
     * Saves the checked APK files into a ZIP archive
     */
    protected Void zipApks(SparseBooleanArray... listViewItemCheckState) {
        final SparseBooleanArray positions = listViewItemCheckState[0];
        // The archive always has the same fixed name, so each run replaces the previous one.
        // shareZip rebuilds this same path.
        String filePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/temp.zip";
        int lenght;
        byte[] buf = new byte[2048];
        // Entry names already written, kept apart by FileUtils.uniqueApkName.
        Set<String> names = new HashSet<String>();
        ZipOutputStream zipOutputStream = null;

        try {
            final File file = new File(filePath);
            if (file.exists()) {
                file.delete();
            }
            file.createNewFile();
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            zipOutputStream = new ZipOutputStream(new BufferedOutputStream(fileOutputStream));
            // Iterate through all files (in reverse order so that list item positions stays intact)
            for (int i = owner.adapter.getCount() - 1; i >= 0; i--) {
                owner.selectedApp = (FileItem) owner.adapter.getItem(i);
                // Cancellation is checked once per item. A cancelled AsyncTask does not call
                // onPostExecute, so no share intent is sent.
                if (isCancelled()) return null;

                // File item has been checked
                if (owner.selectedApp.getExpanded()) {

                    FileInputStream fileInputStream = new FileInputStream(owner.selectedApp.getExtension());
                    BufferedInputStream bufferedInputStream = new BufferedInputStream(fileInputStream, 2048);
                    // The entry name is the app label plus ".apk", made unique so that two
                    // checked files with one label are both kept.
                    ZipEntry zipEntry = new ZipEntry(FileUtils.uniqueApkName(names, owner.selectedApp.getName()));
                    zipOutputStream.putNextEntry(zipEntry);
                    // Copies in 2048-byte chunks. read returns -1 only at end of file.
                    while ((lenght = bufferedInputStream.read(buf, 0, 2048)) != -1) {
                        zipOutputStream.write(buf, 0, lenght);
                    }
                    bufferedInputStream.close();
                }
            }
            // Closing writes the ZIP central directory. Without it the archive cannot be read.
            zipOutputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
            // A failed archive is removed, so shareZip sends nothing.
            new File(filePath).delete();
        } finally {
            // The archive is closed on every way out, a cancel or a failure included.
            FileUtils.closeQuietly(zipOutputStream);
        }
        return null;
    }

    /**
     * No progress is shown while zipping
     */
    protected void showProgress(Integer... progress) {

    }

    /**
     * Handle result and dismiss progress dialog
     */
    protected void shareZip(Void result) {
        owner.compressDialog.dismiss();
        String filePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/temp.zip";
        File file = new File(filePath);
        if (!file.exists()) {
            Toast.makeText(owner.getActivity(), owner.getString(R.string.share_zip_failed), Toast.LENGTH_LONG).show();
            return;
        }
        Intent email = new Intent(Intent.ACTION_SEND);
        email.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
        email.setType("application/zip");
        owner.startActivity(email);
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        showProgress(values);
    }

    @Override
    protected void onPostExecute(Void result) {
        shareZip(result);
    }

    @Override
    protected Void doInBackground(SparseBooleanArray... params) {

        return zipApks(params);
    }
}
