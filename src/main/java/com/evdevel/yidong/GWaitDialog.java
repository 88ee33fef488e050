/*
 * Progress dialog that runs an action on a background thread, then watches a timeout until
 * cancelled. doCancel ends the watch; otherwise the timeout action runs. Either way, the dialog is
 * closed through the handler created in onCreate. Once dismissed, it never shows again.
 */
package com.evdevel.yidong;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import org.evdevel.shqsHHMM.R;

public class GWaitDialog extends Dialog {
	private static final Object LOCK = new Object() ;
	private boolean cancel = false ;
	
	boolean close;

	public GWaitDialog(Context context) {
		super(context, R.style.no_title_dialog);
		setCancelable(false);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cz_progess);
		handler = new Handler();
	}
	
	@Override
	public void show() {
		if(close || this.isShowing()){
			return ;
		}
		synchronized (LOCK) {
			cancel = false;
		}
		super.show();
	}
	
	public void show(final long timerout , final Runnable runnable , final Runnable timeroutRun){
		if(close){
			return ;
		}
		show();
		new Thread(){
			public void run() {
				long last = System.currentTimeMillis() ;
				
				runnable.run();
				while(!cancel) {
					if(System.currentTimeMillis() - last < timerout){
						continue ;
					}
					
					// Rechecking cancel under LOCK means the timeout action never runs after
					// doCancel has set cancel.
					synchronized (LOCK) {
						if(!cancel) {
							timeroutRun.run(); ///超时运行 
							break ;
						}
					}
				}
				
				handler.post(new Runnable() {
					@Override
					public void run() {
						dismiss();  ///取消运行
					}
				});
			};
		}.start();
		
	}
	private Handler handler ;
	public void doCancel(){
		synchronized (LOCK) {
			cancel = true ;
		}
		handler.post(new Runnable() {
			@Override
			public void run() {
				dismiss();
			}
		});
	}
	
	@Override
	public void dismiss() {
		super.dismiss();
		close = true;
	}
}
