package com.main;

import static com.main.Phone.*;
import static org.junit.Assert.*;

import org.junit.Test;
import org.microemu.MIDletBridge;

/** The exit dialog: back to the title, then its second page, whose right soft key ends the MIDlet. */
public class ExitTest {

    @Test
    public void backToTitleThenQuit() throws Exception {
        startAtTitle();
        menu(5);
        awaitScene("ExitDialog");
        // The first page's right soft key goes back to the title.
        press(RIGHT_SOFT);
        awaitScene("MainMenuScreen");

        menu(5);
        awaitScene("ExitDialog");
        // To the second page.
        press(LEFT_SOFT);
        assertTrue(screen().contains("更多精彩游戏"));
        press(RIGHT_SOFT);
        await("the MIDlet to end", () -> MIDletBridge.getCurrentMIDlet() != midlet);
        // The main loop has stopped too.
        assertFalse((Boolean) get(type("com.main.MainView"), "running"));
    }
}
