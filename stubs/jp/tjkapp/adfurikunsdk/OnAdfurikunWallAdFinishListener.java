// Stand-in for Adfurikun (not the real SDK): how a shown wall ended.
package jp.tjkapp.adfurikunsdk;

public interface OnAdfurikunWallAdFinishListener {
	void onAdfurikunWallAdClose();

	void onAdfurikunWallAdError(int errorCode);
}
