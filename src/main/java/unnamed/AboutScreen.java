/*
 * Shows a scrollable text panel loaded from a bundled text resource, with two fixed labels, and
 * goes back to the title screen on key -7. The shared GameUtil.state selects the normal view (0)
 * or a pause overlay (1). pause() saves the current state and enters 1, and any key then restores
 * the saved state.
 */
package unnamed;

import com.main.Midlet;
import com.main.Scene;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public final class AboutScreen implements Scene {
	private Midlet midlet;
	private TextView aboutPanel;

	public AboutScreen(Midlet owner) {
		midlet = owner;
		// The panel is inset 10 px from each side and starts below the top label's line of text,
		// which leaves room at the bottom for the lower label.
		aboutPanel = new TextView("/about.txt", 10, GameUtil.fontHeight + 10,
				GameUtil.screenWidth - 20, GameUtil.screenHeight - 20
						- GameUtil.fontHeight - 5);
	}

	public final void paint(Graphics graphics) {
		switch (GameUtil.state) {
		case 0:
			graphics.setColor(0);
			graphics.fillRect(0, 0, GameUtil.screenWidth, GameUtil.screenHeight);
			graphics.setFont(GameUtil.font);
			graphics.setColor(-1);
			aboutPanel.paint(graphics);
			graphics.setColor(-1);
			// Anchor 17 is HCENTER|TOP, which centres this string at the top. Anchor 40 on the
			// next string is RIGHT|BOTTOM, which pins it to the lower-right corner.
			graphics.drawString("\u5173\u4e8e", GameUtil.screenWidth >> 1, 10, 17);
			graphics.drawString("\u8fd4\u56de", GameUtil.screenWidth,
					GameUtil.screenHeight - 10, 40);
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
	}

	public final void keyPressed(int key) {
		switch (GameUtil.state) {
		case 0:
			switch (key) {
			case -2:
			case -1:
			case Canvas.KEY_NUM2:
			case Canvas.KEY_NUM8:
				// Only these four keys reach the panel. Any key other than them and -7 is ignored.
				aboutPanel.keyPressed(key);
				break;
			case -7:
				midlet.showTitle();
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
