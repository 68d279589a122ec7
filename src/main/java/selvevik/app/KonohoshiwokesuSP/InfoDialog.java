/*
 * Named AppItem that keeps a game engine reference and adds no behavior.
 */
package selvevik.app.KonohoshiwokesuSP;

import jp.obdeTia.AppItem;

class InfoDialog extends AppItem{
	
	final GameEngine game;
	InfoDialog(GameEngine g, String name){
		super(name);
		game = g;
	}
}
