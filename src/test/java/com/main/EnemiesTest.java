/*
 * Plays stage 1 once, shared by all tests, which run in name order on that same live game. The
 * ship is moved left first, and each test waits on events in the enemies array instead of stepping
 * the game itself.
 */
package com.main;

import static com.main.Phone.*;
import static org.junit.Assert.*;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * Stage 1's enemies, in the running game, with the ship out of the centre column. Wave I's rows
 * hold 1, 1, 3, 1, 3, 1, 3, 1 and 3 enemies, so rows 5 and 7 are enemies 9 and 13: one enemy 4
 * each, which stops in the centre column to fire.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class EnemiesTest {

    /**
     * The actors' array, fetched once; each read shows the live state.
     */
    private static Object[] enemies;

    @BeforeClass
    public static void playStageOne() throws Exception {
        startAtTitle();
        newGame();
        // Enough lives to last the stage: aimed fire hits a ship that does not dodge.
        setUtil("lives", 99);
        enemies = (Object[]) get(midlet, "actors.enemies");
        // Moves the ship out of the centre column, where enemy 4 fires.
        hold(LEFT, 1200);
    }

    private static boolean active(int i) throws Exception {
        return (Boolean) call(enemies[i], "isActive");
    }

    @Test
    public void enemiesComeInTheOrderOfTheWaveTable() throws Exception {
        int[][] enemyTable = (int[][]) get(type("unnamed.LevelData"), "enemyTable");
        // Row 7 begins at enemy 13, row 6 three earlier at 10; at each, every lower index must be
        // inactive and still hold its table hp, enemyTable[enemyId][0].
        for (int row = 7, first = 13; row >= 6; first -= 3, row--) {
            int firstOfRow = first;
            await("row " + row, () -> active(firstOfRow));
            for (int i = 0; i < firstOfRow; i++) {
                assertFalse("enemy " + i + " before row " + row, active(i));
                assertEquals(enemyTable[(Integer) get(enemies[i], "enemyId")][0], get(enemies[i], "hp"));
            }
        }
    }

    @Test
    public void stopperSlowsStopsFiresAndLeaves() throws Exception {
        Object stopper = enemies[13];
        // speed() is speed + charge, so 0 with charge -6 means a set speed of 6 fully lowered.
        await("enemy 4 to stop", () -> (Integer) call(stopper, "speed") == 0);
        assertEquals(-6, get(stopper, "charge"));
        int y = (Integer) call(stopper, "y");
        assertTrue(y >= (Integer) get(stopper, "threshold"));
        // shots falling below 5 marks its first shot, so a bullet should now be in flight.
        await("its first shot", () -> (Integer) get(stopper, "shots") < 5);
        boolean bullet = false;
        for (Object b : (Object[]) get(midlet, "actors.effects.sprites")) {
            bullet |= (Boolean) call(b, "isActive");
        }
        assertTrue(bullet);
        // Still at the stopping height while firing.
        assertEquals(y, call(stopper, "y"));
        await("it to leave", () -> (Integer) call(stopper, "y") > 320);
        // After leaving, speed() reads 16.
        assertEquals(16, call(stopper, "speed"));
    }

    @Test
    public void theKilledEnemyExplodesAndDropsItsItem() throws Exception {
        await("row 5", () -> active(9));
        set(enemies[9], "hp", 0);
        await("its death", () -> !active(9));
        boolean exploding = false;
        for (Object blast : (Object[]) get(midlet, "actors.deathEffects")) {
            // Looks for a death effect tagged with enemy 9's index and playing animation 1.
            exploding |= (Boolean) call(blast, "isActive") && (Integer) get(blast, "tag") == 9 && (Byte) call(blast, "anim") == 1;
        }
        assertTrue(exploding);
        Object item = ((Object[]) get(midlet, "actors.items"))[0];
        assertTrue((Boolean) get(item, "active"));
        assertEquals(2, get(item, "sprite.tag"));
        int x = (Integer) get(item, "posX");
        await("it to move", () -> (Integer) get(item, "posX") != x);

        Object ship = get(midlet, "level.player");
        set(item, "posX", call(ship, "x"));
        set(item, "posY", call(ship, "y"));
        await("the pick-up", () -> !(Boolean) get(item, "active"));
        assertEquals(1, util("missileCount"));
        // The picked item sets missileKind to its kind minus 5.
        assertEquals((Byte) get(item, "kind") - 5, util("missileKind"));
    }
}
