package jp.obdeTia;

import android.graphics.Movie;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;

import java.util.HashMap;

public abstract class BaseScreen {
	public boolean loaded = false;
	public boolean ready = false;
	public boolean dirty = false;
	public HashMap<String, Drawable> drawableCache = new HashMap<String, Drawable>();
	public HashMap<String, Movie> movieCache = new HashMap<String, Movie>();

	public int mode = 2;
	public int state = 0;

	abstract void reset();
	abstract void start2();
	abstract void stop();
	abstract void pause();
	public abstract int scoreRows(float positions[][], int range);
	public abstract int compareGrids(float positions[][], float moves[][], int range, int firstSlot);
	public abstract ViewGroup getPanel(int id);
	public abstract void update();
	public abstract void setAlpha(int id, float y);
	public abstract void setPosition(int id, float x, float y);
	public abstract void setIndex(int id, int k);
	public abstract void setBounds(int id, int alignH, int alignV, int size, boolean addLayer);
	public abstract void setText(int id, String s);
	public abstract void setTextAt(int id, String backgroundName, int offsetX, int offsetY);
	public abstract void setPausedAt(int id, boolean flag);
	public abstract void attach(AppContext app);
	public abstract void setPaused(boolean flag);
	public abstract void fillGrid(float moves[][], int range, int firstSlot);
	public abstract void setColor(int amount);
	public abstract void setScale(int id, float f);
	public abstract void setOffset(int i, int j);
	public abstract void setVisibleAt(int i, boolean flag);
	public abstract void setVisible(boolean flag);
	public abstract boolean isReady();
	public abstract void clear();
	public abstract void selectItem(int i);
	public abstract void moveItem(int i, int j);
	public abstract void setEnabled(boolean flag);
	public abstract void hide();
	public abstract void showItem(int i);
	public abstract void setLocked(boolean flag);
	public abstract void load();
	public abstract void setLevel(int i);
	public abstract void setSelected(boolean flag);
	public abstract void recycle();
	public abstract void refresh();
	public abstract boolean isFinished();
	public abstract void finish();
	public abstract boolean isPlaying();
	public abstract void play();
	public abstract boolean isRunning();
	public abstract void resume();
	public abstract void save();
	public abstract boolean isEmpty();
	public abstract void restart();
	public abstract boolean isActive();
	public abstract void render();
	public abstract void sort();
	public abstract void shuffle();
	public abstract void advance();
	public abstract void rewind();
	public abstract boolean hasNext();
	public abstract void flush();
	public abstract boolean isCancelled();
	abstract void cleanup();
	abstract void dispose();
	public abstract void opEndAndAdStart();
	public abstract void show();
	public abstract void showTapjoyWall();
}
