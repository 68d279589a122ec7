package selvevik.app.KonohoshiwokesuSP;

import android.opengl.GLES10;

/** Points GL drawing at a window region; DelayedCall runs it on the GL thread (glView.queueEvent). */
class ScreenDrawer {
	void draw(int x, int y, int w, int h) {
		GLES10.glViewport(x, y, w, h);
	}
}
