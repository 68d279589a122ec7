package jp.obdeTia;

// The rank card tips: the first button closes it, the second stops it from showing again; either
// way the flow goes on.
class TipsDialog extends AppEntry {
	final RankCardScreen owner;

	TipsDialog(RankCardScreen owner, String title, String message, String close, String noMore, String third) {
		super(title, message, close, noMore, third);
		this.owner = owner;
	}

	@Override
	public void onClick() {
		owner.adController.showCutinInGame();
	}

	@Override
	public void onLoad() {
		owner.discAlertCount = -1;
		owner.mainController.putPrefInt("game_count", "rankCardDiscAlertStat", -1);
		owner.adController.showCutinInGame();
	}
}
