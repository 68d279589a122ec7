/*
 * Follow-up to ResultCallback. It resets activeIndex and dialogIndex to -1 and sets inputState to
 * 1. When the controller reports an entity, it shows a wall ad if online and the network error if
 * offline.
 */
package selvevik.app.KonohoshiwokesuSP;

import jp.obdeTia.AppEntry;

class ResultDismissCallback extends AppEntry{
	
	final ResultCallback parent;
	
	ResultDismissCallback(ResultCallback r, String title, String msg, String pos, String neg, String neu){
		super(title, msg, pos, neg, neu);
		parent = r;
	}
	
	@Override
	public void onClick() {
		parent.game.activeIndex = -1;
		parent.game.inputState = 1;
		parent.game.dialogIndex = -1;
		if(parent.game.mainController.hasEntity()){
			if(parent.game.mainController.isNetworkConnected()){
				parent.game.adController.showWallAd();
			} else {
				parent.game.mainController.showNetworkError();
			}
		}
	}

}
