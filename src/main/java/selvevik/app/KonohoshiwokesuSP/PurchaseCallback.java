/*
 * Dialog callback that clears busy on load and on click. Only when at least 10 gold is held, a
 * click spends 10 gold for one grant, refreshes and plays the reward sounds.
 */
package selvevik.app.KonohoshiwokesuSP;

import jp.obdeTia.AppEntry;

 class PurchaseCallback extends AppEntry {
	

	final GameEngine game;

	 PurchaseCallback(GameEngine g, String t, String txt,
			String pos, String neg, String other){
		super(t, txt, pos, neg, other);
		game = g;
	}

	@Override
	public void onLoad(){
		game.busy = false;
	}

	@Override
	public void onClick(){
		game.busy = false;
		//通貨変化
		if(game.gold >= 10){
			game.gold -= 10;
			game.grant(1);
			game.refresh();
			game.sound.play(11);
			game.sound.playAt(50.0F, 2);
			game.sound.play(2);
		}
	}
}
