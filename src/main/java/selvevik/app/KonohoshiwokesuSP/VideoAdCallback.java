/*
 * Rewarded-video dialog. Load either consumes a queued action by setting queuedAction back to -1
 * or advances the game, then refreshes. Click plays a ready movie, or resets the cooldown and
 * shows a cut-in; either way it logs the attempt as online or offline.
 */
package selvevik.app.KonohoshiwokesuSP;

import jp.obdeTia.AppEntry;

/*
 * ダイアログフィードバック受信
 */

 class VideoAdCallback extends AppEntry {
	

	final GameEngine game;

	 VideoAdCallback(GameEngine g, String t, String txt, String pos, String neg, String other){
		super(t, txt, pos, neg, other);
		game = g;
	}

	@Override
	public void onLoad(){
		if(game.queuedAction != -1){
			game.queuedAction = -1;
		} else {
			game.advance();
		}
		game.refresh();
	}

	@Override
	public void onClick(){
		// リワードを得る
		if(game.adController.isMovieReady()){
			game.adController.playMovie();
			// The reward, pending and save flags and videoCount are set only on the path where a
			// movie was played.
			game.rewardGranted = true;
			game.rewardPending = true;
			game.videoCount++;
			game.needsSave = true;
		}
		else{
			//クールダウン再設定
			game.videoCooldown = 180 + (game.mainController.randomBelow(30));
			game.adController.showCutin();
			game.setVideoLock(false);
			game.scheduleVideo();
		}
		
		if(game.mainController.isNetworkConnected()){
			game.logEvent(game.text("showVideo"), game.text("online"));
		} else {
			game.offlineCount++;
			game.logEvent(game.text("showVideo"), game.text("offline"));
		}
		
	}
}
