/*
 * Dialog callback with three outcomes. A click opens the store page for this package, and load
 * opens one of two feedback forms, chosen by the debug flag. Update records a decline by setting
 * reviewStatus to -2 and incrementing reviewCount.
 */
package selvevik.app.KonohoshiwokesuSP;

import jp.obdeTia.AppContext;
import jp.obdeTia.AppEntry;

class FeedbackCallback extends AppEntry{
	
	final GameEngine game;
	
	FeedbackCallback(GameEngine g, String title, String msg, String pos, String neg, String neu){
		super(title, msg, pos, neg, neu);
		game = g;
	}
	
	@Override
	public void onClick() {
		// Both open paths need a connection. Offline they only show the network error and leave
		// waitingReview and reviewStatus as they were. Online they clear waitingReview, set
		// reviewStatus to 1 and refresh.
		if(game.mainController.isNetworkConnected()){
			game.mainController.openUrl(game.urls.prefix+game.appContext.packageName);
			game.waitingReview = false;
			game.reviewStatus = 1;
			game.refresh();
		} else {
			game.mainController.showNetworkError();
		}
	}
	@Override
	public void onLoad() {
		if(game.mainController.isNetworkConnected()){
			if(AppContext.debug){
				game.mainController.openUrl("https://docs.google.com/forms/d/FEEDBACK_FORM_ID_1/viewform");
			} else {
				game.mainController.openUrl("https://docs.google.com/forms/d/FEEDBACK_FORM_ID_2/viewform");
			}
			game.waitingReview = false;
			game.reviewStatus = 1;
			game.refresh();
		} else {
			game.mainController.showNetworkError();
		}
	}
	@Override
	public void onUpdate() {
		game.reviewStatus  = -2;
		game.reviewCount++;
		game.refresh();
	}
}
