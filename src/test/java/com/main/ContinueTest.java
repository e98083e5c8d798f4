/*
 * Drives title menu item 1 twice in one run: with no saved record it starts stage 1-1 with 5
 * lives; after leaving to the title and writing a record, it starts the saved stage and restores
 * lives, bombs and weapon levels.
 */
package com.main;

import static com.main.Phone.*;
import static org.junit.Assert.*;

import org.junit.Test;

/** Main menu item 1: a new game with no saved record, else the saved stage, lives, bombs and weapons. */
public class ContinueTest {

    @Test
    public void continueWithoutThenWithASavedRecord() throws Exception {
        startAtTitle();
        menu(1);
        awaitScene("StageScreen");
        assertTrue(screen().contains("1 - 1"));
        awaitScene("PlayScreen");
        assertEquals((byte) 1, get(midlet, "stageNumber"));
        assertEquals(5, util("lives"));

        // The in-game menu's third entry leads back to the title.
        press(LEFT_SOFT, DOWN, DOWN, FIRE);
        awaitScene("MainMenuScreen");
        writeSave(2, 1, 2, 3, 3, 4, 2);
        menu(1);
        awaitScene("StageScreen");
        assertTrue(screen().contains("1 - 3"));
        awaitScene("PlayScreen");
        assertEquals((byte) 3, get(midlet, "stageNumber"));
        // getIndex is stageNumber - 1, so stage 3 gives 2.
        assertEquals(2, call(get(midlet, "level.stage"), "getIndex"));
        assertEquals(4, util("lives"));
        assertEquals(2, util("bombs"));
        assertEquals(2, util("shotLevel"));
        assertEquals(1, util("shotKind"));
        assertEquals(2, util("missileKind"));
        assertEquals(3, util("missileCount"));
    }
}
