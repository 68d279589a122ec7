package selvevik.app.KonohoshiwokesuSP;

import android.content.res.Resources;

import jp.obdeTia.AppContext;

/** Base of the game's text holders: reads strings from the activity's resources and builds messages. */
public class GameCore {
	protected AppContext appContext;

	/** The string resource resId, or fallback when the resources have no such string. */
	protected String getText(int resId, String fallback) {
		try {
			return appContext.activity.getResources().getString(resId);
		} catch (Resources.NotFoundException e) {
			return fallback;
		}
	}

	/** The text with its format specifiers filled from args (%% gives %). */
	protected String formatMessage(String format, Object... args) {
		return String.format(format, args);
	}

	/** The parts' texts one after another. */
	protected String join(Object[] parts) {
		StringBuilder sb = new StringBuilder();
		for (Object part : parts) {
			sb.append(part);
		}
		return sb.toString();
	}
}
