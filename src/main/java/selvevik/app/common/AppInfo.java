package selvevik.app.common;

/** The app's identity on the context: the id configureCore sets after the parts are attached. */
public class AppInfo {
	public String appId = "";

	public static AppInfo create() {
		return new AppInfo();
	}
}
