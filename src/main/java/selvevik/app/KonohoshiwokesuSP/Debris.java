/*
 * Holds one debris piece's kind, position, scale, target and phase counters, and gives each piece
 * its own random period and starting offset.
 */
package selvevik.app.KonohoshiwokesuSP;

    class Debris {
        int kind;
        public float x, y;
        public float scale = 1;
        int target = -1;
        int count;
        int phaseA = 0;
        int phaseB = 0;
        int phaseC = 0;
        final GameEngine game;
        int state = 0;
        int period;
        int interval;
      

        Debris(GameEngine game) { 
			this.game = game;
        	// period is 80 plus a random draw below 21, so pieces differ in cycle length.
        	period = 80 + game.mainController.randomBelow(21);
            // A random offset below period, which keeps pieces built in the same frame out of
            // step.
            interval = game.mainController.randomBelow(period);
        }
    }
