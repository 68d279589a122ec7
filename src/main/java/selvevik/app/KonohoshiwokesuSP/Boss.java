/*
 * Holds one boss's kind, parts, state, power, angle, timer, placement and label, and fixes maxIdx
 * from the game's stage table when it is built.
 */
package selvevik.app.KonohoshiwokesuSP;

    class Boss {
        int kind;
        int[] parts = new int[3];
        int state = 0;
        float power = 0;
        float angle = 0;
        int timer = 0;
        boolean hidden = false;
        int maxIdx;
        int group = 0;
        int width;
        int size;
        int x;
        int y;
        int frames;
        String label = null;
        final GameEngine game;
       

        Boss(GameEngine game) { 
			this.game = game;
        	// The last valid index of stageTable, read once at construction, so later changes to
        	// the table do not update it; an empty table gives -1.
        	maxIdx = GameEngine.length(game.stageTable) - 1;
        }
    }
