package com.smart.uninstaller.dialog;

import android.view.View;

import com.b.a.a_2;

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
		// this handler never calls dialog.a().
		com.b.a.b.e la=new com.b.a.b.e(0, new String[]{"reboot"}); 
        try {
			a_2.b(true).a(la);
		} catch (IOException e) {
			e.printStackTrace();
		} catch (TimeoutException e) {
			e.printStackTrace();
		} catch (com.b.a.a.a e) {
			e.printStackTrace();
		}
		
	}

}
