package jp.obdeTia;

import android.graphics.Bitmap;

// A decoded image waiting to become a texture: the bitmap and how many source-rect units one of its
// pixels covers (2 for a bitmap decoded at half size, 1/pixelScale for text drawn at screen scale).
public class ImageData {
	public Bitmap bitmap;
	public float scale;

	public ImageData(Bitmap bitmap, float scale) {
		this.bitmap = bitmap;
		this.scale = scale;
	}
}
