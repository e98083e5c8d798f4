/*
 * Owns the main game loop on its own thread. Each pass starts looping MIDI the first time musicOn
 * is raised outside mode 7, updates the current scene, advances a wrapping frame counter, sleeps
 * 40 ms, then repaints and waits for the paint to finish. Drawing and key events are forwarded
 * straight to the scene, so setScene must be called before the first paint or key event. The
 * constructor fixes the shared screen size and creates the thread without starting it.
 */
package com.main;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;

import unnamed.GameUtil;

public final class MainView extends Canvas implements Runnable {

    public Thread thread;

    private Scene scene;//场景

    /**
     * Static and set true in the constructor; clearing it ends run after the current pass.
     */
    public static boolean running = false;
    /**
     * Read by scenes, for example PlayScreen draws a star only when it is even; wraps from 10001
     * back to 0.
     */
    public int frame = 0;

    private Player player;
    private InputStream musicStream;
    public boolean musicOn = false;

    private boolean hidden;//隐藏

    private long lastTick;// time of last each Loop

    public MainView(Midlet instance) {
        this.setFullScreenMode(true);
        GameUtil.screenWidth = 240;//size
        GameUtil.screenHeight = 320;
        GameUtil.gameHeight = 320;

        running = true;
        thread = new Thread(this);
    }

    protected final void hideNotify() {
        scene.pause();
        musicOn = false;
    }

    public final void showNotify() {
        hidden = false;
    }//显示 

    public final void run() {
        while (running) {
            // Reads the flag through the static Midlet.mainView instance, which other classes also
            // use to raise or clear it.
            if (Midlet.mainView.musicOn) {
                // Once a player exists this block is skipped, so the music is opened at most once
                // per successful creation.
                if (player == null) {
                    // Mode 7 is set by Midlet.showMenu, so music is not started while that menu is
                    // up.
                    if (GameUtil.mode != 7) {
                        try {
                            musicStream = getClass().getResourceAsStream("/music.mid");
                            player = Manager.createPlayer(musicStream, "audio/midi");
                            // A loop count of -1 makes the MMAPI player repeat without end.
                            player.setLoopCount(-1);
                            player.start();
                        } catch (Exception e) {
                            System.out.println("----------MUSIC----" + e);
                            // No player took the stream; the next tick opens a new one.
                            if (player == null && musicStream != null) {
                                try {
                                    musicStream.close();
                                } catch (IOException closeFailed) {
                                }
                            }
                        }
                    }

                }
            }
            if (scene != null) {
                scene.update();
            }

            lastTick = System.currentTimeMillis();
            frame++;
            if (frame > 10000) {
                frame = 0;
            }
            try {
                Thread.sleep(40);
            } catch (Exception e) {
                System.out.println("------------SLEEP ERROR--" + e);
            }
            // serviceRepaints blocks until paint returns, so update and paint never overlap on
            // this thread.
            repaint();
            serviceRepaints();
        }
    }

    protected final void paint(Graphics g) {
        g.setFont(GameUtil.font);
        scene.paint(g);
    }

    public final void keyPressed(int keyCode) {
        scene.keyPressed(keyCode);
    }

    protected final void keyReleased(int keyCode) {
        scene.keyReleased(keyCode);
    }

    public final void setScene(Scene v) {
        scene = v;
    }
}
