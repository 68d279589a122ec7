/*
 * Dialog callback whose only action, on click, is asking the main controller to show the loading
 * indicator.
 */
package selvevik.app.KonohoshiwokesuSP;

import jp.obdeTia.AppEntry;

 class ShowDialogCallback extends AppEntry {
	

	final GameEngine game;

	 ShowDialogCallback(GameEngine g, String t, String txt,
			String pos, String neg, String other){
		super(t, txt, pos, neg, other);
		game = g;
	}

	@Override
	public void onClick() {
		game.mainController.showLoading();
	}

}
