package com.main;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

import unnamed.GameEngine;
import unnamed.GameUtil;

/**
 * Drives a 40 ms repaint loop and creates the GameEngine lazily on the first paint, when the
 * canvas is showing.
 */
public final class GameView extends Canvas implements Runnable {

    private Midlet midlet;
    private Thread thread;
    private GameEngine engine;
    public boolean running = true;

    public GameView(Midlet midlet) {
        this.midlet = midlet;
        setFullScreenMode(true);
        thread = new Thread(this);
        thread.start();
    }

    protected final void paint(Graphics g) {
        if (engine == null) {
            // -6 and -7 are passed as the soft key codes; MenuScreen also treats -7 as its back
            // key.
            engine = new GameEngine(midlet, Midlet.mainView, Midlet.mainView.thread, -6, -7, GameUtil.screenWidth, GameUtil.gameHeight, "audio/midi");
            GameEngine.musicDone = false;
        }
        engine.paint(g);
    }

    /**
     * Throws if a key arrives before the first paint has created the engine.
     */
    public final void keyPressed(int keyCode) {
        engine.keyPressed(keyCode);
    }

    public final void run() {
        while (running) {
            try {
                Thread.sleep(40L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            repaint();
            serviceRepaints();
            // A music request only raises MainView's flag; MainView's own loop starts the player.
            // It is checked after the wait, so a request is handed on even when the menu's first
            // paint stops this loop meanwhile.
            if (GameEngine.musicRequested) {
                Midlet.mainView.musicOn = true;
            }
        }
    }
}
