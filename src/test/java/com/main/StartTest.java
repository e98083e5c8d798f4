/*
 * Starts the MIDlet by hand instead of through Phone.start, so the prompt can be probed first.
 * Fire and key 53 leave the prompt on screen with music untouched, the right soft key reaches the
 * title with music off, and a later key sent to the prompt changes nothing.
 */
package com.main;

import static com.main.Phone.*;
import static org.junit.Assert.*;

import org.junit.Test;

/** The sound prompt, answered with the right soft key. */
public class StartTest {

    @Test
    public void rightSoftKeyLeavesMusicOffAndShowsTheMenu() throws Exception {
        org.microemu.app.Headless.main(new String[] {"--resizableDevice", "240", "320", "com.main.Midlet"});
        midlet = org.microemu.MIDletBridge.getCurrentMIDlet();
        await("the sound prompt", () -> get(midlet, "gameView.engine") != null);
        Object gameView = get(midlet, "gameView");
        // The prompt draws its two choices as consecutive strings.
        assertTrue(screen().contains("是\n否\n"));
        press(FIRE, 53);
        assertSame(gameView, display().getCurrent());
        assertFalse((Boolean) get(type("unnamed.GameEngine"), "musicDone"));

        press(RIGHT_SOFT);
        await("the title", () -> display().getCurrent() == get(midlet, "mainView"));
        assertFalse((Boolean) get(type("unnamed.GameEngine"), "musicRequested"));
        int[] itemX = (int[]) mainView("scene.itemX");
        // The items slide in from the right, and awaitMenu waits until the last one sits at x 230.
        assertTrue("the items start off screen", itemX[0] > 230);
        awaitMenu();
        // Once answered, the prompt takes no key: a second start of MainView's thread would throw.
        call(gameView, "keyPressed", LEFT_SOFT);
        assertFalse((Boolean) get(type("unnamed.GameEngine"), "musicRequested"));
        assertFalse((Boolean) mainView("musicOn"));
        assertNull(mainView("player"));
    }
}
