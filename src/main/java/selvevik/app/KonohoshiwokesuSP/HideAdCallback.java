/*
 * Prompt stacked by AboutCallback. Its click sets the engine's pendingItem to -1 and refreshes,
 * reaching the engine through its parent.
 */
package selvevik.app.KonohoshiwokesuSP;

import jp.obdeTia.AppEntry;

class HideAdCallback extends AppEntry{
	
	final AboutCallback parent;
	
	HideAdCallback(AboutCallback a, String title, String msg, String pos, String neg, String neu){
		super(title, msg, pos, neg, neu);
		parent = a;
	}
	
	@Override
	public void onClick() {
		parent.game.pendingItem = -1;
		parent.game.refresh();
	}
}
