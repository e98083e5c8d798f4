package com.main;

import static com.main.Phone.*;

import org.junit.Test;

/** The exit dialog's second page: its left soft key opens the link and ends the MIDlet. */
public class ExitLinkTest {

    @Test
    public void leftSoftKeyOpensTheLinkAndEnds() throws Exception {
        Links.listen();
        startAtTitle();
        menu(5);
        awaitScene("ExitDialog");
        // The first press opens the second page, and the second opens the link.
        press(LEFT_SOFT, LEFT_SOFT);
        Links.awaitOpenedAndEnded("http://games.portal.example/more");
    }
}
