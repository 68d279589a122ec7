/*
 * A two-option level choice: its two callbacks store 0 or 1 in game.choice, then move on through
 * advanceAuto when autoAdvance is set and through advanceStage otherwise, reaching the game
 * through the parent StageFlowMenu.
 */
package selvevik.app.KonohoshiwokesuSP;

import jp.obdeTia.AppEntry;

// 2段階のレベル選択: 選ばれた段階を記録して次へ進む
    class ChoiceMenuTwo extends AppEntry {
        final StageFlowMenu parent;
        
        ChoiceMenuTwo(StageFlowMenu parent, String title, String message,
                String label0, String label1, String label2) {
            super(title, message, label0, label1, label2);
            this.parent = parent;
        }
        
      
        /**
         * choice is set first because the advance call that follows can depend on it.
         */
        @Override
        public void onClick() {
        	parent.game.choice = 0;
            if (parent.game.autoAdvance) {
            	parent.game.advanceAuto();
            } else {
            	parent.game.advanceStage();
            }
        }

          /**
           * Same path as onClick, recording 1; no callback here writes 2.
           */
          @Override
   public void onLoad() {
            parent.game.choice = 1;
            if (parent.game.autoAdvance) {
                parent.game.advanceAuto();
            } else {
                parent.game.advanceStage();
            }
           }
    }
