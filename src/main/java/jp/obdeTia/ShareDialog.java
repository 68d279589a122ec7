package jp.obdeTia;

// Asks before leaving for an outside site; yes saves the card of that category as gkcN.png and
// sends the image.
class ShareDialog extends AppEntry {
	final RankCardScreen owner;
	private final int category;

	ShareDialog(RankCardScreen owner, String title, String message, String yes, String no, String third, int category) {
		super(title, message, yes, no, third);
		this.owner = owner;
		this.category = category;
	}

	@Override
	public void onClick() {
		owner.saveCardBitmap("gkc" + category, owner.renderCardBitmap(owner.cardTimes[category], owner.rankTiers[category], category));
		owner.mainController.shareLineImage("gkc" + category);
	}
}
