/*
 * Checks MainController's checked save files, its preferences, the score verifier and the small
 * helpers on a started game. Paths with a leading slash land under the activity's files directory,
 * so "/best" is the file "best" there. Numbers and strings written by the save methods come back
 * unchanged, while a missing, altered or cut-short record reads as null. The verifier's recorded
 * steps decide which scores and slot sums it accepts. The helper checks cover splitting lines into
 * rows, reading a CsvTable by column name, shuffling, Bezier points, rotation and distance.
 */
package jp.obdeTia;

import static org.junit.Assert.*;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

// A started game's save files and preferences through MainController, the score check, and
// MainController's helpers.
@RunWith(RobolectricTestRunner.class)
public class SaveTest {
	AppContext core;
	MainController mc;

	@Before
	public void setUp() {
		core = StartedGame.start();
		mc = core.mainController;
	}

	@Test
	public void numbersStringsAndPreferencesAreSavedAndReadBack() {
		// Large and negative values round-trip as well as small ones.
		for (int value : new int[] { 907, 12345678, -12345678 }) {
			mc.saveIntToFile("/best", value);
			assertEquals(value, mc.readNumberFile("/best").intValue());
		}
		// A non-ASCII string round-trips unchanged.
		mc.saveString("/name", "星 star");
		assertEquals("星 star", mc.readStringFile("/name"));

		mc.putPrefInt("save", "stage", 7);
		assertEquals(7, mc.getPrefInt("save", "stage", 0));
		// A missing key returns the given default, and getPrefIntOrMinus returns -1.
		assertEquals(3, mc.getPrefInt("save", "none", 3));
		assertEquals(-1, mc.getPrefIntOrMinus("save", "none"));
	}

	@Test
	public void aBrokenOrMissingFileReadsNull() throws Exception {
		assertNull(mc.readNumberFile("/missing"));
		assertNull(mc.readStringFile("/missing"));

		mc.saveIntToFile("/best", 4321);
		File file = new File(core.activity.getFilesDir(), "best");
		try (RandomAccessFile raf = new RandomAccessFile(file, "rw")) {
			raf.seek(8); // the checksum, the third int
			int check = raf.readInt();
			raf.seek(8);
			// A checksum one higher than the one written makes the read fail.
			raf.writeInt(check + 1);
		}
		assertNull(mc.readNumberFile("/best"));

		// a record cut short
		mc.saveIntToFile("/best", 4321);
		try (RandomAccessFile raf = new RandomAccessFile(file, "rw")) {
			// The file cut to 20 bytes no longer holds a whole record.
			raf.setLength(20);
		}
		assertNull(mc.readNumberFile("/best"));
	}

	@Test
	public void scoreStepsCheckAScoreAndTheSavedSums() {
		ScoreVerifier verifier = core.assets.scoreVerifier();
		verifier.reset();
		for (int v : new int[] { 100, 250, 50, 120 }) verifier.recordValue(v);
		// steps 100, 150, then a drop restarts from 50: 70
		assertEquals(Arrays.asList(100, 150, 70), verifier.deltas);
		// The steps sum to 320: a score of 400 is rejected and 330 accepted. verifySlot(320) fails
		// before an accepted score and passes after it, while 330 still fails.
		assertFalse(verifier.verifyScore(400, 3));
		assertFalse(verifier.verifySlot(320, 3));
		assertTrue(verifier.verifyScore(330, 3));
		assertTrue(verifier.verifySlot(320, 3));
		assertFalse(verifier.verifySlot(330, 3));
	}

	@Test
	public void helpersGiveTheirDocumentedResults() {
		ArrayList<String> lines = new ArrayList<String>(Arrays.asList("name;level;speed", "star;3;1.5", null, "moon;;"));
		// The null line is skipped, giving three rows, and "moon;;" keeps both trailing empty
		// cells.
		ArrayList<CsvRow> rows = mc.splitEach(lines, ";");
		assertEquals(3, rows.size());
		assertEquals(Arrays.asList("moon", "", ""), rows.get(2));
		// A null list gives null from splitEach but an empty list from splitToArrays.
		assertNull(mc.splitEach(null, ";"));
		assertEquals(0, mc.splitToArrays(null, ";").size());
		assertArrayEquals(new String[] { "star", "3", "1.5" }, mc.splitToArrays(lines, ";").get(1));

		// CsvTable reads by column name over the rows its load gets from splitEach
		CsvTable table = new CsvTable(core.assets);
		// The rows are set directly, skipping the load.
		table.rows = rows;
		CsvRow header = table.getRow(0);
		assertEquals(3, table.getIntByColumn(table.getRow(1), header, "level"));
		assertEquals(1.5f, table.getFloatByColumn(table.getRow(1), header, "speed"), 0);
		assertEquals("star", table.getStringByColumn(table.getRow(1), header, "name"));
		// a name the header lacks reads as an empty cell
		assertEquals(0, table.getIntByColumn(table.getRow(1), header, "size"));
		assertEquals(0f, table.getFloatByColumn(table.getRow(1), header, "size"), 0);
		assertEquals(Assets.toText(""), table.getStringByColumn(table.getRow(1), header, "size"));
		// There are only three rows, so index 3 has none and reads null.
		assertNull(table.getRow(3));

		int[] order = new int[10];
		// The array comes back filled with a permutation of 0 to 9.
		mc.shuffle(order, 10);
		int[] sorted = order.clone();
		Arrays.sort(sorted);
		assertArrayEquals(new int[] { 0, 1, 2, 3, 4, 5, 6, 7, 8, 9 }, sorted);

		float[][] curve = { { 0, 0 }, { 10, 20 }, { 20, 0 } };
		assertEquals(0, mc.bezierPoint(curve, 0).x, 1e-5f);
		// A quadratic curve at t = 0.5 gives x = 0.25·0 + 0.5·10 + 0.25·20 = 10 and y = 0.5·20 =
		// 10.
		assertEquals(10, mc.bezierPoint(curve, 0.5f).x, 1e-5f);
		assertEquals(10, mc.bezierPoint(curve, 0.5f).y, 1e-5f);
		assertEquals(20, mc.bezierPoint(curve, 1).x, 1e-5f);

		Point p = new Point(2, 1);
		// The offset (1, 0) from (1, 1), turned a quarter clockwise in screen terms, becomes (0,
		// 1), giving (1, 2).
		mc.rotatePoint(p, 1, 1, (float) (Math.PI / 2));
		assertEquals(1, p.x, 1e-5f);
		assertEquals(2, p.y, 1e-5f);
		float[] quad = { 1, 0, 0, 1, -1, 0, 0, -1 };
		// The array is read as x, y pairs, and a half turn about the origin negates each pair.
		mc.rotatePoints(quad, 0, 0, (float) Math.PI);
		assertArrayEquals(new float[] { -1, 0, 0, -1, 1, 0, 0, 1 }, quad, 1e-5f);

		assertEquals(5, mc.distance(0, 0, 3, 4), 0);
	}
}
