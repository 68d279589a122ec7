/*
 * Dialog callback that opens the store page of the app chosen by appIndex, then clears
 * waitingReview and resets appIndex to -1; onLoad only resets the index.
 */
package selvevik.app.KonohoshiwokesuSP;

import jp.obdeTia.AppEntry;

class GameLinkCallback extends AppEntry{
	
	final GameEngine game;
	
	GameLinkCallback(GameEngine g, String title, String msg, String pos, String neg, String neu){
		super(title, msg, pos, neg, neu);
		game = g;
	}
	
	@Override
	public void onClick() {
		// Indexes 0 to 5 each map to one package. Any other value opens nothing, but the state
		// below is still reset.
		if(game.appIndex == 0){
			game.mainController.openUrl(game.urls.prefix+"selvevik.app.avoooidHero");
		}
		if(game.appIndex == 1){
			game.mainController.openUrl(game.urls.prefix+"selvevik.app.flyyyHero");
		}
		if(game.appIndex == 2){
			game.mainController.openUrl(game.urls.prefix+"selvevik.app.slashHero");
		}
		if(game.appIndex == 3){
			game.mainController.openUrl(game.urls.prefix+"selvevik.app.starVanisherS");
		}
		if(game.appIndex == 4){
			game.mainController.openUrl(game.urls.prefix+"selvevik.app.starVanisherUUUM");
		}
		if(game.appIndex == 5){
			game.mainController.openUrl(game.urls.prefix+"selvevik.app.selvevikBox");
		}
		game.waitingReview = false;
		game.appIndex = -1;
	}
	
	@Override
	public void onLoad() {
		game.appIndex = -1;
	}

}
