package jp.obdeTia;

// A text line rendered once into a texture for the renderer's text cache: bounds holds the
// measured text size, getWidth/getHeight the size of the texture area it was drawn in.
public class TextImage {
	public String text;
	public float fontSize;
	public Point bounds;
	public AdBitmapSource texture;
	int width;
	int height;

	public TextImage(String text, float fontSize, Point bounds, AdBitmapSource texture, int width, int height) {
		this.text = text;
		this.fontSize = fontSize;
		this.bounds = bounds;
		this.texture = texture;
		this.width = width;
		this.height = height;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}
}
