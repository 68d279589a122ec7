package selvevik.app.KonohoshiwokesuSP;

import jp.obdeTia.AppContext;

/**
 * The game's screen as AppActivity puts it on the context: the GameEngine (which extends
 * selvevik.app.common.Controller). AppContext.init keeps it as the game screen, attaches it before
 * the loop starts and runs its update() every loop frame; attaching first loads every string in Messages.
 */
public class StageScreen extends GameEngine {
	@Override
	public void attach(AppContext ac) {
		new Messages(ac).loadStrings();
		super.attach(ac);
	}
}
