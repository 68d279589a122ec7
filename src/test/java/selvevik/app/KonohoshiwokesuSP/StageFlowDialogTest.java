/*
 * Checks the stage-flow dialog and the dialogs that change game state, each opened and pressed in
 * one step through the open helper. StageFlowMenu is expected to do one of four things depending
 * on the engine's fields. It opens a two- or three-level choice built from levelCounts and the
 * stage's battle count, names a pending candidate stage, ends the game when no lives remain, or
 * retries or advances. A second Play.start confirms which changes were saved.
 */
package selvevik.app.KonohoshiwokesuSP;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static selvevik.app.KonohoshiwokesuSP.Play.press;
import static selvevik.app.KonohoshiwokesuSP.Play.top;

import android.app.ProgressDialog;

import jp.obdeTia.AppContext;
import jp.obdeTia.AppEntry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

// Stage flow and reset progress.
@RunWith(RobolectricTestRunner.class)
public class StageFlowDialogTest {
	/**
	 * Each test method gets its own instance, so each test starts its own game.
	 */
	final AppContext core = Play.start();
	final GameEngine g = (GameEngine) core.game;

	/**
	 * Adds the dialog and presses the given button index at once, so each call is one complete
	 * dialog interaction.
	 */
	private void open(AppEntry e, int button) {
		core.mainController.addEntity(e);
		press(core, button);
	}

	@Test
	public void flowMenuBuildsTheLevelChoiceFromLevelCountsAndTheChoiceStartsTheNextStage() {
		// Stage 3 has 8 battles and only levelCounts[2][0] is set, which is expected to give two
		// levels.
		g.currentIdx = 3; g.stages[3].selectedIdx = 2; g.stages[3].battleCount = 8; g.levelCounts[2][0] = 1;
		open(new StageFlowMenu(g, "flow", null, Messages.ok, Messages.close, null), 0);
		AppEntry two = top(core);
		// Two levels give a ChoiceMenuTwo, so there is no third label.
		assertTrue(two instanceof ChoiceMenuTwo);
		assertEquals(Messages.levelSelect, two.name);
		// The level lengths are half and three quarters of battleCount: 8 gives 4 and 6. In the
		// later case, 40 gives 20, 30 and 40.
		assertEquals("LEVEL1： 4" + Messages.battle + "\nLEVEL2：6" + Messages.battle, two.message);
		assertNull(two.labels[2]);
		// Button 1 only records choice 1 and selects stage 4, one past currentIdx 3.
		press(core, 1);
		assertEquals(1, g.choice);
		assertEquals(4, g.selectedStage);

		// A second level count adds a third level. With autoAdvance set, button 2 is expected to
		// move currentIdx to 4, give that stage level 2 and set phase 1.
		g.levelCounts[2][1] = 1; g.autoAdvance = true; g.stages[3].battleCount = 40;
		open(new StageFlowMenu(g, "flow", null, Messages.ok, Messages.close, null), 0);
		AppEntry three = top(core);
		assertTrue(three instanceof ChoiceMenuThree);
		assertEquals("LEVEL1：20" + Messages.battle + "\nLEVEL2：30" + Messages.battle + "\nLEVEL3：40" + Messages.battle, three.message);
		press(core, 2);
		assertEquals(4, g.currentIdx);
		assertEquals(2, g.stages[4].level);
		assertEquals(1, g.phase);
	}

	@Test
	public void flowMenuNamesALockedCandidateEndsWithoutLivesAndElseRetriesOrAdvances() {
		// Only candidate 5 is positive, and it becomes the pending stage, with menuState 4 and
		// phase 2. The dialog message is just a newline.
		g.candidates = new int[] { -1, 0, 5 };
		open(new StageFlowMenu(g, "flow", null, Messages.ok, null, null), 0);
		assertEquals(5, g.pendingStage);
		assertEquals(4, g.menuState);
		assertEquals(2, g.phase);
		assertEquals("\n", top(core).message);

		// No candidates and zero lives in mode 1 are expected to end the game, return to the title
		// screen and set phase 0.
		g.candidates = new int[0]; g.lives = 0; g.mode = 1; g.screen = g.mainScreen;
		open(new StageFlowMenu(g, "flow", null, Messages.ok, null, null), 0);
		assertTrue(g.gameEnded);
		assertEquals(g.titleScreen, g.screen);
		assertEquals(0, g.phase);

		// With lives and saves, the stage is retried: currentIdx stays 2 and the stage takes
		// pendingChoice 2 as its level.
		g.lives = 3; g.currentIdx = 2; g.hasSaves = true; g.pendingChoice = 2;
		open(new StageFlowMenu(g, "flow", null, Messages.ok, null, null), 0);
		assertEquals("retry at the pending level", 2, g.currentIdx);
		assertEquals(2, g.stages[2].level);
		assertEquals(1, g.phase);

		// Once stage 2 is marked gameOver, the same press selects stage 3 and sets phase 0.
		g.stages[2].gameOver = true;
		open(new StageFlowMenu(g, "flow", null, Messages.ok, null, null), 0);
		assertEquals(3, g.selectedStage);
		assertEquals(0, g.phase);
	}

	@Test
	public void modeStageAndFlagDialogsChangeTheirState() {
		// For this stage name and baseTurns 3, the test expects extraTurns of 7.
		g.selectedStage = 1; g.stages[1].stageName = "エクストラ【２】"; g.baseTurns = 3;
		open(new AchievementCallback(g, null, "extra", Messages.ok, Messages.close, null), 0);
		assertEquals(7, g.extraTurns);
		g.choice = 2;
		// Choice 2 moves into lastChoice and choice becomes -1.
		open(new ResetPendingCallback(g, null, "reset", Messages.ok, null, null), 0);
		assertEquals(2, g.lastChoice);
		assertEquals(-1, g.choice);

		// Start and stop switch mode between 1 and 0 and the screen between the main and title
		// screens.
		open(new StartModeCallback(g, null, "start", Messages.ok, null, null), 0);
		assertEquals(1, g.mode);
		assertEquals(g.mainScreen, g.screen);
		open(new StopModeCallback(g, null, "stop", Messages.ok, null, null), 0);
		assertEquals(0, g.mode);
		assertEquals(g.titleScreen, g.screen);
		// With a second label, button 1 of StopModeCallback is expected to set phase 5.
		open(new StopModeCallback(g, null, "stop", Messages.ok, Messages.close, null), 1);
		assertEquals(5, g.phase);

		// Only the current stage (index 2) is reset, stageIndex becomes -1, and the new bossHp is
		// saved.
		g.currentIdx = 2; g.stageIndex = 4; g.stages[2].cursor = 3; g.stages[2].bossHp = 9; g.stages[2].cleared = true;
		open(new ResetStageCallback(g, null, "reset stage", Messages.ok, null, null), 0);
		assertEquals(-1, g.stageIndex);
		assertEquals(0, g.stages[2].cursor);
		assertEquals(0, g.stages[2].bossHp);
		assertFalse(g.stages[2].cleared);
		assertEquals(0, ((GameEngine) Play.start().game).stages[2].bossHp);

		g.hintShown = true;
		open(new ClearFlagCallback(g, null, "hint", Messages.ok, null, null), 0);
		assertFalse(g.hintShown);
		open(new ShowDialogCallback(g, null, "wait", Messages.ok, null, null), 0);
		// Robolectric's ShadowDialog returns the last dialog shown, which is expected to be an
		// open ProgressDialog.
		assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void resetOptionRestartsEveryStageAndBossAndSavesIt() {
		// Every stage gets non-default values first so each field the reset touches is visible.
		for (StageState s : g.stages) { s.cursor = 7; s.cleared = true; s.bossHp = 5; s.stepCount = 2; }
		g.bosses[1][3].timer = 9; g.bosses[0][3].state = 4; g.lives = 1; g.timeLimit = 3; g.phase = 3; g.bulletsFired = 8;
		// Button 0 is expected to set start cursors 4, 2 and 0 for stages 0 to 2 and clear stage
		// progress. It also sets bosses[1][3].timer to 2, gives 5 lives and a timeLimit of 1000,
		// and saves the result.
		open(new ResetOption((StageScreen) g, null, "reset?", Messages.ok, Messages.close, null), 0);
		assertEquals(4, g.stages[0].cursor);
		assertEquals(2, g.stages[1].cursor);
		assertEquals(0, g.stages[2].cursor);
		assertFalse(g.stages[5].cleared);
		assertEquals(0, g.stages[5].bossHp + g.stages[5].stepCount);
		assertEquals(2, g.bosses[1][3].timer);
		assertEquals(0, g.bosses[0][3].state);
		assertEquals(5, g.lives);
		assertEquals(1000, g.timeLimit);
		assertEquals(0, g.phase + g.bulletsFired);
		assertEquals(4, ((GameEngine) Play.start().game).stages[0].cursor);

		// Button 1 resets too, but with cursor 0 for stage 0 and a timeLimit of 10000000.
		open(new ResetOption((StageScreen) g, null, "reset?", Messages.ok, Messages.close, null), 1);
		assertEquals(0, g.stages[0].cursor);
		assertEquals(10000000, g.timeLimit);
	}
}
