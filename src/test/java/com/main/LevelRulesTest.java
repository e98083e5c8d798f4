/*
 * Steps IntroScreen.update directly in a stage 1 whose own loop is stopped, so every count of
 * updates is exact. Before each test the shots are cleared, the ship placed at 120, 296, enemy 2
 * made active and the extra shots and missiles removed. The tests check shot damage, volley layout
 * and missile steering, and the bomb's cost, effect and lifetime.
 */
package com.main;

import static com.main.Phone.*;
import static org.junit.Assert.*;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/** The rules the level rests on, stepped by the test in a stopped stage 1: shots, weapons, bombs. */
public class LevelRulesTest {

    private static Object level, ship, target;

    @BeforeClass
    public static void stepStageOne() throws Exception {
        stoppedStageOne();
        level = get(midlet, "level");
        ship = get(level, "player");
        target = ((Object[]) get(midlet, "actors.enemies"))[2];
    }

    @Before
    public void clearShots() throws Exception {
        for (Object shot : (Object[]) get(level, "shots")) {
            call(shot, "setActive", false);
        }
        // At x 120 the middle shot of a volley flies straight up the column.
        call(ship, "setPos", 120, 296);
        call(target, "setActive", true);
        setUtil("shotLevel", 0);
        setUtil("missileCount", 0);
    }

    private static void update(int times) throws Exception {
        for (int i = 0; i < times; i++) {
            call(level, "update");
        }
    }

    @Test
    public void eachHitTakesTenHpUntilTheEnemyIsDead() throws Exception {
        // Directly above the ship, so straight shots hit it.
        call(target, "setPos", 120, 200);
        set(target, "hp", 25);
        int hp = 25;
        for (int i = 0; i < 60 && hp > 0; i++) {
            update(1);
            int now = (Integer) get(target, "hp");
            // At most one hit per update.
            assertTrue(now == hp || now == hp - 10);
            hp = now;
        }
        // 25, 15, 5, -5: the third hit kills, and shots then skip an enemy at hp 0 or below.
        assertEquals(-5, hp);
        update(30);
        assertEquals("no hits on a dead enemy", -5, get(target, "hp"));
    }

    @Test
    public void weaponItemsAddShotsAndMissilesThatSteer() throws Exception {
        set(target, "hp", 1000);
        call(target, "setPos", 20, 196);
        setUtil("shotLevel", 2);
        setUtil("shotKind", 2);
        setUtil("missileCount", 2);
        setUtil("missileKind", 1);
        set(level, "fireTimer", 3);
        update(1);
        StringBuilder volley = new StringBuilder();
        Object missile = null;
        for (Object shot : (Object[]) get(level, "shots")) {
            if ((Boolean) call(shot, "isActive")) {
                volley.append(call(shot, "x")).append(':').append(call(shot, "anim")).append(' ');
                // Animation 4 is MISSILE_ANIM 3 plus missileKind 1; the last one kept is the
                // missile at 124.
                missile = (Byte) call(shot, "anim") == 4 ? shot : missile;
            }
        }
        // Missiles leave at 110 and 130, and steer 6 px toward the target in the same update.
        assertEquals("108:2 120:2 132:2 104:4 124:4 ", volley.toString());
        int x = (Integer) call(missile, "x");
        int y = (Integer) call(missile, "y");
        update(1);
        // The target is more than 6 px left and above, so both steps hit the clamp.
        assertEquals(x - 6, call(missile, "x"));
        assertEquals(y - 6, call(missile, "y"));
    }

    @Test
    public void aBombSpendsOneBlastThatHurtsAndClears() throws Exception {
        Object blast = get(level, "blast");
        Object bullet = ((Object[]) get(midlet, "actors.effects.sprites"))[0];
        setUtil("bombs", 1);
        press(FIRE);
        assertEquals(0, util("bombs"));
        assertTrue((Boolean) call(blast, "isActive"));
        set(blast, "hp", 40);
        setUtil("bombs", 1);
        press(FIRE);
        assertEquals("no second bomb while one blasts", 1, util("bombs"));
        assertEquals(40, get(blast, "hp"));

        set(target, "hp", 1000);
        call(target, "setPos", 120, 100);
        call(bullet, "setPos", 60, 60);
        call(bullet, "setActive", true);
        // The blast should cost the target 10 hp and clear the enemy bullet.
        call(get(midlet, "actors"), "update");
        assertEquals(990, get(target, "hp"));
        assertFalse((Boolean) call(bullet, "isActive"));

        // 39 updates take hp from 40 to 1; the 40th reaches 0 and frees the blast.
        update(39);
        assertTrue((Boolean) call(blast, "isActive"));
        update(1);
        assertFalse((Boolean) call(blast, "isActive"));
        setUtil("bombs", 0);
        press(FIRE);
        assertFalse((Boolean) call(blast, "isActive"));
    }
}
