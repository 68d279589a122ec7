/*
 * Holds a hit area's kind, position and velocity.
 */
package selvevik.app.KonohoshiwokesuSP;

    class HitBox {
        int kind;
        float x, y, dx, dy;
		final GameEngine game;
      
        HitBox(GameEngine game) { this.game = game;}
    }
