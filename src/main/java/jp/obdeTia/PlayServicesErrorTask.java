/*
 * Shows the Play services error dialog for the stored result code when getErrorDialog returns one
 * for it; the dialog that is shown uses request code 1 and a DialogCancelListener.
 */
package jp.obdeTia;

import android.app.Dialog;

import com.google.android.gms.common.GoogleApiAvailability;

class PlayServicesErrorTask implements Runnable{

	final MainController owner;
	private final GoogleApiAvailability apiAvailability;
	private final int result;

	PlayServicesErrorTask(final MainController owner, final GoogleApiAvailability apiAvailability, final int result) {
		this.owner = owner;
		this.apiAvailability = apiAvailability;
		this.result = result;
	}

	@Override
	public void run() {
		Dialog dialog = apiAvailability.getErrorDialog(owner.app.activity, result, 0);
		if(dialog != null){
			apiAvailability.getErrorDialog(owner.app.activity, result, 1, new DialogCancelListener(this)).show();
		}
	}

}
