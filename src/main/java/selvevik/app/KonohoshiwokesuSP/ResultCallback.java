/*
 * Dialog callback whose click clears activeIndex, sets dialogIndex to 0, stacks a
 * ResultDismissCallback with the chosen message and plays sound 6.
 */
package selvevik.app.KonohoshiwokesuSP;

import jp.obdeTia.AppEntry;

class ResultCallback extends AppEntry{
	
	final GameEngine game;
	
	ResultCallback(GameEngine g, String title, String msg, String pos, String neg, String neu){
		super(title, msg, pos, neg, neu);
		game = g;
	}
	
	@Override
	public void onClick() {
		game.activeIndex = -1;
		game.dialogIndex = 0;
		game.dialogMessage = game.text("\n\n\n");
		// A clearedCount of 10 or more replaces the default message with the shorter variant.
		if(game.clearedCount >= 10){
			game.dialogMessage = game.text("\n\n");
		}
		game.mainController.addEntity(new ResultDismissCallback(this, null, game.dialogMessage, Messages.purchase2, Messages.close, null));
		game.sound.play(6);
	}
	
}
