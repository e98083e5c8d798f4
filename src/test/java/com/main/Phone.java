package com.main;

import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.concurrent.Callable;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Test harness: the real com.main.Midlet in a headless MicroEmulator, keys sent as the phone sends
 * them, and the game's state read by reflection through the MIDlet's own class loader.
 */
public final class Phone {

    /**
     * The emulated device's codes for the arrows, fire and soft keys. Digit keys send their
     * character codes, for example 53 for '5'.
     */
    public static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, LEFT_SOFT = -6, RIGHT_SOFT = -7;

    public static Object midlet;

    /** Starts the MIDlet and answers the sound prompt with the given soft key. */
    public static void start(int soundKey) throws Exception {
        // A 240 x 320 screen; the tests' coordinates assume it.
        Headless.main(new String[] {"--resizableDevice", "240", "320", "com.main.Midlet"});
        midlet = MIDletBridge.getCurrentMIDlet();
        await("the sound prompt", () -> get(midlet, "gameView.engine") != null);
        press(soundKey);
        await("the title", () -> display().getCurrent() == get(midlet, "mainView") && scene().endsWith("MainMenuScreen"));
    }

    /** Starts the MIDlet with music off, then waits until the title's items have slid in. */
    public static void startAtTitle() throws Exception {
        start(RIGHT_SOFT);
        awaitMenu();
    }

    public static void awaitMenu() throws Exception {
        // The last item reaching this x marks the slide-in as finished.
        await("the menu's items in place", () -> ((int[]) get(mainView("scene"), "itemX"))[5] == 230);
    }

    /** Runs main menu item n from the title. */
    public static void menu(int n) throws Exception {
        awaitMenu();
        for (int i = 0; i < n; i++) {
            press(DOWN);
        }
        press(FIRE);
    }

    /** New game from the title, up to the moment play starts. */
    public static void newGame() throws Exception {
        menu(0);
        awaitScene("PlayScreen");
    }

    /** A "ddddddd" record as the in-game menu saves it: weapons, stage number, lives and bombs. */
    public static void writeSave(int shotLevel, int shotKind, int missileKind, int missileCount, int stageNumber, int lives, int bombs) throws Exception {
        // Layout: four ints (16 bytes), the stage as one byte, then two ints, 25 bytes in all.
        // PlayTest reads its saved record at the same offsets.
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeInt(shotLevel);
        out.writeInt(shotKind);
        out.writeInt(missileKind);
        out.writeInt(missileCount);
        out.writeByte(stageNumber);
        out.writeInt(lives);
        out.writeInt(bombs);
        RecordStore store = RecordStore.openRecordStore("ddddddd", true);
        store.addRecord(bytes.toByteArray(), 0, bytes.size());
        store.closeRecordStore();
    }

    public static DisplayAccess display() {
        return MIDletBridge.getMIDletAccess().getDisplayAccess();
    }

    public static void press(int... keys) throws Exception {
        for (int key : keys) {
            DisplayAccess display = display();
            display.keyPressed(key);
            display.keyReleased(key);
            // 50 ms after each key lets the game's thread act before the next one.
            Thread.sleep(50);
        }
    }

    /**
     * Unlike press, the key stays down for the whole time, which is what moves the ship.
     */
    public static void hold(int key, int millis) throws Exception {
        display().keyPressed(key);
        Thread.sleep(millis);
        display().keyReleased(key);
    }

    /** Polls for up to 30 s. */
    public static void await(String what, Callable<Boolean> check) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        while (System.currentTimeMillis() < end) {
            // A NullPointerException means a field on the path is still null, so polling goes on.
            // Any other exception ends the wait.
            try {
                if (check.call()) {
                    return;
                }
            } catch (NullPointerException e) {
                // the state read is not there yet
            }
            Thread.sleep(20);
        }
        fail("timed out waiting for " + what);
    }

    public static String scene() throws Exception {
        return mainView("scene").getClass().getName();
    }

    public static void awaitScene(String simpleName) throws Exception {
        await(simpleName, () -> scene().equals("unnamed." + simpleName));
    }

    public static Object mainView(String path) throws Exception {
        return get(midlet, "mainView." + path);
    }

    /** A class of the game, as the MIDlet's loader has it. */
    public static Class<?> type(String name) throws Exception {
        // Statics must be read on the class as this loader has it. The same name from the test's
        // loader could be a separate class with its own statics.
        return midlet.getClass().getClassLoader().loadClass(name);
    }

    /** A field of GameUtil. */
    public static int util(String name) throws Exception {
        // Goes through Number, so byte, short and int fields read alike.
        return ((Number) get(type("unnamed.GameUtil"), name)).intValue();
    }

    public static void setUtil(String name, Object value) throws Exception {
        set(type("unnamed.GameUtil"), name, value);
    }

    /** Follows a dotted path of fields from target, an object, or a Class for static fields. */
    public static Object get(Object target, String path) throws Exception {
        for (String name : path.split("\\.")) {
            // A Class target reads a static field; each later step reads from the object found. A
            // null on the way throws NullPointerException, which await treats as not ready.
            target = field(target, name).get(target instanceof Class ? null : target);
        }
        return target;
    }

    public static void set(Object target, String path, Object value) throws Exception {
        int dot = path.lastIndexOf('.');
        // With no dot, lastIndexOf gives -1 and the whole path is the field name.
        if (dot > 0) {
            target = get(target, path.substring(0, dot));
        }
        field(target, path.substring(dot + 1)).set(target instanceof Class ? null : target, value);
    }

    private static Field field(Object target, String name) throws Exception {
        // Walks up the superclasses, so inherited private fields are found. On a shared name, the
        // subclass's field wins.
        for (Class<?> c = target instanceof Class ? (Class<?>) target : target.getClass(); c != null; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (f.getName().equals(name)) {
                    return open(f);
                }
            }
        }
        throw new NoSuchFieldException(name);
    }

    /** Calls the method of that name and argument count on target, an object or a Class. */
    public static Object call(Object target, String name, Object... args) throws Exception {
        for (Class<?> c = target instanceof Class ? (Class<?>) target : target.getClass(); c != null; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                // Matched by name and argument count only, so among same-count overloads the first
                // one found runs. invoke unboxes and widens but never narrows, so byte parameters
                // need Byte arguments.
                if (m.getName().equals(name) && m.getParameterTypes().length == args.length) {
                    return open(m).invoke(target instanceof Class ? null : target, args);
                }
            }
        }
        throw new NoSuchMethodException(name);
    }

    /** A new object of a game class, through its constructor of that argument count. */
    public static Object make(String className, Object... args) throws Exception {
        for (Constructor<?> c : type(className).getDeclaredConstructors()) {
            if (c.getParameterTypes().length == args.length) {
                return open(c).newInstance(args);
            }
        }
        throw new NoSuchMethodException(className);
    }

    private static <T extends AccessibleObject> T open(T member) {
        member.setAccessible(true);
        return member;
    }

    /** A new game whose MainView loop is stopped, so that a test can step stage 1 itself. */
    public static void stoppedStageOne() throws Exception {
        startAtTitle();
        // Play starts before the loop is stopped. The join then waits out the loop's last pass, so
        // no frame runs alongside the test's own steps.
        newGame();
        set(type("com.main.MainView"), "running", false);
        ((Thread) mainView("thread")).join();
    }

    /** What one paint of the current screen draws: its strings, and each image as @x,y. */
    public static String screen() {
        final StringBuilder drawn = new StringBuilder();
        // Only strings and images are recorded, and images by position only. Other drawing goes to
        // Graphics' own methods.
        display().paint(new Graphics() {
            public void drawString(String s, int x, int y, int anchor) {
                drawn.append(s).append('\n');
            }

            public void drawImage(Image image, int x, int y, int anchor) {
                drawn.append('@').append(x).append(',').append(y).append('\n');
            }
        });
        return drawn.toString();
    }
}
