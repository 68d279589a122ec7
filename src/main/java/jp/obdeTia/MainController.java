/*
 * Provides the app's shared helpers. It stores numbers and strings in files under the app's
 * private files directory, using a checksummed, digit-shifted and XOR-masked record for numbers,
 * and it wraps SharedPreferences, simple geometry and random picks. It also keeps the list of
 * dialog entries and starts sharing intents and URLs, handing UI work to the activity's UI thread.
 * `settings` is the same object as `app.config`, so a number written by `writeEncodedNumber` reads
 * back through `readCheckedNumber` only while `digitShift` and `xorKey` stay the same. `attach`
 * has to decode the settings before `initBuffers` tests the decoded package name, and
 * `buildShareText` fills the `app.tweetText` that `shareTweet` sends.
 */
package jp.obdeTia;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.util.FloatMath;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MainController {

	/**
	 * Owner of the activity, config, renderer and the other shared state that almost every method
	 * reaches through.
	 */
	AppContext app;
	ProgressDialog progressDialog;
	public int buttonRects[][] = { { 1, 1, 287, 36, 10 }, { 1, 47, 287, 36, 10 }, { 1, 37, 287, 10 }, { 1, 46, 287, 1 }, { 286, 310, 188, 100, 10 },
			{ 1, 209, 241, 100, 10 }, { 1, 310, 284, 100, 10 }, { 286, 411, 188, 100 }, { 243, 209, 241, 100 }, { 1, 411, 284, 100 }, { 290, 1, 52, 14 } };
	/**
	 * Dialog entries; `addEntity`, `setScore`, `transformEntity` and `hasEntity` all act on
	 * `entities.top`.
	 */
	public EntityList<AppEntry> entities = new EntityList<AppEntry>();

	public boolean enabled = true;

	ArrayList<String> pendingNames = new ArrayList<String>();
	ArrayList<String> pendingPaths = new ArrayList<String>();

	/**
	 * Set by `showLoading` and cleared by `hideLoading`; the progress dialog itself is dismissed
	 * only through `progressDialog`.
	 */
	boolean loading = false;

	Toast toast = null;

	/**
	 * Refers to the same object as `app.config`, so changes made through either name are seen by
	 * both.
	 */
	AdConfig settings;

	public MainController(AppContext app) {
		this.app = app;
		this.settings = this.app.config;
	}

	public float distance(float x1, float y1, float x2, float y2) {
		return FloatMath.sqrt((x1 - x2) * (x1 - x2) + (y1 - y2) * (y1 - y2));
	}

	public float pointDistance(Point a, Point b) {
		return FloatMath.sqrt((a.x - b.x) * (a.x - b.x) + (a.y - b.y) * (a.y - b.y));
	}

	/**
	 * Truncates `s` toward zero first, so 2.9 gives a result in 0..1; a truncated value of 0
	 * returns 0.
	 */
	public int randomBelow(float s) {
		int max = (int) s;
		if (max == 0) {
			return 0;
		}
		return (int) ((Math.random() * max) % max);
	}

	/**
	 * For a positive `max` the result lies in 0..max-1; `max` 0 returns 0 instead of dividing by
	 * zero.
	 */
	public int randomBelow(int max) {
		if (max == 0) {
			return 0;
		}
		return (int) ((Math.random() * max) % max);
	}

	/**
	 * Preference files are named "pref_" plus `fileName` and opened in private mode; `initValue`
	 * comes back when the key is absent.
	 */
	public int getPrefInt(String fileName, String key, int initValue) {
		SharedPreferences preference = app.activity.getApplicationContext().getSharedPreferences("pref_" + fileName, Context.MODE_PRIVATE);
		return preference.getInt(key, initValue);
	}

	/**
	 * Reads one seven-int record in the layout `writeEncodedNumber` writes: depth, sign marker,
	 * checksum, digit count, masked length, then two sums. It returns null when encoding is
	 * switched off, the checksum fails or any read throws (a short file, for example).
	 */
	public Number readCheckedNumber(FlaggedDataInput in) {
		Integer value = null;
		// Both `digitShift` and `xorKey` at -1 means encoding is off; nothing is read and null is
		// returned.
		if (settings.digitShift != -1 || settings.xorKey != -1) {
			try {
				int dummyNumber = in.readInt();
				int numberOfMinus = in.readInt();
				int checkNumber = in.readInt();
				int digit = in.readInt();
				int rand = in.readInt();
				int ksum = in.readInt();
				int k = in.readInt();
				// The checksum is recomputed from the four buffer ints in the same way the writer
				// did it and must match `checkNumber`.
				String checkString = "" + digit + rand + ksum + k;

				// Weights decimal digits from the right as 3, 1, 3, 1. For "1234" that is 4*3 + 3
				// + 2*3 + 1 = 22; a '-' sign throws NumberFormatException and is skipped.
				int checkNumber2 = 0;
				for (int i = 0; i < checkString.length(); i++) {
					try {
						if (i % 2 == 0) {
							checkNumber2 += Integer.valueOf(checkString.substring(checkString.length() - i - 1, checkString.length() - i)) * 3;
						} else {
							checkNumber2 += Integer.valueOf(checkString.substring(checkString.length() - i - 1, checkString.length() - i));
						}
					} catch (NumberFormatException e) {
					}
				}

				// A zero digit count or masked length can never come from the writer, so the
				// record is treated as broken and `in.verbose` is raised.
				if (checkNumber != checkNumber2 || rand == 0 || digit == 0) {
					in.verbose = true;
					DebugLog.logDebug("in.isFileBreaked", checkNumber, checkNumber2, rand, digit);
					return null;
				} else {
					// `ksum - k` equals the writer's masked value `kO` (its buffer[2] minus
					// buffer[3]), so `k - (ksum - k)` leaves the writer's `(kO % (k * 10)) + kO2`
					// term.
					int kO = k - (ksum - k);

					// `size` becomes 10^(rand-1), the place value of the masked number's top
					// digit; rand 4 gives 1000.
					int size = 1;
					for (int i1 = 0; i1 < rand - 1; i1++) {
						size *= 10;
					}

					// undo the digit mixing applied by writeEncodedNumber
					int kO2 = 0;
					int k2 = kO;
					for (int j = 0; j < rand / 2; j++) {
						kO2 += (10 - k2 % 10 + kO / size % 10) % 10 * size;
						k2 /= 10;
						size /= 10;
					}

					// The XOR with the same `xorKey` removes the writer's mask, leaving the
					// digit-shifted value.
					kO = (kO % (size * 10) + kO2) ^ settings.xorKey;

					int valueNum = 0;
					int valueSize = 1;
					// Undoes the shift one digit at a time with (d + 10 - digitShift) % 10. With
					// shift 3, stored digits 8,0 give back 57. Because the loop runs for the
					// recorded `digit` count, a value such as 7, which shifts to 0, still comes
					// back.
					for (int i = 0; i < digit; i++) {
						valueNum += ((kO % 10) + (10 - settings.digitShift)) % 10 * valueSize;
						kO /= 10;
						valueSize *= 10;
					}

					// The writer puts 10000 or more here only for negative values.
					if (numberOfMinus >= 10000) {
						valueNum *= -1;
					}

					// A nonzero depth marks the high part of a split number, so the next record
					// holds the low six digits. For 12,345,678 that is 12 * 1000000 + 345678; a
					// failed inner record makes the whole read null.
					if (dummyNumber != 0) {
						Number maeKuraiSizeValue = readCheckedNumber(in);
						if (maeKuraiSizeValue != null) {
							valueNum = valueNum * 1000000 + maeKuraiSizeValue.intValue();
						} else {
							return null;
						}
					}
					value = valueNum;
				}
			} catch (Exception e) {
			}
		}
		return value;
	}

	/**
	 * Only non-system packages are checked; with `entire` the name must equal `key`, otherwise it
	 * only has to contain it.
	 */
	public ArrayList<String> findInstalledPackages(String key, boolean entire) {
		ArrayList<String> list = new ArrayList<String>();

		List<ApplicationInfo> applications = app.activity.getPackageManager().getInstalledApplications(PackageManager.GET_UNINSTALLED_PACKAGES);
		for (ApplicationInfo application : applications) {
			if (application != null && (application.flags & ApplicationInfo.FLAG_SYSTEM) <= 0) {
				// `&&` binds tighter than `||`, so this reads as (entire and equal) or (not entire
				// and contains).
				if (entire && application.packageName.equals(key) || !entire && application.packageName.indexOf(key) != -1) {
					DebugLog.logDebug(application.packageName);
					list.add(application.packageName);
				}
			}
		}
		return list;
	}

	/**
	 * Returns null for a null list. Null lines are skipped, and every other line becomes one row.
	 */
	public ArrayList<CsvRow> splitEach(ArrayList<String> text, String regex) {
		if (text != null) {
			ArrayList<CsvRow> result = new ArrayList<CsvRow>();
			for (int i = 0; i < text.size(); i++) {
				String string = text.get(i);
				if (string != null) {
					// The limit -1 keeps trailing empty fields, so "a,b," splits into "a", "b" and
					// "".
					String[] split = string.split(regex, -1);
					if (split != null && split.length > 0) {
						result.add(new CsvRow(Arrays.asList(split)));
					}
				}
			}
			return result;
		} else {
			return null;
		}
	}

	/**
	 * Quadratic Bezier over three control points: time 0 gives point 0, time 1 gives point 2, and
	 * 0.5 gives 0.25*P0 + 0.5*P1 + 0.25*P2.
	 */
	public Point bezierPoint(float[][] bezierPoints, float time) {
		float x = 0;
		float y = 0;
		x += (1 - time) * (1 - time) * bezierPoints[0][0];
		y += (1 - time) * (1 - time) * bezierPoints[0][1];
		x += 2 * time * (1 - time) * bezierPoints[1][0];
		y += 2 * time * (1 - time) * bezierPoints[1][1];
		x += time * time * bezierPoints[2][0];
		y += time * time * bezierPoints[2][1];
		return AppContext.makePoint(x, y);
	}

	public AppEntry showDialog(String title, String message) {
		return addEntity(new AppEntryDefault(this, title, message, "ＯＫ", null, null));
	}

	/**
	 * If an entry already exists, the current top has `previousIndex` and `row` reset to -1 and
	 * the new entry starts selected; the first entry is added without these changes.
	 */
	public AppEntry addEntity(AppEntry newEntry) {
		if (this.entities.top != null) {
			this.entities.top.value.previousIndex = -1;
			this.entities.top.value.row = -1;
			newEntry.selected = true;
		}
		AppContext.addToList(newEntry, this.entities);
		return newEntry;
	}

	public void writeFloat(float value, FlaggedDataOutput out) {
		try {
			out.writeFloat(value);
		} catch (Exception e) {
		}
	}

	/**
	 * Writes one seven-int record per six-digit group, with `manyRecusion` as the depth;
	 * `readCheckedNumber` follows the depth markers back. Nothing is written while encoding is
	 * off, and any exception (a null `out`, for example) is swallowed.
	 */
	public void writeEncodedNumber(int valueNumO, int manyRecusion, FlaggedDataOutput out) {
		if (settings.digitShift != -1 || settings.xorKey != -1) {
			try {
				int valueNum = valueNumO;
				// Values of magnitude 10,000,000 or more are split. For 12,345,678 the high part
				// 12 is written first at depth+1, then 345,678 at this depth; a negative value
				// keeps its sign in both parts through Java's / and %.
				if (valueNum >= 10000000 || valueNum <= -10000000) {
					writeEncodedNumber(valueNum / 1000000, manyRecusion + 1, out);
					valueNum %= 1000000;
				}
				out.writeInt(manyRecusion);
				int buffer[] = new int[4];
				if (valueNum < 0) {
					// The sign marker is random noise: 10000..19999 for negative values and
					// 0..9999 otherwise, and the reader tests only against 10000.
					out.writeInt(10000 + randomBelow(10000));// マイナス
					valueNum *= -1;
				} else {
					out.writeInt(randomBelow(10000));// プラス
				}

				// Digit count of the absolute value; the reader needs it to restore digits that
				// shift to a leading zero.
				buffer[0] = (Integer.toString(valueNum)).length();

				int kO = 0;
				int valueSize = 1;
				// Each decimal digit d becomes (d + digitShift) % 10 at the same place; with shift
				// 3, 57 becomes 80.
				for (int i = 0; i < buffer[0]; i++) {
					kO += ((valueNum % 10) + settings.digitShift) % 10 * valueSize;
					valueNum /= 10;
					valueSize *= 10;
				}

				kO ^= settings.xorKey;
				buffer[1] = (Integer.toString(kO)).length();

				int k = 1;
				for (int i = 0; i < buffer[1] - 1; i++) {
					k *= 10;
				}

				int kO2 = 0;
				int k2 = kO;
				for (int j = 0; j < buffer[1] / 2; j++) {
					kO2 += (k2 % 10 + (kO / k) % 10) % 10 * k;
					k2 /= 10;
					k /= 10;
				}

				// buffer[2] - buffer[3] equals `kO`, which is how the reader gets the masked value
				// back from the last two ints.
				buffer[2] = kO2 + (kO % (k * 10)) + kO + kO;
				buffer[3] = (kO % (k * 10)) + kO2 + kO;

				// Same right-to-left 3,1 weighting that `readCheckedNumber` checks.
				String checkString = "" + buffer[0] + buffer[1] + buffer[2] + buffer[3];
				int checkInt = 0;
				for (int i = 0; i < checkString.length(); i++) {
					try {
						if (i % 2 == 0) {
							checkInt += Integer.valueOf(checkString.substring(checkString.length() - i - 1, checkString.length() - i)) * 3;
						} else {
							checkInt += Integer.valueOf(checkString.substring(checkString.length() - i - 1, checkString.length() - i));
						}
					} catch (NumberFormatException e) {
					}
				}
				out.writeInt(checkInt);

				// After depth, sign and checksum, the four buffer ints finish the record in the
				// order the reader expects.
				for (int i : buffer) {
					out.writeInt(i);
				}
			} catch (Exception e) {
			}
		}
	}

	public void writeEncodedNumber(int valueNumO, FlaggedDataOutput out) {
		writeEncodedNumber(valueNumO, 0, out);
	}

	public void shareLineImage(String imageName) {
		String path = app.activity.getFilesDir() + "/" + imageName + ".png";
		String shareUrl = "line://msg/image" + path;
		openUrl(shareUrl);
		DebugLog.logDebug("addLineImage", imageName, shareUrl);
		AppContext.trackEvent(app.activity, app.config.trackingId, "system", "social", "line_card");
		AppContext.trackEvent(app.activity, "UA-00000000-0", "social", "[a]" + app.config.appName, "line_card");
	}

	/**
	 * Overwrites the file with a single encoded number; an open failure leaves `device` null and
	 * nothing is written.
	 */
	public void saveIntToFile(String path, int number) {
		FlaggedDataOutput device = openWriter(path);
		writeEncodedNumber(number, device);
		closeWriter(device);
	}

	/**
	 * `path` is appended straight to the files directory, so it needs a leading "/". It copies in
	 * 4 KB chunks and closes both streams after a full copy.
	 */
	public void copyStreamToFile(String path, InputStream in) {
		try {
			OutputStream out = new FileOutputStream(app.activity.getApplicationContext().getFilesDir() + path);
			byte buf[] = new byte[1024 * 4];
			int len;
			while (-1 != (len = in.read(buf))) {
				out.write(buf, 0, len);
			}
			in.close();
			out.close();
			DebugLog.logDebug("openFileForWritingInputStream OK", path);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Writes the length as an int, then each char as two bytes; `readString` reads it back in the
	 * same order.
	 */
	public void writeString(String string, FlaggedDataOutput out) {
		try {
			out.writeInt(string.length());
			out.writeChars(string);
		} catch (Exception e) {
		}
	}

	/**
	 * Rotates point in place by angle radians about (x, y) and keeps its distance from that centre.
	 */
	public void rotatePoint(Point point, float x, float y, float angle) {
		// Works in polar form about (x, y): the angle is offset and the radius kept. (2,0) about
		// the origin by pi/2 ends at about (0,2).
		float radian = (float) (angle + Math.atan2(point.y - y, point.x - x));
		float road = FloatMath.sqrt((point.x - x) * (point.x - x) + (point.y - y) * (point.y - y));
		point.x = x + FloatMath.cos(radian) * road;
		point.y = y + FloatMath.sin(radian) * road;
	}

	/**
	 * Adds the item to the top entry's own item list, and does nothing when no entry exists.
	 */
	public void transformEntity(AppItem item) {
		if (this.entities.top != null) {
			AppContext.addToList(item, this.entities.top.value.items);
		}
	}

	public void closeWriter(FlaggedDataOutput out) {
		if (out != null) {
			try {
				out.close();
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Turning on works only from -1, and setting it to 0; any other call ends at -1, so calling
	 * with true twice turns the mode off again.
	 */
	public void toggleFlag(boolean on) {
		if (on) {
			if (app.options.mode == -1) {
				app.options.mode = 0;
				return;
			}
		}
		app.options.mode = -1;
	}

	/**
	 * Rotates exactly the first four (x, y) pairs in place, so `points` needs at least eight
	 * floats.
	 */
	public void rotatePoints(float[] points, float x, float y, float angle) {
		for (int pos = 0; pos < 4; pos++) {
			float radian = (float) (angle + Math.atan2(points[pos * 2 + 1] - y, points[pos * 2] - x));
			float road = FloatMath.sqrt((points[pos * 2] - x) * (points[pos * 2] - x) + (points[pos * 2 + 1] - y) * (points[pos * 2 + 1] - y));
			points[pos * 2] = x + FloatMath.cos(radian) * road;
			points[pos * 2 + 1] = y + FloatMath.sin(radian) * road;
		}
	}

	/**
	 * Fills 0..bufferSize-1 and then swaps each position with a random index from itself to the
	 * end (Fisher-Yates). For size 3 every ordering of 0, 1, 2 can result.
	 */
	public void shuffle(int[] buffer, int bufferSize) {
		int pos = 0;
		for (int i = 0; i < bufferSize; i++) {
			buffer[i] = i;
		}
		int next;
		int temp;
		while (pos < bufferSize) {
			temp = buffer[pos];
			next = pos + randomBelow(bufferSize - pos);
			buffer[pos] = buffer[next];
			buffer[next] = temp;
			pos++;
		}
	}

	/**
	 * Skipped when the app is restricted or reporting is disabled; each call builds a new
	 * `AdLoader`.
	 */
	public void reportEvent(String... labels) {
		if (!app.restricted && !app.config.reportingDisabled) {
			final AdLoader loader = new AdLoader(app);
			loader.postPlayerDataUpdate(labels);
		}
	}

	public boolean hasEntity() {
		return this.entities.top != null;
	}

	/**
	 * Returns "" for a length of 0 and null if any read fails partway.
	 */
	public String readString(FlaggedDataInput in) {
		String string;
		try {
			int size = in.readInt();
			string = "";
			for (int i = 0; i < size; i++) {
				string += in.readChar();
			}
		} catch (Exception e) {
			string = null;
		}
		return string;
	}

	/**
	 * Unlike `splitEach`, this returns an empty list instead of null for null input.
	 */
	public ArrayList<String[]> splitToArrays(ArrayList<String> lines, String regex) {
		ArrayList<CsvRow> split = splitEach(lines, regex);
		ArrayList<String[]> array = new ArrayList<String[]>();
		for (int i = 0; split != null && i < split.size(); i++) {
			array.add(split.get(i).toArray(new String[0]));
		}
		return array;
	}

	public void showNetworkError() {
		if (AppContext.isJapanese) {
			showDialog("エラー", "ネットワークに接続できませんでした");
		} else if (AppContext.isKorean) {
			showDialog("에러", "네트워크에 접속되지 않습니다");
		} else {
			showDialog("error", "Could not connect to the Network");
		}
	}

	/**
	 * Changes `column` on the top entry only while its `index` is still -1.
	 */
	public void setScore(int button) {
		if (this.entities.top != null) {
			AppEntry entry = this.entities.top.value;
			if (entry.index == -1) {
				entry.column = button;
			}
		}
	}

	/**
	 * `shareText` is put straight in front of a fixed, already URL-encoded suffix chosen by
	 * language; null counts as empty.
	 */
	public void shareLine(String shareText) {
		if (shareText == null) {
			shareText = "";
		}
		String shareUrl = "";
		if (AppContext.isJapanese) {
			shareUrl = "line://msg/text/?" + shareText
					+ "STUDIO%20%28%EF%BD%80%28%28%E3%82%A8%29%C2%B4%29%E3%82%9E%E3%81%8A%E3%82%82%E3%81%97%E3%82%8D%E3%82%B2%E3%83%BC%E3%83%A0%21%20iPhone%20%26%20Android%0Abit.ly%2FstudioJ";
		} else {
			shareUrl = "line://msg/text/?" + shareText
					+ "STUDIO%20%28%ef%bd%80%28%28%e3%82%a8%29%c2%b4%29%e3%82%9eFREE%20GAME%21%20iPhone%20%26%20Android%0d%0abit%2ely%2fstudioE";
		}
		openUrl(shareUrl);
		AppContext.trackEvent(app.activity, app.config.trackingId, "system", "social", "line");
		AppContext.trackEvent(app.activity, "UA-00000000-0", "social", "[a]" + app.config.appName, "line");
	}

	public void saveString(String path, String string) {
		FlaggedDataOutput out = openWriter(path);
		writeString(string, out);
		closeWriter(out);
	}

	/**
	 * `commit` writes synchronously; its success result is ignored.
	 */
	public void putPrefInt(String fileName, String key, int value) {
		SharedPreferences preference = app.activity.getApplicationContext().getSharedPreferences("pref_" + fileName, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preference.edit();
		editor.putInt(key, value);
		editor.commit();
	}

	/**
	 * Sets the output's `enabled` flag; null is ignored.
	 */
	public void markDirty(FlaggedDataOutput out) {
		if (out != null) {
			out.enabled = true;
		}
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	/**
	 * -1 is returned both for a missing key and for a stored -1.
	 */
	public int getPrefIntOrMinus(String fileName, String key) {
		return getPrefInt(fileName, key, -1);
	}

	/**
	 * The dialog is created by a task on the UI thread, so this may be called from any thread.
	 */
	public void showLoading() {
		loading = true;
		app.activity.runOnUiThread(new ProgressDialogTask(this));
	}

	/**
	 * Must run before `shareTweet`, which sends `app.tweetText`. The suffix depends first on App
	 * Pass together with a package-name match, then on language.
	 */
	public void buildShareText(String str) {
		app.tweetText = str + "\n\n";
		if (settings.appPass && app.packageName.indexOf("iaigiriheroap") != -1) {
			app.tweetText += "スタジオ\nstudio.example/twitterPRiai.html";
		} else if (AppContext.isJapanese) {
			app.tweetText += "スタジオ\nstudio.example/twitterPRj.html";
		} else if (AppContext.isKorean) {
			app.tweetText += "WebSite\nstudio.example/twitterPRe.html";
		} else {
			app.tweetText += "WebSite\nstudio.example/twitterPRe.html";
		}
	}

	/**
	 * Safe to call without a dialog; the reference is cleared so that a later dismiss cannot reach
	 * a stale dialog.
	 */
	public void hideLoading() {
		loading = false;
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
		progressDialog = null;
	}

	/**
	 * `tweetState` is 1 for a text-only tweet. With an image, `path` has "gkc" removed and must
	 * then parse as an integer, plus 2, so "gkc3" gives 5.
	 */
	public void shareTweet(String path) {
		app.tweetState = 1;
		String imagePath = null;
		if (path != null) {
			imagePath = app.activity.getFilesDir() + "/" + path + ".png";
			app.tweetState = Integer.parseInt(path.replaceAll("gkc", "")) + 2;
		}
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_SEND);
		intent.setPackage("com.twitter.android");
		if (imagePath != null) {
			intent.setType("image/png");
		}
		intent.putExtra(Intent.EXTRA_TEXT, app.tweetText);
		if (imagePath != null) {
			intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(imagePath)));
		}

		try {
			app.activity.startActivity(intent);
		} catch (Exception e) {
			// An image tweet needs the app targeted by `setPackage`; it sets `tweetState` to -1
			// and shows a download prompt instead of falling back to the web.
			if (path != null) {
				app.tweetState = -1;
				String message = "To tweet an image\nyou must have the official twitter app";
				String button = "download";
				String cancel = "cancel";
				if (AppContext.isJapanese) {
					message = "画像をツイートするには\n公式twitterアプリが必要です";
					button = "ＤＬする";
					cancel = "キャンセル";
				}
				addEntity(new TwitterLinkEntry(this, null, message, button, cancel, null));
				return;
			}
			// Text-only tweets fall back to the web intent URL.
			openUrl("https://twitter.com/intent/tweet?text=" + app.tweetText);
		}
	}

	public void closeReader(FlaggedDataInput in) {
		if (in != null) {
			try {
				in.close();
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Sends `facebookText` to the app targeted by `setPackage`, and opens the site when no
	 * activity handles the intent.
	 */
	public void shareFacebook() {
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_TEXT, app.config.facebookText);
		intent.setPackage("com.facebook.katana");
		try {
			app.activity.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			openUrl("https://www.facebook.com/");
		}
	}

	/**
	 * The URL is opened by a task on the UI thread, so callers on other threads can use this.
	 */
	public void openUrl(String url) {
		app.activity.runOnUiThread(new OpenUrlTask(this, url));
	}

	public void markReaderDone(FlaggedDataInput in) {
		if (in != null) {
			in.enabled = true;
		}
	}

	/**
	 * Returns null when the file cannot be opened; `path` is appended directly to the files
	 * directory.
	 */
	public FlaggedDataOutput openWriter(String path) {
		FlaggedDataOutput out = null;
		try {
			out = new FlaggedDataOutput(new DataOutputStream(new FileOutputStream(app.activity.getApplicationContext().getFilesDir() + path)));
		} catch (Exception e) {
			DebugLog.logDebug("Exception", e);
		}
		return out;
	}

	public void shareTweetNoImage() {
		shareTweet(null);
	}

	/**
	 * Deletes the file and then opens a fresh writer on the same path.
	 */
	public FlaggedDataOutput recreateWriter(String path) {
		app.activity.deleteFile(path);
		return openWriter(path);
	}

	/**
	 * Does nothing when restricted. App Pass asks first through a dialog entry; other cases pick a
	 * page by `useSpSite`, then language, with `altEdition` switching the edition letter.
	 */
	public void openWebSite() {
		String hinban = "a";
		if (settings.altEdition) {
			hinban = "k";
		}

		if (!app.restricted) {
			if (app.config.appPass) {
				addEntity(new SiteLinkEntry(this, "スタジオwebサイト\nにアクセスしますか？", "＊ここから先は\nApp Pass外です", "はい", "いいえ", null));
			} else if (app.config.useSpSite) {
				app.mainController.openUrl("http://studio.example/sp.html");
			} else if (AppContext.isJapanese) {
				app.mainController.openUrl("http://studio.example/" + hinban + "j.html");
			} else if (AppContext.isKorean) {
				app.mainController.openUrl("http://studio.example/" + hinban + "k.html");
			} else {
				app.mainController.openUrl("http://studio.example/" + hinban + "e.html");
			}
			AppContext.trackEvent(app.activity, app.config.trackingId, "system", "studio_web");
		}
	}

	/**
	 * Returns null when the file is missing or cannot be opened.
	 */
	public FlaggedDataInput openReader(String path) {
		FlaggedDataInput in = null;
		try {
			in = new FlaggedDataInput(new DataInputStream(new FileInputStream(app.activity.getApplicationContext().getFilesDir() + path)));
		} catch (Exception e) {
		}
		return in;
	}

	/**
	 * Returns false when no network is active.
	 */
	public boolean isNetworkConnected() {
		ConnectivityManager manager = (ConnectivityManager) app.activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		boolean connected = false;
		if (manager.getActiveNetworkInfo() != null) {
			connected = manager.getActiveNetworkInfo().isConnected();
		}
		return connected;
	}

	/**
	 * Null means the file could not be opened or its first record failed its checks.
	 */
	public Number readNumberFile(String path) {
		Number number = null;
		FlaggedDataInput in = openReader(path);
		if (in != null) {
			number = readCheckedNumber(in);
			closeReader(in);
		}
		return number;
	}

	public void showNewAppIcon() {
		DebugLog.logDebug("showNewAppIcon");
		app.activity.runOnUiThread(new AdStartTask(this));
	}

	public String readStringFile(String path) {
		String string = null;
		FlaggedDataInput in = openReader(path);
		if (in != null) {
			string = readString(in);
			closeReader(in);
		}
		return string;
	}

	public void resetView() {
		app.activity.runOnUiThread(new AdStopTask(this));
	}

	public InputStream openInputStream(String path) {
		InputStream input = null;
		try {
			DebugLog.logDebug("openFileForReadingInputStream OK?", path);
			input = new FileInputStream(app.activity.getApplicationContext().getFilesDir() + path);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		return input;
	}

	/**
	 * Always stops the ad view, then reloads the icon when loads are still pending or no image is
	 * present.
	 */
	public void hideNewAppIconAndLoading() {
		resetView();
		DebugLog.logDebug("hideNewAppIcon_and_loading", app.newAppIcon.pendingCount, app.newAppIcon.image);
		if (app.newAppIcon.pendingCount > 0 || app.newAppIcon.image == null) {
			app.newAppIcon.reload();
		}
	}

	/**
	 * Returns -1 when the substring is absent, which `initBuffers` treats as no match.
	 */
	public int findGamePackageIndex(String packageName) {
		return packageName.indexOf("selvevik");
	}

	/**
	 * Reads each encoded part as three-digit decimal character codes, taken from the last group
	 * back to the first. Groups "065" and "066" give codes 66 then 65; any trailing characters
	 * that do not fill a group are ignored.
	 */
	public void decodeSettings() {
		app.game.packageName = "";
		// The three parts are decoded one after another and joined into `packageName`.
		for (int n = 0; n < 3; n++) {
			String[] text = { settings.encodedPart1, settings.encodedPart2, settings.encodedPart3 };
			for (int i = text[n].length() / 3 - 1; i >= 0; i--) {
				char lastCharacter = (char) Integer.parseInt(text[n].substring(i * 3, (i + 1) * 3));
				app.game.packageName += lastCharacter;
			}
		}

		// `encodedText` gets the same reversed three-digit decoding.
		settings.decodedText = "";
		for (int i = settings.encodedText.length() / 3 - 1; i >= 0; i--) {
			char lastCharacter = (char) Integer.parseInt(settings.encodedText.substring(i * 3, (i + 1) * 3));
			settings.decodedText += lastCharacter;
		}
	}

	/**
	 * Looks the name up as a raw resource. It returns null when no such resource exists or reading
	 * fails, and otherwise the lines without their terminators.
	 */
	public ArrayList<String> readRawLines(String path) {
		ArrayList<String> list = null;
		try {
			int resId = app.activity.getResources().getIdentifier(path, "raw", app.activity.getPackageName());
			if (resId != 0) {
				InputStream iss = app.activity.getResources().openRawResource(resId);
				BufferedReader reader = new BufferedReader(new InputStreamReader(iss));
				ArrayList<String> lines = new ArrayList<String>();
				String str;
				while ((str = reader.readLine()) != null) {
					lines.add(str);
				}
				reader.close();
				iss.close();
				list = lines;
			}
		} catch (FileNotFoundException e) {

		} catch (IOException e) {

		}
		return list;
	}

	// the buffers are only allocated when the decoded package name matches
	public void initBuffers() {
		System.out.println("global.game.packageName" + findGamePackageIndex(app.game.packageName) + "  " + app.game.packageName);
		if (findGamePackageIndex(app.game.packageName) != -1) {
			// 4 vertices * 2 floats * 4 bytes = 32 bytes each, in native byte order as OpenGL
			// needs for direct buffers.
			ByteBuffer cByteBuff = ByteBuffer.allocateDirect(4 * 2 * 4);
			cByteBuff.order(ByteOrder.nativeOrder());
			app.renderer.vertexBuffer = cByteBuff.asFloatBuffer();

			ByteBuffer dByteBuff = ByteBuffer.allocateDirect(4 * 2 * 4);
			dByteBuff.order(ByteOrder.nativeOrder());
			app.renderer.texCoordBuffer = dByteBuff.asFloatBuffer();
		}
	}

	/**
	 * Returns true only on SUCCESS; for errors the user can resolve, a dialog task is posted to
	 * the UI thread before false is returned.
	 */
	public boolean checkPlayServices() {
		final GoogleApiAvailability googleAPI = GoogleApiAvailability.getInstance();
		int result = googleAPI.isGooglePlayServicesAvailable(app.activity);
		if (result != ConnectionResult.SUCCESS) {
			if (googleAPI.isUserResolvableError(result)) {
				app.activity.runOnUiThread(new PlayServicesErrorTask(this, googleAPI, result));
			}
			return false;
		}
		return true;
	}

	// configureCore attaches this as the save storage: the settings' encoded parts are decoded
	// (the game's packageName, decodedText) and the renderer's buffers set up.
	public void attach(AppContext app) {
		// Order matters, because `initBuffers` tests the `packageName` that `decodeSettings`
		// builds.
		decodeSettings();
		initBuffers();
	}
}
