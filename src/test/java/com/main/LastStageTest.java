package com.main;

import static com.main.Phone.*;
import static org.junit.Assert.*;

import org.junit.Test;

/** Stage 2 - 4: once the boss dies and its explosion is over, the victory screen, then the title. */
public class LastStageTest {

    @Test
    public void bossDeathOpensTheVictoryScreen() throws Exception {
        startAtTitle();
        // Enough lives to last while the test waits: aimed barrages hit a ship that does not move.
        writeSave(0, 0, 0, 0, 8, 99, 3);
        menu(1);
        awaitScene("PlayScreen");
        // Stage 8 is index 7, the last stage, so no stage-end screen comes before victory.
        assertEquals(7, call(get(midlet, "level.stage"), "getIndex"));
        Object boss = ((Object[]) get(midlet, "actors.enemies"))[1];
        assertEquals(8, get(boss, "enemyId"));
        await("the boss", () -> (Boolean) call(boss, "isActive"));
        set(boss, "hp", 0);
        await("the boss explosion", () -> (Boolean) get(type("unnamed.GameUtil"), "bossExploding"));
        // The level is not completed while the boss explosion runs.
        assertFalse((Boolean) get(midlet, "level.completed"));
        awaitScene("WinScreen");
        assertTrue(screen().contains("游戏胜利"));
        // Key code 53 is KEY_NUM5.
        press(53);
        awaitScene("MainMenuScreen");
        assertEquals((byte) 0, get(midlet, "stageNumber"));
    }
}
