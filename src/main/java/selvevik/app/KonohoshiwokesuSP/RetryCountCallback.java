/*
 * Dialog callback that counts retries on the engine and refreshes after every click.
 */
package selvevik.app.KonohoshiwokesuSP;

import jp.obdeTia.AppEntry;

class RetryCountCallback extends AppEntry{

	final RetryCallback parent;

	RetryCountCallback(RetryCallback r, String title, String msg, String pos, String neg, String neu){
		super(title, msg, pos, neg, neu);
		parent = r;
	}
	
	@Override
	public void onLoad() {
	}
	
	@Override
	public void onClick() {
		parent.game.retryCount++;
		// retryCount is incremented first, so only the click that takes it from 0 to 1 stacks the
		// ReconnectCallback notice. Counts of 2 and above set inputState and load the movie
		// directly.
		if(parent.game.retryCount == 1){
			parent.game.mainController.addEntity(new ReconnectCallback(this, null, Messages.notificationFreeCrystal, Messages.ok, null, null));
		} else {
			parent.game.inputState = 1;
			parent.game.adController.loadMovie();
		}
		parent.game.refresh();
	}
}
