// Stand-in for Asta icon ads (not the real SDK): an icon loader that only tracks whether it is loading; it fetches nothing.
package jp.maru.mrd;

import android.content.Context;

public class IconLoader<T> {
	private final String mediaCode;
	private boolean loading;

	public IconLoader(String mediaCode, Context context) {
		this.mediaCode = mediaCode;
	}

	public void startLoading() {
		loading = mediaCode != null && mediaCode.length() > 0;
	}

	public void stopLoading() {
		loading = false;
	}
}
