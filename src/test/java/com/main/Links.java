/*
 * Collects every emulator message into one buffer, so that a test can wait until a URL has been
 * reported and the MIDlet has then been replaced.
 */
package com.main;

import static com.main.Phone.*;

import org.microemu.MIDletBridge;
import org.microemu.app.ui.Message;

/** What the phone was asked to open. */
final class Links {

    /**
     * Grows for the whole run and is never cleared, so a URL reported in an earlier test also
     * matches.
     */
    static final StringBuffer opened = new StringBuffer();

    static void listen() {
        Message.addListener((level, title, text, error) -> opened.append(title).append(text));
    }

    static void awaitOpenedAndEnded(String url) throws Exception {
        await("the phone to open " + url, () -> opened.indexOf(url) >= 0);
        await("the MIDlet to end", () -> MIDletBridge.getCurrentMIDlet() != midlet);
    }
}
