/*
 * Runs the rank card feature of a game: it turns a ranking result into a tier card, stores and
 * re-renders the cards, draws them through a GL renderer, and builds the Android views of the
 * ranking list screen. The constructor sizes only the card arrays, and attach must follow it to
 * wire the game's controllers and size the remaining per-mode arrays. setCardResult arms a result
 * that update hands to tryRecordRank, while submitResult records at once; a recorded card starts a
 * celebration in mode 1, closeCard moves it to a shrink animation in mode 2, and update ends it.
 * Tapping a small card while idle opens it in mode 3. enterRankView, drawRankView and
 * buildRankList drive the ranking screen and post Runnable tasks to the UI thread for view work.
 */
package jp.obdeTia;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.app.Activity;
import android.view.Gravity;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.IOException;
import java.io.OutputStream;

public class RankCardScreen {

    /**
     * Per-mode score last sent to the ranking query by setRankTime; drawRankView shows it and uses
     * it to work out maxLevel.
     */
    public long[] rankTimes;
    /**
     * Compared against rankTimes in enterRankView; any difference forces a full reload even inside
     * the ten-minute window.
     */
    public long[] savedRankTimes;
    /**
     * Per-mode ranking position for the on-screen panel; -1 means none. A full reload in
     * enterRankView resets every entry to -1, and beginRound only turns a non-negative position
     * into a card result.
     */
    int[] rankPositions;
    int[] rankTotals;
    /**
     * Per-mode rows for the list adapter: index 0 is the header row, ad rows sit at listOffsets,
     * and ranking entries fill the rest in order.
     */
    RankRow[][] rankItems;
    /**
     * Per-mode ranking entries, reallocated at 110 per mode on a full, non-sub-view load;
     * buildRankList reads them in order to fill the non-ad rows.
     */
    RankEntry[][] rankCells;
    /**
     * Number of ranking entries per mode; buildRankList sizes the row array as this count plus the
     * header plus the ad rows.
     */
    int[] rankCounts;
    /**
     * Per-mode fetch flags: rankLoaded allows the ten-minute cache, rankDone marks a fetch
     * started, rankFailed marks an offline or failed fetch; drawRankView shows the error panel
     * only when failed and not done.
     */
    boolean[] rankLoaded;
    boolean[] rankDone;
    boolean[] rankFailed;
    int[] rankOffsets;

    /**
     * Reused scratch buffer of four x,y pairs passed to rotatePoints and drawQuad: (left,top),
     * (left,bottom), (right,bottom), (right,top).
     */
    float[] corners = new float[8];

    /**
     * Texture built from drawable "r000" that supplies the spark, glow and particle regions in the
     * celebration; created in tryRecordRank and released in closeCard.
     */
    AdBitmapSource cardTexture = null;

    public int focusIndex = -1;
    /**
     * Fading bursts spawned around the card during the celebration; age -1 marks a free slot, 0 to
     * 10 a live one.
     */
    Particle[] particles = new Particle[10];
    /**
     * Rotating light beams behind the new card, given random speed, direction, angle, alpha and
     * scale when a card is recorded.
     */
    Particle[] sparks = new Particle[30];

    /**
     * Overlay state: -1 idle, 1 celebrating a new card, 2 shrinking the played card back to its
     * slot, 3 viewing a tapped card.
     */
    public int mode = -1;
    /**
     * Mode index of the result being recorded or celebrated, or -1; set by setCardResult and
     * cleared when the result fails or the close animation ends.
     */
    int playingIndex = -1;
    /**
     * Mode index of the card opened by tapping it while idle, or -1.
     */
    public int touchedIndex = -1;
    /**
     * Set on a touch-down only while a card is open, so the opening tap itself never hits the
     * overlay buttons.
     */
    boolean tapSeen = false;
    /**
     * Last touch-down point; update hit-tests it and moves it off the buttons after a hit so one
     * touch acts once.
     */
    Point touchPos = new Point(0.0F, 0.0F);
    /**
     * Last touch-up point, parked at -999 after each idle check so a stale release can't select a
     * card again.
     */
    Point releasePos = new Point(-999.0F, -999.0F);

    public boolean enabled = false;
    public boolean adShown = false;
    /**
     * Tells update to run tryRecordRank on the stored result on its next frame.
     */
    boolean pendingSubmit = false;
    /**
     * Sound id played when a card is recorded; -1 means none was stored.
     */
    int pendingRankId = -1;
    /**
     * Per-button grey-out counters for the overlay buttons; 0 means ready, and update clears a
     * nonzero value after it has counted up from 1 through 6.
     */
    private int[] tapCooldowns = new int[3];
    String playerName = null;
    /**
     * Count of ranking screen openings, kept in preferences under "rankViewCount".
     */
    public int viewCount = 0;
    /**
     * Tips prompt counter kept in preferences: renderCardBitmap sets it to -1 once a card exists,
     * which switches showTips from the dialog cycle to the cut-in.
     */
    public int discAlertCount = 0;
    /**
     * Set to -20 on each enterRankView.
     */
    int scrollOffsetIndex = -1;
    /**
     * Last position-over-total percentage from tryRecordRank, returned by submitResult; stays 100
     * when the inputs are non-positive.
     */
    private float percentile = 100;
    // x, y, width, height in the card texture
    public static final int[][] CARD_RECTS = {
            {   1,   1,494,317},
            new int[0],
            new int[0],
            new int[0],
            new int[0],
            new int[0],
            {   1, 388, 70, 68},
            {   1, 319,489, 68},
    };
    // x, y, width, height in the button texture
    private static final int[][][] BUTTON_RECTS = {
            {   {   2,   2,252, 58},
                {   2,  63,252, 58},
                {   2, 124,252, 58},
                { 257,   2,252, 58},
                { 257,  63,252, 58},
                { 257, 124,252, 46},
                {   1, 184,480,195},
                {   1, 380,367, 28},
            }
    };

    /**
     * Button atlas slots loaded by the Assets helper; drawButton and drawButtonSized draw nothing
     * while a slot is null.
     */
    private AdBitmapSource[] cardTextures = new AdBitmapSource[2];

    AppContext game;
    AdConfig config;
    MainController mainController;
    GlRenderer renderer;
    Assets rankManager;
    SoundPlayer sound;
    BaseScreen adController;
    int currentMode;
    private boolean fromResult;
    private int currentIndex;
    /**
     * One past the highest modeLevels value among modes that have a score, computed on the first
     * drawRankView frame; it bounds which modes the list shows and which ad buttons are dimmed.
     */
    int maxLevel;
    /**
     * Pixel scroll of the ranking list, reset on each rebuild and read by drawRankView to scroll
     * the background bands and ad-row frames.
     */
    float scrollOffset;
    /**
     * Level step used when drawRankView switches mode through pendingMove.
     */
    int moveStep = 0;
    /**
     * The ad row slots. The last entry is overwritten for each category in buildRankList.
     */
    private int[] adSlots = {11,32,53,104};
    // the slots that fit the current list, in order; the first visibleItemCount are in use
    private int[] listOffsets = new int[4];
    /**
     * Ad view ids for the rows in listOffsets, numbered from 100 in order.
     */
    int[] listItemIds = new int[4];
    /**
     * How many of listOffsets and listItemIds are in use for the current list.
     */
    int visibleItemCount;
    BaseAdapter listAdapter = null;
    private ImageView topImage = null;
    ImageView adImage = null;
    private FrameLayout[] adButtons = new FrameLayout[2];
    private FrameLayout backButtonLayout;
    FrameLayout[] listContainers;
    /**
     * Frame counter of the ranking screen: frames 1 to 3 stay black, frame 1 posts the message
     * task, and the list draws from frame 4.
     */
    private int viewStep;
    /**
     * Ranking screen message state: 1 asks drawRankView to post ShowErrorTask once and then
     * becomes 2, which keeps the screen black; 0 draws normally.
     */
    int resultState = 0;
    int pendingCountTotal = 0;
    /**
     * Set to 1 to have drawRankView apply moveStep to the current mode on its next frame.
     */
    int pendingMove = 0;

    /**
     * Frames since the last share request; requestShare needs at least 30.
     */
    private int tweetCooldown = 100;
    /**
     * User name captured at a share request; update re-renders every card if the name has changed
     * since then.
     */
    private String lastPlayerName = null;
    public boolean ready = false;
    /**
     * Time of the last enterRankView call, used for the ten-minute reuse window.
     */
    private long lastAlertTime = 0;
    /**
     * Per-mode card textures; null where the mode has no card.
     */
    public AdBitmapSource[] rankCards;
    /**
     * Per-mode placement of the small card as x, y and rotation in degrees, set through
     * setCardPlacement.
     */
    float[][] cardPositions;
    /**
     * Per-mode card tier from 0 to 6, or -1 when none; a higher tier is a better placing.
     */
    public int[] rankTiers;
    /**
     * Per-mode result position and total stored by setCardResult; cleared to -1 when a result
     * isn't recorded.
     */
    int[] resultPositions;
    /**
     * Per-mode card score; -1 when no card is loaded.
     */
    long[] cardTimes;
    int[] resultTotals;
    /**
     * Frames since the last card state change; update and draw time animations off it and wait
     * until it passes 7 before accepting taps or ending the close animation.
     */
    public int frameCount;

    /**
     * Allocates only the per-mode card arrays; attach must be called before any other method,
     * since the rest need the game references and the arrays it creates.
     */
    public RankCardScreen(AdConfig config){
        rankCards = new AdBitmapSource[config.modeCount];
        cardPositions = new float[config.modeCount][3];
        rankTiers = new int[config.modeCount];
        resultPositions = new int[config.modeCount];
        cardTimes = new long[config.modeCount];
        resultTotals = new int[config.modeCount];
    }

    // Draws the card image with title, player name and score onto a new bitmap.
    Bitmap renderCardBitmap(long times, int rank, int category) {
        // Having a card to render means the tips cycle is over, so the counter becomes -1 and is
        // saved; showTips then only shows the cut-in.
        int adjustCount = -1;
        if(discAlertCount >= 0) {
            discAlertCount = adjustCount;
            mainController.putPrefInt("game_count", "rankCardDiscAlertStat", adjustCount);
        }

        // With a renderer sample level, the drawable is decoded at 1/(2×level) size and every
        // source rectangle, position and text size below is divided by the same factor; level 1
        // gives 2, so the 494×317 card becomes 247×158.
        int thumbnailMag = 1;
        BitmapFactory.Options bmpOpts = new BitmapFactory.Options();
        bmpOpts.inScaled = false;
        if(renderer.sampleLevel>0) {
            bmpOpts.inSampleSize=renderer.sampleLevel*2;
            thumbnailMag = renderer.sampleLevel*2;
        }

        Context context = game.activity.getApplicationContext();
        // Picks the background per tier by resource name, for example tier 4 loads "r004".
        int id = context.getResources().getIdentifier("r" + "00"+rank, "drawable", context.getPackageName());
        Bitmap bmpBase = BitmapFactory.decodeResource(context.getResources(), id, bmpOpts);

        // Crops the card region of the atlas (CARD_RECTS[0]) into a new bitmap of exactly that
        // size.
        int xx = CARD_RECTS[0][0]/thumbnailMag, yy = CARD_RECTS[0][1]/thumbnailMag;
        int wi = CARD_RECTS[0][2]/thumbnailMag, hi = CARD_RECTS[0][3]/thumbnailMag;
        Bitmap bmp = Bitmap.createBitmap(wi, hi, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);

        canvas.drawBitmap(bmpBase, new Rect(xx, yy, xx+wi, yy+hi), new Rect(0,0,wi,hi), null);
        Paint p = new Paint();
        p.setAntiAlias(true);
        p.setTypeface(renderer.typeface);
        p.setARGB(255, 255, 0, 0);

        // Three lines: the game title, "Name:" plus the user name or a blank when the name is
        // empty, and the mode name, a colon and the score.
        String txt[] = {""+(AppContext.isJapanese?config.titleJa:config.titleEn),
                (game.userName.equals("")?(AppContext.isJapanese?" ":" "):"Name:"+game.userName),
                (""+config.modeNames[AppContext.isJapanese?0:1][category]+":"+(times))};


        float fBase = 20 / thumbnailMag;
        // Integer division makes 7/thumbnailMag step down: 7 at full size, 3 at magnification 2, 1
        // at magnification 4, scaled by pixelScale.
        p.setTextSize(renderer.pixelScale*(7/thumbnailMag));
        // The score line is measured so its right edge sits at x 470 and its bottom at y 310; the
        // name and title lines start at fixed points.
        float wTime = p.measureText(txt[2]);
        float hTime = ((p.descent() - p.ascent()));
        Point[] points = {AppContext.makePoint(154/thumbnailMag, 170/thumbnailMag),
                AppContext.makePoint(164/thumbnailMag, 215/thumbnailMag),
                AppContext.makePoint((470/thumbnailMag) - wTime,(310/thumbnailMag) - hTime)};

        // Row per tier, column per text line: 0 draws black text over a white shadow, 1 white text
        // over a black shadow; tier 5 {0,0,1} gives black title and name with a white score. Tier
        // 6 swaps in red and yellow colours and adds a halo.
        int bordered[][]={{0,0,0},{0,0,0},{0,0,0},{0,0,0},{1,1,1},{0,0,1},{1,1,1}};
        int ofx,ofy,cx,cy;
        // Each line draws in layers: for tier 6 a halo of nine passes at half-pixel offsets, then
        // a shadow at (+1,+1), then the text at its point; y is shifted by the ascent because
        // drawText takes the baseline.
        for(int ii=0;ii<3;ii++){
            cx=(0);
            cy=(0);
            int[][] pat={{-1,-1},{-1,1},{1,-1},{1,1},{1,0},{0,1},{-1,0},{0,-1},{0,0}};
            for(int ch=0;ch<pat.length;ch++) {
                if(rank==6){
                    if(bordered[rank][ii]==0) p.setARGB(153, 255, 0, 0);
                    else p.setARGB(255, 0, 0, 0);
                    ofx=pat[ch][0];
                    ofy=pat[ch][1];
                    canvas.drawText(txt[ii], points[ii].x+ofx*0.5f+cx, points[ii].y+ofy*0.5f+cy + (int) (-p.ascent()), p);
                }
            }
            // Shadow colour; tier 6 uses red instead of white for lines without a border.
            if(bordered[rank][ii]==0) {
                if(rank!=6) p.setARGB(255, 255, 255, 255);
                else p.setARGB(255, 255, 0, 0);
            }
            else {
                if(rank!=6) p.setARGB(255, 0, 0, 0);
                else p.setARGB(255, 0, 0, 0);
            }
            cx=1;
            cy=1;
            canvas.drawText(txt[ii], points[ii].x+cx, points[ii].y+cy + (int) (-p.ascent()), p);

            // Text colour; tier 6 uses yellow instead of black for lines without a border.
            if(bordered[rank][ii]==0) {
                if(rank!=6) p.setARGB(255, 0, 0, 0);
                else p.setARGB(255, 255, 255, 0);
            }
            else {
                if(rank!=6) p.setARGB(255, 255, 255, 255);
                else p.setARGB(255, 255, 255, 255);
            }
            cx=(0);
            cy=(0);
            canvas.drawText(txt[ii], points[ii].x+cx ,points[ii].y+cy + (int) (-p.ascent()), p);
        }
        // The source bitmap is no longer needed once copied onto the card bitmap, so its pixels
        // are freed here.
        if(bmpBase!=null) bmpBase.recycle();
        return bmp;
    }

    /**
     * Draws a button atlas region at a given width and half the source height, matching the
     * half-scale layout used elsewhere.
     */
    private void drawButton(int batchId, int buttonId, float x, float y, float w){
        if(cardTextures[batchId]!=null) renderer.drawRegion(cardTextures[batchId],x,y,w,BUTTON_RECTS[batchId][buttonId][3]/2,BUTTON_RECTS[batchId][buttonId][0],BUTTON_RECTS[batchId][buttonId][1],BUTTON_RECTS[batchId][buttonId][2],BUTTON_RECTS[batchId][buttonId][3]);
    }
    /**
     * Same region lookup as drawButton but with an explicit height, used for stretched ad-row
     * frames.
     */
    private void drawButtonSized(int batchId, int buttonId, float x, float y, float w, float h){
        if(cardTextures[batchId]!=null) renderer.drawRegion(cardTextures[batchId],x,y,w,h,BUTTON_RECTS[batchId][buttonId][0],BUTTON_RECTS[batchId][buttonId][1],BUTTON_RECTS[batchId][buttonId][2],BUTTON_RECTS[batchId][buttonId][3]);
    }

    /**
     * Writes the bitmap as accName.png into the app's private files directory and marks it in
     * preferences so later code can see it was written.
     */
    void saveCardBitmap(final String accName, Bitmap bm){
        try {
            Context context = game.activity.getApplicationContext();
            OutputStream out;
            out = context.openFileOutput(accName+".png", Context.MODE_WORLD_READABLE);
            // PNG is lossless, so the quality of 100 has no effect on the output.
            bm.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush(); out.close();
            mainController.putPrefInt("cardBitmap_MODE_WORLD_READABLE", accName, 1);
            DebugLog.logDebug("saveBitmap", accName);
        }catch(IOException e){
            e.printStackTrace();
            DebugLog.logDebug("saveBitmap MISS", accName, e);}
    }

    /**
     * Fills rankTiers and cardTimes for one mode from the saved files, leaving both at -1 unless a
     * non-negative tier and a numeric non-negative score are both found.
     */
    private void loadRankData(int category){
        rankTiers[category] = -1;
        cardTimes[category] = -1;
        // moves values saved under the old unprefixed keys
        if(config.userKey.equals(config.legacyUserKey)||config.legacyUserKey.length()==0) {
            // Migrates once per mode, guarded by a preference flag; a string score file is written
            // after the numeric one, so it wins when both exist.
            if(mainController.getPrefIntOrMinus(config.userKey, "checkGKoldDataToNew"+category)!=1){
                Number s1 = mainController.readNumberFile("rcR"+category);
                if(s1!=null) mainController.saveIntToFile(""+config.userKey+"rcR"+category, s1.intValue());
                s1 = mainController.readNumberFile("rcS"+category);
                if(s1!=null) mainController.saveString(""+config.userKey+"rcS"+category, ""+s1.intValue());
                String s2 = mainController.readStringFile("rcS"+category+"_string");
                if(s2!=null) mainController.saveString(""+config.userKey+"rcS"+category, s2);
                mainController.putPrefInt(config.userKey, "checkGKoldDataToNew"+category, 1);
            }
        }
        Number s1 = mainController.readNumberFile(""+config.userKey+"rcR"+category);
        String s2 = mainController.readStringFile(""+config.userKey+"rcS"+category);
        // Score files hold text, so the score is parsed as long after checking it is numeric.
        if(s1!=null && s1.intValue()>=0 && s2!=null && Assets.isNumber(s2) && Long.parseLong(s2)>=0){
            rankTiers[category] = s1.intValue();
            cardTimes[category] = Long.parseLong(s2);
        }
    }

    /**
     * Turns a position and total into a tier, records it when it beats the saved card, and starts
     * the celebration. It reads cardTimes and rankTiers at playingIndex, so setCardResult must
     * have set playingIndex to this category first.
     */
    private boolean tryRecordRank(int pos, int max, long times, int category){
        percentile = 100;
        // A non-positive position or total leaves percentile at 100 and never records a card.
        if(pos<=0 || max<=0) return false;
        // Percentage of players at or above this position; position 3 of 100 gives 3.
        float st = pos*100.f/max;
        // Bands for tiers 0 to 6: tier i means the percentage is at most highScores[i] and above
        // highScores[i+1]. Example: 3 passes 50, 30, 15 and 10 because the next bound is still at
        // least 3, and stops at 5 since 1 is below 3, giving tier 4. 0.05 gives tier 6; anything
        // above 50 gives no tier.
        float highScores[]={50,30,15,10,5,1,0.1f,0};

        int rank=-1;
        for(int ii=0;ii<highScores.length-1;ii++){
            if(st<=highScores[ii]){
                if(highScores[ii+1]>=st) continue;
                rank=ii;
                break;
            }
        }
        percentile=st;
        if(rank<0) return false;
        // The loop stops at index 6, so this only caps the value used to index the seven-row
        // tables.
        if(rank>6) rank=6;
        // A saved tier higher than the new one keeps the old card unless debug is on.
        Number s1 = mainController.readNumberFile(""+config.userKey+"rcR"+category);
        if(s1!=null && s1.intValue()>rank){
            System.out.println("cardRank cardRank "+s1.intValue());
            if(!AdConfig.debug) return false;
        }
        // A saved score at least as high as the new one also keeps the old card, so only a
        // strictly higher score replaces it.
        String s2 = mainController.readStringFile(""+config.userKey+"rcS"+category);
        if(s2!=null && (Assets.isNumber(s2)&&Long.parseLong(s2)>=times)){
            System.out.println("cardRank cardRank "+Long.parseLong(s2));
            if(!AdConfig.debug) return false;
        }
        // Files first, then memory, so a reload via loadRankData sees the same tier and score.
        mainController.saveIntToFile(""+config.userKey+"rcR"+category, rank);
        mainController.saveString(""+config.userKey+"rcS"+category, ""+times);
        // mode 1 starts the celebration; frameCount 0 delays button taps by eight frames.
        frameCount = 0;
        rankTiers[category] = rank;
        mode=1;
        int ii;
        // Every particle starts free; update spawns them over time.
        for(ii=0;ii<particles.length;ii++){
            particles[ii] = new Particle();
            particles[ii].age = -1;
        }
        // Each spark gets speed 0–9, direction ±1, angle 0–359, alpha 20–84, width scale 0.6–0.79
        // and height scale 0.3–1.29.
        for(ii=0;ii<sparks.length;ii++){
            sparks[ii] = new Particle();
            sparks[ii].speed = 0+mainController.randomBelow(10);
            sparks[ii].direction = 1-mainController.randomBelow(2)*2;
            sparks[ii].angle = mainController.randomBelow(360);
            sparks[ii].alpha = 20+mainController.randomBelow(65);
            sparks[ii].scaleX = (60+mainController.randomBelow(20))/100.f;
            sparks[ii].scaleY = (30+mainController.randomBelow(100))/100.f;
        }

        // Uses cardTimes, which setCardResult set to this result's score, so the card shows the
        // new score.
        Bitmap bmp = renderCardBitmap(cardTimes[playingIndex], rankTiers[playingIndex], playingIndex);
        Context context = game.activity.getApplicationContext();
        // The effect texture is kept across celebrations and only built when absent.
        if(cardTexture == null) cardTexture = new AdBitmapSource(renderer, context, "r"+"000");
        rankCards[playingIndex] = new AdBitmapSource(renderer, bmp);
        if(pendingRankId!=-1) game.sound.play(pendingRankId);
        return true;
    }

    /**
     * Sets the opacity of the two pulsing ad buttons on the ranking screen: both hidden when ads
     * are hidden, otherwise drawn at 170 with each button's second layer shown at the ends of the
     * level range.
     */
    final void updateAdButtons(int category){
        if(game.config.adsHidden) {
            AppContext.setAlpha((ImageView) adButtons[0].getChildAt(0), 0);
            AppContext.setAlpha((ImageView) adButtons[0].getChildAt(1), 0);
            AppContext.setAlpha((ImageView) adButtons[1].getChildAt(0), 0);
            AppContext.setAlpha((ImageView) adButtons[1].getChildAt(1), 0);
        }else {
            AppContext.setAlpha((ImageView) adButtons[0].getChildAt(0), 170);
            AppContext.setAlpha((ImageView) adButtons[1].getChildAt(0), 170);
            // The left layer shows at level 0, the right one at level maxLevel-1 or beyond.
            if(config.modeLevels[category]==0) AppContext.setAlpha((ImageView) adButtons[0].getChildAt(1), 170);
            else AppContext.setAlpha((ImageView) adButtons[0].getChildAt(1), 0);
            if(config.modeLevels[category]>=(maxLevel-1)) AppContext.setAlpha((ImageView) adButtons[1].getChildAt(1), 170);
            else AppContext.setAlpha((ImageView) adButtons[1].getChildAt(1), 0);
            // Without a wall ad, the button at an end of the range is hidden whole instead.
            if(!adController.hasWallAd()){
                if(config.modeLevels[category]==0){
                    AppContext.setAlpha((ImageView)adButtons[0].getChildAt(0), 0);
                    AppContext.setAlpha((ImageView)adButtons[0].getChildAt(1), 0);
                }
                if(config.modeLevels[category]>=(maxLevel-1)){
                    AppContext.setAlpha((ImageView)adButtons[1].getChildAt(0), 0);
                    AppContext.setAlpha((ImageView)adButtons[1].getChildAt(1), 0);
                }
            }
        }
    }

    /**
     * Closes the ranking screen: restores ads and icons, swaps textures back, and either arms a
     * card result for the mode the screen opened on or shows banners and preloads.
     */
    private void beginRound(){
        sound.play(rankManager.seDecide);
        adController.showCutinInRank();
        game.adController.setIconsDisabled(false);
        // Drops the ranking-screen textures before releasing the button atlas.
        renderer.clearTextures();
        rankManager.releaseTextures(cardTextures);
        // A known position with a positive total becomes a card result, which update then checks
        // through tryRecordRank on the next frame.
        if(rankPositions[currentIndex]>=0 && rankTotals[currentIndex]>0) setCardResult(rankPositions[currentIndex], rankTotals[currentIndex], rankTimes[currentIndex], currentIndex, fromResult);
        else {
            if(fromResult) mainController.showNewAppIcon();
            if(adController.loaded){
                new Thread(new PreloadTask(this)).start();
            }
            game.adController.showAllBanners();
        }
        // Posted to the UI thread because it touches Android views.
        game.activity.runOnUiThread(new ShowResultTask(this));
        renderer.fontSize=20;
    }

    /**
     * Tears down every Android view the ranking screen added, removes the list ads, and resets the
     * list counters and scroll.
     */
    final void clearViews(){
        // An adY of -1 means the config places the ad by row instead of by y.
        if(config.adY==-1) adController.setAdRow(0, config.adRow);
        else adController.setAdY(0, config.adY);
        // Only the first visibleItemCount ids were created, so only those are removed.
        for(int ii=0; ii < visibleItemCount; ii++){
            adController.removeAd(listItemIds[ii]);
        }
        // Each container is detached from its parent before being dropped, and the mode's row
        // array is cleared with it.
        for(int ii=0; ii < listContainers.length; ii++){
            if(listContainers[ii] != null){
                listContainers[ii].removeAllViews();
                if(listContainers[ii].getParent()!=null) ((FrameLayout)listContainers[ii].getParent()).removeView(listContainers[ii]);
                listContainers[ii]=null;
                listAdapter = null;
            }
            if(rankItems[ii] != null){
                rankItems[ii]=null;
            }
        }
        if(topImage != null){
            game.rootLayout.removeView(topImage);
            topImage = null;
        }

        for(int ii=0;ii<2;ii++){
            if(adButtons[ii] != null){
                adButtons[ii].getChildAt(0).clearAnimation();
                adButtons[ii].getChildAt(1).clearAnimation();
                adButtons[ii].removeAllViews();
                game.rootLayout.removeView(adButtons[ii]);
                adButtons[ii]=null;
            }
        }
        if(backButtonLayout != null){
            backButtonLayout.removeAllViews();
            game.rootLayout.removeView(backButtonLayout);
            backButtonLayout=null;
        }
        // Reset last so a later buildRankList starts from an empty slot list.
        visibleItemCount = 0;
        scrollOffset = 0;
        moveStep = 0;
    }

    /**
     * Creates the overlay views of the ranking screen: a header image, two pulsing ad buttons left
     * and right, and a pulsing back button, all added to the root layout.
     */
    final void createAdViews(){
        // Left and right edges of the centred view area in screen pixels; with screen 1080, view
        // 320 and pixelScale 3 they are 60 and 1020.
        int sd = (int)((AppContext.screenWidth - AppContext.viewWidth*renderer.pixelScale)/2);
        int eD = (int)((AppContext.screenWidth + AppContext.viewWidth*renderer.pixelScale)/2);
        float scale = (float)game.imageScale;
        // Ratio of renderer scale to image scale, used to size the button animations.
        float rsz = 1f*game.renderer.pixelScale/game.imageScale;

        Context context = game.activity.getApplicationContext();
        topImage = new ImageView(game.activity);
        int id = context.getResources().getIdentifier("ad_back", "drawable", context.getPackageName());
        topImage.setImageResource(id);
        // Centres a 480-unit-wide image and lowers it by the layout's top offset and inset.
        topImage.setPadding((int)((AppContext.screenWidth-480*renderer.pixelScale)/2), (int)((80+(game.wideLayout?-28-16:-16))*renderer.pixelScale+renderer.topInset), 0, 0);
        topImage.setScaleType(ImageView.ScaleType.MATRIX);
        Matrix mtx = new Matrix();
        // The image is drawn at half its size, converted from image scale to renderer scale.
        mtx.preScale(0.5f*game.renderer.pixelScale/game.imageScale, 0.5f*game.renderer.pixelScale/game.imageScale);
        topImage.setImageMatrix(mtx);
        game.rootLayout.addView(topImage);

        adImage = new ImageView(game.activity);
        adImage.setImageResource(context.getResources().getIdentifier("ad_back2", "drawable", context.getPackageName()));
        adImage.setLayoutParams(new FrameLayout.LayoutParams((int)(480*2*renderer.pixelScale/2),(int)(106*renderer.pixelScale/2)));
        adImage.setPadding((int)(((AppContext.viewWidth/2)-240)*renderer.pixelScale), 0, 0, 0);
        adImage.setScaleType(ImageView.ScaleType.MATRIX);
        Matrix adMtx = new Matrix();
        adMtx.preScale(0.5f*game.renderer.pixelScale/game.imageScale, 0.5f*game.renderer.pixelScale/game.imageScale);
        adImage.setImageMatrix(adMtx);

        // Index 0 is the left button at the left edge, index 1 the right button 109 image units
        // from the right edge; tablets use a smaller scale.
        for(int ii=0;ii<2;ii++){
            float ooo = 0.4f*rsz;
            if(game.tabletLayout){
                ooo = 0.28f*rsz;
            }
            adButtons[ii] = new FrameLayout(context);
            // The vertical padding moves the button up by the space the animation's scale-down
            // leaves, so it stays aligned.
            if(ii==0) adButtons[ii].setPadding(sd ,(int)((game.wideLayout?160:220)*renderer.pixelScale-(57*scale)*(1-ooo))+renderer.topInset ,0, 0 );
            else     adButtons[ii].setPadding((int)(eD-109*scale), (int)((game.wideLayout?160:220)*renderer.pixelScale-(57*scale)*(1-ooo))+renderer.topInset, 0, 0);
            ImageView prV = new ImageView(game.activity);
            prV.setImageResource(context.getResources().getIdentifier("ad_pr", "drawable", context.getPackageName()));
            prV.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
            prV.setPadding((int)((ii==0?10:30)*scale), (int)(84*scale), 0, 0);
            AppContext.setAlpha(prV,170);
            ImageView btnView = new ImageView(game.activity);
            btnView.setImageResource(context.getResources().getIdentifier("ad_button"+(ii==0?"":"2"), "drawable", context.getPackageName()));
            btnView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
            AppContext.setAlpha(btnView,170);
            adButtons[ii].addView(btnView);
            adButtons[ii].addView(prV);
            game.rootLayout.addView(adButtons[ii]);

            // Pulses between 80% and 100% of the scaled size over 800 ms, reversing forever; the
            // pivot is the left edge for the left button and the right edge for the right one.
            ScaleAnimation anim = new ScaleAnimation(0.8f*ooo,1.0f*ooo,0.8f*ooo,1.0f*ooo,(ii==0?0:109)*scale,57*scale);
            anim.setDuration(800);
            anim.setRepeatMode(Animation.REVERSE);
            anim.setRepeatCount(Animation.INFINITE);
            btnView.startAnimation(anim);
            prV.startAnimation(anim);

            btnView.setClickable(true);
            // ii*2-1 gives -1 for the left button and +1 for the right one.
            btnView.setOnClickListener(new AdButtonListener(this, ii*2-1));
        }
        DebugLog.logDebug("global.g.i_to_a_scale", game.renderer.pixelScale, scale);

        // Back button placed 54 units in from the right edge of the view area, with its padding
        // shifted to offset the scale-down.
        float ossx = -54, ossy = 5, ossrg = 27;
        float tsz = 0.6f*rsz;
        backButtonLayout = new FrameLayout(game.activity);
        // The same offset trick as the ad buttons keeps the back button aligned under its
        // animation.
        backButtonLayout.setPadding((int)(ossx*scale+ossrg*scale*(1f-tsz))+eD, (int)(ossy*renderer.pixelScale-ossrg*scale*(1f-tsz))+renderer.topInset, 0, 0);
        ImageView bbud = new ImageView(game.activity);
        bbud.setImageResource(context.getResources().getIdentifier("ad_backbutton", "drawable", context.getPackageName()));
        AppContext.setAlpha(bbud,200);
        bbud.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        ScaleAnimation danim;
        danim = new ScaleAnimation(0.8f*tsz,1.0f*tsz,0.8f*tsz,1.0f*tsz,ossrg*scale,ossrg*scale);
        danim.setDuration(800);
        danim.setRepeatMode(Animation.REVERSE);
        danim.setRepeatCount(Animation.INFINITE);
        bbud.startAnimation(danim);
        backButtonLayout.addView(bbud);
        game.rootLayout.addView(backButtonLayout);
        bbud.setClickable(true);
        bbud.setOnClickListener(new BackButtonListener(this));
        // Must follow the additions above, since bringViewsToFront dereferences every one of these
        // views.
        bringViewsToFront();
        updateAdButtons(currentMode);
    }

    /**
     * Rebuilds the list for currentMode and restores the overlay order when the overlay views
     * exist.
     */
    final void refreshViews(){
        buildRankList();
        // bringViewsToFront dereferences all four views, so it runs only once createAdViews has
        // made them.
        if(topImage != null && backButtonLayout != null && adButtons[0] != null && adButtons[1] != null){
            bringViewsToFront();
            updateAdButtons(currentMode);
        }
    }

    /**
     * Raises the overlay views above the list in a fixed order and then moves the banner ad to its
     * list position and raises it.
     */
    private void bringViewsToFront(){
        topImage.bringToFront();
        backButtonLayout.bringToFront();
        adButtons[0].bringToFront();
        adButtons[1].bringToFront();
        // Banner y is 71 on wide layouts and 101 otherwise.
        adController.setAdY(0, game.wideLayout?-42+113:-12+113);
        if(adController.getAdView(0) != null) adController.getAdView(0).bringToFront();
    }

    /**
     * Builds the list for currentMode: chooses ad row positions, creates ad views, fills the row
     * array, and attaches a new ListView inside the mode's container.
     */
    private void buildRankList(){
        int category= currentMode;
        Activity activity = game.activity;
        visibleItemCount = 0;
        // The last slot follows the mode's own offset plus the slot count.
        adSlots[adSlots.length-1] = rankOffsets[category]+adSlots.length;
        for(int ii=0; ii < adSlots.length; ii++){
            // Each ad row counted grows the allowed length by one. With 100 entries the limit
            // starts at 101, so offsets 11, 32 and 53 fit, followed by the category slot. With 15
            // entries and rankOffsets 10, only 11 and 14 fit, and listOffsets holds those two. A
            // category slot on a fixed one (rankOffsets 7, 28 or 49) is taken once.
            boolean taken = false;
            for(int jj=0; jj < visibleItemCount; jj++) taken |= listOffsets[jj] == adSlots[ii];
            if(!taken && adSlots[ii] <= rankCounts[category] + 1 + visibleItemCount) listOffsets[visibleItemCount++] = adSlots[ii];
        }
        int itemId = 0;
        // Ad ids start at 100 and ad views are created only when ads are neither removed nor
        // hidden; the rows still take their place either way.
        for(int ii=0; ii < visibleItemCount; ii++){
            listItemIds[ii] = ii+100;
            if(!config.adsRemoved && !config.adsHidden){
                adController.createAd(listItemIds[ii], -1, -1, 50, false);
                adController.setAdBackground(listItemIds[ii], "ad_back2", AppContext.viewWidth/2-160, 0);
            }
        }
        // Length is entries + header + ad rows; 15 entries with ad rows at 11 and 14 gives 18,
        // header at 0, ads at 11 and 14, entries at 1–10, 12, 13 and 15–17.
        rankItems[category] = new RankRow[rankCounts[category] + 1 + visibleItemCount];
        rankItems[category][0] = new RankRow(this, 0);
        for(int ii=0; ii < visibleItemCount; ii++){
            rankItems[category][listOffsets[ii]] = new RankRow(this, listItemIds[ii]);
        }
        itemId=0;
        // Walks the still-empty slots in order and assigns ranking entries one by one, so entries
        // keep their order around the ad rows.
        for(int ii=1; ii < rankItems[category].length; ii++){
            if(rankItems[category][ii] == null){
                rankItems[category][ii] = new RankRow(this, rankCells[category][itemId]);
                itemId++;
            }
        }
        // Each mode's container is created and added once and then reused.
        if(listContainers[category]==null){
            listContainers[category] = new FrameLayout(activity);
            int sd = (int)((AppContext.screenWidth-AppContext.viewWidth*renderer.pixelScale)/2);
            listContainers[category].setPadding(sd, (int)((game.wideLayout?112:144)*renderer.pixelScale+renderer.topInset), sd, renderer.topInset);
            game.rootLayout.addView(listContainers[category]);
        }
        // A fresh list starts scrolled to the top, matching the background scroll in drawRankView.
        scrollOffset = 0;
        final ListView listView = new ListView(activity);
        // The scroll listener keeps scrollOffset in step with the list for the background drawing.
        listView.setOnScrollListener(new RankScrollListener(this, listView, category));
        LinearLayout container = new LinearLayout(activity);
        RelativeLayout cellCapHead = new RelativeLayout(activity);
        TextView tv = new TextView(activity);
        tv.setText(config.modeNames[AppContext.isJapanese?0:1][category]);
        tv.setTextColor(Color.rgb(255, 255, 0));
        tv.setTextSize(0, 22*renderer.pixelScale);
        tv.setTypeface(renderer.typeface);
        tv.setPadding(0 , (int)((20+(game.tabletLayout?5:0))*renderer.pixelScale), 0, 0);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams((int)(AppContext.fullWidth*renderer.pixelScale), RelativeLayout.LayoutParams.WRAP_CONTENT);
        tv.setGravity(Gravity.CENTER);
        cellCapHead.addView(tv, lp);
        lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, (int)(50*renderer.pixelScale));
        container.addView(cellCapHead,lp);
        // Three rows of four numbers handed to the adapter.
        int predefines[][]={{18,22,13,25},{15,20,13,22},{12,16,10,18}};
        listView.setDividerHeight(0);
        listView.setVerticalScrollBarEnabled(false);
        listView.setScrollingCacheEnabled(false);
        listView.setCacheColorHint(0);
        // listAdapter is also dropped by clearViews.
        listAdapter = new RankListAdapter(this, category, container, activity, predefines);
        listView.setAdapter(listAdapter);
        listContainers[category].addView(listView);
    }

    /**
     * Stores the result and records it immediately, without waiting for update; returns the
     * computed percentage.
     */
    float submitResult(int pos, int max, long times, int category){
        setCardResult(pos, max, times, category, false);
        // Cleared before recording so the next update does not try this result again.
        pendingSubmit=false;
        tryRecordRank(pos, max, times, category);
        // When tryRecordRank did not start a celebration, the result is discarded and control goes
        // back to the game through onCardResult and the in-game cut-in.
        if(mode==1) ;
        else{
            resultPositions[category] = -1;
            cardTimes[category] = -1;
            resultTotals[category] = -1;
            playingIndex = -1;
            rankManager.onCardResult(category, false);
            adController.showCutinInGame();
        }
        return percentile;
    }

    /**
     * Re-renders the card of every mode that has both a tier and a score, and rebuilds the effect
     * texture only when one was already loaded.
     */
    public void rebuildCardTextures() {
        for(int ii=0;ii<rankCards.length;ii++) {
            DebugLog.logDebug("makeTexture", ii, rankTiers[ii], cardTimes[ii]);
            // Modes without a card keep their existing texture entry.
            if(rankTiers[ii] >= 0 && cardTimes[ii] >= 0){
                rankCards[ii] = new AdBitmapSource(renderer, renderCardBitmap(cardTimes[ii], rankTiers[ii], ii));
            }
        }
        if(cardTexture!=null){
            Context context = game.activity.getApplicationContext();
            cardTexture = new AdBitmapSource(renderer, context, "r"+"000");
        }
    }

    /**
     * Builds a localised share message with the tier's top-percent label, saves the card as
     * gkc<category>.png and hands it to shareTweet. The mode must have a card: its tier indexes
     * the seven-label table.
     */
    public void shareCard(final int category){
        int rank = rankTiers[category];
        // Labels by tier, matching the bands in tryRecordRank; tier 4 reads "5".
        String[] highScore = {"50", "30", "15", "10", "5", "1", "0.1"};
        if(AppContext.isJapanese){
            game.tweetText = ""+config.titleJa+"\nランク上位"+highScore[rank]+"%認定カード!\n\n"
                    +game.config.shareLink+"\n"+"↑↑↑↑おもしろゲーム!";
        }else if(AppContext.isKorean){
            game.tweetText = ""+config.titleEn+"\n순위 상위"+highScore[rank]+"%인증 CARD!\n\n"
                    +game.config.shareLink+"\n"+"↑↑↑↑무료 게임!";
        }else{
            game.tweetText = ""
                    +config.titleEn+"\nRank Top "+highScore[rank]+"%CARD!\n\n"
                    +game.config.shareLink+"\n"+"*** FreeGame! ***";
        }
        // Rendered fresh so the image carries the current name and score.
        saveCardBitmap("gkc"+category, renderCardBitmap(cardTimes[category], rankTiers[category], category));
        mainController.shareTweet("gkc"+category);
    }


    /**
     * Sets where the small card for a mode sits and its rotation in degrees, as used by draw and
     * the close animation.
     */
    public void setCardPlacement(int index, float x, float y, float rotate){
        cardPositions[index][0] = x;
        cardPositions[index][1] = y;
        cardPositions[index][2] = rotate;
    }

    /**
     * The first argument goes into resultPositions and the second into resultTotals. update
     * passes them back to tryRecordRank in that order as position and total, which is
     * what the arrays hold.
     */
    public void setCardResult(int pos, int max, long times, int category, final boolean isSystem){
        playingIndex = category;
        resultTotals[category] = max;
        cardTimes[category] = times;
        resultPositions[category] = pos;
        pendingSubmit=true;
        enabled=true;
    }

    /**
     * Opens the ranking screen for a mode, or switches mode inside it when subViewMode is true. It
     * reuses loaded data for ten minutes unless the submitted score changed, and otherwise starts
     * a fetch through ShowRankCardTask.
     */
    public void enterRankView(final int category, final boolean isSystem, boolean subViewMode){
        // Reset on each entry.
        scrollOffsetIndex=-20;
        // When a new-app icon is shown or pending, it is hidden and adShown remembers to restore
        // it.
        if(game.newAppIcon.image != null || game.newAppIcon.pendingCount > 0) {
            adShown=true;
            mainController.resetView();
        }
        adController.hideAllBanners();
        game.adController.setIconsDisabled(true);
        currentMode = category;
        // reload unless the same data was fetched within the last ten minutes
        boolean full=true;
        // Reuse requires no debug mode, a call within 600000 ms and already loaded data for this
        // mode.
        if(AdConfig.debug==false && System.currentTimeMillis() - lastAlertTime < 60*10*1000 && rankLoaded[category]) full = false;
        if(savedRankTimes[category] != rankTimes[category]) full=true;

        // Updated on every call, so each visit restarts the ten-minute window.
        lastAlertTime = System.currentTimeMillis();
        if(game.offline==false && full) mainController.showLoading();
        // A sub-view switch keeps the screen state, textures and counters and only loads the new
        // mode.
        if(!subViewMode){
            adController.hideAdIcons();
            adController.setAdY(0, 9999);
            resultState = 0;
            viewStep=0;
            rankManager.rankViewOpen = true;
            rankManager.rankViewClosing = false;
            fromResult = isSystem;
            // On a full reload every mode is cleared, not only this one.
            for(int ii=0; full && ii < rankPositions.length; ii++){
                rankPositions[ii] = -1;
                rankLoaded[ii] = false;
            }
            currentIndex = category;
            renderer.clearTextures();
            rankManager.loadTextures(cardTextures);
            mainController.putPrefInt("game_count", "rankViewCount", ++viewCount);
            AppContext.trackEvent(game.activity, game.config.trackingId, "system", "rankView", (new StringBuilder("mode")).append(category).toString(), rankTimes[category]);
            AppContext.trackLabel(game.activity, "UA-00000000-0", "ranking", "[a]"+config.titleJa, (new StringBuilder("mode")).append(category).toString());
        }
        // With reused data the screen goes straight to state 1 and no fetch starts.
        if(full==false){
            resultState = 1;
        }else if(!rankDone[category]){
            rankDone[category] = true;
            rankFailed[category] = false;
            if(!subViewMode){
                // A fresh load discards all modes' entries and counts.
                rankCells = new RankEntry[config.modeCount][100+10];
                for(int ii = 0; ii < rankCells.length; ii++) for(int jj = 0; jj < rankCells[0].length; jj++) rankCells[ii][jj] = null;
                rankCounts = new int[config.modeCount];
            }
            if(game.offline){
                mainController.showNetworkError();
                rankFailed[category] = true;
                rankDone[category] = false;
                rankLoaded[category] = false;
            }else{
                game.activity.runOnUiThread(new ShowRankCardTask(this, category));
            }
        }
    }

    /**
     * Stores the score for this mode and posts the ranking query with it on the UI thread behind a
     * loading indicator.
     */
    public void setRankTime(long pNumber, int category){
        rankTimes[category] = pNumber;
        mainController.showLoading();focusIndex=-1;
        game.activity.runOnUiThread(new RankingQueryTask(this, category, pNumber));
    }

    public void setPlayerName(String name){
        playerName = name;
    }

    /**
     * Loads the sound now so tryRecordRank can play it by id on a new card.
     */
    public void storeRankId(String idPrefix, int rankId){
        game.sound.load(idPrefix, rankId);
        pendingRankId = rankId;
    }

    /**
     * Wires the game's controllers and sizes every per-mode array; must be called after the
     * constructor and before any other method.
     */
    public void attach(AppContext g){
        game = g;
        config = game.config;
        mainController = game.mainController;
        renderer = game.renderer;
        rankManager = game.assets;
        sound = game.sound;
        adController = game.adController;
        rankPositions = new int[config.modeCount];
        rankTimes = new long[config.modeCount];
        savedRankTimes = new long[config.modeCount];
        rankTotals = new int[config.modeCount];
        listContainers = new FrameLayout[config.modeCount];
        rankItems = new RankRow[config.modeCount][];
        rankOffsets = new int[config.modeCount];
        rankDone = new boolean[config.modeCount];
        rankFailed = new boolean[config.modeCount];
        rankLoaded = new boolean[config.modeCount];
        // All fetch flags start false.
        for(int ii=0; ii<config.modeCount;ii++)
            rankDone[ii] = rankFailed[ii] = rankLoaded[ii] = false;
        viewCount = mainController.getPrefInt("game_count", "rankViewCount", 0);
        discAlertCount = mainController.getPrefInt("game_count", "rankCardDiscAlertStat", 0);
        // Prepares one button atlas slot for prefix "l"; enterRankView loads it and beginRound
        // releases it.
        rankManager.initTextures(cardTextures, 1, "l");
    }
    /**
     * Records touch-down and touch-up points for update to hit-test. The action code follows
     * Android MotionEvent: 0 down, 5 pointer down, 1 up, 6 pointer up; 0x0105 is a down on pointer
     * 1.
     */
    public void handleTouch(TouchEvent event) {
        int touch = event.action;
        // action in the low byte, pointer index in the next one
        int pointerIndex = (touch & 0xff00) >> 8;
        // Pointers beyond the configured count are ignored.
        if(pointerIndex>=config.maxPointers) return;
        switch(touch & 0xff){
            // A touch-down sets tapSeen only while an overlay card is open.
            case 0:
            case 5:
                if(mode>0 || touchedIndex>=0) tapSeen=true;
                touchPos.x = event.points.get(pointerIndex).x; touchPos.y = event.points.get(pointerIndex).y;
                break;
            // Release points let update tell a tap from a drag when no card is open.
            case 1:
            case 6:
                releasePos.x = event.points.get(pointerIndex).x; releasePos.y = event.points.get(pointerIndex).y;
                break;
        }
    }
    public void setActive(boolean enabled){
        this.enabled = enabled;
    }
    /**
     * Reloads every mode's tier and score from storage and re-renders all cards; used when the
     * user name changes.
     */
    public void reloadCards(){
        for(int ii=0;ii<rankCards.length;ii++) {
            rankCards[ii]=null;
            loadRankData(ii);
        }
        rebuildCardTextures();
    }

    /**
     * Shows the rank card tip on a failed result. discAlertCount decides: -1 shows the cut-in, 0
     * the first dialog, each multiple of 5 a dialog with a stop option, otherwise the cut-in only
     * when hurry is true. The counter then grows and is saved unless it is -1.
     */
    void showTips(boolean hurry){
        String title = "TIPS";
        String body = "If you Just Top Ranking 50% Over \nyou will be get the RANK CARD!!";
        String button = "close";
        String button2 = "no more show";
        if(AppContext.isJapanese){
            title = "ランクカード";
            body = "ランキング TOP 50％ 以上で\nいろんなカードがもらえるよ!\n\nランキング上位で\n目指せッ豪華フェニックスカード!!";
            button = "とじる";
            button2 = "もう表示しない";
        }
        // Example: counts 0, 5, 10 show a dialog; 1–4 and 6–9 show the cut-in or nothing.
        if(discAlertCount<0) game.adController.showCutinInGame();
        else if(discAlertCount==0) mainController.showDialog(title, body);
        else if((discAlertCount%5)==0)
            mainController.addEntity(new TipsDialog(this, title, body, button, button2, null));
        else if(hurry)game.adController.showCutinInGame();

        if(discAlertCount>=0){
            discAlertCount++;
            mainController.putPrefInt("game_count", "rankCardDiscAlertStat",discAlertCount);
        }
    }
    /**
     * Closes the card overlay: the played card starts its shrink animation (mode 2), while a
     * tapped card closes at once and its mode is reported through onCardClose.
     */
    public void closeCard(){
        frameCount = 0;
        if(game.adController.loaded) game.adController.resumeAds();
        if(adShown){
            mainController.showNewAppIcon(); adShown=false;
        }
        // For the played card, update ends the animation after seven frames and clears
        // playingIndex.
        if(playingIndex>=0){
            mode=2;
        }else{
            int oi=touchedIndex;
            mode=-1;touchedIndex=-1;
            rankManager.onCardClose(oi, false);
        }
        // The effect texture is freed here and rebuilt by the next tryRecordRank.
        if(cardTexture!=null){
            cardTexture.release();cardTexture=null;
        }
        game.sound.play(rankManager.seDecide);
    }
    /**
     * Per-frame logic: records an armed result, ages cooldowns, hit-tests the open card's buttons
     * or the idle small cards, and advances the celebration and close animations.
     */
    public void update(){
        if(!enabled) return;
        int oi;
        // A failed record discards the result, resumes ads and banners and shows the tip; a
        // recorded one has already set mode 1.
        if(pendingSubmit){
            if(!tryRecordRank(resultPositions[playingIndex], resultTotals[playingIndex], cardTimes[playingIndex], playingIndex)){
                resultPositions[playingIndex] = -1;
                cardTimes[playingIndex] = -1;
                resultTotals[playingIndex] = -1;
                playingIndex = -1;
                if(game.adController.loaded) game.adController.resumeAds();
                game.adController.showAllBanners();
                showTips(true);
            }
            pendingSubmit = false;
        }
        // requestShare needs this counter to reach 30.
        tweetCooldown++;
        // A share may change the user name; when it has, all cards are redrawn with the new name.
        if(lastPlayerName != null && !lastPlayerName.equals(game.userName)){
            lastPlayerName = null;
            reloadCards();
        }
        int adSpan=(game.wideLayout?-50+20:-50);
        // A counter set to 1 counts up each frame and is cleared on the frame it reaches 6, so a
        // button stays grey for six updates.
        for(int ii=0;ii<3;ii++) if(tapCooldowns[ii]>0 && tapCooldowns[ii]++>5) tapCooldowns[ii]=0;
        frameCount++;
        // Open-card branch: either a tapped card or a card in its celebration.
        if(touchedIndex>=0 || (playingIndex>=0 && mode==1)){
            // On wide layouts ads pause while the card is open outside the ranking screen.
            if(!rankManager.rankViewOpen && game.adController.isActive() && game.wideLayout) game.adController.setAdsPaused(true);
            if(touchedIndex>=0) oi=touchedIndex;
            else oi=playingIndex;
            // Buttons react only after seven frames and after a fresh touch-down.
            if(frameCount>7 && tapSeen){
                // Share button under the card, centred, or at 3/9 (3.5/9 on wide layouts) of the
                // width when image sending is available; atlas sizes are halved as in draw.
                int bx = AppContext.viewWidth/2-Assets.TEXTURE_RECTS[0][2]/4;
                int by = (AppContext.viewHeight/2)+(CARD_RECTS[0][3]/4)+10+adSpan;
                // The x moves left so the image button fits on the right.
                if(game.canSendImage){
                    bx = (int)(AppContext.viewWidth*(game.wideLayout?3.50f:3.0f)/9.f-Assets.TEXTURE_RECTS[0][2]/4);
                }
                int bw = Assets.TEXTURE_RECTS[0][2]/2;
                int bh = Assets.TEXTURE_RECTS[0][3]/2;
                // Under App Pass a confirmation dialog comes first; otherwise the card is shared
                // at once.
                if(bx <= touchPos.x && touchPos.x <= bx+bw && by <= touchPos.y && touchPos.y <= by+bh) {
                    sound.play(rankManager.seDecide);
                    if(game.config.appPass){
                        mainController.addEntity(new ExternalLinkDialog(this, "外部サイトへの接続", "App Pass外サイトへ接続します。\nよろしいですか？", "はい", "いいえ", null, oi));
                    }else shareCard(oi);
                    // Moving the touch to 0,0 keeps this tap from hitting another button.
                    tapCooldowns[0]=1;
                    touchPos.y = touchPos.x = 0;
                }
                // Image-send button at 6/9 (5.5/9 on wide layouts) of the width, active only when
                // image sending is available.
                bx = (int)(AppContext.viewWidth*(game.wideLayout?5.50f:6.0f)/9.f-Assets.TEXTURE_RECTS[6][2]/4);
                by = (AppContext.viewHeight/2)+(CARD_RECTS[0][3]/4)+10+adSpan;
                bw = Assets.TEXTURE_RECTS[6][2]/2;
                bh = Assets.TEXTURE_RECTS[6][3]/2;
                if(game.canSendImage && bx <= touchPos.x && touchPos.x <= bx+bw && by <= touchPos.y && touchPos.y <= by+bh) {
                    DebugLog.logDebug("cardBitmap_MODE_WORLD_READABLE??", mainController.getPrefInt("cardBitmap_MODE_WORLD_READABLE","gkc"+oi,0));
                    sound.play(rankManager.seDecide);
                    if(game.config.appPass){
                        mainController.addEntity(new ShareDialog(this, "外部サイトへの接続", "App Pass外サイトへ接続します。\nよろしいですか？", "はい", "いいえ", null, oi));
                    }else{
                        saveCardBitmap("gkc"+oi, renderCardBitmap(cardTimes[oi], rankTiers[oi], oi));
                        mainController.shareLineImage("gkc"+oi);
                    }
                    tapCooldowns[2]=1;
                    touchPos.y = touchPos.x = 0;
                }

                // Close button at the card's top-right corner.
                bx = AppContext.viewWidth/2+CARD_RECTS[0][2]/4-10;
                by = (AppContext.viewHeight/2)-CARD_RECTS[0][3]/4-Assets.TEXTURE_RECTS[2][3]/2+adSpan;
                bw = Assets.TEXTURE_RECTS[2][2]/2;
                bh = Assets.TEXTURE_RECTS[2][3]/2;
                // After closing, the touch is parked at -999 so nothing else reacts to it.
                if(bx <= touchPos.x && touchPos.x <= bx+bw && by <= touchPos.y && touchPos.y <= by+bh){
                    closeCard();
                    touchPos.x = touchPos.y = -999;
                }
                // A tap on the card itself asks for a share.
                if(game.hitTester.contains(touchPos.x, touchPos.y, AppContext.viewWidth/2-CARD_RECTS[0][2]/4, AppContext.viewHeight/2-CARD_RECTS[0][3]/4+adSpan, CARD_RECTS[0][2]/2, CARD_RECTS[0][3]/2)){
                    requestShare();
                }
            }
        }else if(mode<0 && touchedIndex<0 && playingIndex<0 && enabled && mainController.pointDistance(releasePos,touchPos) < 10){
            // Idle selection: a tap counts when release and press are within 10 pixels, and picks
            // the first owned card whose centre lies within 30 pixels of the press.
            touchedIndex = -1;
            for(int ii=0;ii<rankCards.length;ii++) {
                // Squared distance against 30×30, so a press at 20,20 from a card centre (800 <
                // 900) selects it.
                if(rankTiers[ii] >= 0 && ((cardPositions[ii][0]-touchPos.x)*(cardPositions[ii][0]-touchPos.x)+(cardPositions[ii][1]-touchPos.y)*(cardPositions[ii][1]-touchPos.y)) < 30*30 ){
                    game.sound.play(rankManager.seDecide);
                    mode = 3;
                    frameCount=0;
                    touchedIndex = ii;
                    if(game.newAppIcon.image != null || game.newAppIcon.pendingCount > 0) {
                        adShown=true;
                        mainController.resetView();
                    }
                    break;
                }
            }
            // Parking the release stops the same tap from being counted again.
            releasePos.x = -999;
            releasePos.y = -999;
        }
        // Animations for the played card: celebration effects in mode 1 or 0, the finish of the
        // close in mode 2.
        if(playingIndex>=0) {
            if(mode<=1) {
                // A particle spawns every 10-tier/2 frames: every 10 at tier 0, every 7 at tier 6,
                // into the first free slot.
                if(frameCount % (10-rankTiers[playingIndex]/2)==0){
                    int ii;
                    for(ii=0;ii<particles.length;ii++){
                        if(particles[ii].age==-1){
                            particles[ii].age=0;
                            // Spawn points fall within a box 1.2 times the card's half-size around
                            // the centre.
                            particles[ii].x = AppContext.viewWidth/2+(CARD_RECTS[0][2]*1.2f)/4-mainController.randomBelow((CARD_RECTS[0][2]*1.2f)/2);
                            particles[ii].y = AppContext.viewHeight/2+(CARD_RECTS[0][3]*1.2f)/4-mainController.randomBelow((CARD_RECTS[0][3]*1.2f)/2);
                            // Higher tiers allow larger particles, 100 up to 149+20×tier percent.
                            particles[ii].size = 100+mainController.randomBelow(50+rankTiers[playingIndex]*20);
                            // Colour index 0 to tier, matching the seven colours in draw.
                            particles[ii].colorIndex = mainController.randomBelow(rankTiers[playingIndex]+1);
                            break;
                        }
                    }
                }
                // Sparks turn by speed×direction×0.01 degrees per frame.
                for(int ii=0;ii<sparks.length;ii++) sparks[ii].angle+=sparks[ii].speed*sparks[ii].direction*0.01f;
                for(int jj=0;jj<particles.length;jj++){
                    // Particles live eleven frames and then free their slot.
                    if(particles[jj].age>=0 && ++particles[jj].age>10) particles[jj].age=-1;
                }
            }else if(mode==2 && frameCount>7){
                // Ends the shrink animation: the overlay returns to idle and the game is notified
                // of the close and the result.
                oi=playingIndex;
                mode=-1;playingIndex = -1;
                // Ads resume only when onCardClose returns false.
                if(rankManager.onCardClose(oi, true) == false){
                    game.adController.setAdsPaused(false);
                }
                rankManager.onCardResult(oi, true);
            }
        }

    }

    /**
     * Draws the small cards and, when one is open, the dimmed overlay, the card, its effects or
     * the close animation, and the buttons and labels beneath it.
     */
    public void draw(){
        if(!enabled) return;
        // Same vertical shift as update, so drawn buttons match hit areas.
        int adSpan = (game.wideLayout?-50+20:-50);
        renderer.setOffset(0,0);
        renderer.setTransform(0,0,100,100);

        renderer.setColor(255,255,255,255);
        // Small cards at 13% of the card region, rotated around their centre; the played card
        // (while mode is positive) and the tapped card are left out because they draw in the
        // overlay.
        for(int ii=0;ii<rankCards.length;ii++) {
            if((mode <= 0 || ii != playingIndex) && ii != touchedIndex){
                // Corner order (left,top), (left,bottom), (right,bottom), (right,top), half-width
                // 494/2×0.13.
                corners[0]=corners[2]=cardPositions[ii][0]-CARD_RECTS[0][2]/2*0.13f;
                corners[1]=corners[7]=cardPositions[ii][1]-CARD_RECTS[0][3]/2*0.13f;
                corners[4]=corners[6]=cardPositions[ii][0]+CARD_RECTS[0][2]/2*0.13f;
                corners[3]=corners[5]=cardPositions[ii][1]+CARD_RECTS[0][3]/2*0.13f;
                mainController.rotatePoints(corners, cardPositions[ii][0], cardPositions[ii][1], cardPositions[ii][2]*(float)Math.PI/180);
                if(rankCards[ii] != null) renderer.drawQuad(rankCards[ii], corners, 0, 0, CARD_RECTS[0][2], CARD_RECTS[0][3]);
            }
        }
        // A tapped card draws at 50% centred over a 205-alpha black cover that spills 44 pixels
        // past the view.
        if(touchedIndex>=0){
            renderer.setColor(0,0,0,205);
            renderer.fillRect(-44,-44,AppContext.viewWidth+88,AppContext.viewHeight+88);
            renderer.setColor(255,255,255,255);
            renderer.drawScaled(rankCards[touchedIndex], AppContext.viewWidth/2-CARD_RECTS[0][2]/4, AppContext.viewHeight/2-CARD_RECTS[0][3]/4+adSpan, 50,50);
        }
        else if(playingIndex>=0 && mode>0) {
            // Celebration: beams, card, pulsing glow frames, congratulation text and particles, in
            // that order.
            if(mode<=1) {
                renderer.setColor(0,0,0,205);
                renderer.fillRect(-44,-44,AppContext.viewWidth+88,AppContext.viewHeight+88);
                renderer.setBlend(1);
                for(int ii=0;ii<sparks.length;ii++){
                    // Each spark flickers with a random extra alpha up to an eighth of its base.
                    renderer.setColor(255,255,255,sparks[ii].alpha+mainController.randomBelow(1+sparks[ii].alpha/8.f));
                    corners[0]=corners[2]=AppContext.viewWidth/2;
                    // Each beam is a quad from the centre to the right, rotated by its angle
                    // around the card centre.
                    corners[1]=corners[7]=AppContext.viewHeight/2-(CARD_RECTS[7][3]/4)*sparks[ii].scaleY+adSpan;
                    corners[4]=corners[6]=AppContext.viewWidth/2+(CARD_RECTS[7][2]/2)*sparks[ii].scaleX;
                    corners[3]=corners[5]=AppContext.viewHeight/2+(CARD_RECTS[7][3]/4)*sparks[ii].scaleY+adSpan;
                    mainController.rotatePoints(corners, AppContext.viewWidth/2, AppContext.viewHeight/2+adSpan, sparks[ii].angle*3.1415927F/180);
                    renderer.drawQuad(cardTexture, corners, CARD_RECTS[7][0], CARD_RECTS[7][1], CARD_RECTS[7][2], CARD_RECTS[7][3]);
                }
                renderer.setBlend(0);
                renderer.setColor(255,255,255,255);
                renderer.drawScaled(rankCards[playingIndex], AppContext.viewWidth/2-CARD_RECTS[0][2]/4, AppContext.viewHeight/2-CARD_RECTS[0][3]/4+adSpan, 50,50);
                renderer.setBlend(1);
                // Glow alpha follows a sine over an 80-frame cycle and stays between 0 and 5.
                renderer.setColor(100,255,255,(int)(Math.sin(((frameCount%80))*3.1415927F/80)*5));
                // Glow outlines at 105, 102, 101, 95, 92 and 80 percent of the card, all centred.
                float es[]={105,102,101,95,92,80};
                for(int ii=0;ii<6;ii++){
                    float e = es[ii];
                    e/=100;
                    renderer.drawRegion(cardTexture, AppContext.viewWidth/2-(CARD_RECTS[0][2]*e)/4, AppContext.viewHeight/2-(CARD_RECTS[0][3]*e)/4+adSpan, CARD_RECTS[0][2]/2*e, (CARD_RECTS[0][3]/2)*e, CARD_RECTS[0][0],CARD_RECTS[0][1],CARD_RECTS[0][2],CARD_RECTS[0][3]);
                }
                renderer.setBlend(0);
                renderer.fontSize=16;
                // outline offsets; the last entry draws the text itself
                int ofs[][]={{-1,-1},{-1,1},{1,-1},{1,1},{1,0},{0,1},{-1,0},{0,-1},{0,0}};
                int ei;
                int zm=(game.wideLayout?-70:0);
                // Eight black passes at one-pixel offsets form an outline, and the ninth draws
                // white text on top.
                for(ei=0;ei<9;ei++){
                    if(ei==8) renderer.setColor(255,255,255,255); else renderer.setColor(0,0,0,255);
                    if(AppContext.isJapanese){
                        renderer.drawTextAlignedWith("ランキング上位入選" ,AppContext.viewWidth/2+ofs[ei][0],ofs[ei][1]+110+zm+adSpan,1,null);
                        renderer.drawTextAlignedWith("おめでとうございます！" ,AppContext.viewWidth/2+ofs[ei][0],ofs[ei][1]+130+zm+adSpan,1,null);
                    }else if(AppContext.isKorean){
                        renderer.drawTextAlignedWith("랭킹 상위 진입" ,AppContext.viewWidth/2+ofs[ei][0],ofs[ei][1]+110+zm+adSpan,1,null);
                        renderer.drawTextAlignedWith("축하드립니다!!" ,AppContext.viewWidth/2+ofs[ei][0],ofs[ei][1]+130+zm+adSpan,1,null);
                    }else{
                        renderer.drawTextAlignedWith("Congratulations!" ,AppContext.viewWidth/2+ofs[ei][0],ofs[ei][1]+110+zm+adSpan,1,null);
                        renderer.drawTextAlignedWith("High score ranking!!" ,AppContext.viewWidth/2+ofs[ei][0],ofs[ei][1]+130+zm+adSpan,1,null);
                    }
                }
                renderer.setBlend(1);
                // Particle colours by index, one per tier, so tier 0 cards only get white.
                int cr[][]={{255,255,255},{255,255,0},{255,0,255},{0,255,255},{0,255,0},{0,0,255},{255,0,0}};
                for(int ii=0; ii<particles.length;ii++) {
                    if(particles[ii].age>=0) {
                        // Alpha fades from 255 at age 0 to 0 at age 10.
                        renderer.setColor(cr[particles[ii].colorIndex][0], cr[particles[ii].colorIndex][1], cr[particles[ii].colorIndex][2], (255-particles[ii].age*255/10));
                        renderer.drawRegion(cardTexture, particles[ii].x-CARD_RECTS[6][2]/2*particles[ii].size/100.0F/2.0F, particles[ii].y-CARD_RECTS[6][3]/2*particles[ii].size/100.0F/2.0F+adSpan, CARD_RECTS[6][2]/2*particles[ii].size/100.0F, CARD_RECTS[6][3]/2*particles[ii].size/100.0F, CARD_RECTS[6][0], CARD_RECTS[6][1], CARD_RECTS[6][2], CARD_RECTS[6][3]);
                    }
                }
                renderer.setBlend(0);
            }else if(mode==2){
                float fv;
                // Close animation: the cover fades as 205/(frames+1) and is dropped after 155
                // frames.
                if(frameCount<155){
                    renderer.setColor(0, 0, 0, 205/(frameCount+1));
                    renderer.fillRect(-44,-44,AppContext.viewWidth+88,AppContext.viewHeight+88);
                }
                renderer.setColor(255, 255, 255, 255);
                // Width percent shrinks 5 per frame from 50 to 13, so at its end the card matches
                // a small card's 13%.
                fv = 50-frameCount*5;
                float txrot = frameCount;
                if(fv<13) fv=13;
                if(txrot>8) txrot=8;
                // Rotation reaches the slot's angle after eight frames, following sin(t²π/128).
                float rot = (float)(Math.sin(txrot*txrot*3.1415927F/128) *cardPositions[playingIndex][2]);
                // rp falls from 10 at frame 0 to 0 at frame 8 and the card moves from screen
                // centre to its slot proportionally.
                float rp = (float)(10-Math.sin(txrot*3.1415927F/16) *10);
                float px1 = (AppContext.viewWidth/2-cardPositions[playingIndex][0])*rp/10+cardPositions[playingIndex][0];
                float py2 = rp*(AppContext.viewHeight/2-cardPositions[playingIndex][1]+adSpan)/10+cardPositions[playingIndex][1];

                corners[0]=corners[2]=px1-(CARD_RECTS[0][2]/2)*fv/100; corners[1]=corners[7]=py2-(CARD_RECTS[0][3]/2)*fv/100;
                corners[4]=corners[6]=px1+(CARD_RECTS[0][2]/2)*fv/100; corners[3]=corners[5]=py2+fv*(CARD_RECTS[0][3]/2)/100;
                mainController.rotatePoints(corners, px1, py2, rot*3.1415927F/180);

                renderer.drawQuad(rankCards[playingIndex], corners, 0, 0, CARD_RECTS[0][2], CARD_RECTS[0][3]);
            }
        }
        // The buttons and labels only show for a tapped card or the played card in its
        // celebration.
        if(touchedIndex<0 && (playingIndex<0 || mode!=1)) return;
        int ofs[][]={{-1,-1},{-1,1},{1,-1},{1,1},{1,0},{0,1},{-1,0},{0,-1},{0,0}};
        // Same outline technique: the last pass draws white.
        for(int ii=0;ii<Assets.rowCount(ofs);ii++){
            renderer.fontSize=12;
            if(ii==Assets.rowCount(ofs)-1) renderer.setColor(255,255,255,255);else renderer.setColor(0,0,0,255);
            if(AppContext.isJapanese){
                renderer.drawTextAligned((game.canSendImage?"(カードの画像を送れます)":"(カードの画像でつぶやきます)"),AppContext.viewWidth/2+ofs[ii][0],AppContext.viewHeight/2+CARD_RECTS[0][3]/4+10+adSpan+Assets.TEXTURE_RECTS[0][3]/2+5 ,1);
            }else if(AppContext.isKorean){
                renderer.drawText("(이미지 첨부해서 Tweet하기)",AppContext.viewWidth*0.5f-70+ofs[ii][0],AppContext.viewHeight/2+CARD_RECTS[0][3]/4+10+adSpan+Assets.TEXTURE_RECTS[0][3]/2+5 );
            }else{
                renderer.drawText("<Tweet with the picture>",AppContext.viewWidth*0.5f-67+ofs[ii][0],AppContext.viewHeight/2+CARD_RECTS[0][3]/4+10+adSpan+Assets.TEXTURE_RECTS[0][3]/2+5 );
            }
            if(playerName != null){
                if(ii==Assets.rowCount(ofs)-1){
                    // Name alpha dips from 255 to about 55 over 40 frames and climbs back over the
                    // next 20, repeating every 60 frames.
                    if((frameCount%60) < 40) {
                        renderer.setColorDouble(255,255,255,255-200*Math.sin(((frameCount%60))*3.1415927F/80));
                    }else renderer.setColorDouble(255,255,255,55+200*Math.sin(((frameCount%60)-40)*3.1415927F/40));
                }
                renderer.fontSize=16;
                rankManager.drawLabel(playerName, (AppContext.viewWidth*1/2+ofs[ii][0]), AppContext.viewHeight/2+CARD_RECTS[0][3]/4+10+adSpan+Assets.TEXTURE_RECTS[0][3]/2+5+20, "Arial-BoldMT", "2");
            }
            if(game.userName==null || game.userName.length()==0) {
                renderer.fontSize=14;
                if(frameCount%60<40) rankManager.drawLabel((AppContext.isJapanese?"タップで名前入力":"imput your name"), (AppContext.viewWidth*1/2+ofs[ii][0]+30), AppContext.viewHeight/2+28+adSpan+ofs[ii][1], null, "2");
            }
        }
        // Share button x as a fraction of the width, matching the hit area in update.
        float adBoxScale = 0.5f;
        if(game.canSendImage){
            if(game.wideLayout) adBoxScale = 3.5f/9.f;
            else adBoxScale = 3.0f/9;
        }
        // Grey while the share cooldown runs.
        if(tapCooldowns[0]==0) renderer.setColor(255,255,255,255);
        else  renderer.setColor(155,155,155,255);
        if(AppContext.isJapanese){
            renderer.drawRegion(rankManager.uiTexture, adBoxScale*AppContext.viewWidth-Assets.TEXTURE_RECTS[0][2]/4, AppContext.viewHeight/2+CARD_RECTS[0][3]/4+10+adSpan, Assets.TEXTURE_RECTS[0][2]/2, Assets.TEXTURE_RECTS[0][3]/2,Assets.TEXTURE_RECTS[0][0],Assets.TEXTURE_RECTS[0][1],Assets.TEXTURE_RECTS[0][2],Assets.TEXTURE_RECTS[0][3]);
        }else{
            renderer.drawRegion(rankManager.uiTexture, adBoxScale*AppContext.viewWidth-Assets.TEXTURE_RECTS[1][2]/4, AppContext.viewHeight/2+CARD_RECTS[0][3]/4+10+adSpan, Assets.TEXTURE_RECTS[1][2]/2, Assets.TEXTURE_RECTS[1][3]/2,Assets.TEXTURE_RECTS[1][0],Assets.TEXTURE_RECTS[1][1],Assets.TEXTURE_RECTS[1][2],Assets.TEXTURE_RECTS[1][3]);
        }
        if(tapCooldowns[2]==0) renderer.setColor(255,255,255,255);
        else  renderer.setColor(155,155,155,255);
        // Image button only where image sending is available, grey during its cooldown.
        if(game.canSendImage) renderer.drawRegion(rankManager.uiTexture, (game.wideLayout?AppContext.viewWidth*5.50f/9.f:AppContext.viewWidth*6.0f/9.f)-Assets.TEXTURE_RECTS[6][2]/4, AppContext.viewHeight/2+CARD_RECTS[0][3]/4+10+adSpan, Assets.TEXTURE_RECTS[6][2]/2, Assets.TEXTURE_RECTS[6][3]/2,Assets.TEXTURE_RECTS[6][0],Assets.TEXTURE_RECTS[6][1],Assets.TEXTURE_RECTS[6][2],Assets.TEXTURE_RECTS[6][3]);
        renderer.setColor(255,255,255,255);
        // Close button at the card's top-right corner, matching its hit area.
        renderer.drawRegion(rankManager.uiTexture, AppContext.viewWidth/2+CARD_RECTS[0][2]/4-10, AppContext.viewHeight/2-CARD_RECTS[0][3]/4-Assets.TEXTURE_RECTS[2][3]/2+adSpan, Assets.TEXTURE_RECTS[2][2]/2, Assets.TEXTURE_RECTS[2][3]/2,Assets.TEXTURE_RECTS[2][0],Assets.TEXTURE_RECTS[2][1],Assets.TEXTURE_RECTS[2][2],Assets.TEXTURE_RECTS[2][3]);

    }

    /**
     * Draws one frame of the ranking screen: black cover, delayed start, mode switching,
     * background bands, ad-row frames, header bars, rank panel and failure message; it also starts
     * beginRound when closing is requested.
     */
    public void drawRankView(){
        // On the screen's first frame maxLevel grows to one past the highest level of any mode
        // with a score.
        if(viewStep==0){
            for(int ii=0; ii<config.modeCount;ii++){
                if(ii<Assets.count(config.modeLevels)){
                    if(rankTimes[ii] > 0){
                        if(maxLevel<config.modeLevels[ii]+1) maxLevel=config.modeLevels[ii]+1;
                    }
                }
            }
        }
        // A closing request is handled once and replaces this frame's drawing.
        if(rankManager.rankViewClosing){
            rankManager.rankViewClosing = false;
            beginRound();
        }else{
            renderer.setBlend(0);
            renderer.setColor(0,0,0,255);

            renderer.fillRect( -100-AppContext.offsetX, -100-AppContext.offsetY,AppContext.fullWidth+200,AppContext.fullHeight+200);

            // Only a mode whose level is below maxLevel is drawn.
            if(currentMode>=0 && config.modeLevels[currentMode]<maxLevel){
                viewStep++;
                // The first three frames stay black; the first posts the message task with the
                // current state, which is reset to 0.
                if(viewStep<4){
                    if(viewStep==1){
                        int rsl=resultState;resultState=0;
                        game.activity.runOnUiThread(new ShowMessageTask(this, rsl));
                    }
                    renderer.setColor(0, 0, 0, 255);
                    renderer.fillRect(0,0,AppContext.viewWidth, AppContext.viewHeight);
                }else{
                    // The new mode is the modeLevels entry at the current mode's value plus
                    // moveStep: value 2 and step +1 read modeLevels[3]. An unloaded mode is
                    // fetched as a sub-view, a loaded one goes to state 1.
                    if(pendingMove==1){
                        if(config.modeLevels[currentMode]+moveStep>=0 && config.modeLevels[currentMode]+moveStep<config.modeLevels.length){
                            currentMode=config.modeLevels[config.modeLevels[currentMode]+moveStep];
                        }
                        if(currentMode>=0 && config.modeLevels[currentMode]<maxLevel){
                            if(!rankLoaded[currentMode]){
                                enterRankView(currentMode, fromResult, true);
                            }else{
                                resultState=1;
                            }
                        }
                        pendingMove=0;
                    }
                    // State 1 posts the error task once and moves to 2, which draws black below.
                    if(resultState==1){
                        resultState = 2;
                        game.activity.runOnUiThread(new ShowErrorTask(this));
                    }
                    if(resultState != 2){
                        renderer.setOffset(0,-AppContext.offsetY);

                        renderer.setColor(255,255,255,255);
                        // Bands start below the header at 112 (wide) or 150, follow the scroll,
                        // and repeat every 29 pixels down the full height.
                        float scrollPos = (game.wideLayout?112:150) + scrollOffset;
                        int buttonBaseIndex = 1;
                        // Each band draws a left half and a mirrored right half, skipping bands
                        // more than 60 pixels above the list top.
                        for(;scrollPos<AppContext.fullHeight;scrollPos+=BUTTON_RECTS[0][1][3]/2) {
                            if((game.wideLayout?112:150)-60<scrollPos){
                                // mag stretches a 126-unit half-width to half the view width.
                                float mag = (1*AppContext.viewWidth/2)/1.f/(BUTTON_RECTS[0][1][2]/2);
                                renderer.setFlip(2);
                                drawButton(0, buttonBaseIndex, BUTTON_RECTS[0][1][2]/2*mag, scrollPos, BUTTON_RECTS[0][1][2]/2*mag);
                                renderer.setFlip(0);
                                drawButton(0, buttonBaseIndex, 0, scrollPos, BUTTON_RECTS[0][1][2]/2*mag);
                            }
                            // The band style steps to index ii+2 once the band passes the ii-th ad
                            // row, so the colour changes after each ad.
                            if(rankItems[currentMode] != null) for(int ii=0; ii < visibleItemCount; ii++){
                                if(rankItems[currentMode][listOffsets[ii]] != null && rankItems[currentMode][listOffsets[ii]].type!=0 && (game.wideLayout?112:150) + scrollOffset + rankItems[currentMode][listOffsets[ii]].offset< (BUTTON_RECTS[0][1][3]/2)+scrollPos)
                                    buttonBaseIndex = ii+2;
                            }
                        }

                        // Each ad row scrolled no further than 20 pixels above the top gets a
                        // frame drawn mirrored above it and plain below it, with different spacing
                        // on wide layouts.
                        for(int ii=0; ii < visibleItemCount; ii++){
                            if(rankItems[currentMode] != null && rankItems[currentMode][listOffsets[ii]] != null && rankItems[currentMode][listOffsets[ii]].type!=0 && !(scrollOffset + rankItems[currentMode][listOffsets[ii]].offset < -20)){
                                float mag = (1*AppContext.viewWidth/2)/1.f/(BUTTON_RECTS[0][1][2]/2);
                                if(game.wideLayout){
                                    renderer.setFlip(1);
                                    drawButtonSized(0, 5, AppContext.viewWidth/2-BUTTON_RECTS[0][6][2]/2, (game.wideLayout?112:150)+scrollOffset+rankItems[currentMode][listOffsets[ii]].offset-24-20, BUTTON_RECTS[0][1][2]/2*mag*2, (BUTTON_RECTS[0][1][3]/2)*mag+10);
                                    renderer.setFlip(0);
                                    drawButtonSized(0, 5, AppContext.viewWidth/2-BUTTON_RECTS[0][6][2]/2, (game.wideLayout?112:150)+scrollOffset+rankItems[currentMode][listOffsets[ii]].offset+50-10-20, BUTTON_RECTS[0][1][2]/2*mag*2, (BUTTON_RECTS[0][1][3]/2)*mag+10);

                                }else{
                                    renderer.setFlip(1);
                                    drawButtonSized(0, 5, 0, (game.wideLayout?112:150)+scrollOffset+rankItems[currentMode][listOffsets[ii]].offset-24-25, BUTTON_RECTS[0][1][2]/2*mag*2, (BUTTON_RECTS[0][1][3]/2)*mag+50);
                                    renderer.setFlip(0);
                                    drawButtonSized(0, 5, 0, (game.wideLayout?112:150)+scrollOffset+rankItems[currentMode][listOffsets[ii]].offset+50-25, BUTTON_RECTS[0][1][2]/2*mag*2, (BUTTON_RECTS[0][1][3]/2)*mag+50);
                                }
                            }
                        }

                        renderer.setColor(255,255,255,255);
                        int panels = game.wideLayout?4:5;

                        // Header bar: 4 (wide) or 5 rows of two mirrored tiles.
                        for(int ii=0; ii < panels*2; ii++){
                            float mag = (1*AppContext.viewWidth/2)/1.f/(BUTTON_RECTS[0][1][2]/2);
                            if(ii%2==1) renderer.setFlip(2);
                            else  renderer.setFlip(0);
                            drawButton(0, 0, (float)(ii%2)*BUTTON_RECTS[0][0][2]/2*mag, (ii/2)*BUTTON_RECTS[0][0][3]/2, BUTTON_RECTS[0][1][2]/2*mag);
                        }
                        renderer.setFlip(0);
                        renderer.setColor(255,255,255,150);
                        drawButton(0, 5, 0, 0, AppContext.viewWidth);
                        renderer.setColor(255,255,255,255);
                        // The bottom bar draws flipped along the full height.
                        renderer.setTransform(0,AppContext.fullHeight - AppContext.offsetY,100,200);
                        renderer.setFlip(1);
                        drawButton(0, 5, 0, AppContext.fullHeight-BUTTON_RECTS[0][5][3]/2+5, AppContext.viewWidth);
                        renderer.setFlip(0);
                        renderer.setTransform(0,0,100,100);

                        // Panel with a yellow border split into a 30-pixel top part and a lower
                        // part of 54 (wide) or 75 pixels.
                        renderer.setOffset(0,(game.wideLayout?2:4)-AppContext.offsetY);
                        int panelWidth = game.wideLayout?400:270;
                        {
                            renderer.setColor(0,0,0,(int)(105));
                            renderer.fillRect(AppContext.viewWidth/2-panelWidth/2,0,panelWidth,(game.wideLayout?54:75));
                            renderer.setColor(255,255,0,255);
                            renderer.fillRect(AppContext.viewWidth/2-panelWidth/2, 0, panelWidth, 1);
                            renderer.fillRect(AppContext.viewWidth/2-panelWidth/2, 0, 1, 30);
                            renderer.fillRect(AppContext.viewWidth/2-panelWidth/2, 30-1, panelWidth, 1);
                            renderer.fillRect(AppContext.viewWidth/2-panelWidth/2+panelWidth-1, 0, 1, 30);
                            renderer.fillRect(AppContext.viewWidth/2-panelWidth/2, 30-1, panelWidth, 1);

                            renderer.fillRect(AppContext.viewWidth/2-panelWidth/2, 30-1, 1, (game.wideLayout?54:75)-30+1);
                            renderer.fillRect(AppContext.viewWidth/2-panelWidth/2, (game.wideLayout?54:75)-1, panelWidth, 1);
                            renderer.fillRect(AppContext.viewWidth/2-panelWidth/2+panelWidth-1, 30-1, 1, (game.wideLayout?54:75)-30+1);

                            // Rank, total and score appear only for a known position; the name bar
                            // shows the user name or a prompt.
                            if(rankPositions[currentMode] >= 0){
                                renderer.fontSize=20;
                                renderer.setColor(255,255,0,255);
                                float xp=renderer.drawText(rankPositions[currentMode]+"", (game.wideLayout?40:25)+5, +5);
                                renderer.fontSize=15;
                                renderer.setColor(255,255,0,155);
                                xp=renderer.drawText("/"+rankTotals[currentMode], xp, 10);
                                renderer.drawText((AppContext.isJapanese?" ランク":" RANK"), xp, 10);

                                renderer.setColor(255,255,0,255);
                                // measured off-screen to right-align the score
                                float scoreWidth=renderer.drawText((AppContext.isJapanese?config.scoreUnitJa:config.scoreUnitEn),renderer.drawNumber(rankTimes[currentMode],0,-200),-200);
                                // The score is right-aligned so its unit ends 6 pixels left of x
                                // 440 (wide) or 295.
                                xp=renderer.drawNumber(rankTimes[currentMode],(game.wideLayout?440:295)-scoreWidth-6,(game.wideLayout?5:51));
                                renderer.drawText((AppContext.isJapanese?config.scoreUnitJa:config.scoreUnitEn),xp,(game.wideLayout?10:54));
                                panelWidth = (game.wideLayout?400:270)-40;
                                renderer.setColor(255,255,255,155);
                                renderer.fillRect((AppContext.viewWidth/2-panelWidth/2),31,(panelWidth),22);
                                renderer.setColor(0,0,0,255);
                                renderer.strokeRect((AppContext.viewWidth/2-panelWidth/2),31,(panelWidth),22);
                                renderer.setColor(0,0,0,255);
                                if(game.userName.length()!=0){
                                    renderer.drawText(game.userName, (AppContext.viewWidth/2-panelWidth/2)+10, (30+5));
                                }else {
                                    renderer.setColor(0,0,0,120);
                                    renderer.drawTextAligned((AppContext.isJapanese?"ここに名前を入力してください":(AppContext.isKorean?"터치해서 자기 이름을 입력":"touch here and imput your name")), (int)(AppContext.viewWidth/2), 30+5, 1);
                                }
                            }
                        }

                        renderer.setOffset(0,-AppContext.offsetY);
                        // A failed fetch that isn't retrying shows the error panel and ends the
                        // frame.
                        if(rankFailed[currentMode]){
                            if(!rankDone[currentMode]){
                                renderer.setColor(0,0,0,200);
                                renderer.fillRect(0, 160,AppContext.viewWidth, 50);
                                renderer.setColor(255,255,255,255);
                                if(game.wideLayout){
                                    if(AppContext.isJapanese) renderer.drawTextAligned("データ取得に失敗しました",AppContext.viewWidth/2, 170, 1);
                                    else if(AppContext.isKorean) renderer.drawTextAligned("데이터 취득에 실패하였습니다",AppContext.viewWidth/2, 170, 1);
                                    else renderer.drawTextAligned("cannot conect network",AppContext.viewWidth/2, 170, 1);
                                    renderer.setColor(0,0,0,155);
                                    if(AppContext.isJapanese){
                                        renderer.drawTextAligned("申し訳ございません",AppContext.viewWidth/2, 220, 1);
                                        renderer.drawTextAligned("しばらく時間をあけてお試しください",AppContext.viewWidth/2, 240, 1);
                                    }
                                }else{
                                    if(AppContext.isJapanese) renderer.drawTextAligned("データ取得に失敗しました",AppContext.viewWidth/2, 170, 1);
                                    else if(AppContext.isKorean) renderer.drawTextAligned("데이터 취득에 실패하였습니다",AppContext.viewWidth/2, 170, 1);
                                    else renderer.drawTextAligned("cannot conect network",AppContext.viewWidth/2, 170, 1);
                                    renderer.setColor(0,0,0,155);
                                    if(AppContext.isJapanese){
                                        renderer.drawTextAligned("申し訳ございません",AppContext.viewWidth/2, 220, 1);
                                        renderer.drawTextAligned("しばらく時間をあけて",AppContext.viewWidth/2, 240, 1);
                                        renderer.drawTextAligned("お試しください",AppContext.viewWidth/2, 270, 1);
                                    }
                                }
                                renderer.setOffset(0,0);
                                return;
                            }
                        }
                        renderer.setOffset(0, 0);
                    }else{
                        renderer.setColor(0, 0, 0, 255);
                        renderer.fillRect(0,0,AppContext.viewWidth, AppContext.viewHeight);
                    }
                }
            }
        }
    }
    /**
     * Posts ShareTask at most once per 30 update frames and records the user name so update can
     * re-render cards if it changes.
     */
    public void requestShare(){
        if(tweetCooldown >= 30){
            tweetCooldown = 0;
            lastPlayerName = game.userName;
            game.activity.runOnUiThread(new ShareTask(this));
        }
    }
}
