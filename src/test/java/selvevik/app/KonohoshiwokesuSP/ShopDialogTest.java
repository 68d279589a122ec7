/*
 * Drives the shop's purchase dialogs under Robolectric, with a separately started game for each
 * test method. Most checks push a dialog entity onto the main controller, press a button by index
 * with Play.press, then check currencies, item counts and the dialog that Play.top reports. A
 * second Play.start is used to check that values carry over, meaning they were saved. The buy
 * helper skips the dialog stack and calls a SpendCallback's onClick directly.
 */
package selvevik.app.KonohoshiwokesuSP;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static selvevik.app.KonohoshiwokesuSP.Play.press;
import static selvevik.app.KonohoshiwokesuSP.Play.top;

import jp.obdeTia.AppContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

// The shop's dialogs, the price growth and each currency branch.
@RunWith(RobolectricTestRunner.class)
public class ShopDialogTest {
	/**
	 * JUnit makes a new instance for each test method, so each test starts its own game. g is
	 * core.game cast to the engine type.
	 */
	final AppContext core = Play.start();
	final GameEngine g = (GameEngine) core.game;

	@Test
	public void spendPaysThePriceFromPointsShowsTheFinishAndTheSaveReadsBack() {
		// Item 5 on tab 0 costs 50 with no earlier purchase, and there are 100 points. So button 0
		// is expected to leave 50 points and a count of 1.
		g.tab = 0; g.index = 5; g.items[0][5].price = 50; g.points = 100;
		core.mainController.addEntity(new SpendCallback(g, "shop", "buy?", Messages.ok, Messages.close, null));
		press(core, 0);
		assertEquals(50, g.points);
		assertEquals(1, g.items[0][5].count);
		assertEquals(Messages.purchaseFinish, top(core).name);

		// Starting again reads the stored state, so matching values show that the purchase was
		// saved.
		GameEngine again = (GameEngine) Play.start().game;
		assertEquals(50, again.points);
		assertEquals(1, again.items[0][5].count);
	}

	@Test
	public void purchaseButtonsTradeGoldForLivesAndTheOtherButtonsOnlyReleaseFlags() {
		// Both flags start set so each button's effect on them can be seen.
		g.gold = 45; g.lives = 5; g.busy = true; g.locked = true;
		core.mainController.addEntity(new PurchaseCallback(g, null, "1", Messages.ok, Messages.close, null));
		// Button 0 is expected to trade 10 gold for one life (45 to 35, 5 to 6) and to clear busy
		// but not locked.
		press(core, 0);
		assertEquals(35, g.gold);
		assertEquals(6, g.lives);
		assertFalse(g.busy);
		assertTrue(g.locked);

		core.mainController.addEntity(new TwoTierPurchaseCallback(g, null, "2", "10", "30", "close"));
		// Button 1 costs 30 gold: 35 becomes 5, lives grow by bonusAmount and locked is cleared.
		press(core, 1);
		assertEquals(5, g.gold);
		assertEquals(6 + g.bonusAmount, g.lives);
		assertFalse(g.locked);
		core.mainController.addEntity(new TwoTierPurchaseCallback(g, null, "2", "10", "30", "close"));
		// Button 0 would cost 10, but only 5 gold remains, so gold and lives stay as they were.
		press(core, 0);
		assertEquals("below 10 gold nothing is bought", 5, g.gold);
		assertEquals(6 + g.bonusAmount, g.lives);
		assertEquals(6 + g.bonusAmount, ((GameEngine) Play.start().game).lives);
	}

	/**
	 * Sets the selection and canBuy, then runs a SpendCallback's click handler without adding it
	 * to the controller.
	 */
	private void buy(int tab, int index) {
		g.tab = tab; g.index = index; g.canBuy = true;
		new SpendCallback(g, null, null, Messages.ok, null, null).onClick();
	}

	@Test
	public void priceGrowsThreeFourOrFiveTimesPerEarlierPurchaseByItemIndex() {
		// Each pair is {item index, factor}. With price 10 and two earlier purchases the expected
		// cost is 10 * factor * factor: 90 for index 9, 160 for 30 and 250 for 31.
		int[][] cases = { { 9, 3 }, { 30, 4 }, { 31, 5 } };
		for (int[] c : cases) {
			g.items[0][c[0]].price = 10; g.items[0][c[0]].count = 2;
			// Points are set to the expected cost plus 7, so exactly 7 left proves the price. For
			// index 31 that is 257 points, 250 charged and 7 left.
			g.points = 10 * c[1] * c[1] + 7;
			buy(0, c[0]);
			assertEquals("index " + c[0], 7, g.points);
			assertEquals(3, g.items[0][c[0]].count);
		}
	}

	@Test
	public void eachCurrencyPaysItsPriceAndAShortfallNamesTheCurrency() {
		// Points are 0 and gold and crystal are set, so each purchase shows which currency it
		// takes.
		g.gold = 150; g.crystal = 20; g.points = 0;
		buy(1, 0);
		assertEquals("tab 1 item 0 is free", 150, g.gold);
		assertEquals(1, g.items[1][0].count);
		buy(0, 0);
		assertEquals("another free item takes 100 gold", 50, g.gold);
		// With 20 crystal, this item cannot be paid for. canBuy is cleared and the dialog on top
		// names crystal.
		buy(0, 1);
		assertFalse(g.canBuy);
		assertEquals(g.messageFor(Messages.insufficient, Messages.crystal), top(core).name);
		assertEquals(0, g.items[0][1].count);

		// A price of -15 is charged as 15 crystal, so 20 becomes 5.
		g.items[0][2].price = -15;
		buy(0, 2);
		assertEquals("a negative price is paid in crystal", 5, g.crystal);
		// With 5 crystal left the same buy fails. It sets alertType 6 and alertLevel 1 and opens a
		// dialog naming arena points with the arena message.
		buy(0, 2);
		assertEquals(5, g.crystal);
		assertEquals(6, g.alertType);
		assertEquals(1, g.alertLevel);
		assertEquals(g.messageFor(Messages.insufficient, Messages.arenaPoint), top(core).name);
		assertEquals(Messages.playArena, top(core).message);

		// With price 1 the shortfall dialog names gold and, unlike the arena case, has no message.
		g.items[0][3].price = 1;
		buy(0, 3);
		assertEquals(g.messageFor(Messages.insufficient, Messages.gold), top(core).name);
		assertNull(top(core).message);
		assertEquals(0, g.items[0][3].count);
	}
}
