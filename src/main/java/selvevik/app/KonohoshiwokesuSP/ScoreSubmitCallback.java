/*
 * Score submission dialog. scoreType picks the value: 0 for stage 13's score, 1 for intScore and 2
 * for longScore. onLoad clears the selection, sets phase 5 and may open a stage. onClick refuses a
 * zero score, or shows the summary once and submits; either way it then clears the selection and
 * locks video.
 */
package selvevik.app.KonohoshiwokesuSP;

import jp.obdeTia.AppEntry;

class ScoreSubmitCallback extends AppEntry{
	
	final GameEngine game;
	
	ScoreSubmitCallback(GameEngine g, String title, String msg, String pos, String neg, String neu){
		super(title, msg, pos, neg, neu);
		game = g;
	}
	
	@Override
	public void onLoad(){
		//スコアリセット
		game.scoreType = -1;
		game.scoreIndex = -1;
		
		game.phase = 5;
		// The stage opens only when the main screen is current, a stage is selected and that stage
		// is unlocked.
		if (!(game.screen == game.mainScreen && game.selectedStage != -1 && game.stages[game.selectedStage].unlocked == true)){
		}
		else {
			game.openStage();//選ばれたステージを開く
		}
		
	}

	@Override
	public void onClick(){
		// With scoreType -1 none of these match, so the else branch runs but submits nothing and
		// leaves savedType at -1.
		if((game.scoreType == 0 && game.stages[13].score == 0)
			|| (game.scoreType == 1 && game.intScore == 0)
			|| (game.scoreType == 2 && game.longScore == 0)){
			game.showMessage(Messages.zeroScore, null);
		}
		else{
			game.canRetry = false;
			if(game.scoreType == 0 && !game.scoreRecords.verifySlot(game.stages[13].score, 0)){
			}
			if(game.scoreType == 1 && !game.scoreRecords.verifySlot(game.intScore, 1)){
			}
			if(game.scoreType == 2 && !game.scoreRecords.verifySlot(game.longScore, 2)){
			}

			//結果表示がまだなら表示
			if(!game.scoreShown){
				// scoreShown is set first, so the summary shows only once across repeated submits.
				game.scoreShown = true;
				game.showResult(
					game.text("score1"), game.format(game.stages[13].score),
					game.text("score2"), game.format(game.intScore),
					game.text("score3"), game.format(game.longScore),
					game.text("pc"), game.format(game.pcCount),
					game.text("pt"), game.format(game.ptCount),
					game.text("rank"), game.format(game.rank),
					null);
			}
			// 提出
			game.savedType = -1;
			if(game.scoreType == 0){
				game.savedType = 0;
				game.scoreBoard.setRankTime(game.stages[13].score, game.scoreType);
			}
			if(game.scoreType == 1){
				game.savedType = 1;
				game.scoreBoard.setRankTime(game.intScore, game.scoreType);
			}
			if(game.scoreType == 2){
				game.savedType = 2;
				game.scoreBoard.setRankTime(game.longScore,game.scoreType);					
			}
			if(game.tutorialStep == 1){
				game.tutorialStep = 2;
				game.refresh();
			}
		}
		game.scoreType = -1;
		game.scoreIndex = -1;
		game.setVideoLock(true);
	}
}
