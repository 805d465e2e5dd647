/*
 * Describes one app package or APK file for listing and backup: label, icon, file path, sizes, and
 * the flags selected, system, running and hidden. The long constructor fills in the package name,
 * source folder, data size and permissions for an installed app; the short one leaves these unset.
 * getSizeText formats the byte size the same way FileItem does.
 */
package com.smart.uninstaller.model;

import android.graphics.drawable.Drawable;

public class  PackageItem {
	private Drawable icon;
	private String label;
	private String packageName;
	private String sourceDir;
	private String path;
	private long size;
	private long dataSize;
	private boolean selected;
	private boolean system;
	private boolean running;
	private boolean hidden;
	private String summary;
	private String [] permissions;
	private boolean disabled;

    /**
     * name is stored as the package name; running starts false, and selected and system stay false
     * until their setters run.
     */
    public PackageItem(Drawable icon, String label, String name,String sourceDir,String path, long size,long dataSize,String [] permissions,boolean hidden) {
		this.icon = icon;
		this.label = label;
		this.packageName=name;
		this.sourceDir=sourceDir;
		this.path = path;
		this.size = size;
		this.dataSize = dataSize;
		this.permissions=permissions;
		this.disabled=false; 
		this.hidden=hidden;
		this.running=false;
	}
    
    /**
     * packageName, sourceDir, permissions and summary stay null and dataSize stays 0, so
     * getPackageName returns null for items made here.
     */
    public PackageItem(Drawable icon, String label, long size,String path,boolean hidden){
    	this.icon=icon;
    	this.label=label;
    	this.size=size;
    	this.path=path;
    	this.hidden=hidden;
    	this.running=false;
    }
    
    private static double roundTo(double value, int decimals) {
		return Math.round(value * Math.pow(10, decimals))
				/ Math.pow(10, decimals);
	}
    
    public void setSummary(String summary){
    	this.summary=summary;
    }
    
    public void setRunning(boolean running){
    	this.running=running;
    }
    
    public boolean getRunning(){
    	return this.running;
    }
    
    public String getSummary(){
    	return this.summary;
    }
    
    public void setPackageName(String value){
    	this.packageName=value;
    }
    
    public void setSelected(boolean value){
    	this.selected=value;
    }
    
    public void setSystem(boolean value){
    	this.system=value;
    }
    
    public boolean getHidden(){
    	return this.hidden;
    }
    
    public boolean getSelected(){
    	return this.selected;
    }
    
    public boolean getSystem(){
    	return this.system;
    }

	public Drawable getIcon() {
		return icon;
	}

	public String getLabel() {
		return label;
	}
	
	public String getPackageName(){
		return this.packageName;
	}
	
	public String getSourceDir(){
		return this.sourceDir;
	}
	
	public String getPath() {
		return path;
	}

	public long getSize() {
		return size;
	}
	
	public long getDataSize(){
		return dataSize;
	}
	
	public String getSizeText(){
		// The integer division happens first: 1048576 bytes gives kb = 1024.0, which fails kb <
		// 1024 and becomes 1.0MB, while 1023 bytes gives 0.0KB.
		float kb = getSize() / 1024;
		if (kb < 1024) {
			return String.valueOf(roundTo(kb, 2)) + "KB";
		} else {
			float mb = kb / 1024;
			if (mb < 1024) {
				return String.valueOf(roundTo(mb, 2)) + "MB";
			} else {
				float gb = mb / 1024;
				if (gb < 1024) {
					// Below 1024 GB the GB value is shown unrounded; a count of 1024 GB or more is
					// shown as whole KB.
					return String.valueOf(gb) + "GB";
				} else {
					return String.valueOf(getSize() / 1024) + "KB";
				}
			}
		}
	}
	
}
