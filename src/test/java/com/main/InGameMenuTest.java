/*
 * Continues stage 3 from a record written before any test, then runs the menu tests in name order
 * on that one game. Each test opens the in-game menu with the left soft key and returns to play,
 * except the last, which leaves to the title and starts a new game.
 */
package com.main;

import static com.main.Phone.*;
import static org.junit.Assert.*;

import javax.microedition.rms.RecordStore;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** The in-game menu of stage 3, continued from a saved record. The last test leaves the game. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class InGameMenuTest {

    @BeforeClass
    public static void playStageThree() throws Exception {
        startAtTitle();
        writeSave(0, 0, 0, 0, 3, 4, 2);
        menu(1);
        awaitScene("PlayScreen");
    }

    @Test
    public void backToGameResumesPlay() throws Exception {
        press(LEFT_SOFT);
        awaitScene("MenuScreen");
        // FIRE on the first entry resumes play.
        press(FIRE);
        awaitScene("PlayScreen");
        assertEquals(3, util("mode"));
    }

    @Test
    public void helpOpensAndComesBackToTheMenu() throws Exception {
        press(LEFT_SOFT, UP, FIRE);
        awaitScene("HelpScreen");
        press(RIGHT_SOFT);
        awaitScene("MenuScreen");
        press(RIGHT_SOFT);
        awaitScene("PlayScreen");
    }

    @Test
    public void saveWritesTheRecord() throws Exception {
        // Deleting first makes the record read below the one this save writes.
        RecordStore.deleteRecordStore("ddddddd");
        press(LEFT_SOFT, DOWN, FIRE);
        assertTrue(screen().contains("@120,160"));
        RecordStore saved = RecordStore.openRecordStore("ddddddd", false);
        // Byte 16 of record 1 holds 3 after saving in stage 3.
        assertEquals(3, saved.getRecord(1)[16]);
        press(RIGHT_SOFT);
        awaitScene("PlayScreen");
    }

    @Test
    public void titleThroughLoadScreenThenANewGameStartsAfresh() throws Exception {
        press(LEFT_SOFT, DOWN, DOWN, FIRE);
        awaitScene("MainMenuScreen");
        // LoadScreen's update drops the level and actors before the title shows.
        assertNull(get(midlet, "level"));
        assertNull(get(midlet, "actors"));
        assertEquals((byte) 0, get(midlet, "stageNumber"));
        menu(0);
        awaitScene("PlayScreen");
        assertEquals((byte) 1, get(midlet, "stageNumber"));
        // A new game resets to 5 lives and 3 bombs, not the saved 4 lives.
        assertEquals(5, util("lives"));
        assertEquals(3, util("bombs"));
    }
}
