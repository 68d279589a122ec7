/*
 * Click handler that sets mode to 1, shows panel 0 on the main screen and then refreshes the
 * panel.
 */
package selvevik.app.KonohoshiwokesuSP;

import jp.obdeTia.AppEntry;

class StartModeCallback extends AppEntry {
	

	final GameEngine game;

	 StartModeCallback(GameEngine g, String t, String txt,
			String pos, String neg, String other){
		super(t, txt, pos, neg, other);
		game = g;
	}

	@Override
	public void onClick() {
		game.mode = 1;
		game.showPanel(0, game.mainScreen);
		game.refreshPanel();
	}
}
