/*
 * Creates and shows a single progress dialog, and only when the owner has none yet and is loading.
 * Storing it on the owner stops repeat runs from stacking dialogs. The message follows the
 * language flags, with Japanese checked first.
 */
package jp.obdeTia;

import android.app.ProgressDialog;

class ProgressDialogTask implements Runnable{

	final MainController owner;

	ProgressDialogTask(final MainController owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		if(owner.progressDialog == null && owner.loading){
			owner.progressDialog = new ProgressDialog(owner.app.activity);
			if(AppContext.isJapanese){
				owner.progressDialog.setMessage("通信中・・・");
			}else if(AppContext.isKorean){
				owner.progressDialog.setMessage("통신중・・・");
			}else{
				owner.progressDialog.setMessage("Now Loading・・・");
			}
			owner.progressDialog.show();
		}
	}

}
