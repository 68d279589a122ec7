/*
 * Holds one list entry built from optional strings: a key, two texts, two flags, a 2×3 grid of
 * cells, spacing, padding, and three size-and-format variants. getWidth, getHeight and getFormat
 * pick a variant by mode: 50, 60, or any other value for the default. findByKey looks up an entry
 * by its key.
 */
package jp.obdeTia;

import java.util.ArrayList;

class ListItem {
    public String key = "";
    public String title = "";
    public String subtitle = "";
    /**
     * Two rows of three cells, filled from c00 to c12; a null argument stays null.
     */
    public String[][] cells = new String[2][3];
    boolean visible;
    boolean selectable;
    boolean loaded = false;
    private int defaultWidth = 0;
    /**
     * Unset heights default to -1, while unset widths default to 0.
     */
    private int defaultHeight = -1;
    private String defaultFormat = "png";
    private int width50 = 0;
    private int height50 = -1;
    private String format50 = "gif";
    private int width60 = 0;
    private int height60 = -1;
    private String format60 = "gif";
    int spacing = 0;
    int padding = 0;

    public ListItem(String k, String s1, String s2, String viewNum, boolean isNew, boolean isForce, String w50, String h50, String f50, String w, String h, String f, String w60, String h60, String f60, String pad, String c00, String c01, String c02, String c10, String c11, String c12) {
        if (k != null) {
            key = k;
        }
        if (s1 != null) {
            title = s1;
        }
        if (s2 != null) {
            subtitle = s2;
        }
        // visible takes isNew, and selectable takes isForce.
        visible = isNew;
        selectable = isForce;
        // One try block covers every number, so the first bad one stops the rest. For example, w50
        // = "x" keeps spacing but leaves width50 and every number after it at its default. Formats
        // and cells are set after the catch, so they are not affected.
        try {
            if (viewNum != null) {
                spacing = Integer.parseInt(viewNum);
            }
            if (w50 != null) {
                width50 = Integer.parseInt(w50);
            }
            if (h50 != null) {
                height50 = Integer.parseInt(h50);
            }
            if (w != null) {
                defaultWidth = Integer.parseInt(w);
            }
            if (h != null) {
                defaultHeight = Integer.parseInt(h);
            }
            if (w60 != null) {
                width60 = Integer.parseInt(w60);
            }
            if (h60 != null) {
                height60 = Integer.parseInt(h60);
            }
            if (pad != null) {
                padding = Integer.parseInt(pad);
            }
        } catch (NumberFormatException nfe) {
        }
        if (f50 != null) {
            format50 = f50;
        }
        if (f != null) {
            defaultFormat = f;
        }
        if (f60 != null) {
            format60 = f60;
        }
        cells[0][0] = c00;
        cells[0][1] = c01;
        cells[0][2] = c02;
        cells[1][0] = c10;
        cells[1][1] = c11;
        cells[1][2] = c12;
    }

    /**
     * Scans the list in order. A null key returns null, and when keys repeat the first match wins.
     */
    public static ListItem findByKey(ArrayList<ListItem> list, String key) {
        if (key != null) {
            for (ListItem item : list) {
                if (item.key.equals(key)) {
                    return item;
                }
            }
        }
        return null;
    }

    public int getWidth(int mode) {
        // For example, getWidth(60) returns width60, and getWidth(2) falls back to defaultWidth.
        return (mode == 50) ? width50 : ((mode == 60) ? width60 : defaultWidth);
    }

    public int getHeight(int mode) {
        return (mode == 50) ? height50 : ((mode == 60) ? height60 : defaultHeight);
    }

    public String getFormat(int mode) {
        return (mode == 50) ? format50 : ((mode == 60) ? format60 : defaultFormat);
    }
}
