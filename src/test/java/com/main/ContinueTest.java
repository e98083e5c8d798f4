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
        assertEquals((byte) 1, get(midlet, "role"));
        assertEquals(5, util("gemCount"));

        press(LEFT_SOFT, DOWN, DOWN, FIRE);
        awaitScene("MainMenuScreen");
        writeSave(2, 1, 2, 3, 3, 4, 2);
        menu(1);
        awaitScene("StageScreen");
        assertTrue(screen().contains("1 - 3"));
        awaitScene("PlayScreen");
        assertEquals((byte) 3, get(midlet, "role"));
        assertEquals(2, call(get(midlet, "level.stage"), "getIndex"));
        assertEquals(4, util("gemCount"));
        assertEquals(2, util("crystalCount"));
        assertEquals(2, util("savedLevel"));
        assertEquals(1, util("playerHp"));
        assertEquals(2, util("playerSpeed"));
        assertEquals(3, util("playerMp"));
    }
}
