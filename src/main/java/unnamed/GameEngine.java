package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDlet;

/**
 * The sound prompt shown at start-up. The left soft key asks for music and the right soft key
 * declines; either one then shows the game canvas and starts its thread, once.
 */
public final class GameEngine {

    /**
     * Static so IntroScreen.playClick can read the choice.
     */
    public static boolean musicRequested, musicDone;

    private MIDlet midlet;
    private Canvas game;
    private Thread gameThread;
    private int leftSoftKey, rightSoftKey, width, height;

    public GameEngine(MIDlet midlet, Canvas game, Thread gameThread, int leftSoftKey, int rightSoftKey, int width, int height, String musicType) {
        this.midlet = midlet;
        this.game = game;
        this.gameThread = gameThread;
        this.leftSoftKey = leftSoftKey;
        this.rightSoftKey = rightSoftKey;
        this.width = width;
        this.height = height;
    }

    public final void keyPressed(int keyCode) {
        // After the first choice every key is ignored. Starting the thread a second time would
        // throw IllegalThreadStateException.
        if (musicDone || (keyCode != leftSoftKey && keyCode != rightSoftKey)) {
            return;
        }
        // Only the left soft key means music on.
        musicRequested = keyCode == leftSoftKey;
        musicDone = true;
        Display.getDisplay(midlet).setCurrent(game);
        gameThread.start();
    }

    public final void paint(Graphics g) {
        g.setColor(0);
        g.fillRect(0, 0, width, height);
        g.setColor(0xffffff);
        g.setFont(GameUtil.font);
        g.drawString("是否开启音乐", width >> 1, height >> 1, 17);
        g.drawString("是", 0, height, Graphics.BOTTOM | Graphics.LEFT);
        g.drawString("否", width, height, Graphics.BOTTOM | Graphics.RIGHT);
    }
}
