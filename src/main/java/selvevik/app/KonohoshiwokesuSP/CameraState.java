/*
 * Holds camera limits, scale, speed and kind, starting at a vertical range of -500 to 9999999 with
 * scale 1.
 */
package selvevik.app.KonohoshiwokesuSP;

     class CameraState {
    	final GameEngine game;
        public float minY, maxY, scale;
		public float speed;
		public int kind;
        CameraState(GameEngine game) {
			this.game = game;
			 minY = -500;
		     maxY = 9999999.0F;
		     scale = 1;
		     kind = 0;
       }
    }
