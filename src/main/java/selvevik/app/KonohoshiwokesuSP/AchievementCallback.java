/*
 * Dialog callback whose click can raise extraTurns above baseTurns for the two extra stages and
 * then advances the game; onLoad only advances.
 */
package selvevik.app.KonohoshiwokesuSP;

import jp.obdeTia.AppEntry;

class AchievementCallback extends AppEntry{
	
	final GameEngine game;
	
	AchievementCallback(GameEngine g, String title, String msg, String pos, String neg, String neu){
		super(title, msg, pos, neg, neu);
		game = g;
	}
	
	@Override
	public void onClick() {
		// Both checks run on the selected stage's name: the first extra stage gets baseTurns plus
		// 2, so 5 becomes 7, and the second gets plus 4.
		if (game.matches(game.stages[game.selectedStage].stageName, game.text("エクストラ【１】"))){
			game.extraTurns = game.baseTurns + 2;
		}
		if (game.matches(game.stages[game.selectedStage].stageName, game.text("エクストラ【２】"))){
			game.extraTurns = game.baseTurns + 4;
		}
		game.advance();
	}

	@Override
	public void onLoad() {
		game.advance();
	}
	
}
