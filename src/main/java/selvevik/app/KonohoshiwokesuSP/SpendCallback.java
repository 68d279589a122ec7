/*
 * Purchase dialog for items[tab][index]; onLoad special-cases tab 1 index 12 by opening arena
 * mode. onClick scales the price by past purchases and charges by the cost's sign: zero in gold,
 * negative in crystal, positive in points. On success it calls applyPurchase then finishPurchase;
 * otherwise it clears canBuy and shows a shortage message.
 */
package selvevik.app.KonohoshiwokesuSP;

import jp.obdeTia.AppContext;
import jp.obdeTia.AppEntry;

/*
 * 消費ダイアログ
 */

 class SpendCallback extends AppEntry {
	

	final GameEngine game;

	 SpendCallback(GameEngine g, String t, String txt,
			String pos, String neg, String other){
		super(t, txt, pos, neg, other);
		game = g;
	}

	
	@Override
	public void onLoad() {
		if(game.tab == 1 && game.index == 12){
			game.canBuy = false;
			game.arenaOpen = true;
			game.arenaMode = 1;
			// Any reviewStatus except -1 stacks the ShareCallback prompt; -1 only shows a message.
			if(game.reviewStatus != -1){
				game.mainController.addEntity(new ShareCallback(this, null, game.text("\n\n\n\n\n\n"), Messages.goReview0, Messages.close, null));
			} else {
				game.showMessage(null, game.text("\n\n\n\n\n\n"));
			}
		}
	}

	@Override
	public void onClick(){
		int cost;
		cost = game.items[game.tab][game.index].price;
		//購入回数に応じて価格を上げる
		for(int i=0; i<game.items[game.tab][game.index].count; i++){
			if(game.index <= 9){
				cost = cost * 3;	
			} else if(game.index <= 30){
				cost = cost * 4;
			} else {
				cost = cost * 5;
			}
		}
		// A zero cost is free only for tab 1 index 0; every other zero-cost item takes a flat 100
		// gold.
		if(cost == 0){
			if(game.tab == 1 && game.index == 0){
				game.applyPurchase();
				game.finishPurchase();
			}
			else {
				if(game.gold >= 100){
					game.gold -= 100;
					game.applyPurchase();
					game.finishPurchase();
				}
				//足りない
				else{
					game.canBuy = false;
					game.showMessage(game.messageFor(Messages.insufficient, Messages.crystal), null);
				}
			}
		}
		else if(cost < 0){
			//足りたとき
			if(game.crystal >= game.costOf(cost)){
				game.crystal -= (int) game.costOf(cost);
				game.applyPurchase();
				game.finishPurchase();
			}//足りない
			else{
				game.alertType = 6;
				game.canBuy = false;
				String playArena = Messages.playArena;
				String msg = AppContext.debug
						? GameEngine.format(playArena, game.text("【アリーナ】"), game.text("\u3000\u3000\u3000\u3000\u3000\u3000"))
						: playArena;
				game.showMessage(game.messageFor(Messages.insufficient, Messages.arenaPoint), msg);
				game.alertLevel = 1;
			}
		}
		else{
			if(game.points >= cost){
				game.points -= cost;
				game.applyPurchase();
				game.finishPurchase();
				if(cost == 0){
					game.perfectBonus = true;
				}
			}
			//足りない
			else{
				game.canBuy = false;
				game.showMessage(game.messageFor(Messages.insufficient, Messages.gold), null);
			}
		}
	}
}
