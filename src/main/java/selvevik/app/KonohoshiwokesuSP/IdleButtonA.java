/*
 * A dialog entry that passes its title, message and labels straight to the base class and keeps a
 * game reference; its onClick body is empty.
 */
package selvevik.app.KonohoshiwokesuSP;

import jp.obdeTia.AppEntry;

// 選ばれても何もしない選択肢
   class IdleButtonA  extends AppEntry {
        final GameEngine game;
       
        IdleButtonA(GameEngine game, String title, String message,
                String label0, String label1, String label2) {
            super(title, message, label0, label1, label2);
            this.game = game;
        }

        /**
         * Empty on purpose: choosing this entry changes no game state.
         */
        @Override
        public void onClick() {
        }

       
    }
