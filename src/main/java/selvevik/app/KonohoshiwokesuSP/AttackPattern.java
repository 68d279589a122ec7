/*
 * Holds one attack's position, hit points, speed and fixed-size slot, scale and timing arrays,
 * with slot starting at -1, alongside a reference to the game.
 */
package selvevik.app.KonohoshiwokesuSP;

    class AttackPattern {
        int x, y, hp, fx, z, count;
        float speed;
        int[] slotA = new int[3];
        int slot = -1;
        int[] slotB = new int[3];
        int[] slotC = new int[5];
        float[] scaleA = new float[3];
        float[] scaleB = new float[5];
        int[] timeA = new int[5];
        int[] timeB = new int[5];
        final GameEngine game;
        

        AttackPattern(GameEngine game) {
			this.game = game;
        }
    }
