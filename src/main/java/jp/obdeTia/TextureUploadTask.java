/*
 * Runs on the GL thread and finishes one TextureBatch entry by turning the decoded image into a
 * texture with that entry's filters.
 */
package jp.obdeTia;

class TextureUploadTask implements Runnable {

	final TextureLoadTask loader;

	private final int index;

	private final ImageData image;

	private final TextureBatch batch;

	private final String fileName;

	TextureUploadTask(final TextureLoadTask paramTextureLoadTask,
			final TextureBatch paramTextureBatch, final int i,
			final ImageData image, final String str) {
		this.loader = paramTextureLoadTask;
		this.batch = paramTextureBatch;
		this.index = i;
		this.image = image;
		this.fileName = str;

	}

	@Override
	public void run() {
		// A cancelled batch is left untouched.
		if (!this.batch.cancelled) {
			// Only an entry whose handle is still 1 gets a texture; it is moved to 2 first. Any
			// other handle value is reset to 0.
			if (this.batch.handles[this.index] != 1) {
				this.batch.handles[this.index] = 0;
			}
			else {
				this.batch.handles[this.index] = 2;
				// The surface is checked again because it can go away between decoding and this
				// GL-thread run.
				if (this.loader.owner.appContext.surfaceReady) {
					this.batch.textures[this.index] = new AdBitmapSource(this.loader.owner.appContext.renderer,
							this.image, new int[] { this.batch.minFilters[this.index], this.batch.magFilters[this.index] });

					DebugLog.logDebug("makeTexture LOAD OK ", this.fileName);
				}
			}
		}
	}
}
