/*
 * An abstract holder for one row: its view and layout, the ListItem shown, and click and selection
 * flags. Subclasses implement destroy and stop.
 */
package jp.obdeTia;

import android.view.View;
import android.widget.LinearLayout;

abstract class ViewHolder
{
    View view = null;
    LinearLayout layout = null;
    boolean selected = false;
    boolean hidden = false;
    AdIcon listener = null;
    /**
     * Only clickable starts true.
     */
    boolean clickable = true;
    boolean pressed = false;
    ListItem item = null;
    AdBitmapSource adapter = null;

    abstract void destroy();
    abstract void stop();
}
