/*
 * Declares the contract for an ad screen without implementing any behaviour itself: lifecycle
 * callbacks, banner and ad-icon placement, cut-in, wall and movie ads, and Tapjoy currency calls.
 * It also holds public state that subclasses and callers share directly: three status flags, a
 * mode and a state number, and two name-keyed caches, one of drawables and one of movies. Some
 * hooks are package-private, so only classes in jp.obdeTia can implement or call them.
 */
package jp.obdeTia;

import android.graphics.Movie;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;

import java.util.HashMap;

public abstract class BaseScreen {
	public boolean loaded = false;
	public boolean ready = false;
	public boolean dirty = false;
	/**
	 * Both caches map a string name to a loaded resource and are public. HashMap is not
	 * synchronized, so use from several threads needs outside locking.
	 */
	public HashMap<String, Drawable> drawableCache = new HashMap<String, Drawable>();
	public HashMap<String, Movie> movieCache = new HashMap<String, Movie>();

	/**
	 * Both fields are public and start at 2 and 0, so any caller may change them without going
	 * through a method.
	 */
	public int mode = 2;
	public int state = 0;

	/**
	 * These lifecycle hooks have no access modifier, so only a subclass in this same package can
	 * override them.
	 */
	abstract void onStop();
	abstract void onPause();
	abstract void onResume();
	abstract void onDestroy();
	public abstract int placeAdIcons(float positions[][], int range);
	/**
	 * This overload adds a moves array and a starting slot to the positions and range of the
	 * overload above; both return an int.
	 */
	public abstract int placeAdIcons(float positions[][], float moves[][], int range, int firstSlot);
	public abstract ViewGroup getAdView(int id);
	public abstract void update();
	public abstract void setAdY(int id, float y);
	public abstract void setPosition(int id, float x, float y);
	public abstract void addBanner(int id, int k);
	public abstract void createAd(int id, int alignH, int alignV, int size, boolean addLayer);
	public abstract void setAdKey(int id, String s);
	public abstract void setAdBackground(int id, String backgroundName, int offsetX, int offsetY);
	public abstract void setBannerStopped(int id, boolean flag);
	/**
	 * Binds the screen to the shared AppContext.
	 */
	public abstract void attach(AppContext app);
	public abstract void setIconsDisabled(boolean flag);
	public abstract void fillGrid(float moves[][], int range, int firstSlot);
	public abstract void spendCurrency(int amount);
	public abstract void setScale(int id, float f);
	public abstract void setAdRow(int i, int j);
	public abstract void setBannerVisible(int i, boolean flag);
	public abstract void setVisible(boolean flag);
	public abstract boolean hasWallAd();
	public abstract void clear();
	public abstract void pauseBanner(int i);
	public abstract void setBannerIndex(int i, int j);
	public abstract void setEnabled(boolean flag);
	public abstract void showWallAd();
	public abstract void resumeBanner(int i);
	public abstract void setAdsPaused(boolean flag);
	public abstract void removeNewAppIcon();
	public abstract void removeAd(int i);
	public abstract void setSelected(boolean flag);
	public abstract void requestTapjoyBalance();
	public abstract void sendTapjoyUserId();
	public abstract boolean showCutinInGame();
	public abstract void showCutinInRank();
	public abstract boolean showCutin();
	public abstract void showNewAppIcon();
	public abstract boolean canShowAdIcons();
	public abstract void showAdIcons();
	public abstract void hideAdIcons();
	public abstract boolean isMovieReady();
	public abstract void playMovie();
	public abstract boolean isActive();
	public abstract void hideAllBanners();
	public abstract void showAllBanners();
	public abstract void deleteBannerAds();
	public abstract void startBanners();
	public abstract void resumeAds();
	public abstract boolean hasMainBanner();
	public abstract void flush();
	public abstract boolean showEndAd();
	/**
	 * These two hooks are also package-private, like the lifecycle hooks above.
	 */
	abstract void cleanup();
	abstract void onStart();
	public abstract void opEndAndAdStart();
	public abstract void show();
	public abstract void showTapjoyWall();
}
