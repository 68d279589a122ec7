package jp.obdeTia;

// The "new version available" dialog: the first button closes it, the second opens the store page.
class UpdateAlert extends AppEntry {
	final AdLoader owner;

	UpdateAlert(AdLoader owner, String title, String message, String label0, String label1, String label2) {
		super(title, message, label0, label1, label2);
		this.owner = owner;
	}

	@Override
	public void onLoad() {
		owner.host.mainController.openUrl("https://play.google.com/store/apps/details?id=" + owner.host.packageName);
	}
}
