/*
 * Prompt stacked by SpendCallback. Online, its click opens this package's store page, clears
 * waitingReview, sets reviewStatus to 1 and refreshes. Offline, it clears arenaOpen and shows the
 * network error.
 */
package selvevik.app.KonohoshiwokesuSP;

import jp.obdeTia.AppEntry;

class ShareCallback extends AppEntry{
	
	final SpendCallback parent;
	
	ShareCallback(SpendCallback sc, String title, String msg, String pos, String neg, String neu){
		super(title, msg, pos, neg, neu);
		parent = sc;
	}
	
	@Override
	public void onClick() {
		if(parent.game.mainController.isNetworkConnected()){
			parent.game.mainController.openUrl(parent.game.urls.prefix + parent.game.appContext.packageName);
			parent.game.waitingReview = false;
			parent.game.reviewStatus = 1;
			parent.game.refresh();
		} else {
			parent.game.arenaOpen = false;
			parent.game.mainController.showNetworkError();
		}
	}

}
