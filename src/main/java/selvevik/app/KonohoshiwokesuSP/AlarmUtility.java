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
		// AbstractAlarmUtility broadcasts to its "activity" class and opens its "receiver" class.
		super(c, AppActivity.class, AlarmReceiver.class, PREFIX);
	}

	@Override
	public void onAlarmCleared(AlarmTime alarm) {
		String[] texts = {Messages.notification1, Messages.notification2, Messages.notification3,
				Messages.notification4, Messages.notification5, Messages.notification6};
		setNotificationText(context.getString(R.string.app_name), texts[randomInt(texts.length)]);
	}

	@Override
	public boolean shouldNotify(AlarmTime alarm) {
		return getSubText().length() > 0;
	}

	@Override
	public void onAlarmSaved(AlarmTime alarm) {
		// the time is left as it is, so the alarm is not scheduled again until the game sets one
	}

	@Override
	public void onAlarmFired() {
		// the activity is started by AbstractAlarmUtility.onReceive
	}
}
