/*
 * Dialog callback whose click only clears the engine's hintShown flag.
 */
package selvevik.app.KonohoshiwokesuSP;

import jp.obdeTia.AppEntry;

class ClearFlagCallback extends AppEntry {
	

	final GameEngine game;

	 ClearFlagCallback(GameEngine g, String t, String txt,
			String pos, String neg, String other){
		super(t, txt, pos, neg, other);
		game = g;
	}

	@Override
	public void onClick(){
		game.hintShown = false;
	}
}
