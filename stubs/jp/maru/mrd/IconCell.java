// Stand-in for Asta icon ads (not the real SDK): an icon cell view that draws nothing; it joins the loader it is added to.
package jp.maru.mrd;

import android.content.Context;
import android.widget.FrameLayout;

public class IconCell extends FrameLayout {
	private IconLoader<?> loader;

	public IconCell(Context context) {
		super(context);
	}

	public void addToIconLoader(IconLoader<?> iconLoader) {
		loader = iconLoader;
	}
}
