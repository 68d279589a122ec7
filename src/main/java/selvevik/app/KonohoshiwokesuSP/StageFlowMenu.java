/*
 * Decides what happens after a stage ends. onClick clears the round and then takes the first
 * matching path: show a notice for a still-locked candidate stage, end the game at zero lives,
 * open a two- or three-level dialog sized from the stage's battle count, or move on directly by
 * auto-advance, retry or the next stage. The level dialogs reach back through this object's game
 * field to finish the advance. onLoad shows score and boss HP and records them on the score board.
 */
package selvevik.app.KonohoshiwokesuSP;

import jp.obdeTia.AppContext;
import jp.obdeTia.AppEntry;

// ステージ終了後の進行を決める選択肢
    class StageFlowMenu extends AppEntry {
        final GameEngine game;
       
        StageFlowMenu(GameEngine game, String title, String message,
                String label0, String label1, String label2) {
            super(title, message, label0, label1, label2);
            this.game = game;
        }


        @Override
        public void onClick() {
        	// clearRound runs before any decision, so every path below starts from a cleared
        	// round.
        	game.clearRound();
            game.pendingStage = -1;
            // The scan skips -1 entries and keeps overwriting pendingStage, so the last locked
            // candidate in the array wins, and pendingStage stays -1 if none is locked.
            for (int i = 0; i < GameEngine.length(game.candidates); i++) {
                if (game.candidates[i] == -1) continue;
                if (!game.stages[game.candidates[i]].unlocked) {
                    game.pendingStage = game.candidates[i];
                }
            }
            // A locked stage is checked before lives, so its notice is shown even when lives is 0.
            if (game.pendingStage != -1) {
                game.menuState = 4;
                game.showMessage(GameEngine.text(""), GameEngine.text("\n"));
                game.phase = 2;
                game.subPhase = 2;
            } else if (game.lives == 0) {
                game.menuState = -1;
                game.gameEnded = true;
                game.endGame();
            } else {
                // gi may be -1; it is checked before it is used to index levelCounts.
                int gi = game.stages[game.currentIdx].selectedIdx;
                int maxBattles = game.stages[game.currentIdx].battleCount;
                // The level dialog only opens when the selected group has a nonzero first count;
                // menuState goes to -1 before the dialog opens.
                if (gi != -1 && game.levelCounts[gi][0] > 0) {
                    game.menuState = -1;
                    game.levelTitle = Messages.levelSelect;
                    if (AppContext.isJapanese) {
                        game.levelLabel1 = GameEngine.text("レベル１");
                        game.levelLabel2 = GameEngine.text("レベル２");
                        game.levelLabel3 = GameEngine.text("レベル３");
                    } else {
                        game.levelLabel1 = GameEngine.text("LEVEL1");
                        game.levelLabel2 = GameEngine.text("LEVEL2");
                        game.levelLabel3 = GameEngine.text("LEVEL3");
                    }
                    // A second count of 0 offers two levels; otherwise a third level appears,
                    // worth the full maxBattles.
                    if (game.levelCounts[gi][1] == 0) {
                        // A one-digit level-1 count gets a leading space, full-width in Japanese,
                        // so it lines up with a two-digit level-2 count. For example, maxBattles
                        // 12 gives 6 (padded) and 12/4*3 = 9.
                        String pad = (GameEngine.digitCount(maxBattles / 2) == 1)
                                ? (AppContext.isJapanese ? GameEngine.text("\u3000") : GameEngine.text(" "))
                                : null;
                        // Integer division: maxBattles 10 gives 5 for level 1 and 10/4*3 = 6 for
                        // level 2, not 7.5.
                        game.levelBody =
                                GameEngine.format(game.levelLabel1, "：", pad, game.format(maxBattles / 2), Messages.battle,
                                        "\n",
                                        game.levelLabel2, "：", game.format(maxBattles / 4 * 3), Messages.battle);
                     game.mainController.addEntity(   new ChoiceMenuTwo(this, game.levelTitle, game.levelBody,
                                game.levelLabel1,
                                game.levelLabel2,
                                null
                        ));

                        
                    } else {
                        String pad = (GameEngine.digitCount(maxBattles / 2) == 1)
                                ? (AppContext.isJapanese ? GameEngine.text("\u3000") : GameEngine.text(" "))
                                : null;
                        game.levelBody =
                                GameEngine.format(game.levelLabel1, "：", pad, game.format(maxBattles / 2), Messages.battle,
                                        "\n",
                                        game.levelLabel2, "：", game.format(maxBattles / 4 * 3), Messages.battle,
                                        "\n",
                                        game.levelLabel3, "：", game.format(maxBattles), Messages.battle);
                     game.mainController.addEntity(   new ChoiceMenuThree(this, game.levelTitle, game.levelBody,
                                game.levelLabel1,
                                game.levelLabel2,
                                game.levelLabel3
                        ));
                    }
                } else if (game.autoAdvance) {
                    // With autoAdvance on, this skips the level dialog and the retry check.
                    game.advanceAuto();
                } else {
                    // A finished-in-game-over stage clears pendingChoice, which rules out a retry
                    // below.
                    if (game.stages[game.currentIdx].gameOver) {
                        game.pendingChoice = -1;
                    }
                    // A retry needs both saved data and a pending choice; otherwise play moves to
                    // the next stage.
                    if (game.hasSaves && game.pendingChoice != -1) {
                        game.menuState = -1;
                        game.retryStage();
                    } else {
                        game.advanceStage();
                    }
                }
            }
            }
           
        

        /**
         * Acts only once levelLabel3 has been set, which the level-dialog branch of onClick does;
         * until then this callback does nothing.
         */
        @Override
       public void onLoad() {
            if (game.levelLabel3 != null) {
                game.menuState = -1;
                // The score shown is the best score plus one, next to the current stage's boss HP;
                // the third entry is null.
                game.showMessage(new String[]{
                        GameEngine.format("score", game.bestScores[game.currentIdx] + 1),
                        GameEngine.format(game.stages[game.currentIdx].bossHp),
                        null
                });
                // Passes the raw best score, without the +1 used in the text above.
                game.scoreBoard.setRankTime(game.stages[game.currentIdx].bossHp, game.bestScores[game.currentIdx]);
            }
        }
    }
