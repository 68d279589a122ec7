package selvevik.app.KonohoshiwokesuSP;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Hands the alarm broadcasts (the alarm, a tap on its notification, BOOT_COMPLETED) to the game's AlarmUtility.
 */
public class AlarmReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		new AlarmUtility(context).onReceive(intent, intent.getAction());
	}
}
