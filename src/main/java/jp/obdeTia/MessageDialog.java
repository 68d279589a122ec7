/*
 * Draws and runs a modal dialog each frame: a dimmed backdrop, a panel of title and message rows,
 * optional BGM/SE volume sliders, up to three buttons and an optional row of progress stars, all
 * for the last entry of the circular layout.entities list. onTouchEvent records touch positions
 * into cursor, dragPos and the pressed/touchActive flags, and update() consumes them through
 * drawMessage and then clears pressed. An entry opens while index is negative, with count driving
 * its fade and zoom. A button release sets index to 0, and that index then counts closing frames
 * until the entry is removed at 6. Ad banners and icons are hidden on a dialog's first frame and
 * shown again once the list is empty. bindContext must run before update or onTouchEvent, since
 * every collaborator field starts null.
 */
package jp.obdeTia;

import java.util.ArrayList;

public class MessageDialog {
	// frames a zoom-in dialog waits before it is drawn
	private static int ANIM_LIMIT=22;

	private AppContext game;
	private Assets assets;
	private MainController layout;
	private GlRenderer painter;
	private HitTester hitTester;

	/**
	 * Position of the last touch-down in screen space. It is reset to (0,0) on a dialog's first
	 * frame and moved to -1000 after an item hit, so later hit tests in that frame miss. The
	 * slider drag also advances its x.
	 */
	public Point cursor = new Point(0, 0);
	/**
	 * Current finger position while a touch is active. It is set to 0 on release and to -1 when a
	 * column is forced; a non-positive value is what the release branch of drawMessage treats as
	 * "let go".
	 */
	public Point dragPos = new Point(0, 0);

	/**
	 * -1 when no slider is held, 0 for the BGM slider and 1 for the SE slider. The value is passed
	 * straight to the sound volume calls.
	 */
	private int selectedSetting = -1;
	/**
	 * Set on touch-down and cleared by update() after each frame, so a press is hit-tested in
	 * exactly one drawMessage call.
	 */
	boolean pressed = false;
	boolean touchActive = false;
	/**
	 * Result of placing ad icons. 0 means not yet placed, -1 means none, and a positive value is
	 * handed to fillGrid when the last dialog starts closing.
	 */
	public int choice = 0;

	/**
	 * Draws the alert texture region whose source rectangle is columns 0–3 of buttonRects[index]
	 * into the given destination rectangle.
	 */
	private void drawPart(int index, float x, float y, float w, float h) {
		painter.drawRegion(
				assets.alertTexture,
				x,
				y,
				w,
				h,
				layout.buttonRects[index][0],
				layout.buttonRects[index][1],
				layout.buttonRects[index][2],
				layout.buttonRects[index][3]);
	}

	/**
	 * Lays out, hit-tests and draws one frame of the last entry, then advances the closing entries
	 * and removes at most one finished entry.
	 */
	private void drawMessage() {
		if (layout.entities.first == null) return;
		if (assets.alertHidden || !layout.enabled) return;
		// prev of the first node in the circular list is its last node, so only that entry is
		// interactive and drawn.
		AppEntry entity = layout.entities.first.prev;

		painter.setTransform(0,0,100,100);
		painter.setOffset(0, 0);
		painter.fontSize = 16;
		float alph = getFadeProgress();

		if (entity.selected) {
			float passed = entity.count;
			// For a selected entry the backdrop darkens linearly over ANIM_LIMIT frames, e.g.
			// count 11 gives 11/22 = 0.5.
			alph = (passed > ANIM_LIMIT ? ANIM_LIMIT : passed) / ANIM_LIMIT * 1;
		}

		if (entity.hidden) {
			painter.setColor(0, 0, 0, entity.alpha);
		} else {
			painter.setColor(0, 0, 0, entity.alpha * alph);
		}
		painter.fillRect(-AppContext.marginX, -AppContext.marginY, AppContext.fullWidth, AppContext.fullHeight);
		painter.setColor(255, 255, 255, 255);
		// Only the backdrop uses the frame-count ramp; the panel and text go back to the shared
		// fade value.
		if (entity.selected) alph = getFadeProgress();

		ArrayList<String> messages = new ArrayList();
		int gap = 0;
		int num = 0;
		if (entity.name != null) {
			// The -1 limit keeps trailing empty strings, so "A\n" yields two rows, and the blank
			// one still takes 20 px.
			String[] lines = entity.name.split("\n",-1);
			for (int i = 0; i < lines.length; i++) {
				messages.add(lines[i]);
			}
			num = lines.length;
			// gap adds 7 px between the title block and the message block only when both exist;
			// num counts the title rows.
			if (entity.message != null) gap = 7;
		}
		if (entity.message != null) {
			String[] lines = entity.message.split("\n",-1);
			for (int i = 0; i < lines.length; i++) {
				messages.add(lines[i]);
			}
		}

		// item rows are drawn after the text rows
		int textRows = messages.size();
		AppItem item = entity.items.first;
		// The item list is circular, so the walk stops when next wraps back to the first node.
		for (;item != null; item = (item.next == entity.items.first) ? null : item.next) {
			if(item.name != null && item.name.equals("BGM")) {
				messages.add("_settingBGM");
			} else if(item.name != null && item.name.equals("SE")) {
				messages.add("_settingSE");
			} else {
				messages.add(item.name);
			}
		}

		// Example: with caps 40 px high in the source rects, 3 rows and gap 7, the panel is 20 +
		// 60 + 7 + 20 = 107 px.
		float panelHeight = layout.buttonRects[0][3] / 2+ messages.size() * 20 + gap + layout.buttonRects[1][3] / 2;

		float dialogHeight = entity.weight + layout.buttonRects[entity.weights[0]][3] / 2 + panelHeight;
		// panelTop is the panel's top y, centring panel plus buttons vertically, then shifted by
		// offsetY.
		float panelTop = entity.offsetY + (AppContext.screenHeight-dialogHeight)/2;
		if(game.view.hasSizeChanged() || game.view.hasModeChanged()) layout.resetView();
		if (entity.index < 0) {
			// The first open frame places ad icons and fixes every button position; later frames
			// reuse scores and sizes.
			if (entity.count == 0) {
				if (game.config.adsRemoved) choice = -1;
				if (choice == 0) {
					if (game.bannerVisible) {
						float[][] bx = { { -AppContext.marginX, AppContext.screenHeight / 2 - 30 - 35, 70, 70 },{ AppContext.screenWidth + AppContext.marginX - 70, AppContext.screenHeight / 2 - 30 - 35, 70, 70 } };
						float[][] other = { { -90, 0 },{ 90, 0 } };
						choice = game.adController.placeAdIcons(bx, other,2, 10);
					} else {
						choice = -1;
					}
				}
				game.adController.hideAllBanners();
				game.adController.hideAdIcons();
				entity.previousIndex = -1;
				cursor = AppContext.createPoint(0, 0);
				int do_functions = 0;
				float w = 0;
				// w is the summed drawn width of the present buttons, each drawn at half its
				// source width.
				for (int i = 0; i < 3; i++) {
					if (entity.labels[i] == null) continue;
					do_functions++;
					w += layout.buttonRects[entity.weights[i]][2] / 2;
				}
				int sp = 0;
				if (w < layout.buttonRects[0][2]) sp = (int) (layout.buttonRects[0][2] - w);

				// sp is the panel width left over and truncated to int. Example: a panel of 400
				// and two buttons of 150 give sp = 100 / 6 = 16.
				if (do_functions == 2) sp /= 6;
				if (do_functions == 3) sp /= 2;
				float dz = AppContext.screenWidth / 2 - w / 2f;
				for (int i = 0; i < 3; i++) {
					if (entity.labels[i] == null) continue;
					entity.scores[i] = dz;
					entity.sizes[i] = panelTop + panelHeight + entity.weight;

					dz += layout.buttonRects[entity.weights[i]][2] / 2;
					// The first button moves left by sp, and the second of two or the third of
					// three moves right. With three buttons the middle one stays put, and a single
					// button gets no shift.
					if (do_functions != 1 && i == 0) entity.scores[i] -= sp;
					if (do_functions == 2 && i == 1) entity.scores[i] += sp;
					if (do_functions == 3 && i == 2) entity.scores[i] += sp;
				}
			}
			// row counts frames since a button was pressed; it stays at -1 while no press is held.
			if (entity.row >= 0) entity.row++;
			// Item rows are tested only on the frame of a fresh press and only while no button is
			// held.
			if (entity.previousIndex < 0 && pressed) {
				selectedSetting = -1;
				AppItem hitItem = entity.items.first;
				int i = textRows;
				for (; hitItem != null; hitItem = (hitItem.next == entity.items.first) ? null : hitItem.next) {
					// Same vertical formula as the text row drawing below, but with a fixed 10 in
					// place of half the text height. The hit box spans the panel width and is 40
					// px tall.
					float z = panelHeight / 2 + panelTop + entity.textOffset + i * 20 - (messages.size() - 1) * 20 / 2 - 10;
					z -= gap / 2;
					if (i >= num) z += gap;

					if (hitTester.contains(cursor.x, cursor.y,
							AppContext.screenWidth / 2 - layout.buttonRects[0][2] / 2,
							z - 10,
							layout.buttonRects[0][2],
							40)) {
						hitItem.markDone();
						if(!hitItem.keepOpen){
							game.sound.play(assets.seDecide);
							// If marking the item left a different entry last in the list, this
							// frame stops without drawing the old one.
							cursor.x = cursor.y = -1000;
							if (layout.entities.first != null && entity != layout.entities.first.prev) return;
						}
						// BGM selects its slider silently and SE plays the decide sound. A later
						// drag then adjusts the chosen volume.
						if(hitItem.name != null && hitItem.name.equals("BGM")) selectedSetting = 0;
						else if(hitItem.name != null && hitItem.name.equals("SE")) {
							selectedSetting = 1;
							game.sound.play(assets.seDecide);
						}
					}
					i++;
				}
			}	else if (selectedSetting >= 0 && dragPos.x > 0 && dragPos.y > 0) {
				float dt = dragPos.x -cursor.x;
				cursor.x = dragPos.x;
				if (dt != 0) {
					int pnt = (int) (dt + game.sound.getVolume(selectedSetting));
					game.sound.setVolume(pnt,selectedSetting);
				}
			}
			// A held button is dropped if the touch is no longer active while the finger still has
			// a positive position.
			if (!touchActive && entity.previousIndex >= 0) {
				if (dragPos.x > 0 || dragPos.y > 0) {
					entity.previousIndex = -1;
					pressed = false;
				}
			}
			// A non-negative column selects that button directly. dragPos -1 makes the release
			// branch below fire in this same frame.
			if (entity.column >= 0) {
				entity.previousIndex = entity.column;
				dragPos.x = dragPos.y = -1;
			}

			// Button hit boxes extend 20 px above each button.
			if (entity.previousIndex < 0 && pressed) {
				for (int i = 0; i < 3; i++) {
					if (entity.labels[i] == null) continue;
					if (hitTester.contains(cursor.x, cursor.y,
							entity.scores[i],
							entity.sizes[i] - 20,
							layout.buttonRects[entity.weights[i]][2] / 2,
							layout.buttonRects[entity.weights[i]][3] / 2 + 20)) {
						entity.previousIndex = i;
						entity.row = 0;
						dragPos.x = cursor.x;
						dragPos.y = cursor.y;
					}
				}
			} else if(entity.previousIndex >= 0 && dragPos.x > 0 && dragPos.y > 0) {
				if (!hitTester.contains(dragPos.x, dragPos.y,
						entity.scores[entity.previousIndex] - 50,
						entity.sizes[entity.previousIndex] - 50,
						layout.buttonRects[entity.weights[entity.previousIndex]][2] / 2 + 100,
						layout.buttonRects[entity.weights[entity.previousIndex]][3] / 2 + 100)) {
					entity.previousIndex = -1;
					entity.row = -1;
				}
			} else if(entity.previousIndex >= 0 && dragPos.x <= 0 && dragPos.y <= 0 ) {
				game.sound.play(assets.seDecide);
				if (entity.previousIndex == 0)entity.onClick();
				if (entity.previousIndex == 1) entity.onLoad();
				if (entity.previousIndex == 2) entity.onUpdate();
				// A callback that opened a new dialog removes this one at once, with no fade-out.
				// GlRenderer state is restored first because of the early return.
				if (layout.entities.first != null && entity != layout.entities.first.prev) {
					AppContext.releaseList(entity.items);
					AppContext.removeEntry(entity, layout.entities);
					painter.setTransform(0,0,100,100);
					painter.setOffset(0, 0);
					painter.fontSize = 20;
					return;
				}
				// index 0 starts the six-frame close driven by getFadeProgress and getPanelScale.
				entity.index = 0;
			}
		}
		// outline offsets; the last entry draws the text itself
		int[][] corner = new int[9][];
		corner[0] = new int[] {-1, -1};
		corner[1] = new int[] {-1,  1};
		corner[2] = new int[] { 1, -1};
		corner[3] = new int[] { 1,  1};
		corner[4] = new int[] { 1,  0};
		corner[5] = new int[] { 0,  1};
		corner[6] = new int[] {-1,  0};
		corner[7] = new int[] { 0, -1};
		corner[8] = new int[] { 0,  0};

		// A selected entry only counts frames until ANIM_LIMIT and draws no panel before then.
		if (entity.selected && entity.count < ANIM_LIMIT) {
			entity.count++;
			return;
		}
		// getPanelScale moves entity.scale 7% closer to 1 on every call, and it is called twice
		// here.
		painter.setTransform(AppContext.screenWidth / 2, AppContext.screenHeight / 2, getPanelScale(), getPanelScale());

		// Seven star slots 53 px apart sit 20 px above the panel, each over a backing sprite drawn
		// at scale 4.
		if (game.progress.current >= 0) {
			for (int i = 0; i < 7; i++) {
				int px = AppContext.screenWidth / 2 + i * 53 - 200 + 39;

				int py = (int) (panelTop - 16 - 4);
				painter.setColor(255 * alph, 255 * alph, 255 * alph, 255 * alph);
				painter.setBlend(1);
				assets.drawSprite(assets.stageTexture, Assets.stageIcons[7], px, py, 4.0f);
				painter.setBlend(5);

				// Example: stars 3 shows icons 0–3 and shows icon 8 in slots 4–6.
				if (game.progress.stars[game.progress.current] < i) {
					assets.drawSprite(assets.stageTexture, Assets.stageIcons[8], px, py, 1.0309278f);
				} else {
					assets.drawSprite(assets.stageTexture, Assets.stageIcons[i], px, py, 1.0309278f);
				}
			}
		}

		// Buttons are drawn from index 2 down to 0.
		for (int i = 2; i >= 0; i--) {
			if (entity.labels[i] == null) continue;
			int j = entity.weights[i];
			float px = entity.scores[i];
			float py = entity.sizes[i];
			painter.setBlend(5);
			// A held button is drawn dimmed with region j+3 laid over it at full colour.
			if (entity.previousIndex == i) {
				painter.setColor(100 * alph, 100 * alph, 100 * alph, 100 * alph);
				drawPart(j, px, py, layout.buttonRects[j][2] / 2, layout.buttonRects[j][3] / 2);
				painter.setColor(255 * alph, 255 * alph, 255 * alph, 255 * alph);
				drawPart(j + 3, px, py, layout.buttonRects[j][2] / 2, layout.buttonRects[j][3] / 2);
			} else {
				painter.setColor(255 * alph, 255 * alph, 255 * alph, 255 * alph);
				drawPart(j, px, py, layout.buttonRects[j][2] / 2, layout.buttonRects[j][3] / 2);
			}

			painter.setBlend(0);
			if (entity.labels[i].equals("")) continue;
			float w;

			w = painter.measureWidth(entity.labels[i], null);
			float d = 1;
			// d shrinks the label to fit half the source width minus the padding in column 4, e.g.
			// room 130 and text 160 give d = 0.8125.
			if (w > layout.buttonRects[j][2] / 2 - layout.buttonRects[j][4]) {
				d = (layout.buttonRects[j][2] / 2 - layout.buttonRects[j][4]) / w;
			}
			float t = painter.measureHeight(entity.labels[i], null);
			TextImage res = painter.textCache[painter.getTextIndex(entity.labels[i], null)];
			// Eight black copies offset by one pixel form an outline under the final white copy.
			// The outline alpha is alph to the fifth power, so it fades in faster than the text.
			for (int a = 0; a < corner.length; a++) {
				if (a == corner.length - 1) {
					if (entity.previousIndex == i) {
						painter.setColor(255, 255, 255, 100 * alph);
					} else {
						painter.setColor(255, 255, 255, 255 * alph);
					}
				} else {
					painter.setColor(0, 0, 0, 255 * alph * alph * alph * alph * alph);
				}
				painter.drawText(res,
						(layout.buttonRects[j][2] / 2) / 2 + px - (w * d) / 2 + corner[a][0],
						py - 1 +
						entity.labelOffset +
						layout.buttonRects[j][3] / 2 / 2 - t / 2 + corner[a][1]
						- 3,
						res.getWidth() * d,
						res.getHeight(),
						0, 0, res.getWidth(), res.getHeight());
			}
		}
		painter.setBlend(5);
		painter.setColor(255 * alph, 255 * alph, 255 * alph, 255 * alph);

		// Each band is two halves from one region: one from the left edge with positive width, one
		// from the right edge with negative width, meeting at screen centre.
		drawPart(0, AppContext.screenWidth / 2 - layout.buttonRects[0][2] / 2, panelTop, layout.buttonRects[0][2] / 2, layout.buttonRects[0][3] / 2);
		drawPart(0, AppContext.screenWidth / 2 + layout.buttonRects[0][2] / 2, panelTop, -layout.buttonRects[0][2] / 2, layout.buttonRects[0][3] / 2);
		float sp_y = panelTop + layout.buttonRects[0][3] / 2;

		// The middle region is stretched to the row height plus the gap, and sp_y then moves to
		// the bottom cap.
		drawPart(2, AppContext.screenWidth / 2 - layout.buttonRects[2][2] / 2, sp_y, layout.buttonRects[2][2] / 2, messages.size() * 20 + gap);
		drawPart(2, AppContext.screenWidth / 2 + layout.buttonRects[2][2] / 2, sp_y, -layout.buttonRects[2][2] / 2, messages.size() * 20 + gap);
		sp_y += messages.size() * 20 + gap;

		drawPart(1, AppContext.screenWidth / 2 - layout.buttonRects[1][2] / 2, sp_y, layout.buttonRects[1][2] / 2, layout.buttonRects[1][3] / 2);
		drawPart(1, AppContext.screenWidth / 2 + layout.buttonRects[1][2] / 2, sp_y, -layout.buttonRects[1][2] / 2, layout.buttonRects[1][3] / 2);

		painter.setBlend(0);
		// Empty rows are skipped but keep their slot, because sp_z uses the row index.
		for (int i = 0; i < messages.size(); i++) {
			if (messages.get(i).equals("")) continue;
			int opt = -1;
			if(messages.get(i).equals("_settingBGM")) opt=0;
			if(messages.get(i).equals("_settingSE")) opt=1;
			int wd = 0;
			if(opt >= 0){
				wd = game.sound.getVolume(opt);
			}

			// Title rows use size 20 and the rest use 16.
			if (entity.name != null && i < num) {
				painter.fontSize = 20;
			} else {
				painter.fontSize = 16;
			}
			float w;
			w = painter.measureWidth(messages.get(i), null);
			float d = 1;
			// Text rows may use the full panel width, half of columns 2 twice, minus padding.
			if (w > layout.buttonRects[0][2] / 2 * 2 - layout.buttonRects[0][4]) {
				d = (layout.buttonRects[0][2] / 2 * 2 - layout.buttonRects[0][4]) / w;
			}
			TextImage res = painter.textCache[painter.getTextIndex(messages.get(i), null)];
			float t = res.bounds.y;

			for (int a = 0; a < corner.length; a++) {
				if (a == corner.length - 1) {
					painter.setColor(255, 255, 255, 255 * alph);
				} else {
					painter.setColor(0, 0, 0, 255 * alph * alph * alph * alph * alph);
				}
				// Rows centre on the panel middle. With 3 rows, row 0 sits 20 px up and row 2 sits
				// 20 px down. The integer gap/2 of 3 lifts title rows by 3 px and lowers later
				// rows by 4 px.
				float sp_z = panelHeight / 2 + panelTop + entity.textOffset + i * 20 - (messages.size() - 1) * 20 / 2 - t / 2;
				sp_z -= gap / 2;
				if (i >= num) sp_z += gap;
				// Slider rows draw a label, a 100 px track starting at centre minus 22, and a 4 px
				// knob centred at the volume value along it.
				if(opt >= 0){
					painter.drawText(opt == 0 ? "ＢＧＭ" : "ＳＥ",AppContext.screenWidth / 2 + 18 - 100 + corner[a][0] , sp_z + corner[a][1] - 3);
					painter.fillRect(AppContext.screenWidth / 2 + 18 - 40 + corner[a][0], 10 + sp_z + corner[a][1] - 3 + corner[a][1] + AppContext.baselineOffset * 0.5f, 100, 1);
					painter.fillRect(AppContext.screenWidth / 2 + 18 - 40 + corner[a][0] + wd - 2, sp_z + corner[a][1] - 3 + 10 - 7 + corner[a][1] + AppContext.baselineOffset * 0.5f, 4, 14);
				} else {
					painter.drawText(res,
							AppContext.screenWidth / 2 - (w * d) / 2 + corner[a][0],
							sp_z + corner[a][1] - 3,
							res.getWidth() * d,
							res.getHeight(),
							0, 0, res.getWidth(), res.getHeight());
				}
			}
		}
		assets.drawOverlay(alph);

		// count keeps rising after the open animation; getPanelScale returns exactly 100 once it
		// passes the zoom length.
		entity.count++;

		// Transform, offset and font size 20 are restored for other drawing.
		painter.setTransform(0,0,100,100);
		painter.setOffset(0, 0);
		painter.fontSize = 20;

		AppEntry cur = layout.entities.first;
		// Every closing entry advances one frame. When the only remaining entry reaches index 1,
		// its ad icon grid is filled.
		for (;cur != null; cur = (cur.next == layout.entities.first) ? null : cur.next) {
			if (cur.index >= 0) cur.index++;
			if (cur.index == 1 && AppContext.countEntries(layout.entities) == 1) {
				resetChoice();
			}
		}
		// Only one entry with index of 6 or more is removed per frame, because of the break.
		cur = layout.entities.first;
		for (;cur != null; cur = (cur.next == layout.entities.first) ? null : cur.next) {
			if (cur.index >= 6) {
				AppContext.releaseList(cur.items);
				AppContext.removeEntry(cur, layout.entities);
				break;
			}
		}
		// With no dialogs left, touch tracking ends and the ad icons come back.
		if (layout.entities.first == null) {
			touchActive = false;
			DebugLog.logDebugTagged("adTrace", new Object[] {"アラート閉じる 広告再開"});
			game.adController.showAdIcons();
			if (game.adController.cutinPending && !game.adController.imobileWallShown) {
				game.adController.cutinPending = false;
				game.adController.tickWallCutin();
				// Returning here skips showing the banners again while the cut-in shows.
				return;
			}
			game.adController.showAllBanners();
		}
	}

	/**
	 * Fills the ad grid only for a positive choice, then resets choice to 0 so the next dialog
	 * places icons again.
	 */
	private void resetChoice() {
		if(choice > 0) {
			float[][] bx = { { -100, 0 }, {100, 0 } };
			game.adController.fillGrid(bx, choice, 10);
			choice = 0;
		}
	}

	/**
	 * pressed is cleared after drawing so each touch-down is handled once.
	 */
	public void update() {
		drawMessage();
		pressed = false;
	}

	/**
	 * Caches the context's collaborators.
	 */
	public void bindContext(AppContext context) {
		this.game = context;
		this.assets = context.assets;
		this.layout = context.mainController;
		this.painter = context.renderer;
		this.hitTester = context.hitTester;
	}

	public void onTouchEvent(TouchEvent event) {
	int action = event.action;
	// Bits 8–15 hold the pointer index and the low byte holds the action code, e.g. 0x0105 is
	// pointer 1 with code 5.
	int i = (action & 0xff00) >> 8;
	if(i >= game.config.maxPointers){
	return;
	}

	switch (action & 0xff) {
	// down / pointer down
	case 0:
	case 5:
		if (layout.entities.first == null || !layout.enabled) break;
		// Touches are ignored once the first entry is more than 3 frames into closing.
		if (layout.entities.first != null && layout.entities.first.index > 3) {
			touchActive = false;
			pressed = false;
			break;
		}
		// While the panel is still zoomed past 102% the touch is marked active but its position is
		// not recorded. This call also advances entity.scale.
		if (getPanelScale() > 102) {
			touchActive = true;
			break;
		}
		Point viewPos = event.points.get(i);
		dragPos.x = cursor.x = viewPos.x;
		dragPos.y = cursor.y = viewPos.y;
		touchActive = true;
		pressed = true;
		break;
	// up / pointer up
	case 1:
	case 6:
		if (touchActive) {
			// Zero is the release signal read by drawMessage.
			dragPos.x = dragPos.y = 0;
		}
		viewPos = event.points.get(i);
		break;
	// move
	case 2:
		if (touchActive) {
			viewPos = event.points.get(i);
			// Moves keep updating dragPos for slider drags and the button hold check.
			dragPos.x = viewPos.x;
			dragPos.y = viewPos.y;
		}
		break;
	}
	}

	/**
	 * Returns the 0–1 opacity of the last entry.
	 */
	public float getFadeProgress() {
		float z;
		if (layout.entities.first == null) {
			z = 0; 
		} else {
			AppEntry entity = layout.entities.first.prev;
			if (entity.index < 0) {
				int FADE_STEPS = 6;
				// While opening it rises over 6 frames; a selected entry starts after ANIM_LIMIT,
				// so count 25 gives 3/6 = 0.5.
				float sc = entity.count;
				if (entity.selected) {
					sc = entity.count - ANIM_LIMIT;
				}
				if(sc > FADE_STEPS) sc = FADE_STEPS;
				z = 1 * sc / FADE_STEPS;
			} else {
				int FADE_OUT_STEPS = 6;
				float sc = entity.index;
				// The cap keeps the result at 0 from index 6 on.
				if(sc > FADE_OUT_STEPS) sc = FADE_OUT_STEPS;
				// Ease-out to zero over six frames: index 3 gives 1 - (1 - 0.25) = 0.25, and
				// index 6 gives 0.
				z = 1 - (0.33333334f * sc - sc * (0.027777778f * sc));
			}
		}
		return z;
	}

	/**
	 * Returns the last entry's scale in percent, where 100 is full size, and moves entity.scale 7%
	 * of the way toward 1 as a side effect.
	 */
	public float getPanelScale() {
		float z;
		if (layout.entities.first == null) { 
			z = 0; 
		} else {
			AppEntry entity = layout.entities.first.prev;

			entity.scale += (1 - entity.scale) * 0.07f;
			if (entity.index < 0) {
				float base_scale_1 = 1.5f;
				if (entity.selected) base_scale_1 = 2.2f;

				int FADE_STEPS = 6;
				float passed_fade_f = entity.count;
				if (entity.selected) FADE_STEPS = 45;
				if(passed_fade_f > FADE_STEPS) passed_fade_f = FADE_STEPS;
				float passed_fade = entity.count;
				int FADE_MORE_STEPS = 12;
				if (entity.selected) FADE_MORE_STEPS = FADE_STEPS + 36;
				if(passed_fade > FADE_MORE_STEPS) passed_fade = FADE_MORE_STEPS;
				float scale;
				if (entity.selected) {
					scale = base_scale_1 - Assets.easeOut(passed_fade_f - ANIM_LIMIT, FADE_STEPS - ANIM_LIMIT, 4) * ((base_scale_1 - 1) * 0.84f);
					scale -= (base_scale_1 - 1) * 0.16f * Assets.easeInOut(passed_fade - ANIM_LIMIT, FADE_MORE_STEPS - ANIM_LIMIT, 3);
				} else {
					// Example: an unselected entry starts at 150%. At count 6 the first term gives
					// 1.08, the second removes 0.08 × 0.5 × 1.5 = 0.06, and the result is 1.02.
					scale = base_scale_1 - (2f - passed_fade_f / FADE_STEPS) * ((base_scale_1 - 1) * 0.84f * passed_fade_f / FADE_STEPS);
					scale -= (base_scale_1 - 1) * 0.16f * passed_fade / FADE_MORE_STEPS * (2f - passed_fade / FADE_MORE_STEPS);
				}
				// Past the zoom length the scale is exactly 100, whatever entity.scale is.
				if (entity.count > FADE_MORE_STEPS) return 100;
				z = entity.scale * 100 * scale;
			} else {
				int FADE_OUT_STEPS = 6;
				// index is not capped here. Index 3 gives 1 - (0.2 - 0.05) = 0.85.
				float sc = entity.index;
				// The closing panel shrinks to 0.8 at index 6.
				float scale = 1 - (0.4f * sc / FADE_OUT_STEPS - 0.2f * sc * sc / (FADE_OUT_STEPS * FADE_OUT_STEPS));
				z = entity.scale * 100 * scale;
			}
		}
		return z;
	}
}
