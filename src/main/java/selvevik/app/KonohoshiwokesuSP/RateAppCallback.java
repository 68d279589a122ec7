/*
 * Dialog callback whose click opens a store review page built from the URL prefix and a fixed
 * package name. When stage 6 is hidden, onLoad fills the engine's dialog fields and stacks a
 * RateDismissCallback asking whether to stop showing this alert.
 */
package selvevik.app.KonohoshiwokesuSP;

import jp.obdeTia.AppEntry;

class RateAppCallback extends AppEntry{
	
	final GameEngine game;
	
	RateAppCallback(GameEngine g, String title, String msg, String pos, String neg, String neu){
		super(title, msg, pos, neg, neu);
		game = g;
	}
	
	@Override
	public void onClick() {
		//レビューへ飛ぶ
		game.mainController.openUrl(game.text(game.urls.prefix +"com.mobiroo.n.selvevik.konohoshiwokesuap"));
	}
	
	@Override
	public void onLoad() {
		if(game.stages[6].hidden){
			game.dialogTitle = null;
			game.dialogMessage = game.text("このアラートを表示しないようにしますか？");
			game.dialogPositive = game.text("表示しない");
			game.dialogNegative = game.text("またあとで");
			game.mainController.addEntity(new RateDismissCallback(this, game.dialogTitle, game.dialogMessage, game.dialogPositive, game.dialogNegative, null));
		}
	}

}
