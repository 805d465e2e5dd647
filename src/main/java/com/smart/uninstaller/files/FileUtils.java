/*
 * Static helpers for file work: listing writable subfolders, a recursive search by extension, a
 * channel-based copy, quiet closing, unique APK entry names and folder creation. BackupManager
 * uses copyFile, and closeQuietly tidies up after a failed copy. No state is kept between calls.
 */
package com.smart.uninstaller.files;

import android.annotation.SuppressLint;
import android.util.Log;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class FileUtils {
	
	@SuppressLint("DefaultLocale")
	public static List listWritableDirs(File directory) {
		List list;
		if (directory.exists() && directory.isDirectory()) {
			File[] files = directory.listFiles();
			if (files != null) {
				list = new ArrayList(Arrays.asList(files));
			} else {
				list = new ArrayList();
			}
		} else {
			list = Collections.emptyList();
		}

		List filteredList = new ArrayList();
		Iterator it = list.iterator();

		while (it.hasNext()) {
			File file = (File) it.next();
			if (file.isDirectory() && file.canRead() && file.canWrite()) {
                filteredList.add(file.getAbsolutePath());
			}
		}

		return filteredList;

	}
	
	@SuppressLint("DefaultLocale")
	public static List searchFiles(File directory, String extension) {
		List list;
		if (directory.exists() && directory.isDirectory()) {
			Log.i("fileSearch", "search in directory " + directory.getAbsolutePath());
			File[] files = directory.listFiles();
			if (files != null) {
				list = new ArrayList(Arrays.asList(files));
			} else {
				list = new ArrayList();
			}
		} else {
			list = Collections.emptyList();
		}
		
		List filteredList = new ArrayList();
		Iterator it = list.iterator();

		while (it.hasNext()) {
			File f = (File) it.next();
			if (!f.isDirectory() && f.canRead()
					&& f.getAbsolutePath().toLowerCase().contains(extension.toLowerCase())) {
				// only files whose last four characters are exactly the extension
				if (f.getAbsolutePath().substring(f.getAbsolutePath().length()-4).equals(extension)){
					filteredList.add(f);
				}
			} else {
				filteredList.addAll(searchFiles(f, extension));
			}
		}

		return filteredList;

	}
	
	/**
	 * Returns true without copying when outputFile already exists, and false only when opening or
	 * transferring throws IOException.
	 */
	public static boolean copyFile(File inputFile,File outputFile)  {
		FileChannel src = null;
		FileChannel dst = null;
		FileInputStream inputStream = null;
        FileOutputStream outputStream = null;
		if(!outputFile.exists()){
			try {
				inputStream= new FileInputStream(inputFile);
	            outputStream= new FileOutputStream(outputFile);
	            
	            src = inputStream.getChannel();
	            dst = outputStream.getChannel();
	            src.transferTo(0, src.size(), dst);
	            inputStream.close();
	            outputStream.close();    
	            // ownerOnly false grants read and write to every user, not just the owner.
	            outputFile.setReadable(true,false);
	            outputFile.setWritable(true,false);
			} catch (IOException e) {
				e.printStackTrace();
				// The streams opened before the failure are closed as well.
				closeQuietly(inputStream);
				closeQuietly(outputStream);
				return false;
			}
		}
		return true;
	}
	
	/** Closes the stream if there is one; a failure to close is only printed. */
	public static void closeQuietly(Closeable stream) {
		if (stream == null) {
			return;
		}
		try {
			stream.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * The archive entry name for an APK with this label, added to names: a label already there gets
	 * " (2)", " (3)" and so on, so no entry replaces another.
	 */
	public static String uniqueApkName(Set<String> names, String label) {
		String name = label + ".apk";
		// With A.apk and A (2).apk already in names, A.apk and A (2).apk are both rejected, n
		// reaches 3, and A (3).apk is stored and returned.
		for (int n = 2; !names.add(name); n++) {
			name = label + " (" + n + ").apk";
		}
		return name;
	}

	public static boolean createDirectory(String path,String name){
		boolean isCreated=false;
		File file=new File(path,name);
		if(file.exists()){
			
		}
		// mkdir makes only the last folder, so it returns false if path does not exist or name is
		// already there.
		isCreated=file.mkdir();
		return isCreated;
	}
}
