/*
 * Shows the current stage as a pair of numbers for a fixed number of update calls, then switches
 * to the play screen. The pair is worked out once, in the constructor, from midlet.stageNumber.
 * GameUtil.state 1 draws a pause overlay; pause() enters it and any key leaves it.
 */
package unnamed;

import com.main.Midlet;
import com.main.Scene;

import javax.microedition.lcdui.Graphics;

public final class StageScreen implements Scene {
	private Midlet midlet;
	private int countdown;
	private int[] levelPair;

	public StageScreen(Midlet owner) {
		countdown = 40;
		levelPair = new int[2];
		midlet = owner;
		// Stage number 0 shows "1 - 1", numbers 1 to 4 show "1 - n", and numbers 5 to 8 show
		// "2 - n-4", so stage number 6 gives "2 - 2". Any other number leaves both at 0.
		switch (midlet.stageNumber) {
		case 0:
			levelPair[0] = 1;
			levelPair[1] = 1;
			break;
		case 1:
		case 2:
		case 3:
		case 4:
			levelPair[0] = 1;
			levelPair[1] = midlet.stageNumber;
			break;
		case 5:
		case 6:
		case 7:
		case 8:
			levelPair[0] = 2;
			levelPair[1] = midlet.stageNumber - 4;
		}
	}

	public final void keyPressed(int key) {
		switch (GameUtil.state) {
		// In the normal state keys are ignored, so the screen cannot be skipped.
		case 0:
			break;
		case 1:
			GameUtil.state = GameUtil.lastState;
			break;
		}
	}

	public final void keyReleased(int key) {
	}

	public final void paint(Graphics graphics) {
		switch (GameUtil.state) {
		case 0:
			graphics.setColor(0);
			graphics.fillRect(0, 0, GameUtil.screenWidth, GameUtil.gameHeight);
			graphics.setColor(-1);
			// Anchor 17 is HCENTER|TOP, which places the top edge of the text at mid-height.
			graphics.drawString(String.valueOf(levelPair[0]) + " - "
					+ levelPair[1], GameUtil.screenWidth >> 1,
					GameUtil.screenHeight >> 1, 17);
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
		// The countdown runs on every call whatever GameUtil.state holds, so the play screen is
		// set on exactly the 40th call.
		countdown--;
		if (countdown == 0) {
			Midlet.mainView.setScene(midlet.playScreen);
		}
	}

	public final void pause() {
		if (GameUtil.state != 1) {
			GameUtil.lastState = GameUtil.state;
			GameUtil.state = 1;
			Midlet.mainView.musicOn = false;
		}
	}
}
