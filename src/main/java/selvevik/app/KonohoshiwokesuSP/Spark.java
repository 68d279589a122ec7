/*
 * A particle that registers itself in the given list, then randomizes its life, rotation, speed,
 * spread, heading, frame step and size. kind 1 and 2 get longer lives and wider spread than the
 * default. large raises the base speed tenfold and takes bounds[2] from game.maxBound instead of
 * game.minBound. Each construction increments game.sparkCounter.
 */
package selvevik.app.KonohoshiwokesuSP;

import android.util.FloatMath;

import jp.obdeTia.AppContext;
import jp.obdeTia.BaseItem;
import jp.obdeTia.EntityList;

// ランダムな向き・速さ・寿命で生成されるパーティクル (kind が大きいほど長寿命で広がる)
    class Spark extends BaseItem<Spark>  {
        int index = 0;
        int pad = 0;
        float x, y;
        int type;
        int life;
        float speed;
        float spread;
        float heading;
        int frameStep = 1;
        float scale = 1;
        float rotation = 0;
        float size;
        float[] bounds = new float[3];
        float[] origin = new float[3];
        float fade = 0;
        boolean visible = false;
        final GameEngine game;
        boolean done = false;
        boolean large;

        public Spark(GameEngine game, EntityList spriteList, float px, float py, int t, int kind, boolean isLarge) {
            this.game = game;
            // Registration comes first, so the spark is in spriteList before its fields are set.
            AppContext.register(this, spriteList);
            x = px;
            y = py;
            type = t;
            large = isLarge;
            // Ranges before scaling: kind 2 is 30 plus a draw below 15, kind 1 is 30 plus a draw
            // below 10, and every other kind is 20 plus a draw below 15.
            if (kind == 2) {
                life = game.mainController.randomBelow(15) + 30;
            } else if (kind == 1) {
                life = game.mainController.randomBelow(10) + 30;
            } else {
                life = game.mainController.randomBelow(15) + 20;
            }
            // Truncating toward zero, so a life of 44 becomes 35 and a life of 20 becomes 16.
            life = (int)(life * 0.8F);

            rotation = game.mainController.randomBelow(360);
            if (large) {
                // Large sparks start from 30 and small ones from 3; both add up to 5.0 in 0.1
                // steps, and the total is multiplied by the game's scale factor.
                speed = (30.0F + game.mainController.randomBelow(51) * 0.1F) * game.scaleFactor();
            } else {
                speed = (3.0F + game.mainController.randomBelow(51) * 0.1F) * game.scaleFactor();
            }
        

            int rMax = 150;
            // rMax rises from 150 to about 195 for kind 1 and about 270 for kind 2, which widens
            // the spread draw below.
            if (kind == 1) { rMax = (int)(rMax * 1.3F); }
            if (kind == 2) { rMax = (int)(rMax * 1.8F); }
            // For kind 0 the spread runs from 8.9 up to 8.9 + 15.0 = 23.9.
            spread = 8.9F + game.mainController.randomBelow(rMax + 1) * 0.1F;
            heading = game.mainController.randomBelow(360);
            // The start point moves spread units from (px, py) along heading, which is converted
            // from degrees to radians.
            x += spread * FloatMath.cos(heading * (float)Math.PI / 180.0F);
            y += spread * FloatMath.sin(heading * (float)Math.PI / 180.0F);
            // frameStep is 1 or 2.
            frameStep = game.mainController.randomBelow(2) + 1;
            // size runs from 0.4 up to 0.4 + 2.6 = 3.0 in steps of 0.1.
            size = 0.4F + game.mainController.randomBelow(27) * 0.1F;

            if (large) {
                // Only index 2 of bounds and origin is set here; indices 0 and 1 stay 0.
                bounds[2] = game.maxBound + 5;
            } else {
                bounds[2] = game.minBound + 5;
            }
            origin[2] = game.floorY + 5;

            game.sparkCounter++;
        }
    }
