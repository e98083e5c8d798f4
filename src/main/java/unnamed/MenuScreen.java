/*
 * Pause-menu scene with four entries, drawn and driven by GameUtil.state: state 0 shows the list,
 * state 1 a pause notice that any key dismisses. The selection wraps within 0..3. Confirming entry
 * 0 resumes play, 1 saves, 2 opens LoadScreen, 3 opens help. Saving reads the "dx" record into the
 * saved fields, copies them into the live game fields and the midlet's stage number, then writes
 * those live values to a second store. A save hint image then shows for about thirty ticks,
 * counted in update.
 */
package unnamed;

import com.main.Midlet;
import com.main.Scene;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

public final class MenuScreen implements Scene {

    private Midlet midlet;
    private Image saveImage;
    /**
     * Each label's position in this array is the index keyPressed maps to an action; the wrap
     * bounds 0 and 3 assume four entries.
     */
    private String[] menuItems = {"返回游戏", "保存游戏", "返回主菜单", "游戏帮助"};
    private int selected;
    private boolean showSaveHint = false;
    private int hintTimer = 0;

    public MenuScreen(Midlet midlet) {
        this.midlet = midlet;
        saveImage = GameUtil.loadImage("ui/save");
    }

    public final void keyPressed(int keyCode) {
        switch (GameUtil.state) {
            case 0:
                switch (keyCode) {
                    // Key -1 or 2 moves to the previous entry, wrapping from 0 to 3.
                    case -1:
                    case Canvas.KEY_NUM2:
                        if (selected == 0) {
                            selected = 3;
                        } else {
                            --selected;
                        }
                        break;
                    // Key -2 or 8 moves to the next entry, wrapping from 3 to 0.
                    case -2:
                    case Canvas.KEY_NUM8:
                        if (selected == 3) {
                            selected = 0;
                        } else {
                            ++selected;
                        }
                        break;
                    // Key -7 resumes play at once, without the click sound.
                    case -7:
                        midlet.showGame();
                        break;
                    case Canvas.KEY_NUM5:
                    case -5:
                        IntroScreen.playClick();
                        switch (selected) {
                            case 0:
                                midlet.showGame();
                                break;
                            case 1:
                                // Saving runs only when stageNumber is not 1; the save hint shows
                                // either way.
                                if (midlet.stageNumber != 1) {
                                    RecordStore recordstore = null;
                                    try {
                                        recordstore = RecordStore.openRecordStore("dx", true);
                                        // Reads record 1 of "dx" in the same field order that
                                        // Midlet.saveProgress writes; an empty store leaves the saved
                                        // fields unchanged.
                                        if (recordstore.getNumRecords() > 0) {
                                            ByteArrayInputStream bytearrayinputstream = new ByteArrayInputStream(recordstore.getRecord(1));
                                            DataInputStream datainputstream = new DataInputStream(bytearrayinputstream);
                                            GameUtil.savedShotLevel = datainputstream.readInt();
                                            GameUtil.savedShotKind = datainputstream.readInt();
                                            GameUtil.savedMissileKind = datainputstream.readInt();
                                            GameUtil.savedMissileCount = datainputstream.readInt();
                                            GameUtil.savedStage = datainputstream.readByte();
                                            GameUtil.savedLives = datainputstream.readInt();
                                            GameUtil.savedBombs = datainputstream.readInt();
                                            GameUtil.savedScore = datainputstream.readInt();
                                            datainputstream.close();
                                            bytearrayinputstream.close();
                                        }
                                        recordstore.closeRecordStore();
                                    } catch (Exception exception) {
                                        System.out.println("Can't load Role RMS");
                                        GameUtil.closeStore(recordstore);
                                    }
                                    // Copies the loaded fields into the live game fields.
                                    GameUtil.shotLevel = GameUtil.savedShotLevel;
                                    GameUtil.shotKind = GameUtil.savedShotKind;
                                    GameUtil.missileKind = GameUtil.savedMissileKind;
                                    GameUtil.missileCount = GameUtil.savedMissileCount;
                                    midlet.stageNumber = GameUtil.savedStage;
                                    GameUtil.lives = GameUtil.savedLives;
                                    GameUtil.bombs = GameUtil.savedBombs;
                                    // This overwrites savedScore with totalScore, not the other
                                    // way round.
                                    GameUtil.savedScore = GameUtil.totalScore;
                                    // Reset so a failed open of the second store does not make
                                    // closeStore act on the already closed "dx" store.
                                    recordstore = null;
                                    try {
                                        recordstore = RecordStore.openRecordStore("ddddddd", true);
                                        ByteArrayOutputStream bytearrayoutputstream = new ByteArrayOutputStream();
                                        DataOutputStream dataoutputstream = new DataOutputStream(bytearrayoutputstream);
                                        // Layout: four ints, one byte for the stage, then two
                                        // ints; no score is written, unlike the "dx" record.
                                        dataoutputstream.writeInt(GameUtil.shotLevel);
                                        dataoutputstream.writeInt(GameUtil.shotKind);
                                        dataoutputstream.writeInt(GameUtil.missileKind);
                                        dataoutputstream.writeInt(GameUtil.missileCount);
                                        dataoutputstream.writeByte(midlet.stageNumber);
                                        dataoutputstream.writeInt(GameUtil.lives);
                                        dataoutputstream.writeInt(GameUtil.bombs);
                                        byte[] data = bytearrayoutputstream.toByteArray();
                                        // Record 1 is replaced when the store already holds
                                        // records, otherwise the first record is added.
                                        if (recordstore.getNumRecords() > 0) {
                                            recordstore.setRecord(1, data, 0, data.length);
                                        } else {
                                            recordstore.addRecord(data, 0, data.length);
                                        }
                                        bytearrayoutputstream.close();
                                        recordstore.closeRecordStore();
                                    } catch (Exception exception) {
                                        System.out.println("Can't save Role RMS");
                                        GameUtil.closeStore(recordstore);
                                    }
                                }
                                // Set whether or not either store access succeeded, since
                                // exceptions are caught above.
                                showSaveHint = true;
                                break;
                            case 2:
                                // Switches through mainView directly rather than showTitle, so
                                // mode and stage number are left as they are.
                                Midlet.mainView.setScene(new LoadScreen(midlet));
                                break;
                            case 3:
                                midlet.showHelp();
                        }
                }
                break;
            case 1:
                // Any key while paused returns to the state saved by pause.
                GameUtil.state = GameUtil.lastState;
                break;
        }
    }

    public final void keyReleased(int keyCode) {
    }

    public final void paint(Graphics g) {
        switch (GameUtil.state) {
            case 0:
                g.setColor(81, 151, 153);
                g.fillRect(0, 0, GameUtil.screenWidth, GameUtil.screenHeight);
                for (int i = 0; i < menuItems.length; ++i) {
                    if (selected == i) {
                        g.setColor(0xff0000);
                    } else {
                        g.setColor(0xffff00);
                    }
                    // Labels start two row pitches above the screen centre, with a pitch of
                    // fontHeight plus 5. With a 12-pixel font on the 320-pixel screen the rows sit
                    // at y 126, 143, 160 and 177, each starting two character widths left of
                    // centre.
                    g.drawString(menuItems[i], (GameUtil.screenWidth >> 1) - 2 * GameUtil.charWidth, (GameUtil.screenHeight >> 1) - 2 * (GameUtil.fontHeight + 5) + i * (GameUtil.fontHeight + 5), Graphics.TOP | Graphics.LEFT);
                }
                if (!showSaveHint) {
                    break;
                }
                // Centred on the game area, at (120, 160) with the sizes MainView sets.
                g.drawImage(saveImage, GameUtil.screenWidth >> 1, GameUtil.gameHeight >> 1, Graphics.VCENTER | Graphics.HCENTER);
                break;
            case 1:
                g.setColor(0);
                g.fillRect(0, 0, GameUtil.screenWidth, GameUtil.gameHeight);
                g.setColor(0xFFFFFF);
                g.drawString("游戏暂停", GameUtil.screenWidth >> 1, (GameUtil.gameHeight >> 1) - 15, Graphics.TOP | Graphics.HCENTER);
                g.drawString("按任意键继续", GameUtil.screenWidth >> 1, (GameUtil.gameHeight >> 1) + 15, Graphics.TOP | Graphics.HCENTER);
                break;
        }
    }

    public final void update() {
        switch (GameUtil.state) {
            case 0:
                if (!showSaveHint) {
                    break;
                }
                // The hint clears on the 31st update after it was raised, so at least 31 MainView
                // ticks of 40 ms sleep each.
                ++hintTimer;
                if (hintTimer <= 30) {
                    break;
                }
                showSaveHint = false;
                hintTimer = 0;
                break;
        }
    }

    public final void pause() {
        // Guarded so a second pause keeps the original lastState instead of recording 1.
        if (GameUtil.state != 1) {
            GameUtil.lastState = GameUtil.state;
            GameUtil.state = 1;
            Midlet.mainView.musicOn = false;
        }
    }
}
