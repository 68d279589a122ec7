package jp.obdeTia;

import jp.tjkapp.adfurikunsdk.moviereward.AdfurikunMovieRewardListener;

// The movie reward's callbacks: a movie played to the end counts one reward on the context.
class MovieRewardListener implements AdfurikunMovieRewardListener {
	final AdController owner;

	MovieRewardListener(AdController owner) {
		this.owner = owner;
	}

	@Override
	public void onPrepareSuccess() {
		DebugLog.logDebugTagged("adTrace", "movieReward prepared");
	}

	@Override
	public void onStartPlaying() {
	}

	@Override
	public void onFinishedPlaying() {
		owner.host.movieRewards++;
	}

	@Override
	public void onFailedPlaying() {
		DebugLog.logDebugTagged("adTrace", "movieReward failed");
	}

	@Override
	public void onAdClose() {
	}
}
