/*
 * Stops the stage-1 loop once, then builds sprites and steps the effects pool by hand to check
 * collision boxes, speed, animation looping and aimed bullets. The tests share the stopped game's
 * level and effects, and spawnFrom deactivates every bullet first, so each bullet case starts from
 * a single fresh bullet.
 */
package com.main;

import static com.main.Phone.*;
import static org.junit.Assert.*;

import org.junit.BeforeClass;
import org.junit.Test;

/** The rules that enemies, items and bullets rest on, stepped by the test in a stopped stage 1. */
public class SpriteRulesTest {

    private static Object level, effects;

    @BeforeClass
    public static void stepStageOne() throws Exception {
        stoppedStageOne();
        level = get(midlet, "level");
        effects = get(midlet, "actors.effects");
    }

    private static Object sprite(String file, int x, int y) throws Exception {
        Object sprite = make("unnamed.EnemySprite", file, null);
        call(sprite, "setPos", x, y);
        return sprite;
    }

    private static boolean collides(Object a, Object b) throws Exception {
        return (Boolean) call(type("unnamed.EnemySprite"), "collides", a, (byte) 0, b, (byte) 0);
    }

    @Test
    public void collidesOnlyWhereActiveBoxesOverlap() throws Exception {
        // The ship's 24x24 frame at (100, 100) holds the box x 94..106, y 92..108.
        Object ship = sprite("/player.sprite", 100, 100);
        // At x 108 the bullet's box overlaps the ship's box, but one pixel further right, at 109,
        // it only meets the edge, and that does not count.
        Object bullet = sprite("/bullet/enemybullet.sprite", 108, 100);
        assertTrue(collides(ship, bullet));
        assertTrue(collides(bullet, ship));
        call(bullet, "setPos", 109, 100);
        assertFalse("inside the frame, edge to edge with the box", collides(ship, bullet));
        // Vertically the boundary lies between y 89, which is clear, and y 90, which overlaps.
        call(bullet, "setPos", 100, 89);
        assertFalse(collides(ship, bullet));
        call(bullet, "setPos", 100, 90);
        assertTrue(collides(ship, bullet));
        // An inactive sprite on either side does not collide, even while the boxes overlap.
        call(bullet, "setActive", false);
        assertFalse(collides(ship, bullet));
        call(bullet, "setActive", true);
        call(ship, "setActive", false);
        assertFalse(collides(ship, bullet));
    }

    @Test
    public void speedIsTheSpeedSetPlusCharge() throws Exception {
        Object enemy = sprite("/NPC/enemy4.sprite", 0, 0);
        // Speed is setSpeed plus charge: 6 + -6 = 0, and 6 + 10 = 16.
        call(enemy, "setSpeed", 6);
        set(enemy, "charge", -6);
        assertEquals(0, call(enemy, "speed"));
        set(enemy, "charge", 10);
        assertEquals(16, call(enemy, "speed"));
    }

    @Test
    public void animationLoopsOverItsFrames() throws Exception {
        Object blast = sprite("/bullet/enemydead.sprite", 0, 0);
        call(blast, "setAnim", (byte) 0);
        assertEquals(8, call(blast, "frameCount"));
        // Seven steps from frame 0 reach the last of the 8 frames, frame 7, and the eighth step
        // wraps back to 0.
        for (int i = 0; i < 7; i++) {
            call(blast, "animate");
        }
        assertEquals(7, call(blast, "frame"));
        call(blast, "animate");
        assertEquals(0, call(blast, "frame"));
        call(blast, "animate");
        // A new animation restarts at frame 0, even though a step had moved the frame to 1, and
        // takes that animation's own count, 16.
        call(blast, "setAnim", (byte) 2);
        assertEquals(0, call(blast, "frame"));
        assertEquals(16, call(blast, "frameCount"));
    }

    private static Object spawnFrom(int enemyX, int enemyY) throws Exception {
        // The test relies on the spawn filling slot 0 once every slot is free; enemy 2 is moved to
        // be the source.
        Object[] bullets = (Object[]) get(effects, "sprites");
        for (Object b : bullets) {
            call(b, "setActive", false);
        }
        call(((Object[]) get(midlet, "actors.enemies"))[2], "setPos", enemyX, enemyY);
        call(effects, "spawn", 2);
        return bullets[0];
    }

    @Test
    public void bulletsFlyAtTheShipAndLeaveOrHitIt() throws Exception {
        Object ship = get(level, "player");
        call(ship, "setPos", 120, 296);
        // From 120, 100, straight above the ship at 120, 296, one update moves the bullet 5 pixels
        // down, to 105.
        Object bullet = spawnFrom(120, 100);
        call(effects, "update");
        assertEquals(120, call(bullet, "x"));
        assertEquals(105, call(bullet, "y"));
        // From 20, 196 the ship lies 100 to the right and 100 below, so the step is diagonal: 4
        // each way, to 24, 200.
        bullet = spawnFrom(20, 196);
        call(effects, "update");
        assertEquals(24, call(bullet, "x"));
        assertEquals(200, call(bullet, "y"));

        // Near the bottom of the 320-pixel screen, one update carries the bullet off and frees it.
        call(bullet, "setPos", 120, 318);
        call(effects, "update");
        assertFalse("gone below the screen", (Boolean) call(bullet, "isActive"));

        // Starting 16 pixels above the ship, the bullet reaches it within three updates, which
        // sets shipHit and frees the bullet.
        bullet = spawnFrom(120, 280);
        for (int i = 0; i < 3; i++) {
            call(effects, "update");
        }
        assertTrue((Boolean) get(level, "shipHit"));
        assertFalse((Boolean) call(bullet, "isActive"));
        // While shipHit is still set, an even closer bullet stays active after an update.
        bullet = spawnFrom(120, 285);
        call(effects, "update");
        assertTrue("no second hit on a ship already hit", (Boolean) call(bullet, "isActive"));
    }
}
