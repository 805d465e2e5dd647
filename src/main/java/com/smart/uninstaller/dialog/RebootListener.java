package com.smart.uninstaller.dialog;

import android.view.View;

import com.stericson.RootTools.RootTools;
import com.stericson.RootTools.exceptions.RootDeniedException;
import com.stericson.RootTools.execution.CommandCapture;

import java.io.IOException;
import java.util.concurrent.TimeoutException;

class RebootListener implements View.OnClickListener{
	final RestartDialog dialog;
	
	RebootListener(RestartDialog dialog){
		this.dialog=dialog;
	}
	@Override
	public void onClick(View v) {
		// Builds a command object holding "reboot"; each failure below is only printed, and
		// this handler never calls dialog.dismiss().
		CommandCapture reboot=new CommandCapture(0, new String[]{"reboot"}); 
        try {
			RootTools.getShell(true).add(reboot);
		} catch (IOException e) {
			e.printStackTrace();
		} catch (TimeoutException e) {
			e.printStackTrace();
		} catch (RootDeniedException e) {
			e.printStackTrace();
		}
		
	}

}
