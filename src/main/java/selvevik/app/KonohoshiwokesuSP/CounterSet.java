/*
 * Holds per-round counters for ticks, frames, phase, step, timer, bonus, combo, hits and misses,
 * all zeroed by reset.
 */
package selvevik.app.KonohoshiwokesuSP;

    class CounterSet {
        int ticks;
        int frames;
        int phase;
        int step;
        int timer;
        int bonus;
        int combo;
        int hits;
        int misses;
		final GameEngine game;
       
        CounterSet(GameEngine game) {
			this.game = game;
			// Calling reset here makes a new set start from the same zero state that a later
			// reset() restores.
			reset();
		}

        void reset() { ticks = 0; frames = 0; phase = 0; step = 0; timer = 0;
            bonus = 0; combo = 0; hits = 0; misses = 0; }
    }
