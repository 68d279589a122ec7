/*
 * Sizes the banner's outer container to the full scaled screen, moves it to the screen offset and
 * adds it to the app's root layout on the UI thread.
 */
package jp.obdeTia;

import android.graphics.Color;
import android.widget.FrameLayout;

class ContainerSetupTask implements Runnable {
	final BannerAdView banner;

	ContainerSetupTask(BannerAdView banner) {
		this.banner = banner;
	}

	@Override
	public void run() {
		banner.outerContainer.setLayoutParams(new FrameLayout.LayoutParams(
				(int) (AppContext.screenWidth * banner.appContext.screen.scale),
				(int) (AppContext.screenHeight * banner.appContext.screen.scale)));
		banner.outerContainer.setX(banner.appContext.screen.offsetX);
		banner.outerContainer.setY(banner.appContext.screen.offsetY);
		// An alpha of 1 out of 255 leaves the container almost fully transparent.
		banner.outerContainer.setBackgroundColor(Color.argb(1, 255, 255, 255));
		// ルートレイアウトに追加
		banner.appContext.rootLayout.addView(banner.outerContainer);
	}
}
