/*
 * Runs 500 ms after FakeAdShowTask on the owner's fakeAdTimer. It flags the owner to delete its
 * ads and clears the fakeAdTimer reference.
 */
package jp.obdeTia;

import java.util.TimerTask;

class FakeAdRemoveTask extends TimerTask {
    final FakeAdShowTask parent;

    FakeAdRemoveTask(FakeAdShowTask fakeAdShowTask) {
        parent = fakeAdShowTask;
    }

    @Override
    public void run() {
        DebugLog.logDebugTagged("adTrace", new Object[]{"fakeAd 削除"});
        parent.owner.deleteAds = true;
        parent.owner.fakeAdTimer = null;
    }
}
