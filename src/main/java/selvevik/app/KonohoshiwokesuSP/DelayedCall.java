/*
 * Wraps one renderer.draw call and its rectangle in a Runnable, so the draw can be queued and run
 * later with the values captured here.
 */
package selvevik.app.KonohoshiwokesuSP;

    class DelayedCall  implements Runnable {
    	private final int x,y,w,h;
    	final ScreenDrawer renderer;
        DelayedCall(ScreenDrawer renderer, int x2, int y2, int w2, int h2) {
			this.renderer = renderer;
			this.x=x2;
			this.y=y2;
			this.w=w2;
			this.h=h2;
		}
		@Override
        public void run() {
            renderer.draw(x, y, w, h);
        }
    }
