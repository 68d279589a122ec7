/*
 * Cancel listener for the Play services error dialog; onCancel does nothing, so cancelling
 * triggers no action here.
 */
package jp.obdeTia;

import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnCancelListener {

	final PlayServicesErrorTask owner;

	DialogCancelListener(final PlayServicesErrorTask owner) {
		this.owner = owner;
	}

	@Override
	public void onCancel(DialogInterface dialog) {

	}

}
