/*
 * Runs on the UI thread after AdUiTimerTask posts it, and starts the banner through that timer
 * task's owner.
 */
package jp.obdeTia;

class AdUiUpdateTask  implements Runnable {
    final AdUiTimerTask parent;

    AdUiUpdateTask(AdUiTimerTask adUiTimerTask) {
        parent = adUiTimerTask;
    }

    @Override
    public void run() {
        parent.owner.start();
    }
}
