// Stand-in for Adfurikun (not the real SDK): rewarded movie callbacks.
package jp.tjkapp.adfurikunsdk.moviereward;

public interface AdfurikunMovieRewardListener {
	void onPrepareSuccess();

	void onStartPlaying();

	void onFinishedPlaying();

	void onFailedPlaying();

	void onAdClose();
}
