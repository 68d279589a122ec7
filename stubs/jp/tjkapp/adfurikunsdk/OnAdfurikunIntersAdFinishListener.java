// Stand-in for Adfurikun (not the real SDK): how a shown interstitial ended; the int is the slot index.
package jp.tjkapp.adfurikunsdk;

public interface OnAdfurikunIntersAdFinishListener {
	void onAdfurikunIntersAdClose(int index);

	void onAdfurikunIntersAdCustomClose(int index);

	void onAdfurikunIntersAdError(int index, int errorCode);

	void onAdfurikunIntersAdMaxEnd(int index);

	void onAdfurikunIntersAdSkip(int index);
}
