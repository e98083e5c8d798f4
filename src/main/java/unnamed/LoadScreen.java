package unnamed;

import com.main.Midlet;
import com.main.Scene;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The in-game menu's way back to the title: shows the loading frame, then drops the level and
 * actors and shows the title on its first update.
 */
public final class LoadScreen implements Scene {

    private Midlet midlet;
    private Image loadFrame;

    public LoadScreen(Midlet midlet) {
        this.midlet = midlet;
        loadFrame = GameUtil.loadImage("ui/loadkuang");
    }

    public final void paint(Graphics g) {
        g.setColor(0);
        g.fillRect(0, 0, GameUtil.screenWidth, GameUtil.screenHeight);
        // Anchored by its top at mid-height, so the frame hangs below the centre.
        g.drawImage(loadFrame, GameUtil.screenWidth >> 1, GameUtil.screenHeight >> 1, Graphics.HCENTER | Graphics.TOP);
    }

    /**
     * The level and actors are dropped before the title shows, so the next game builds new ones.
     */
    public final void update() {
        midlet.level = null;
        midlet.actors = null;
        midlet.showTitle();
    }

    public final void keyPressed(int keyCode) {
    }

    public final void keyReleased(int keyCode) {
    }

    public final void pause() {
        // Skipped while state is already 1, so a second pause does not overwrite lastState with 1.
        if (GameUtil.state != 1) {
            GameUtil.lastState = GameUtil.state;
            GameUtil.state = 1;
            Midlet.mainView.musicOn = false;
        }
    }
}
