/*
 * A smoke puff that registers itself in the given entity list at construction, then places itself
 * on a circle of radius 2×size around (x, y) at a random angle. Its alpha, spin, speed sign and
 * fade factor are randomized, and it takes the game's next puffCount value as its type.
 */
package selvevik.app.KonohoshiwokesuSP;

import android.util.FloatMath;

import jp.obdeTia.AppContext;
import jp.obdeTia.BaseItem;
import jp.obdeTia.EntityList;

// 指定位置の周囲 (size の2倍の距離) にランダムな向きで生成される煙
    class Puff extends BaseItem<Puff> {
        int type = 0;
        float x, y, vx, vy, size;
        int index = 0;
        int age = 0;
        boolean active = false;
        boolean flip;
        int color;
        float dirAngle;
      
        float alpha;
        float spin;
        float speed;
        float fade;
        final GameEngine game;
       

        Puff(GameEngine game, EntityList puffList, float x, float y, float size, int color) {
        	this.game = game;
            // Registration happens first, so the puff is already in puffList while the remaining
            // fields are being set.
            AppContext.register(this, puffList);
            this.x = x;
            this.y = y;
            this.size = size;
            this.color = color;
            index = 0;
            dirAngle = game.mainController.randomBelow(360);
            // dirAngle is in degrees and is converted to radians for cos and sin; for example,
            // size 10 at 90 degrees moves the puff 20 units along y.
            this.x += this.size * 2 * FloatMath.cos(dirAngle * (float)Math.PI / 180.0F);
            this.y += this.size * 2 * FloatMath.sin(dirAngle * (float)Math.PI / 180.0F);
            // This is (7.2 + 0.1·r)·0.5, so r = 0 gives 3.6 and r = 100 gives 8.6.
            alpha = 1.2F + (6.0F + 0.1F * game.mainController.randomBelow(101));
            alpha *= 0.5F;
            spin = game.mainController.randomBelow(360);
            // The magnitude is 8 plus a random draw, and the factor 1 − 2·b turns a draw of 0 or 1
            // into +1 or −1, picking the turning direction.
            speed = (8 + game.mainController.randomBelow(13)) * (1 - (game.mainController.randomBelow(2) * 2));
            // A factor starting at 0.9 and rising in steps of 0.01.
            fade = 0.9F + 0.01F * game.mainController.randomBelow(31);

            // Post-increment: the puff takes the current count, and the shared counter then moves
            // on by one.
            type = game.puffCount++;
            
        }
        
    }
