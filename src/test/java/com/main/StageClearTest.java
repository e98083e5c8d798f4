package com.main;

import static com.main.Phone.*;
import static org.junit.Assert.*;

import org.junit.Test;

/** Stage 1 runs out of waves: the tally, whose key adds the bonus and goes on to stage 1 - 2. */
public class StageClearTest {

    @Test
    public void tallyAddsTheBonusAndLeadsToTheNextStage() throws Exception {
        startAtTitle();
        newGame();
        // Enough lives to last the stage: aimed fire hits a ship that does not move.
        setUtil("lives", 99);
        Object level = get(midlet, "level");
        awaitScene("StatusScreen");
        assertTrue((Boolean) get(level, "completed"));
        // Lives may fall during the stage, so both counts are read at the tally. For example, 3
        // bombs and 90 lives give 453000.
        int bonus = util("bombs") * 1000 + util("lives") * 5000;
        assertEquals(bonus, mainView("scene.total"));
        int score = util("totalScore");
        press(FIRE);
        // The key adds the bonus before the next stage shows.
        assertEquals(score + bonus, util("totalScore"));
        awaitScene("StageScreen");
        assertTrue(screen().contains("1 - 2"));
        assertEquals((byte) 2, get(midlet, "stageNumber"));
    }
}
