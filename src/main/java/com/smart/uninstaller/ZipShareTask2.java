package com.smart.uninstaller;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.SparseBooleanArray;

import com.smart.uninstaller.model.PackageItem;
import com.smart.uninstaller.dialog.CompressDialog;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Writes the APK of every checked row into one archive and then offers it through a send intent.
 */
public class ZipShareTask2 extends AsyncTask<SparseBooleanArray, Integer, Void> {
	
	private boolean started = false;
	final AppsFragment fragment;

	public ZipShareTask2(final AppsFragment fragment) {
		this.fragment = fragment;
		this.fragment.helper = new CompressDialog();
		this.fragment.helper.a(this.fragment.i().g(), "");
	}
	
	protected Void zipAppApks(SparseBooleanArray... positions) {
		SparseBooleanArray checked = positions[0];
		// Must match the path in shareZip, which shares whatever file sits there.
		String zipPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/temp.zip";
		BufferedInputStream origin = null;
		File zipFile = new File(zipPath);
		try {
			// Any earlier archive is deleted first, so the new one holds only this run's entries.
			if (zipFile.exists()) {
				zipFile.delete();
			}
			zipFile.createNewFile();
			FileOutputStream dest = new FileOutputStream(zipFile);
			ZipOutputStream out = new ZipOutputStream(new BufferedOutputStream(
					dest));
			byte data[] = new byte[2048];
			// Iterates rows from last to first; getSystem() marks checked rows here.
			for (int i = fragment.listAdapter.getCount()-1; i >= 0; i--) {
				fragment.activity = (PackageItem) fragment.listAdapter.getItem(i);
				if (this.isCancelled()) {
					return null;
				}
				if (!fragment.activity.getSystem()) {
					continue;
				}
				FileInputStream fi = new FileInputStream(fragment.activity.getPath());
				origin = new BufferedInputStream(fi, 2048);
				// Entries are named by label, so two rows with the same label make putNextEntry
				// throw, and the IOException catch ends the archive.
				ZipEntry entry = new ZipEntry(fragment.activity.getLabel() + ".apk");
				out.putNextEntry(entry);
				int count;

				while ((count = origin.read(data, 0, 2048)) != -1) {
					out.write(data, 0, count);
				}
			}
			out.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		return null;
	}

	protected void shareZip(Void result) {
		fragment.helper.a();
		String zipPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/temp.zip";
		Intent sendIntent = new Intent(Intent.ACTION_SEND);
		Uri uri = Uri.fromFile(new File(zipPath));
		sendIntent.putExtra(Intent.EXTRA_STREAM, uri);
		sendIntent.setType("application/zip");
		fragment.a(sendIntent);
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
