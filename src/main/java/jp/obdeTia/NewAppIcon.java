package jp.obdeTia;

import android.graphics.drawable.Drawable;

// The title's "new app" icon: the image loaded for one self-served app, its view and the loads
// in flight.
public class NewAppIcon {
	final AppContext host;
	public Drawable image = null;
	public int pendingCount = 0;
	AdIcon view = null;

	NewAppIcon(AppContext host) {
		this.host = host;
	}

	// Asks the server for the icon of the next self-served app that has one.
	public void reload() {
		ListItem item = AdLoader.selectAdApp(host, host.adList, host.adController.requestSeq++, 1, "icon", null);
		if (item != null) {
			pendingCount++;
			new AdLoader(host).loadUpperIcon(item.key);
		}
	}
}
