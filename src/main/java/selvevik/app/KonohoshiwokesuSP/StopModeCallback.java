/*
 * Counterpart of StartModeCallback. A click sets mode 0, shows panel 0 on the title screen and
 * refreshes the panel; load only sets phase to 5.
 */
package selvevik.app.KonohoshiwokesuSP;

import jp.obdeTia.AppEntry;

class StopModeCallback extends AppEntry {
	

	final GameEngine game;

	 StopModeCallback(GameEngine g, String t, String txt, String pos, String neg, String other){
		super(t, txt, pos, neg, other);
		game = g;
	}

	@Override
	public void onClick() {
		game.mode = 0;
		game.showPanel(0, game.titleScreen);
		game.refreshPanel();
	}

	@Override
	public void onLoad() {
		game.phase = 5;
	}
}
