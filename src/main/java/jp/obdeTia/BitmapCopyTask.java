/*
 * Copies the drawable's bitmap into a mutable ARGB_8888 bitmap and wraps it as the banner's
 * AdBitmapSource for the GL renderer. BannerLoadTask queues it on the GL view's thread.
 */
package jp.obdeTia;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

class BitmapCopyTask  implements Runnable {
    final BannerLoadTask parent;
    private final Drawable drawable;

    BitmapCopyTask(BannerLoadTask bannerLoadTask, Drawable d) {
        parent = bannerLoadTask;
        drawable = d;
    }

    @Override
    public void run() {
        // The cast requires a BitmapDrawable. Any other drawable type throws ClassCastException.
        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap().copy(Bitmap.Config.ARGB_8888, true);
        parent.owner.resourceHolder = new AdBitmapSource(parent.owner.appContext.renderer, bitmap);
    }
}
