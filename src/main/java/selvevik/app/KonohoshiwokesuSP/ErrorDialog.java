/*
 * Named AppItem that keeps a game engine reference and adds no behavior.
 */
package selvevik.app.KonohoshiwokesuSP;

import jp.obdeTia.AppItem;

class ErrorDialog extends AppItem{
	
	final GameEngine game;
	ErrorDialog(GameEngine g, String name){
		super(name);
		game = g;
	}

}
