package unnamed;

import com.main.Midlet;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The enemy bullets: a fixed pool of sprites, each moving along its own whole-degree angle.
 */
public final class Effects {

    /**
     * Pixels a bullet moves per update along its angle.
     */
    private static final int BULLET_SPEED = 5;

    private Midlet midlet;
    public EnemySprite[] sprites;
    // Never filled: StageManager checks it for null.
    public EnemySprite[] itemSprites;
    private int[] speedX, speedY;

    public Effects(Midlet midlet) {
        this.midlet = midlet;
        Image image = GameUtil.loadImage("bullet/enemybullet");
        sprites = new EnemySprite[30];
        speedX = new int[sprites.length];
        speedY = new int[sprites.length];
        for (int i = 0; i < sprites.length; i++) {
            sprites[i] = new EnemySprite("/bullet/enemybullet.sprite", image);
            sprites[i].setActive(false);
        }
    }

    /**
     * Fires a free bullet from enemy j along the angle, in steps of 5 degrees, nearest the ship's
     * direction. A full pool fires nothing.
     */
    public final void spawn(int j) {
        // First free slot of the pool; bullets never share a slot.
        int i = 0;
        while (i < sprites.length && sprites[i].isActive()) {
            i++;
        }
        if (i == sprites.length) {
            return;
        }
        EnemySprite enemy = midlet.actors.enemies[j];
        EnemySprite ship = midlet.level.player;
        int angle = 270;
        long best = Long.MIN_VALUE;
        for (int a = 0; a < 360; a += 5) {
            // Dot product of the angle's direction with the offset to the ship; the largest points
            // nearest the ship. Long, because a 2^20-scaled value times a pixel offset of a few
            // thousand overflows int. Ties keep the lower angle, and an enemy on the ship gets
            // angle 0.
            long towardShip = (long) GameUtil.cos(a) * (ship.x() - enemy.x()) + (long) GameUtil.sin(a) * (ship.y() - enemy.y());
            if (towardShip > best) {
                best = towardShip;
                angle = a;
            }
        }
        sprites[i].setPos(enemy.x(), enemy.y());
        // sin and cos are scaled by 2^20: rounded back to whole pixels.
        speedX[i] = (GameUtil.cos(angle) * BULLET_SPEED + 524288) >> 20;
        speedY[i] = (GameUtil.sin(angle) * BULLET_SPEED + 524288) >> 20;
        sprites[i].setActive(true);
    }

    /**
     * Moves the bullets, frees those off screen, and lets one that touches the living ship set
     * the level's shipHit.
     */
    public final void update() {
        IntroScreen level = midlet.level;
        for (int i = 0; i < sprites.length; i++) {
            if (sprites[i].isActive()) {
                sprites[i].move(speedX[i], speedY[i]);
                // Bounds are the play area, up to gameHeight rather than screenHeight.
                if (sprites[i].x() < 0 || sprites[i].x() > GameUtil.screenWidth || sprites[i].y() < 0 || sprites[i].y() > GameUtil.gameHeight) {
                    sprites[i].setActive(false);
                } else if (level.player.hpLeft() > 0 && !level.shipHit && !level.gameOver
                        && EnemySprite.collides(sprites[i], (byte) 0, level.player, (byte) 0)) {
                    // IntroScreen.update consumes shipHit; until then other bullets pass through
                    // the ship.
                    level.shipHit = true;
                    sprites[i].setActive(false);
                }
            }
        }
    }

    /**
     * Inactive sprites draw nothing, so the whole pool can be painted.
     */
    public final void paint(Graphics g) {
        for (int i = 0; i < sprites.length; i++) {
            sprites[i].paint(g);
        }
    }
}
