/*
 * Application entry point: it builds the shared MainView, installs the title scene, then creates
 * GameView, whose thread starts at once. The show methods switch scenes by setting GameUtil.mode
 * and handing a scene to mainView. saveProgress persists the saved fields of GameUtil to record 1
 * of the "dx" store in the fixed order that MenuScreen reads them back.
 */
package com.main;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;

import unnamed.GameUtil;
import unnamed.HelpScreen;
import unnamed.IntroScreen;
import unnamed.LoadingScreen;
import unnamed.MainMenuScreen;
import unnamed.MenuScreen;
import unnamed.PlayScreen;
import unnamed.Stage;
import unnamed.StageManager;

public class Midlet extends MIDlet {

    //切换的所有场景
    public static MainView mainView;
    public PlayScreen playScreen;
    public Stage stage;
    public byte stageNumber = 0;

    private Display display;
    public GameView gameView;
    public IntroScreen level;
    public StageManager actors;
    private boolean paused = false;

    public Midlet() {
        display = Display.getDisplay(this);
        // Must run before showTitle, which calls setScene on this static field, and before
        // GameView, whose paint passes Midlet.mainView into GameEngine.
        mainView = new MainView(this);
        showTitle();
        gameView = new GameView(this);

    }

    protected void destroyApp(boolean unconditional) {
    }

    protected void pauseApp() {
    }

    protected void startApp() {
        // The first screen made current is gameView, not mainView.
        display.setCurrent(gameView);
        paused = false;
    }

    /**
     * Returning to the title clears stageNumber, playScreen and stage, so showGame afterwards would
     * set a null scene.
     */
    public final void showTitle() {
        GameUtil.mode = 2;//2：标题
        mainView.setScene(new MainMenuScreen(this));
        stageNumber = 0;
        playScreen = null;
        stage = null;
    }

    public final void showGame() {
        GameUtil.mode = 3;
        // Hands over whatever playScreen holds; the scene is not rebuilt here.
        mainView.setScene(playScreen);
    }

    public final void showLoading() {
        mainView.setScene(new LoadingScreen(this));
    }

    public final void showMenu() {
        // Mode 7 keeps MainView from opening the music player while the menu is shown.
        GameUtil.mode = 7;
        mainView.setScene(new MenuScreen(this));
    }

    public final void showHelp() {
        mainView.setScene(new HelpScreen(this));
    }

    public static void saveProgress() {
        RecordStore recordstore = null;
        try {
            recordstore = RecordStore.openRecordStore("dx", true);
            ByteArrayOutputStream bytearrayoutputstream = new ByteArrayOutputStream();
            DataOutputStream dataoutputstream = new DataOutputStream(bytearrayoutputstream);
            // Layout: four ints, one byte for the stage, then three ints, 29 bytes in all;
            // MenuScreen reads the same order.
            dataoutputstream.writeInt(GameUtil.savedShotLevel);
            dataoutputstream.writeInt(GameUtil.savedShotKind);
            dataoutputstream.writeInt(GameUtil.savedMissileKind);
            dataoutputstream.writeInt(GameUtil.savedMissileCount);
            dataoutputstream.writeByte(GameUtil.savedStage);
            dataoutputstream.writeInt(GameUtil.savedLives);
            dataoutputstream.writeInt(GameUtil.savedBombs);
            dataoutputstream.writeInt(GameUtil.savedScore);
            System.out.println("");
            byte abyte0[] = bytearrayoutputstream.toByteArray();
            // An existing store has its record 1 replaced; an empty one gets its first record
            // added, which RMS numbers 1.
            if (recordstore.getNumRecords() > 0) {
                recordstore.setRecord(1, abyte0, 0, abyte0.length);
            } else {
                recordstore.addRecord(abyte0, 0, abyte0.length);
            }
            bytearrayoutputstream.close();
            recordstore.closeRecordStore();
        } catch (Exception exception) {
            System.out.println("Can't save Role RMS");
            // The store is closed here only on failure; the success path closed it above.
            GameUtil.closeStore(recordstore);
        }
    }
}
