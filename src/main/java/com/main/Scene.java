/*
 * Contract MainView drives each tick: update, then paint, with key events and pause on hide.
 */
package com.main;

import javax.microedition.lcdui.Graphics;

public interface Scene {

    public abstract void paint(Graphics paramGraphics);

    public abstract void keyPressed(int keyCode);

    public abstract void keyReleased(int keyCode);

    public abstract void update();

    public abstract void pause();
}
