/*
 * Dialog entry that wipes progress. onClick and onLoad both zero every stage's cursor, cleared
 * flag, boss HP, color, step count and boss max HP, reset the two boss rows, clear the camera and
 * shot statistics, set lives to 5 and phase to 0, and finish with view.resetState(). onClick also
 * seeds the cursors of the first two stages and uses a short time limit; onLoad skips both and
 * uses a very large limit.
 */
package selvevik.app.KonohoshiwokesuSP;

import jp.obdeTia.AppEntry;

// 進行状況を初期化する選択肢
    class ResetOption extends AppEntry {
        final StageScreen view;
        ResetOption(StageScreen view, String title, String message, String label0, String label1, String label2) { super(title, message, label0, label1, label2); this.view = view; }
        /**
         * stages must hold at least stageCount entries (and at least two, for the seeds below),
         * and bosses must have at least two rows.
         */
        @Override public void onClick() {
            for (int i = 0; i < view.stageCount; i++) {
                view.stages[i].cursor = 0;
                view.stages[i].cleared = false;
                view.stages[i].bossHp = 0;
                view.stages[i].colorIdx = 0;
                view.stages[i].stepCount = 0;
                view.stages[i].bossMaxHp = 0;
            }
            // These seeds run after the loop has zeroed everything, so stage 0 starts at cursor 4
            // and stage 1 at cursor 2; putting them before the loop would lose them.
            view.stages[0].cursor = 4;
            view.stages[1].cursor = 2;
            for (int i = 0; i < StageScreen.length(view.bosses[0]); i++) {
                view.bosses[0][i].timer = 0;
                view.bosses[0][i].state = 0;
            }
            for (int i = 0; i < StageScreen.length(view.bosses[1]); i++) {
                // Row 1 bosses restart with timer 2 and row 0 bosses with timer 0, so the two rows
                // begin out of step.
                view.bosses[1][i].timer = 2;   
                view.bosses[1][i].state = 0;
            }
            view.cameraX = view.cameraY = 0;
            view.bulletsFired = 0;
            view.bulletsHit = 0;
            view.startTime = 0;
            // onClick sets 1000 here, while onLoad sets 10000000.
            view.timeLimit = 1000;
            view.lives = 5;
            view.phase = 0;
            // Called last, so it runs with every field above already reset.
            view.resetState();
        }
        /**
         * Same wipe as onClick, but stage cursors stay at 0 and the time limit is far larger.
         */
        @Override public void onLoad() {
              for (int i = 0; i < view.stageCount; i++) {
                view.stages[i].cursor = 0;
                view.stages[i].cleared = false;
                view.stages[i].bossHp = 0;
                view.stages[i].colorIdx = 0;
                view.stages[i].stepCount = 0;
                view.stages[i].bossMaxHp = 0;
            }
            for (int i = 0; i < StageScreen.length(view.bosses[0]); i++) {
                view.bosses[0][i].timer = 0;
                view.bosses[0][i].state = 0;
            }
            for (int i = 0; i < StageScreen.length(view.bosses[1]); i++) {
                view.bosses[1][i].timer = 2;   
                view.bosses[1][i].state = 0;
            }
            view.cameraX = view.cameraY = 0;
            view.bulletsFired = 0;
            view.bulletsHit = 0;
            view.startTime = 0;
            view.timeLimit = 10000000;
            view.lives = 5;
            view.phase = 0;
            view.resetState();
         }
        /**
         * Left empty, so this callback resets nothing.
         */
        @Override public void onUpdate() { }
    }
