/*
 * Runs the six-entry main menu. Entries slide in from the right, a confirm key slides the other
 * entries out, and update() then acts on the chosen entry. paint() both draws and moves the
 * entries, so the slide speed follows the paint rate. animState goes 0 (browsing), then 1 (sliding
 * out), then 2 (acting). Entry 1 restores saved progress from the record store before loading.
 * GameUtil.state 1 shows a pause overlay, which pause() enters and any key leaves.
 */
package unnamed;

import com.main.Midlet;
import com.main.Scene;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

public final class MainMenuScreen implements Scene {
	private Midlet midlet;
	private Image background;
	private Image[] menuIcons;
	private Image[] menuHighlights;
	private int selected;
	private int[] itemX;
	private int[] itemY;
	private int itemWidth;
	private int itemHeight;
	private int marginTop;
	private int spacing;
	private int animState;

	public MainMenuScreen(Midlet owner) {
		animState = 0;
		midlet = owner;
		background = GameUtil.loadImage("Menu/menuBJ");
		menuIcons = new Image[6];
		menuHighlights = new Image[6];
		itemY = new int[menuIcons.length];
		itemX = new int[menuIcons.length];
		for (int i = 0; i < menuIcons.length; i++) {
			menuIcons[i] = GameUtil.loadImage("Menu/menu" + i);
			menuHighlights[i] = GameUtil.loadImage("Menu/menu" + i + "1");
		}
		itemWidth = menuIcons[0].getWidth();
		itemHeight = menuIcons[0].getHeight();
		// Both values scale 15 px against a 320 px screen height: a height of 320 gives 15, and
		// 240 gives 11 after integer division.
		marginTop = 15 * GameUtil.screenHeight / 320;
		spacing = 15 * GameUtil.screenHeight / 320;
		for (int i = 0; i < menuIcons.length; i++) {
			itemX[i] = GameUtil.screenWidth + 70;
			// With screenHeight 320, itemHeight 35 and spacing 15, the middle term is 320 / 300 =
			// 1. Entry 0 then sits at y 16 and entry 1 at y 66.
			itemY[i] = marginTop + GameUtil.screenHeight
					/ ((itemHeight + spacing) * 6) + i
					* (itemHeight + spacing);
		}
	}

	public final void paint(Graphics graphics) {
		switch (GameUtil.state) {
		case 0:
			// Coming back to the menu stops any game view still held and drops the reference to
			// it.
			if (midlet.gameView != null) {
				midlet.gameView.running = false;
				midlet.gameView = null;
			}
			graphics.setClip(0, 0, GameUtil.screenWidth, GameUtil.screenHeight);
			graphics.setColor(0);
			graphics.fillRect(0, 0, GameUtil.screenWidth, GameUtil.screenHeight);
			graphics.drawImage(background, 0, 0, 0);
			if (animState == 0) {
				for (int i = 0; i < menuIcons.length; i++) {
					// Anchor 20 is TOP|LEFT, so the icon's right edge lands 10 px right of itemX.
					graphics.drawImage(menuIcons[i]
							, itemX[i] - menuIcons[i].getWidth()+10, itemY[i], 20);
					if (i == selected) {
						graphics.drawImage(menuHighlights[i]
								, itemX[i] - menuIcons[i].getWidth()+10, itemY[i], 20);
					}
					// Each paint moves the entries 20 px left from screenWidth+70 through +50, +30
					// and +10, and they stop at -10. The equality stop is reached because the 80
					// px trip is a multiple of 20.
					if (itemX[i] != GameUtil.screenWidth - 10) {
						itemX[i] -= 20;
					}
				}
			} else if (animState == 1) {
				for (int i = 0; i < itemY.length; i++) {
					if (selected == i) {
						// The chosen entry jumps to y 20. Its itemX is set so that drawing it at
						// itemX minus its width centres it horizontally.
						itemX[i] = (GameUtil.screenWidth >> 1) + (itemWidth >> 1);
						itemY[i] = 20;
					} else if (selected != i) {
						// The other entries move 20 px right per paint. Once one of them reaches
						// screenWidth+70, animState becomes 2 and update() takes over.
						if (itemX[i] < GameUtil.screenWidth + 70) {
							itemX[i] += 20;
						} else {
							animState = 2;
						}
					}
					graphics.drawImage(menuIcons[i], itemX[i] - menuIcons[i].getWidth(), itemY[i], 20);
				}
			}
			break;
		case 1:
			graphics.setColor(0);
			graphics.fillRect(0, 0, GameUtil.screenWidth, GameUtil.gameHeight);
			graphics.setColor(0xffffff);
			graphics.drawString("\u6e38\u620f\u6682\u505c", GameUtil.screenWidth >> 1,
					(GameUtil.gameHeight >> 1) - 15, 17);
			graphics.drawString("\u6309\u4efb\u610f\u952e\u7ee7\u7eed", GameUtil.screenWidth >> 1,
					(GameUtil.gameHeight >> 1) + 15, 17);
		}
	}

	public final void update() {
		// Nothing happens here until paint has finished the slide-out and set animState to 2.
		if (animState == 2) {
			switch (selected) {
			case 0:
				GameUtil.mode = 3;
				midlet.showLoading();
				break;
			case 1:
				RecordStore store = null;
				try {
					// One record holds the save, read in this order: shot level, shot kind, missile
					// kind, missile count, stage byte, lives, bombs. The write side must use the same
					// order and types.
					if ((store = RecordStore.openRecordStore("ddddddd", true)).getNumRecords() > 0) {
						byte[] record = store.getRecord(1);
						ByteArrayInputStream stream = new ByteArrayInputStream(record);
						DataInputStream dataStream = new DataInputStream(stream);
						GameUtil.shotLevel = dataStream.readInt();
						GameUtil.shotKind = dataStream.readInt();
						GameUtil.missileKind = dataStream.readInt();
						GameUtil.missileCount = dataStream.readInt();
						midlet.stageNumber = dataStream.readByte();
						GameUtil.lives = dataStream.readInt();
						GameUtil.bombs = dataStream.readInt();
						dataStream.close();
						stream.close();
					}
					store.closeRecordStore();
				} catch (Exception e) {
					System.out.println("Can't load Role RMS");
					GameUtil.closeStore(store);
				}
				// The loaded stage number is stepped back by one, with 0 and 1 both mapping to 0.
				if (midlet.stageNumber == 1 || midlet.stageNumber == 0) {
					midlet.stageNumber = 0;
				} else {
					midlet.stageNumber--;
				}
				if (GameUtil.bossExploding) {
					GameUtil.bossExploding = false;
				}
				midlet.showLoading();
				break;
			case 2:
				try {
					// notifyDestroyed also runs in finally, so the app exits whether or not the
					// request throws.
					midlet.platformRequest("http://portal.example/cms/go/more");
					midlet.notifyDestroyed();
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					midlet.notifyDestroyed();
				}
				break;
			case 3:
				midlet.showHelp();
				break;
			case 4:
				Midlet.mainView.setScene(new AboutScreen(midlet));
				break;
			case 5:
				Midlet.mainView.setScene(new ExitDialog(midlet));
			}
		}
	}

	public final void keyPressed(int key) {
		switch (GameUtil.state) {
		case 0:
			// Keys are accepted only while browsing and are ignored during the slide-out. Confirm
			// only starts the slide-out; the chosen action runs later in update().
			if (animState == 0) {
				switch (key) {
				case -6:
				case -5:
				case Canvas.KEY_NUM5:
					animState = 1;
					break;
				case -2:
				case Canvas.KEY_NUM8:
					// Keys -2 and 8 advance the selection, wrapping from 5 to 0. Keys -1 and 2
					// step back, wrapping from 0 to 5.
					if (selected == 5) {
						selected = 0;
					} else {
						selected++;
					}
					break;
				case -1:
				case Canvas.KEY_NUM2:
					if (selected == 0) {
						selected = 5;
					} else {
						selected--;
					}
				}
			}
			break;
		case 1:
			GameUtil.state = GameUtil.lastState;
			break;
		}
	}

	public final void keyReleased(int key) {
	}

	public final void pause() {
		if (GameUtil.state != 1) {
			GameUtil.lastState = GameUtil.state;
			GameUtil.state = 1;
			Midlet.mainView.musicOn = false;
		}
	}
}
