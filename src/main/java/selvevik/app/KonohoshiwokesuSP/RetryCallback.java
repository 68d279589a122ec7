/*
 * Dialog callback that sets inputState to 1 on both load and click. On load, if no movie is ready,
 * it clears activeIndex and stacks a RetryCountCallback. On click, when an entity exists, it
 * clears activeIndex and shows a wall ad online or the network error offline.
 */
package selvevik.app.KonohoshiwokesuSP;

import jp.obdeTia.AppEntry;

class RetryCallback extends AppEntry{

	final GameEngine game;

	RetryCallback(GameEngine g, String title, String msg, String pos, String neg, String neu){
		super(title, msg, pos, neg, neu);
		game = g;
	}
	
	@Override
	public void onLoad() {
		game.inputState = 1;
		if(!game.adController.isMovieReady()){
			game.activeIndex = -1;
			game.mainController.addEntity(new RetryCountCallback(this, null, Messages.getForFree, Messages.get, Messages.close, null));
		}
	}
	
	@Override
	public void onClick() {
		game.inputState = 1;
		if(game.mainController.hasEntity()){
			game.activeIndex = -1;
			if(game.mainController.isNetworkConnected()){
				game.adController.showWallAd();
			} else {
				game.mainController.showNetworkError();
			}
		}
	}
}
