package selvevik.app.KonohoshiwokesuSP;

import android.content.Context;

import jp.obdeTia.AbstractAlarmUtility;
import jp.obdeTia.AlarmTime;
import selvevik.app.starVanisher.R;

/**
 * The game's one-shot alarm: setting it stores one of the six notification texts, and it notifies
 * only when a text is stored.
 */
public class AlarmUtility extends AbstractAlarmUtility {
	static final String PREFIX = "selvevik.app.KonohoshiwokesuSP.";

	public AlarmUtility(Context c) {
		super(c, AppActivity.class, AlarmReceiver.class, PREFIX);
	}

	@Override
	public void onAlarmSet(AlarmTime alarm) {
		String[] texts = {Messages.notification1, Messages.notification2, Messages.notification3,
				Messages.notification4, Messages.notification5, Messages.notification6};
		setNotificationText(context.getString(R.string.app_name), texts[randomInt(texts.length)]);
	}

	@Override
	public boolean shouldNotify(AlarmTime alarm) {
		return getSubText().length() > 0;
	}

	@Override
	public void onNotificationShown(AlarmTime alarm) {
		// the time is left as it is, so the alarm is not scheduled again until the game sets one
	}

	@Override
	public void onNotificationOpened() {
		// the activity is started by AbstractAlarmUtility.onReceive
	}
}
