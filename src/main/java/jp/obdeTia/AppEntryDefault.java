/*
 * AppEntry subclass that stores its MainController and keeps all of the base class's empty hooks.
 */
package jp.obdeTia;

class AppEntryDefault extends AppEntry{
	final MainController owner;
	AppEntryDefault(final MainController owner, final String name, final String message, final String labels0, final String labels1, final String labels2) {
		super(name, message, labels0, labels1, labels2);
		this.owner = owner;
	}

}
