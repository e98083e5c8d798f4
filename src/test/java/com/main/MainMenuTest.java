/*
 * Starts the MIDlet once with music accepted, then checks the menu's wrapping, the scrolling of
 * the help and about text, and pausing when the view is hidden. Each test returns to the title so
 * the next one can begin there.
 */
package com.main;

import static com.main.Phone.*;
import static org.junit.Assert.*;

import org.junit.BeforeClass;
import org.junit.Test;

/** Music switched on at the prompt, then the title's menu, help, about and pause. Each test starts and ends on the title. */
public class MainMenuTest {

    @BeforeClass
    public static void musicOn() throws Exception {
        start(LEFT_SOFT);
        assertTrue((Boolean) get(type("unnamed.GameEngine"), "musicRequested"));
        await("MainView to try /music.mid", () -> mainView("player") != null);
        awaitMenu();
    }

    @Test
    public void selectionWrapsAndSelectRunsTheItem() throws Exception {
        Object menu = mainView("scene");
        press(UP);
        // Up from item 0 wraps to the last of six items, 5, and down wraps back to 0.
        assertEquals(5, get(menu, "selected"));
        press(DOWN);
        assertEquals(0, get(menu, "selected"));
        // Key 56 acts as down and key 50 as up, so three downs and one up leave item 2.
        press(56, 56, 56, 50);
        assertEquals(2, get(menu, "selected"));
        press(DOWN, 53);
        awaitScene("HelpScreen");
        assertEquals(20, ((int[]) get(menu, "itemY"))[3]);
        press(RIGHT_SOFT);
        awaitScene("MainMenuScreen");
    }

    private static int scrolls(int item, String screen, String panel) throws Exception {
        menu(item);
        awaitScene(screen);
        Object view = mainView("scene." + panel);
        press(UP);
        assertEquals(0, get(view, "top"));
        int lines = ((String[]) get(view, "lines")).length;
        // The highest top that still fills the box is lines minus the visible rows, clamped at 0;
        // for example, 30 lines in a 12-row box give 18.
        int last = Math.max(0, lines - (Integer) get(view, "height") / util("fontHeight"));
        for (int i = 0; i < lines; i++) {
            // One press per line is always enough to reach last, so the check below shows that
            // scrolling stops there.
            press(DOWN);
        }
        assertEquals(last, get(view, "top"));
        press(50);
        assertEquals(Math.max(0, last - 1), get(view, "top"));
        press(RIGHT_SOFT);
        awaitScene("MainMenuScreen");
        return last;
    }

    @Test
    public void helpScrollsWithinItsTextAndGoesBack() throws Exception {
        assertTrue("the help is longer than its box", scrolls(3, "HelpScreen", "helpText") > 0);
    }

    @Test
    public void aboutScrollsWithinItsTextAndGoesBack() throws Exception {
        scrolls(4, "AboutScreen", "aboutPanel");
    }

    @Test
    public void hiddenScreenPausesUntilAKey() throws Exception {
        call(get(midlet, "mainView"), "hideNotify");
        assertEquals(1, util("state"));
        assertTrue(screen().contains("游戏暂停"));
        press(FIRE);
        assertEquals(0, util("state"));
        assertFalse(screen().contains("游戏暂停"));
    }
}
