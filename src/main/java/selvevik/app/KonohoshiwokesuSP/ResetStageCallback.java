/*
 * Dialog callback whose click clears stageIndex to -1 and refreshes before calling reset, so the
 * refresh already sees the cleared index.
 */
package selvevik.app.KonohoshiwokesuSP;

import jp.obdeTia.AppEntry;

 class ResetStageCallback extends AppEntry {
	

	final GameEngine game;

	 ResetStageCallback(GameEngine g, String t, String txt,
			String pos, String neg, String other){
		super(t, txt, pos, neg, other);
		game = g;
	}

	@Override
	public void onClick() {
		game.stageIndex = -1;
		game.refresh();
		game.reset();
	}
}
