/*
 * Places the "ad_pr" drawable in the banner at near-zero opacity and schedules FakeAdRemoveTask on
 * owner.fakeAdTimer 500 ms later. If the drawable does not exist, it clears fakeAdTimer and stops.
 */
package jp.obdeTia;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

class FakeAdShowTask implements Runnable {
    final BannerAdView owner;

    FakeAdShowTask(BannerAdView ownerRef) {
        owner = ownerRef;
    }

    @Override
    public void run() {
        int resId = owner.appContext.activity.getApplicationContext().getResources().getIdentifier("ad_pr", "drawable", owner.appContext.activity.getApplicationContext().getPackageName());
        // getIdentifier returns 0 when no drawable has that name.
        if (resId == 0) {
            owner.fakeAdTimer = null;
            return;
        }
        ImageView fake = new ImageView(owner.appContext.activity);
        fake.setImageDrawable(owner.appContext.activity.getApplicationContext().getResources().getDrawable(resId));
        // setImageAlpha exists from API 16 and takes 0 to 255. Older versions use the float
        // setAlpha. Both paths set the same opacity, 2/255 ≈ 0.0078.
        if (owner.appContext.sdkVersion >= 16) {
            fake.setImageAlpha(2);
        } else {
            fake.setAlpha(0.007843138f);
        }
        owner.initLayout(fake, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        fake.setVisibility(View.VISIBLE);
        // fakeAdTimer must still be set at this point, because the removal is scheduled on it.
        owner.fakeAdTimer.schedule(new FakeAdRemoveTask(this), 500);
    }
}
