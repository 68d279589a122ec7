/*
 * Dialog callback whose click saves choice into lastChoice before clearing it to -1, then advances
 * the game; swapping these steps would lose the saved value.
 */
package selvevik.app.KonohoshiwokesuSP;

import jp.obdeTia.AppEntry;

class ResetPendingCallback extends AppEntry {
	

	final GameEngine game;

	 ResetPendingCallback(GameEngine g, String t, String txt,
			String pos, String neg, String other){
		super(t, txt, pos, neg, other);
		game = g;
	}

	@Override
	public void onClick(){
		game.lastChoice = game.choice;
		game.choice = -1;
		game.advance();
	}
}
