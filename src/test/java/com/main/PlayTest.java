package com.main;

import static com.main.Phone.*;
import static org.junit.Assert.*;

import java.io.DataInputStream;
import java.io.ByteArrayInputStream;

import javax.microedition.rms.RecordStore;

import org.junit.BeforeClass;
import org.junit.Test;

/** A new game from the title, then flying, shooting, the HUD and the in-game menu in stage 1. */
public class PlayTest {

    private static String stageTitle;

    @BeforeClass
    public static void newGameFromTheTitle() throws Exception {
        startAtTitle();
        menu(0);
        awaitScene("StageScreen");
        // Captured now, because the stage title gives way to play.
        stageTitle = screen();
        awaitScene("PlayScreen");
    }

    @Test
    public void newGameStartsStageOneWithFiveLivesAndThreeBombs() throws Exception {
        assertTrue(stageTitle.contains("1 - 1"));
        assertEquals((byte) 1, get(midlet, "stageNumber"));
        assertEquals(3, util("bombs"));
        // The record the new game saved: four ints, the stage byte, then lives and bombs.
        RecordStore saved = RecordStore.openRecordStore("dx", false);
        DataInputStream record = new DataInputStream(new ByteArrayInputStream(saved.getRecord(1)));
        record.skipBytes(16);
        assertEquals(1, record.readByte());
        assertEquals(5, record.readInt());
        assertEquals(3, record.readInt());
    }

    @Test
    public void shipMovesOnlyWhileAKeyIsHeld() throws Exception {
        Object ship = get(midlet, "level.player");
        int x = (Integer) call(ship, "x");
        hold(LEFT, 300);
        int moved = (Integer) call(ship, "x");
        // At least 8 px left in 300 ms, and no further once released.
        assertTrue(moved < x - 8);
        Thread.sleep(200);
        assertEquals(moved, call(ship, "x"));
        // Right pressed before left is released: the late release does not stop the new move.
        display().keyPressed(LEFT);
        display().keyPressed(RIGHT);
        display().keyReleased(LEFT);
        Thread.sleep(300);
        display().keyReleased(RIGHT);
        assertTrue((Integer) call(ship, "x") > moved + 8);
    }

    @Test
    public void shotsTakeHpFromTheEnemiesThatTheyHit() throws Exception {
        // Wave I's second row is one enemy 4 that stops above the ship's column to fire.
        Object[] enemies = (Object[]) get(midlet, "actors.enemies");
        Object stopper = null;
        for (Object enemy : enemies) {
            if ((Integer) get(enemy, "spawnSide") == 11) {
                stopper = enemy;
            }
        }
        Object target = stopper;
        // Places the ship below the stopper so the ship's shots reach it.
        call(get(midlet, "level.player"), "setPos", 120, 296);
        await("a shot to hit enemy 4", () -> (Integer) get(target, "hp") < 400);
        // The test holds each hit to 10 hp; for example, three hits leave 370.
        assertEquals(0, (400 - (Integer) get(target, "hp")) % 10);
    }

    @Test
    public void hudShowsLivesBombsAndScore() throws Exception {
        // Read now, because the tests in this class share one game and may change the lives.
        int lives = util("lives");
        String hud = screen();
        // Each digit is the ui/num strip drawn at y - digit * 10 in its 10x10 cell.
        assertTrue(hud.contains("@40," + (284 - lives * 10)));
        assertTrue(hud.contains("@40," + (305 - util("bombs") * 10)));
        assertTrue(hud.contains("@10,10"));
    }

    @Test
    public void leftSoftKeyOpensTheInGameMenu() throws Exception {
        press(LEFT_SOFT);
        awaitScene("MenuScreen");
        assertEquals(7, util("mode"));
        press(RIGHT_SOFT);
        awaitScene("PlayScreen");
    }
}
