/*
 * Result scene shown between stages. The constructor loads the background, digit strip and icon
 * sprites and fixes the total from the current bomb and life counts. In state 0 the first paint
 * drops the finished level, actors and stage from the midlet, then each paint animates both icons
 * and draws the rates, counts and total with drawNumber. A key in state 0 sets mode 3, opens the
 * loading scene and adds the total to totalScore. The pause state behaves as in the other scenes.
 */
package unnamed;

import com.main.Midlet;
import com.main.Scene;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Stage result screen: bombs worth 1000 and lives worth 5000 each, plus a total; state 1 draws
 * the pause overlay instead.
 */
public final class StatusScreen implements Scene 
{

    private Midlet midlet;
    private Image background;
    /**
     * Two sprites from the same sheet; index i plays animation 8 plus i.
     */
    private EnemySprite[] items;//显示图标的sprite 宝石的和水晶的
    private Image numberImage;//数字图片
    private Image xImage;//"×"图片
    private int total;

    public StatusScreen(Midlet midlet) {
        this.midlet = midlet;
        background = GameUtil.loadImage("lv/bj");
        items = new EnemySprite[2];
        numberImage = GameUtil.loadImage("ui/num");
        xImage = GameUtil.loadImage("ui/X");
        for (int i = 0; i < items.length; ++i) {
            items[i] = new EnemySprite("/daoju.sprite", GameUtil.loadImage("daoju"));
            items[i].setAnim((byte) (8 + i));
        }
        // Example: 3 bombs and 2 lives give 3*1000 + 2*5000 = 13000. Computed once, so later
        // count changes are not reflected.
        total = GameUtil.bombs * 1000 + GameUtil.lives * 5000;//计算总的分数
    }

    public final void paint(Graphics g) {
        switch (GameUtil.state) {
            case 0:
                // The null check makes this release happen only on the first paint after the
                // screen opens.
                if (midlet.level != null) {
                    midlet.level = null;
                    midlet.actors = null;
                    midlet.stage = null;
                }

                g.drawImage(background, 0, 0, 0);//画背景
                g.setClip(0, 0, GameUtil.screenWidth, GameUtil.screenHeight);

                items[0].animate();
                // Both icons are aligned on the first icon's width; the second sits 30 pixels
                // below the first one's bottom.
                items[0].setPos(GameUtil.screenWidth / 2 - items[0].width(), 10);
                items[0].paint(g);
                items[1].animate();
                items[1].setPos(GameUtil.screenWidth / 2 - items[0].width(), items[0].getBottom() + 30);
                items[1].paint(g);

                drawNumber(g, 1000, GameUtil.screenWidth / 2 + 10, items[0].getBottom(), 10, 10, numberImage);
                // Anchor 20 is TOP|LEFT; the multiplication sign sits 40 pixels right of where the
                // rate starts.
                g.drawImage(xImage, GameUtil.screenWidth / 2 + 10 + 40, items[0].getBottom(), 20);
                drawNumber(g, GameUtil.bombs, GameUtil.screenWidth / 2 + 10 + 50, items[0].getBottom(), 10, 10, numberImage);

                drawNumber(g, 5000, GameUtil.screenWidth / 2 + 10, items[1].getBottom(), 10, 10, numberImage);
                g.drawImage(xImage, GameUtil.screenWidth / 2 + 10 + 40, items[1].getBottom(), 20);
                drawNumber(g, GameUtil.lives, GameUtil.screenWidth / 2 + 10 + 50, items[1].getBottom(), 10, 10, numberImage);

                // The total sits 30 pixels below the second icon's bottom.
                drawNumber(g, total, GameUtil.screenWidth / 2 + 10, items[1].getBottom() + 20 + 10, 10, 10, numberImage);

                break;
            case 1:
                g.setColor(0);
                g.fillRect(0, 0, GameUtil.screenWidth, GameUtil.gameHeight);
                g.setColor(0xffffff);
                g.drawString("游戏暂停", GameUtil.screenWidth >> 1, (GameUtil.gameHeight >> 1) - 15, 17);
                g.drawString("按任意键继续", GameUtil.screenWidth >> 1, (GameUtil.gameHeight >> 1) + 15, 17);
                break;
        }
    }

    /**
     * Draws each decimal digit from a vertical strip of 10-by-10 cells: a clip window shows one
     * cell and the strip is shifted up by digit times 10. Digit i starts at x plus (1 + 14i)/2, so
     * 13000 draws at x, x+7, x+14, x+21 and x+28, the 3 with the strip moved up 30 pixels. A
     * negative number makes parseInt fail on the minus sign and throw.
     */
    private static void drawNumber(Graphics g, int number, int x, int y, int width, int height, Image image) {
        String str = String.valueOf(number);
        int offsetX = x;
        for (int i = 0; i < str.length(); ++i) {
            String digitString = str.substring(i, i + 1);
            int digit = Integer.parseInt(digitString);
            g.setClip(offsetX + (1 + i * 14) / 2, y, 10, 10);
            g.drawImage(image, offsetX + (1 + i * 14) / 2, y - digit * 10, 0);
            // Restores the full-screen clip after every digit.
            g.setClip(0, 0, GameUtil.screenWidth, GameUtil.screenHeight);
        }
    }

    public final void keyPressed(int keyCode) {
        switch (GameUtil.state) {
            case 0:
                GameUtil.mode = 3;
                midlet.showLoading();
                // Added after the scene switch; later keys go to the loading scene instead.
                GameUtil.totalScore += total;
                break;
            case 1:
                GameUtil.state = GameUtil.lastState;
                break;
        }
    }

    public final void keyReleased(int keyCode) {
    }

    public final void update() {
    }

    public final void pause() {
        if (GameUtil.state != 1) {
            GameUtil.lastState = GameUtil.state;
            GameUtil.state = 1;
            Midlet.mainView.musicOn = false;
        }
    }
}
