package jp.obdeTia;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.opengl.GLES10;

import java.nio.FloatBuffer;

// The GL drawing object: textured and plain quads in game units through GLES10 on the GL thread, with
// a colour, blend mode, flip, offset and a scale about an origin. Text lines become textures kept in
// textCache; their sizes come from Paint, so widths are right even where GL draws nothing.
public class GlRenderer {
	// screen pixels per game unit, pixels above the game area, 0 or the level textures are halved at
	public float pixelScale = 1;
	public int topInset = 0;
	public int sampleLevel = 0;
	public Typeface typeface = Typeface.DEFAULT;
	public float fontSize = 20;
	// four x,y vertices each; allocated by MainController.initBuffers
	public FloatBuffer vertexBuffer, texCoordBuffer;
	public TextImage[] textCache = new TextImage[128];
	private int nextText = 0;

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final float[] quad = new float[8];
	private float offsetX, offsetY, originX, originY, scaleX = 1, scaleY = 1;
	private int flip = 0;

	public void setColor(float r, float g, float b, float a) {
		GLES10.glColor4f(r / 255f, g / 255f, b / 255f, a / 255f);
	}

	public void setColorDouble(int r, int g, int b, double a) {
		setColor(r, g, b, (float) a);
	}

	// 0 alpha blending, 1 additive, 5 premultiplied colours
	public void setBlend(int mode) {
		GLES10.glEnable(GLES10.GL_BLEND);
		if (mode == 1) GLES10.glBlendFunc(GLES10.GL_SRC_ALPHA, GLES10.GL_ONE);
		else if (mode == 5) GLES10.glBlendFunc(GLES10.GL_ONE, GLES10.GL_ONE_MINUS_SRC_ALPHA);
		else GLES10.glBlendFunc(GLES10.GL_SRC_ALPHA, GLES10.GL_ONE_MINUS_SRC_ALPHA);
	}

	// 0 none, 1 upside down, 2 mirrored left to right
	public void setFlip(int flip) {
		this.flip = flip;
	}

	// added to every position drawn
	public void setOffset(float x, float y) {
		offsetX = x;
		offsetY = y;
	}

	// positions are scaled by sx and sy percent about (x, y)
	public void setTransform(float x, float y, float sx, float sy) {
		originX = x;
		originY = y;
		scaleX = sx / 100f;
		scaleY = sy / 100f;
	}

	// corners: top-left, bottom-left, bottom-right, top-right as x,y pairs; source rect in texture units
	public void drawQuad(AdBitmapSource tex, float[] corners, float sx, float sy, float sw, float sh) {
		if (tex == null || tex.state != 1 || vertexBuffer == null) return;
		float u0 = sx / tex.width, u1 = (sx + sw) / tex.width, v0 = sy / tex.height, v1 = (sy + sh) / tex.height;
		if (flip == 2) { float t = u0; u0 = u1; u1 = t; }
		if (flip == 1) { float t = v0; v0 = v1; v1 = t; }
		texCoordBuffer.position(0);
		texCoordBuffer.put(new float[] { u0, v0, u0, v1, u1, v1, u1, v0 }).position(0);
		GLES10.glEnable(GLES10.GL_TEXTURE_2D);
		GLES10.glBindTexture(GLES10.GL_TEXTURE_2D, tex.handle);
		GLES10.glEnableClientState(GLES10.GL_TEXTURE_COORD_ARRAY);
		GLES10.glTexCoordPointer(2, GLES10.GL_FLOAT, 0, texCoordBuffer);
		draw(corners, GLES10.GL_TRIANGLE_FAN);
	}

	public void drawRegion(AdBitmapSource tex, float x, float y, float w, float h, float sx, float sy, float sw, float sh) {
		drawQuad(tex, rect(x, y, w, h), sx, sy, sw, sh);
	}

	// the whole texture at sx and sy percent of its size
	public void drawScaled(AdBitmapSource tex, float x, float y, float sx, float sy) {
		if (tex == null) return;
		drawRegion(tex, x, y, tex.width * sx / 100f, tex.height * sy / 100f, 0, 0, tex.width, tex.height);
	}

	public void fillRect(float x, float y, float w, float h) {
		plain(rect(x, y, w, h), GLES10.GL_TRIANGLE_FAN);
	}

	public void strokeRect(float x, float y, float w, float h) {
		plain(rect(x, y, w, h), GLES10.GL_LINE_LOOP);
	}

	// Draws the line with its top-left at (x, y) and returns x plus its width.
	public float drawText(String text, float x, float y) {
		TextImage res = textCache[getTextIndex(text, null)];
		drawText(res, x, y, res.getWidth(), res.getHeight(), 0, 0, res.getWidth(), res.getHeight());
		return x + res.bounds.x;
	}

	public void drawText(TextImage res, float x, float y, float w, float h, float sx, float sy, float sw, float sh) {
		drawRegion(res.texture, x, y, w, h, sx, sy, sw, sh);
	}

	public float drawNumber(long number, float x, float y) {
		return drawText(Long.toString(number), x, y);
	}

	// align 0 left, 1 centred on x, 2 right-aligned at x
	public void drawTextAligned(String text, float x, float y, int align) {
		drawTextAlignedWith(text, x, y, align, null);
	}

	// font: a typeface family name, the renderer's typeface when null
	public void drawTextAlignedWith(String text, float x, float y, int align, String font) {
		TextImage res = textCache[getTextIndex(text, font)];
		float left = x - res.bounds.x * align / 2f;
		drawText(res, left, y, res.getWidth(), res.getHeight(), 0, 0, res.getWidth(), res.getHeight());
	}

	public float measureWidth(String text, String font) {
		return paintFor(font).measureText(text);
	}

	public float measureHeight(String text, String font) {
		Paint p = paintFor(font);
		return p.descent() - p.ascent();
	}

	// The cache slot of the line at the current font size, drawn white into a texture when new; the
	// oldest slot is reused when the cache is full.
	public int getTextIndex(String text, String font) {
		for (int i = 0; i < textCache.length; i++) {
			TextImage t = textCache[i];
			if (t != null && t.fontSize == fontSize && t.text.equals(text + (font == null ? "" : "\n" + font))) return i;
		}
		Paint p = paintFor(font);
		Point bounds = new Point(p.measureText(text), p.descent() - p.ascent());
		int w = (int) Math.ceil(bounds.x) + 1, h = (int) Math.ceil(bounds.y) + 1;
		Bitmap bmp = Bitmap.createBitmap(Math.max(1, (int) Math.ceil(w * pixelScale)), Math.max(1, (int) Math.ceil(h * pixelScale)), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bmp);
		canvas.scale(pixelScale, pixelScale);
		p.setColor(0xffffffff);
		canvas.drawText(text, 0, -p.ascent(), p);
		int slot = nextText;
		nextText = (nextText + 1) % textCache.length;
		if (textCache[slot] != null && textCache[slot].texture != null) textCache[slot].texture.release();
		AdBitmapSource tex = new AdBitmapSource(this, new ImageData(bmp, 1 / pixelScale), null);
		textCache[slot] = new TextImage(text + (font == null ? "" : "\n" + font), fontSize, bounds, tex, w, h);
		return slot;
	}

	// Releases the text textures; they are made again when next drawn.
	public void clearTextures() {
		for (int i = 0; i < textCache.length; i++) {
			if (textCache[i] != null && textCache[i].texture != null) textCache[i].texture.release();
			textCache[i] = null;
		}
		nextText = 0;
	}

	private Paint paintFor(String font) {
		paint.setTypeface(font == null ? typeface : Typeface.create(font, Typeface.NORMAL));
		paint.setTextSize(fontSize);
		return paint;
	}

	private float[] rect(float x, float y, float w, float h) {
		quad[0] = quad[2] = x;
		quad[1] = quad[7] = y;
		quad[4] = quad[6] = x + w;
		quad[3] = quad[5] = y + h;
		return quad;
	}

	private void plain(float[] corners, int mode) {
		if (vertexBuffer == null) return;
		GLES10.glDisable(GLES10.GL_TEXTURE_2D);
		GLES10.glDisableClientState(GLES10.GL_TEXTURE_COORD_ARRAY);
		draw(corners, mode);
		GLES10.glEnable(GLES10.GL_TEXTURE_2D);
	}

	private void draw(float[] corners, int mode) {
		vertexBuffer.position(0);
		for (int i = 0; i < 8; i += 2) {
			vertexBuffer.put(originX + (corners[i] + offsetX - originX) * scaleX);
			vertexBuffer.put(originY + (corners[i + 1] + offsetY - originY) * scaleY);
		}
		vertexBuffer.position(0);
		GLES10.glEnableClientState(GLES10.GL_VERTEX_ARRAY);
		GLES10.glVertexPointer(2, GLES10.GL_FLOAT, 0, vertexBuffer);
		GLES10.glDrawArrays(mode, 0, 4);
	}
}
