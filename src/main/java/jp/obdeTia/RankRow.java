package jp.obdeTia;

// A row of the ranking list: the header (type 0, no entry), a ranking entry (type 0) or an ad row
// (type = the banner id). offset is its top within the list in game units, set when it is laid out.
class RankRow {
	final RankCardScreen owner;
	final int type;
	final RankEntry entry;
	float offset;

	RankRow(RankCardScreen owner, int adId) {
		this.owner = owner;
		this.type = adId;
		this.entry = null;
	}

	RankRow(RankCardScreen owner, RankEntry entry) {
		this.owner = owner;
		this.type = 0;
		this.entry = entry;
	}
}
