/*
 * Starts a game from the title, forces two hits through the level's shipHit flag, and checks the
 * lives count, the respawn, the game-over screen and the return to the menu, all read by
 * reflection.
 */
package com.main;

import static com.main.Phone.*;
import static org.junit.Assert.*;

import org.junit.Test;

/** Being hit costs a life and brings a new ship; the last life ends the game. */
public class LivesTest {

    @Test
    public void hitCostsALifeAndTheLastEndsTheGame() throws Exception {
        startAtTitle();
        newGame();
        Object level = get(midlet, "level");
        Object ship = get(level, "player");
        // Moves the ship away from its start, so that the later check at 120, 296 shows a reset
        // position and not a ship that never moved.
        hold(LEFT, 300);
        set(level, "shipHit", true);
        await("the ship to blow up", () -> (Integer) get(ship, "hp") == 0);
        assertEquals(4, util("lives"));
        await("a new ship", () -> !(Boolean) get(level, "shipHit"));
        assertEquals(1, get(ship, "hp"));
        assertEquals(120, call(ship, "x"));
        assertEquals(296, call(ship, "y"));

        // With one life left, the next hit takes lives to 0 and ends the game instead of bringing
        // a new ship.
        setUtil("lives", 1);
        set(level, "shipHit", true);
        await("game over", () -> (Boolean) get(level, "gameOver"));
        assertEquals(0, util("lives"));
        assertEquals(0, get(ship, "hp"));
        assertTrue((Boolean) get(level, "suspended"));
        assertTrue(screen().contains("游戏结束"));
        press(FIRE);
        awaitScene("MainMenuScreen");
    }
}
