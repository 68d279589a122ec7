/*
 * Records how a score rises during play as a list of positive steps and checks a claimed score
 * against their sum. When the score passes, it stores the steps in a per-mode file. verifySlot
 * later compares a score with the sum read back from that file.
 */
package jp.obdeTia;

import java.util.ArrayList;

public class ScoreVerifier {

	final Assets owner;
	public ArrayList<Integer> deltas;
	public int lastValue;
	private AppContext appContext;

	ScoreVerifier(final Assets paramAssets, final AppContext appContext) {
		this.owner = paramAssets;

		this.deltas = new ArrayList<Integer>();
		this.appContext = appContext;
	}

	/**
	 * Sums every number readCheckedNumber yields until it returns null; a file that cannot be
	 * opened counts as 0.
	 */
	private int loadCount(String fileSuffix) {
		FlaggedDataInput input = this.appContext.mainController
				.openReader(this.appContext.config.appName + fileSuffix);

		int total = 0;
		if (input != null) {

			while (true) {
				Number localNumber = this.appContext.mainController.readCheckedNumber(input);
				if (localNumber == null) {
					break;
				}
				total += localNumber.intValue();
			}
			this.appContext.mainController.closeReader(input);

		}

		return total;
	}

	// stores the recorded deltas summed up into a few chunks
	private void saveDeltas(String fileSuffix) {
		FlaggedDataOutput output = this.appContext.mainController
				.openWriter(this.appContext.config.appName + fileSuffix);

		// Running totals are written at index 0 and then every chunkSize entries. For 7 deltas,
		// chunkSize 2 writes d0, d1+d2, d3+d4 and d5+d6. Fewer than 3 deltas give chunkSize 0, so
		// each delta is written alone. The sum read back by loadCount always equals the delta
		// total.
		int chunkSize = this.deltas.size() / 3;
		int total = 0;
		for (int i = 0; i < this.deltas.size(); i++) {
			total += this.deltas.get(i).intValue();
			if ((chunkSize == 0) || (i % chunkSize == 0)) {
				this.appContext.mainController.writeEncodedNumber(total,  output);
				total = 0;

			}
		}
		// Writes any remainder not yet flushed, so no delta is lost from the stored sum.
		if (total != 0) {
			this.appContext.mainController.writeEncodedNumber(total,  output);
		}
		this.appContext.mainController.closeWriter(output);

	}

	public void reset() {
		this.deltas.clear();
		this.lastValue = 0;
	}

	public void recordValue(int value) {
		// A drop only moves the baseline, and only rises become deltas. For 0, 10, 5, 12 the
		// deltas are 10 and 7.
		if (value < this.lastValue) {
			this.lastValue = value;
		}
		if (value != this.lastValue) {
			this.deltas.add(Integer.valueOf(value - this.lastValue));
			this.lastValue = value;
		}
	}

	public boolean verifyScore(int score, int mode) {
		int total = 0;
		for (int i = 0; i < this.deltas.size(); i++) {
			total += this.deltas.get(i).intValue();
		}
		// Allows a tenth of the total, rounded down, either way: a total of 100 accepts scores 90
		// to 110, and a total of 0 accepts only 0.
		if (Assets.abs(score - total) > total / 10) {
			return false;
		}
		int savedTotal = loadCount("GAMECENTER_CHECK_NO_" + mode);
		// Overwrites the stored steps only when none exist or their sum is below the new score.
		if ((savedTotal == 0) || (savedTotal < score)) {
			saveDeltas("GAMECENTER_CHECK_NO_" + mode);
		}
		return true;
	}

	public boolean verifySlot(long score, int mode) {
		// slotValues is written only for modes below modeCount; the comparison with the stored sum
		// happens for any mode.
		if (mode < this.appContext.config.modeCount) {
			this.owner.slotValues[mode] = score;
		}
		int count = loadCount("GAMECENTER_CHECK_NO_" + mode) ;
		
		return score == count;
	}
}
