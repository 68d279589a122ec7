package jp.obdeTia;

import java.util.ArrayList;

public class ScoreVerifier {

	final Assets owner;
	public ArrayList<Integer> deltas;
	public int lastValue;
	private AppContext player;

	ScoreVerifier(final Assets paramAssets, final AppContext mPlayer) {
		this.owner = paramAssets;

		this.deltas = new ArrayList<Integer>();
		this.player = mPlayer;
	}

	private int loadCount(String paramString) {
		FlaggedDataInput localBlipDataInput = this.player.mainController
				.openReader(this.player.config.appName + paramString);

		int total = 0;
		if (localBlipDataInput != null) {

			while (true) {
				Number localNumber = this.player.mainController.readCheckedNumber(localBlipDataInput);
				if (localNumber == null) {
					break;
				}
				total += localNumber.intValue();
			}
			this.player.mainController.closeReader(localBlipDataInput);

		}

		return total;
	}

	// stores the recorded deltas summed up into a few chunks
	private void saveDeltas(String paramString) {
		FlaggedDataOutput localBlipDataOutput = this.player.mainController
				.openWriter(this.player.config.appName + paramString);

		int j = this.deltas.size() / 3;
		int total = 0;
		for (int i = 0; i < this.deltas.size(); i++) {
			total += ((Integer) this.deltas.get(i)).intValue();
			if ((j == 0) || (i % j == 0)) {
				this.player.mainController.writeEncodedNumber(total,  localBlipDataOutput);
				total = 0;

			}
		}
		if (total != 0) {
			this.player.mainController.writeEncodedNumber(total,  localBlipDataOutput);
		}
		this.player.mainController.closeWriter(localBlipDataOutput);

	}

	public void reset() {
		this.deltas.clear();
		this.lastValue = 0;
	}

	public void recordValue(int value) {
		if (value < this.lastValue) {
			this.lastValue = value;
		}
		if (value != this.lastValue) {
			this.deltas.add(Integer.valueOf(value - this.lastValue));
			this.lastValue = value;
		}
	}

	public boolean verifyScore(int paramInt1, int paramInt2) {
		int total = 0;
		for (int i = 0; i < this.deltas.size(); i++) {
			total += ((Integer) this.deltas.get(i)).intValue();
		}
		if (Assets.abs(paramInt1 - total) > total / 10) {
			return false;
		}
		int j = loadCount("GAMECENTER_CHECK_NO_" + paramInt2);
		if ((j == 0) || (j < paramInt1)) {
			saveDeltas("GAMECENTER_CHECK_NO_" + paramInt2);
		}
		return true;
	}

	public boolean verifySlot(long paramLong, int paramInt) {
		if (paramInt < this.player.config.modeCount) {
			this.owner.slotValues[paramInt] = paramLong;
		}
		int count = loadCount("GAMECENTER_CHECK_NO_" + paramInt) ;
		
		return paramLong == count;
	}
}
