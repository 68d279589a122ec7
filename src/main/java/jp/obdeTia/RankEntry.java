package jp.obdeTia;

// One line of a ranking list as the server sent it: position, player name and score.
class RankEntry {
	final int rank;
	final String name;
	final long score;

	RankEntry(int rank, String name, long score) {
		this.rank = rank;
		this.name = name;
		this.score = score;
	}
}
