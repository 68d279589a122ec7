/*
 * Decodes one image file off the GL thread for a TextureBatch entry, then hands the image to
 * TextureUploadTask.
 */
package jp.obdeTia;

class TextureLoadTask implements Runnable {

	final Assets owner;

	private final int index;

	private final TextureBatch batch;

	private final String fileName;

	TextureLoadTask(final Assets paramAssets, final TextureBatch paramTextureBatch,
			final int i, final String str) {
		this.owner = paramAssets;
		this.batch = paramTextureBatch;
		this.index = i;
		this.fileName = str;

	}

	@Override
	public void run() {
		// If no surface is ready, the entry's handle is set to 2 and nothing is decoded or queued.
		if (!this.owner.appContext.surfaceReady) {
			this.batch.handles[this.index] = 2;
		}
		else {
			final ImageData image = AdBitmapSource.load(this.owner.appContext.renderer, this.owner.appContext.activity.getApplicationContext(),
					this.fileName);
			// the texture itself has to be created on the GL thread
			this.owner.appContext.glView.queueEvent(new TextureUploadTask(this,
					this.batch, this.index, image, this.fileName));
		}
	}
}
