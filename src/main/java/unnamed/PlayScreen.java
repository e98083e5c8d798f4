/*
 * In-game scene. update advances the level and, unless the level is suspended, the actors; paint
 * in state 0 clears the game area, draws a random star on even frames, then the actors and the
 * level on top. Once the last stage is completed, paint stops drawing the world and counts paints
 * until it switches to WinScreen. State 1 shows a pause notice that any key dismisses; pause
 * enters it and silences music.
 */
package unnamed;

import com.main.Midlet;
import com.main.Scene;

import javax.microedition.lcdui.Graphics;

public final class PlayScreen implements Scene {

    private Midlet midlet;
    /**
     * Starts at 1 so the first switch happens when it reaches 40, after 39 paints; it is reset to
     * 0 afterwards.
     */
    private int timer = 1;

    public PlayScreen(Midlet midlet) {
        this.midlet = midlet;
    }

    private void drawWorld(Graphics g) {
        g.setColor(0);
        g.fillRect(0, 0, GameUtil.screenWidth, GameUtil.gameHeight);
        // 清空背景，隔帧随机画一颗星
        g.setClip(0, 0, GameUtil.screenWidth, GameUtil.gameHeight);
        g.setColor(0);
        g.fillRect(0, 0, GameUtil.screenWidth, GameUtil.gameHeight);
        if (Midlet.mainView.frame % 2 == 0) {
            // x spans 0..screenWidth and y 0..gameHeight inclusive, because randomInt's result
            // runs to its max.
            int x = GameUtil.randomInt(0, GameUtil.screenWidth);
            int y = GameUtil.randomInt(0, GameUtil.gameHeight);
            g.setColor(0xffffff);
            g.drawLine(x - 2, y, x + 2, y);
            g.drawLine(x, y - 2, x, y + 2);
        }

        // Actors are drawn first, so the level's drawing appears over them.
        midlet.actors.paint(g);
        midlet.level.paint(g);
    }

    public final void paint(Graphics g) {
        switch (GameUtil.state) {
            case 0:
                // A single leftover life is cleared once the level is completed.
                if (GameUtil.lives == 1 && midlet.level.completed) {
                    GameUtil.lives = 0;
                }
                // The last stage is the one whose index equals size minus 1.
                if (midlet.level.completed && midlet.level.stage.getIndex() == midlet.level.stage.getSize() - 1) {
                    if (timer % 40 == 0) {
                        Midlet.mainView.setScene(new WinScreen(midlet));
                        timer = 0;
                    } else {
                        timer++;
                    }
                    // drawWorld is skipped while waiting to switch, so nothing is drawn on these
                    // paints.
                    break;
                }
                drawWorld(g);

                break;
            case 1:
                g.setColor(0);
                g.fillRect(0, 0, GameUtil.screenWidth, GameUtil.gameHeight);
                g.setColor(0xffffff);
                g.drawString("游戏暂停", GameUtil.screenWidth >> 1, (GameUtil.gameHeight >> 1) - 15, 17);
                g.drawString("按任意键继续", GameUtil.screenWidth >> 1, (GameUtil.gameHeight >> 1) + 15, 17);
        }
    }

    public final void keyPressed(int keyCode) {
        switch (GameUtil.state) {
            case 0:
                midlet.level.keyPressed(keyCode);
                break;
            case 1:
                GameUtil.state = GameUtil.lastState;
        }
    }

    public final void keyReleased(int keyCode) {
        // Forwarded in every state, unlike keyPressed, which forwards only in state 0.
        midlet.level.keyReleased(keyCode);
    }

    public final void update() {
        midlet.level.update();
        // While the level is suspended, only the level itself keeps updating.
        if (!midlet.level.suspended) {
            midlet.actors.update();
        }
    }

    public final void pause() {
        if (GameUtil.state != 1) {
            GameUtil.lastState = GameUtil.state;
            GameUtil.state = 1;
            Midlet.mainView.musicOn = false;
        }
    }
}
