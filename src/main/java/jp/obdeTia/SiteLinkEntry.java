/*
 * AppEntry whose click opens a fixed web page through the app's main controller; its other hooks
 * stay empty.
 */
package jp.obdeTia;

class SiteLinkEntry extends AppEntry{

	final MainController owner;

	SiteLinkEntry(final MainController owner, final String name, final String message, final String labels0, final String labels1, final String labels2) {
		super(name, message, labels0, labels1, labels2);
		this.owner = owner;
	}

	@Override
	public void onClick() {
		owner.app.mainController.openUrl("http://www.appmaker.example/aj.html");
	}

}
