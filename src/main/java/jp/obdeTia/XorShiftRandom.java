/*
 * Keeps four state words, seeded with fixed starting constants, and an index that starts at 0.
 */
package jp.obdeTia;

public class XorShiftRandom {

	final Assets owner;
	long stateW;
	long stateX;
	long stateY;
	long stateZ;
	int index;

	public XorShiftRandom(final Assets paramAssets) {
		this.owner = paramAssets;
		this.index = 0;
		this.stateX = 123456789L;
		this.stateY = 362436069L;
		this.stateZ = 521288629L;
		this.stateW = 88675123L;

	}
}
