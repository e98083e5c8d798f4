/*
 * Wraps each line of a text resource to the box's pixel width when it is built, then paints the
 * wrapped lines from index top, clipped to the box. keyPressed moves top by one line, down only
 * while a full box of lines remains below it.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * A text resource wrapped to a box's width and drawn clipped to the box; up and down scroll it a
 * line at a time, within its ends.
 */
public final class TextView {

    private String[] lines;
    private int x, y, width, height;
    /**
     * Index of the first wrapped line shown.
     */
    private int top;

    public TextView(String resource, int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        String[] text = TextLoader.readLines(resource);
        Vector wrapped = new Vector();
        for (int i = 0; i < text.length; i++) {
            StringBuffer line = new StringBuffer();
            int lineWidth = 0;
            for (int j = 0; j < text[i].length(); j++) {
                char c = text[i].charAt(j);
                // Breaks before the character that would overflow, so each wrapped line fits the
                // width when its characters fit it.
                if (lineWidth + GameUtil.font.charWidth(c) > width) {
                    wrapped.addElement(line.toString());
                    line = new StringBuffer();
                    lineWidth = 0;
                }
                line.append(c);
                lineWidth += GameUtil.font.charWidth(c);
            }
            // An empty source line still adds an empty wrapped line, keeping blank lines.
            wrapped.addElement(line.toString());
        }
        lines = new String[wrapped.size()];
        wrapped.copyInto(lines);
    }

    public final void paint(Graphics g) {
        g.setClip(x, y, width, height);
        for (int i = top; i < lines.length; i++) {
            g.drawString(lines[i], x, y + (i - top) * GameUtil.fontHeight, Graphics.TOP | Graphics.LEFT);
        }
        // Restores a full-screen clip for whatever paints next.
        g.setClip(0, 0, GameUtil.screenWidth, GameUtil.screenHeight);
    }

    public final void keyPressed(int key) {
        switch (key) {
            case -1:
            case Canvas.KEY_NUM2:
                if (top > 0) {
                    top--;
                }
                break;
            case -2:
            case Canvas.KEY_NUM8:
                // The bound is lines minus visible rows: 10 lines, height 60 and fontHeight 12
                // give 5 rows, so top stops at 5; with fewer lines than rows it never scrolls.
                if (top < lines.length - height / GameUtil.fontHeight) {
                    top++;
                }
        }
    }
}
