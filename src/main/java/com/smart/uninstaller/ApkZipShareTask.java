/*
 * Builds a zip archive of the APK files of the listed apps whose getSystem() flag is set, on a
 * background thread, and then offers it to other apps through a send intent. The constructor shows
 * a CompressDialog and stores it on the owning UserAppFragment. zipApks runs in doInBackground and
 * writes temp.zip at the root of external storage. shareZipFile runs in onPostExecute, dismisses
 * that dialog and shares the file.
 */
package com.smart.uninstaller;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.SparseBooleanArray;
import android.widget.Toast;

import com.smart.uninstaller.model.PackageItem;
import com.smart.uninstaller.dialog.CompressDialog;
import com.smart.uninstaller.files.FileUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashSet;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class ApkZipShareTask extends AsyncTask<SparseBooleanArray, Integer, Void>{
    final UserAppFragment owner;
    private boolean running = false;
    /**
     * Builds and shows the dialog, so it must run on the main thread; the dialog is kept in
     * owner.compressDialog so that shareZipFile can dismiss it later.
     */
    public ApkZipShareTask(UserAppFragment caller){
        owner = caller;
        owner.compressDialog = new CompressDialog();
        owner.compressDialog.show(owner.getActivity().getFragmentManager(), "");
    }

    protected Void zipApks(SparseBooleanArray... checkedItems){
        SparseBooleanArray checkBoxState = checkedItems[0];
        // The same path is built again in shareZipFile, and the two must stay equal for the share
        // step to find the archive.
        String zipFile = Environment.getExternalStorageDirectory().getAbsolutePath() + "/temp.zip";
        File zipF = new File(zipFile);
        // Entry names already written, kept apart by FileUtils.uniqueApkName.
        Set<String> names = new HashSet<String>();
        ZipOutputStream out = null;
        try{
            // Any archive left from an earlier run is deleted first, so the new one never holds
            // stale entries.
            if(zipF.exists())zipF.delete();
            zipF.createNewFile();
            FileOutputStream dest = new FileOutputStream(zipF);
            out = new ZipOutputStream(new BufferedOutputStream(dest));
            byte data[] = new byte[2048];
            // Rows are walked from the last to the first, so entries are written in reverse list
            // order, and the cancel flag is checked once per row.
            for (int i = (owner.adapter.getCount() - 1) ; i >= 0 ; i--) {
                owner.currentItem = (PackageItem)owner.adapter.getItem(i);
                if(isCancelled())
                    return null;
                // Only rows whose getSystem() flag is set are packed; each APK is read from
                // getPath() and copied in blocks of up to 2048 bytes.
                if(owner.currentItem.getSystem()){
                    FileInputStream fi = new FileInputStream(owner.currentItem.getPath());
                    BufferedInputStream origin = new BufferedInputStream(fi, 2048);
                    // Entries are named by label, made unique so that no checked app is left out.
                    ZipEntry entry = new ZipEntry(FileUtils.uniqueApkName(names, owner.currentItem.getLabel()));
                    out.putNextEntry(entry);
                    int count;
                    while ((count = origin.read(data, 0, 2048)) != -1) {
                        out.write(data, 0, count);
                    }
                    origin.close();
                }
            }
            out.close();

        }catch(FileNotFoundException e){
            e.printStackTrace();
            // A failed archive is removed, so shareZipFile sends nothing.
            zipF.delete();
        }catch(IOException ex){
            ex.printStackTrace();
            zipF.delete();
        }finally{
            // The archive is closed on every way out, a cancel or a failure included.
            FileUtils.closeQuietly(out);
        }
        return null;
    }
    protected void shareZipFile(Void result){
        owner.compressDialog.dismiss();
        String zipFile = Environment.getExternalStorageDirectory().getAbsolutePath() + "/temp.zip";
        // Only the archive's existence is checked, so when it is missing a toast replaces the
        // share and no intent is built.
        if (!new File(zipFile).exists()) {
            Toast.makeText(owner.getActivity(), owner.getString(R.string.share_zip_failed), Toast.LENGTH_LONG).show();
            return;
        }
        Intent i = new Intent(Intent.ACTION_SEND);
        // The archive goes as a file URI in EXTRA_STREAM with the zip MIME type, and the system
        // offers the apps that accept that type.
        i.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(zipFile)));
        i.setType("application/zip");
        owner.startActivity(i);
    }
    protected void updateZipProgress(Integer ... parameters){

    }

    @Override
    protected Void doInBackground(SparseBooleanArray... params) {
        return  zipApks(params);
    }
    @Override
    protected void onProgressUpdate(Integer... progress){
        updateZipProgress(progress);
    }

    @Override
    protected void onPostExecute(Void result){
        shareZipFile(result);
    }
}
