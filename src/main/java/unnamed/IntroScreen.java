/*
 * Runs the player's side of a level, one call of update per tick: a set shipHit becomes a lost
 * life and an explosion, and the ship respawns or the game ends on the explosion's last frame.
 * While the ship lives it moves by the step the key handlers leave in moveX and moveY, and fires a
 * volley every fourth update from a shared pool of shots. Shots then move, missiles steering at
 * one chosen enemy, and each is spent on the first living enemy it touches. The bomb blast counts
 * down in its hp, and once the actors finish the stage is marked completed.
 */
package unnamed;

import com.main.Midlet;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;

/**
 * The level being played: the ship and its shots, the bomb blast, lives, the HUD and the stage's
 * end. PlayScreen drives it; StageManager and Effects set shipHit when the ship is hit.
 */
public final class IntroScreen {

    /**
     * A shot that touches a living enemy takes 10 hp and is spent, so an enemy at 25 hp dies on
     * the third hit, at -5.
     */
    private static final int SHOT_DAMAGE = 10;
    /**
     * Number of updates the bomb blast stays active; it is stored in blast.hp and counted down by
     * update.
     */
    private static final int BOMB_TIME = 50;
    /**
     * Ship, shot and missile speeds are pixels per update.
     */
    private static final int SHIP_SPEED = 4;
    private static final int SHOT_SPEED = 10;
    private static final int MISSILE_SPEED = 6;
    // Animations of /bullet/shot.sprite from this one on are the missiles.
    private static final int MISSILE_ANIM = 3;

    private Midlet midlet;
    public Stage stage;
    public Image deathImage;
    public EnemySprite player;
    public EnemySprite blast;
    public boolean shipHit, gameOver, completed, suspended;
    /**
     * One sprite, reused for each of the ship's deaths.
     */
    private EnemySprite explosion;
    /**
     * Pool of 40 shared by shots and missiles; an inactive sprite is a free slot.
     */
    private EnemySprite[] shots;
    private StatusBarScreen statusBar;
    /**
     * Per-update step of the ship on each axis, set by the key handlers and 0 when no direction is
     * held.
     */
    private int moveX, moveY;
    /**
     * Counts the updates the ship is alive; a volley fires each time it reaches a multiple of 4.
     */
    private int fireTimer;

    public IntroScreen(Midlet midlet) {
        this.midlet = midlet;
        stage = midlet.stage;
        deathImage = GameUtil.loadImage("bullet/enemydead");
        explosion = new EnemySprite("/bullet/enemydead.sprite", deathImage);
        explosion.setActive(false);
        blast = new EnemySprite("/bullet/bomb.sprite", GameUtil.loadImage("bullet/bomb"));
        blast.setPos(GameUtil.screenWidth >> 1, GameUtil.gameHeight >> 1);
        blast.setActive(false);
        Image shotImage = GameUtil.loadImage("bullet/shot");
        shots = new EnemySprite[40];
        for (int i = 0; i < shots.length; i++) {
            shots[i] = new EnemySprite("/bullet/shot.sprite", shotImage);
            shots[i].setActive(false);
        }
        player = new EnemySprite("/player.sprite", GameUtil.loadImage("player"));
        statusBar = new StatusBarScreen(midlet);
        // Must come after player is created, since it places and revives that sprite.
        respawn();
    }

    // A new ship at the bottom centre.
    private void respawn() {
        // The centre sits one full frame height above the bottom, so the ship starts half a frame
        // clear of the edge.
        player.setPos(GameUtil.screenWidth >> 1, GameUtil.gameHeight - player.height());
        // hp 1 marks the ship alive; update tests hp, not isActive, for that.
        player.hp = 1;
        player.setActive(true);
        // Clearing shipHit lets the next hit count again.
        shipHit = false;
    }

    public final void update() {
        // The hp check makes one hit cost one life: shipHit stays set until respawn, but hp is
        // already 0 by the next update.
        if (shipHit && player.hp > 0) {
            player.hp = 0;
            player.setActive(false);
            explosion.setPos(player.x(), player.y());
            explosion.setAnim((byte) 0);
            explosion.setActive(true);
            GameUtil.lives--;
        }
        if (explosion.isActive()) {
            explosion.animate();
            // Lives were already taken at the hit, so a hit at 1 life leaves 0 and ends the game
            // once the explosion ends.
            if (explosion.frame() == explosion.frameCount() - 1) {
                explosion.setActive(false);
                if (GameUtil.lives > 0) {
                    respawn();
                } else {
                    gameOver = true;
                }
            }
        }
        if (player.hp > 0) {
            // Clamping the centre half a frame inside each edge keeps the whole frame in the play
            // area.
            player.setPos(clamp(player.x() + moveX, player.width() >> 1, GameUtil.screenWidth - (player.width() >> 1)),
                    clamp(player.y() + moveY, player.height() >> 1, GameUtil.gameHeight - (player.height() >> 1)));
            player.animate();
            // Pre-increment: with fireTimer at 3 the volley fires in this very update.
            if (++fireTimer % 4 == 0) {
                // shotLevel + 1 shots, 12 px apart and centred on the ship: shotLevel 2 at x 120
                // gives 108, 120 and 132.
                for (int i = 0; i <= GameUtil.shotLevel; i++) {
                    launch(player.x() + (2 * i - GameUtil.shotLevel) * 6, GameUtil.shotKind);
                }
                // Missiles are 20 px apart and centred: 2 missiles at x 120 leave at 110 and 130.
                for (int i = 0; i < GameUtil.missileCount; i++) {
                    launch(player.x() + (2 * i - GameUtil.missileCount + 1) * 10, MISSILE_ANIM + GameUtil.missileKind);
                }
            }
        }
        EnemySprite[] enemies = midlet.actors.enemies;
        // One target for all missiles this update; a negative index means none, and missiles then
        // fly straight up.
        int target = midlet.actors.findVisibleIndex();
        for (int i = 0; i < shots.length; i++) {
            EnemySprite shot = shots[i];
            if (shot.isActive()) {
                // Animations below MISSILE_ANIM are the straight shots.
                if (shot.anim() < MISSILE_ANIM) {
                    shot.move(0, -SHOT_SPEED);
                } else if (target < 0) {
                    shot.move(0, -MISSILE_SPEED);
                } else {
                    // Each axis step is clamped to 6 px, so a missile far off moves 6 px on both
                    // axes and lands on the target once within 6 px.
                    shot.move(clamp(enemies[target].x() - shot.x(), -MISSILE_SPEED, MISSILE_SPEED),
                            clamp(enemies[target].y() - shot.y(), -MISSILE_SPEED, MISSILE_SPEED));
                }
                shot.animate();
                // Only passing the top edge frees a shot here.
                if (shot.y() < 0) {
                    shot.setActive(false);
                }
                // The loop ends once the shot is spent, so a shot damages at most one enemy;
                // enemies at hp 0 or below are passed over.
                for (int j = 0; j < enemies.length && shot.isActive(); j++) {
                    if (enemies[j].hp > 0 && EnemySprite.collides(shot, (byte) 0, enemies[j], (byte) 0)) {
                        enemies[j].hp -= SHOT_DAMAGE;
                        shot.setActive(false);
                    }
                }
            }
        }
        // With blast.hp set to 50 the blast ends on the 50th update after the bomb.
        if (blast.isActive() && --blast.hp <= 0) {
            blast.setActive(false);
        }
        // completed latches so this runs once; it waits until the boss explosion is over, and the
        // last stage gets no StatusScreen here.
        if (!completed && midlet.actors.finished && !GameUtil.bossExploding) {
            completed = true;
            if (stage.getIndex() < stage.getSize() - 1) {
                Midlet.mainView.setScene(new StatusScreen(midlet));
            }
        }
        // Recomputed on each update from the two end flags.
        suspended = completed || gameOver;
    }

    private static int clamp(int value, int low, int high) {
        return Math.max(low, Math.min(high, value));
    }

    // Fires a free shot from the ship's nose with the given animation; a full pool fires nothing.
    private void launch(int x, int anim) {
        for (int i = 0; i < shots.length; i++) {
            if (!shots[i].isActive()) {
                // Shots start at the top edge of the ship's frame.
                shots[i].setPos(x, player.y() - (player.height() >> 1));
                shots[i].setAnim((byte) anim);
                shots[i].setActive(true);
                return;
            }
        }
    }

    /**
     * Later draws land on top, so the status bar covers everything else.
     */
    public final void paint(Graphics g) {
        player.paint(g);
        for (int i = 0; i < shots.length; i++) {
            shots[i].paint(g);
        }
        blast.paint(g);
        explosion.paint(g);
        if (gameOver) {
            g.setColor(0xffffff);
            g.drawString("游戏结束", GameUtil.screenWidth >> 1, GameUtil.gameHeight >> 1, Graphics.HCENTER | Graphics.TOP);
        }
        statusBar.paint(g);
    }

    public final void keyPressed(int keyCode) {
        // After game over any key returns to the title.
        if (gameOver) {
            midlet.showTitle();
            return;
        }
        switch (keyCode) {
            case -6:
                midlet.showMenu();
                break;
            case -1:
            case Canvas.KEY_NUM2:
                // Pressing a direction replaces that axis's step, so the last key pressed on an
                // axis wins.
                moveY = -SHIP_SPEED;
                break;
            case -2:
            case Canvas.KEY_NUM8:
                moveY = SHIP_SPEED;
                break;
            case -3:
            case Canvas.KEY_NUM4:
                moveX = -SHIP_SPEED;
                break;
            case -4:
            case Canvas.KEY_NUM6:
                moveX = SHIP_SPEED;
                break;
            case -5:
            case Canvas.KEY_NUM5:
                // One bomb a blast: the screen-wide blast lasts BOMB_TIME updates.
                if (GameUtil.bombs > 0 && !blast.isActive()) {
                    GameUtil.bombs--;
                    blast.hp = BOMB_TIME;
                    blast.setActive(true);
                }
        }
    }

    /**
     * Stops only the move that this key started, so a key released after the next one is pressed
     * leaves the new move going.
     */
    public final void keyReleased(int keyCode) {
        switch (keyCode) {
            case -1:
            case Canvas.KEY_NUM2:
                // Only clears an upward step; if down was pressed since, moveY is +4 and stays.
                moveY = Math.max(moveY, 0);
                break;
            case -2:
            case Canvas.KEY_NUM8:
                moveY = Math.min(moveY, 0);
                break;
            case -3:
            case Canvas.KEY_NUM4:
                moveX = Math.max(moveX, 0);
                break;
            case -4:
            case Canvas.KEY_NUM6:
                moveX = Math.min(moveX, 0);
        }
    }

    /**
     * The menu's click: a short tone, when music was switched on.
     */
    public static void playClick() {
        // Silent unless music was chosen at the start-up prompt.
        if (GameEngine.musicRequested) {
            try {
                // Per the MIDP API: note 72, 80 ms, volume 60.
                Manager.playTone(72, 80, 60);
            } catch (MediaException e) {
                // A failed tone is only printed; the menu goes on.
                System.out.println("----------CLICK----" + e);
            }
        }
    }
}
