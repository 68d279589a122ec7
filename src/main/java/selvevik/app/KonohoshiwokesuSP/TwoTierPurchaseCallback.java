/*
 * One dialog with two purchase tiers. Load spends 30 gold for bonusAmount grants and click spends
 * 10 gold for one, each only when enough gold is held and each followed by a refresh and the
 * reward sounds. Both clear busy and locked; update clears only busy.
 */
package selvevik.app.KonohoshiwokesuSP;

import jp.obdeTia.AppEntry;

/*
 * ダイアログ
 */

 class TwoTierPurchaseCallback extends AppEntry {
	

	final GameEngine game;

	 TwoTierPurchaseCallback(GameEngine g, String title, String text,
			String pos, String neg, String other){
		super(title, text, pos, neg, other);
		game = g;
	}

	@Override
	public void onLoad(){

		game.busy = false;
		game.locked = false;
		//通貨変化
		if(game.gold >= 30){
			game.gold -= 30;
			game.grant(game.bonusAmount);
			game.refresh();
			game.sound.play(11);
			game.sound.playAt(50.0F, 2);
			game.sound.play(2);
			
		}
		
	}

	@Override
	public void onClick(){
		game.busy = false;
		game.locked = false;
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

	@Override
	public void onUpdate(){
		game.busy = false;
	}


}
