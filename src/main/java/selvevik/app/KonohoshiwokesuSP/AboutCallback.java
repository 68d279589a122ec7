/*
 * Dialog callback holding the game engine. A click opens a fixed external page. When stage 6 is
 * hidden, onLoad fills the engine's dialog fields and stacks a HideAdCallback prompt asking
 * whether to stop showing this alert.
 */
package selvevik.app.KonohoshiwokesuSP;

import jp.obdeTia.AppEntry;

class AboutCallback extends AppEntry{
	
	final GameEngine game;
	
	AboutCallback(GameEngine g, String title, String msg, String pos, String neg, String neu){
		super(title, msg, pos, neg, neu);
		game = g;
	}
	
	@Override
	public void onClick() {
		game.mainController.openUrl("http://pass.auone.jp/app/detail?app_id=YOUR_APP_ID");
	}
	
	@Override
	public void onLoad() {
		if(game.stages[6].hidden){
			game.dialogTitle = null;
			game.dialogMessage = game.text("このアラートを表示しないようにしますか？");
			game.dialogPositive = game.text("表示しない");
			game.dialogNegative = game.text("またあとで");
			game.mainController.addEntity(new HideAdCallback(this, game.dialogTitle, game.dialogMessage, game.dialogPositive, game.dialogNegative, null));
		}
	}
}
