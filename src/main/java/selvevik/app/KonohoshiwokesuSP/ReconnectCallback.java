/*
 * Notice stacked by RetryCountCallback. Its click asks the ad controller to load a movie, reaching
 * the engine through two parent links.
 */
package selvevik.app.KonohoshiwokesuSP;

import jp.obdeTia.AppEntry;

class ReconnectCallback extends AppEntry{

	final RetryCountCallback parent;

	ReconnectCallback(RetryCountCallback r, String title, String msg, String pos, String neg, String neu){
		super(title, msg, pos, neg, neu);
		parent = r;
	}
	
	@Override
	public void onClick() {
		parent.parent.game.adController.loadMovie();
	}
}
