package com.main;

import static com.main.Phone.*;

import org.junit.Test;

/** Main menu item 2: the phone opens the link and the MIDlet ends. */
public class MoreGamesTest {

    @Test
    public void opensTheLinkAndEnds() throws Exception {
        // Listens before the start, so no message from the MIDlet is missed.
        Links.listen();
        startAtTitle();
        menu(2);
        Links.awaitOpenedAndEnded("http://portal.example/cms/go/more");
    }
}
