package jp.obdeTia;

// Asks before leaving for an outside site; yes tweets the card of that category.
class ExternalLinkDialog extends AppEntry {
	final RankCardScreen owner;
	private final int category;

	ExternalLinkDialog(RankCardScreen owner, String title, String message, String yes, String no, String third, int category) {
		super(title, message, yes, no, third);
		this.owner = owner;
		this.category = category;
	}

	@Override
	public void onClick() {
		owner.shareCard(category);
	}
}
