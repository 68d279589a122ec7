package jp.obdeTia;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLES10;
import android.opengl.GLUtils;

// A texture slot: a bitmap uploaded to GL under a texture handle, with its size in the units the
// callers' source rects use. Made and released on the GL thread.
public class AdBitmapSource {
	public Bitmap bitmap;
	public int handle = 0;
	// 0 no image, 1 uploaded, 2 released
	public int state = 0;
	public float width, height;

	public AdBitmapSource(GlRenderer renderer, Bitmap bitmap) {
		this(renderer, new ImageData(bitmap, sampleFactor(renderer)), null);
	}

	// the drawable of that name, decoded at the renderer's sample level
	public AdBitmapSource(GlRenderer renderer, Context context, String name) {
		this(renderer, load(renderer, context, name), null);
	}

	// filters: GL min and mag filter, GL_LINEAR both when null
	public AdBitmapSource(GlRenderer renderer, ImageData data, int[] filters) {
		bitmap = data.bitmap;
		if (bitmap == null) return;
		width = bitmap.getWidth() * data.scale;
		height = bitmap.getHeight() * data.scale;
		int[] ids = new int[1];
		GLES10.glGenTextures(1, ids, 0);
		handle = ids[0];
		GLES10.glBindTexture(GLES10.GL_TEXTURE_2D, handle);
		GLES10.glTexParameterf(GLES10.GL_TEXTURE_2D, GLES10.GL_TEXTURE_MIN_FILTER, filters == null ? GLES10.GL_LINEAR : filters[0]);
		GLES10.glTexParameterf(GLES10.GL_TEXTURE_2D, GLES10.GL_TEXTURE_MAG_FILTER, filters == null ? GLES10.GL_LINEAR : filters[1]);
		GLUtils.texImage2D(GLES10.GL_TEXTURE_2D, 0, bitmap, 0);
		state = 1;
	}

	static int sampleFactor(GlRenderer renderer) {
		return renderer.sampleLevel > 0 ? renderer.sampleLevel * 2 : 1;
	}

	// Decodes the drawable of that name (bitmap null when there is none), off the GL thread if need be.
	public static ImageData load(GlRenderer renderer, Context context, String name) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inScaled = false;
		opts.inSampleSize = sampleFactor(renderer);
		int id = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
		Bitmap bmp = id == 0 ? null : BitmapFactory.decodeResource(context.getResources(), id, opts);
		return new ImageData(bmp, sampleFactor(renderer));
	}

	public void release() {
		if (state == 1) GLES10.glDeleteTextures(1, new int[] { handle }, 0);
		if (bitmap != null) bitmap.recycle();
		bitmap = null;
		handle = 0;
		state = 2;
	}
}
