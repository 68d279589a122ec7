/*
 * Holds a group of textures that load in the background, with per-entry minification and
 * magnification filters and status codes in handles. TextureLoadTask and TextureUploadTask both
 * read and write this state, and both check cancelled.
 */
package jp.obdeTia;

import android.opengl.GLES10;

class TextureBatch {
  final Assets owner;

  int count;

  String name;

  int[] handles;

  AdBitmapSource[] textures;

  int[] minFilters;

  int[] magFilters;

  boolean cancelled;

  TextureBatch(final Assets paramAssets, final AdBitmapSource[] arrayOfTexture, final int paramInt, final String paramString, final int[][] arrayOfInt) {
    this.owner = paramAssets;

    this.textures = arrayOfTexture;
    this.count = paramInt;
    this.name = paramString;

    this.minFilters = new int[paramInt];
    this.magFilters = new int[paramInt];
    this.handles = new int[paramInt];
    this.cancelled = false;

    // Each row of arrayOfInt is {min, mag}; a null array gives GL_LINEAR for both filters on every
    // entry.
    if (arrayOfInt == null) {
      for (int j = 0 ; j < paramInt ; j++) {
        this.minFilters[j] = (this.magFilters[j] = GLES10.GL_LINEAR);
      }
    }
    else {
      for (int i = 0; i < paramInt; i++) {
        this.minFilters[i] = arrayOfInt[i][0];
        this.magFilters[i] = arrayOfInt[i][1];
      }
    }

  }
}
