/*
 * AppEntry whose click opens a fixed Play Store details page directly through the owner's openUrl;
 * its other hooks stay empty.
 */
package jp.obdeTia;

class TwitterLinkEntry extends AppEntry{

	final MainController owner;

	TwitterLinkEntry(final MainController owner, final String name, final String message, final String labels0, final String labels1, final String labels2) {
		super(name, message, labels0, labels1, labels2);
		this.owner = owner;
	}

	@Override
	public void onClick() {
		owner.openUrl("https://play.google.com/store/apps/details?id=com.twitter.android");
	}

}
