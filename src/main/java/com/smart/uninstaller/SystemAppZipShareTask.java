/*
 * Runs in three stages: the constructor shows a CompressDialog, zipAppApks builds the archive on a
 * worker thread, and shareZip closes the dialog. shareZip then sends the file with ACTION_SEND, or
 * shows a toast when no archive exists. Rows are chosen by each PackageItem's getSystem() flag.
 * Both the build and the share use the same fixed path on external storage.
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

/**
 * Writes the APK of every checked row into one archive and then offers it through a send intent.
 */
public class SystemAppZipShareTask extends AsyncTask<SparseBooleanArray, Integer, Void> {
	
	private boolean started = false;
	final AppsFragment fragment;

	public SystemAppZipShareTask(final AppsFragment fragment) {
		this.fragment = fragment;
		// The dialog is stored on the fragment so that shareZip can dismiss it after the worker
		// finishes.
		this.fragment.compressDialog = new CompressDialog();
		this.fragment.compressDialog.show(this.fragment.getActivity().getFragmentManager(), "");
	}
	
	protected Void zipAppApks(SparseBooleanArray... positions) {
		SparseBooleanArray checked = positions[0];
		// Must match the path in shareZip, which shares whatever file sits there.
		String zipPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/temp.zip";
		BufferedInputStream origin = null;
		File zipFile = new File(zipPath);
		// Entry names already written, kept apart by FileUtils.uniqueApkName.
		Set<String> names = new HashSet<String>();
		ZipOutputStream out = null;
		try {
			// Any earlier archive is deleted first, so the new one holds only this run's entries.
			if (zipFile.exists()) {
				zipFile.delete();
			}
			// createNewFile leaves an empty file at the fixed path before the stream opens it.
			zipFile.createNewFile();
			FileOutputStream dest = new FileOutputStream(zipFile);
			out = new ZipOutputStream(new BufferedOutputStream(
					dest));
			// One 2048-byte buffer is reused to copy every APK.
			byte data[] = new byte[2048];
			// Iterates rows from last to first; getSystem() marks checked rows here.
			for (int i = fragment.listAdapter.getCount()-1; i >= 0; i--) {
				fragment.currentItem = (PackageItem) fragment.listAdapter.getItem(i);
				if (this.isCancelled()) {
					// Returning on cancel means onPostExecute is not called, so shareZip does not
					// run for this archive.
					return null;
				}
				if (!fragment.currentItem.getSystem()) {
					continue;
				}
				// A missing APK throws FileNotFoundException, which ends the whole archive, not
				// just this entry.
				FileInputStream fi = new FileInputStream(fragment.currentItem.getPath());
				origin = new BufferedInputStream(fi, 2048);
				// Entries are named by label, made unique so that no checked app is left out.
				ZipEntry entry = new ZipEntry(FileUtils.uniqueApkName(names, fragment.currentItem.getLabel()));
				out.putNextEntry(entry);
				int count;

				// Copies the APK in chunks of up to 2048 bytes until read returns -1 at the end of
				// the file.
				while ((count = origin.read(data, 0, 2048)) != -1) {
					out.write(data, 0, count);
				}
				origin.close();
			}
			// close() writes the zip's central directory; without it the archive is not readable.
			out.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			// A failed archive is removed, so shareZip sends nothing.
			zipFile.delete();
		} catch (IOException e) {
			e.printStackTrace();
			zipFile.delete();
		} finally {
			// The archive is closed on every way out, a cancel or a failure included.
			FileUtils.closeQuietly(out);
		}
		
		return null;
	}

	protected void shareZip(Void result) {
		fragment.compressDialog.dismiss();
		String zipPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/temp.zip";
		if (!new File(zipPath).exists()) {
			// When no file is at the path, for example after zipAppApks deleted it on an error,
			// only a toast is shown.
			Toast.makeText(fragment.getActivity(), fragment.getString(R.string.share_zip_failed), Toast.LENGTH_LONG).show();
			return;
		}
		Intent sendIntent = new Intent(Intent.ACTION_SEND);
		// A file: Uri that points straight at the archive on external storage.
		Uri uri = Uri.fromFile(new File(zipPath));
		sendIntent.putExtra(Intent.EXTRA_STREAM, uri);
		sendIntent.setType("application/zip");
		fragment.startActivity(sendIntent);
	}
	
	protected void onZipProgress(Integer... ints) {
	}

	@Override
	protected Void doInBackground(SparseBooleanArray... args) {
		
		return zipAppApks(args);
	}
	
	@Override
	protected void onPostExecute(Void result) {
		shareZip(result);
	}

	@Override
	protected void onProgressUpdate(Integer... progress) {
		onZipProgress(progress);
	}
}
