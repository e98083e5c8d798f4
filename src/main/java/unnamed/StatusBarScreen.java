/*
 * Draws the in-game status overlay. The lives and bomb counts appear at the bottom left, each as
 * an icon, the X image and a number, and the total score appears at the top left. The numbers are
 * cut from a vertical digit-strip image by drawNumber. No background is filled in state 0, while
 * state 1 fills a pause overlay instead.
 */
package unnamed;

import com.main.Midlet;
import com.main.Scene;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class StatusBarScreen implements Scene {
	private Image xIcon;
	private Image numberImage;
	private Image bombIcon;
	private Image flyIcon;

	public StatusBarScreen(Midlet owner) {
		flyIcon = GameUtil.loadImage("ui/fly");
		numberImage = GameUtil.loadImage("ui/num");
		bombIcon = GameUtil.loadImage("ui/baoxian");
		xIcon = GameUtil.loadImage("ui/X");
	}

	public final void keyPressed(int key) {
		switch (GameUtil.state) {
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
			// Anchor 36 is BOTTOM|LEFT. The lives row ends one bomb-icon height plus 10 px above
			// the screen bottom, which stacks it over the bomb row.
			graphics.drawImage(flyIcon, 10, GameUtil.screenHeight - 5
					- bombIcon.getHeight() - 5, 36);
			graphics.drawImage(xIcon, 10 + flyIcon.getWidth() + 2,
					GameUtil.screenHeight - 5 - bombIcon.getHeight() - 5,
					36);
			// The upper count's x uses both the fly and x widths. The lower count reuses the
			// same x so both columns line up.
			drawNumber(graphics, GameUtil.lives, 10 + flyIcon.getWidth() + 2
					+ xIcon.getWidth() + 2, GameUtil.screenHeight - 5 - bombIcon
					.getHeight() - 5 - 10, 10, 10, numberImage);
			graphics.drawImage(bombIcon, 10,
					GameUtil.screenHeight - 5, 36);
			graphics.drawImage(xIcon, 10
					+ bombIcon.getWidth() + 2,
					GameUtil.screenHeight - 5, 36);
			drawNumber(graphics, GameUtil.bombs, 10 + flyIcon.getWidth()
					+ 2 + xIcon.getWidth() + 2, GameUtil.screenHeight - 5 - 10, 10,
					10, numberImage);
			// The score uses the same digit drawing, starting 10 px in from the top-left corner.
			drawNumber(graphics, GameUtil.totalScore, 10, 10, 10, 10, numberImage);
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

	// Draws each digit by clipping a 10x10 cell out of the vertical digit strip.
	private static void drawNumber(Graphics graphics, int value, int x, int y,
			int width, int height, Image digits) {
		int index = 0;
		String text = String.valueOf(value);
		while (true) {
			if (index < text.length()) {
				String digitText = text.substring(index, index + 1);
				// The value must be non-negative, because a minus sign would reach parseInt and
				// throw NumberFormatException.
				int digit = Integer.parseInt(digitText);
				// Digits are spaced by (1 + index*14)/2, giving offsets 0, 7, 14 and 21 for
				// indices 0 to 3. Each 10 px clip therefore overlaps the previous digit by 3 px.
				graphics.setClip((1 + index * 14) / 2 + x, y, 10, 10);
				// Shifting the strip up by digit*10 brings that digit's row under the clip. For
				// example, digit 3 draws the strip at y-30, so its fourth 10 px row shows.
				graphics.drawImage(digits, (1 + index * 14) / 2 + x,
						y - digit * 10, 0);
				// The clip goes back to the full screen after each digit so that later drawing is
				// not cut off.
				graphics.setClip(0, 0, GameUtil.screenWidth, GameUtil.screenHeight);
				++index;
				continue;
			}
			return;
		}
	}

	public final void update() {
	}

	public final void pause() {
		if (GameUtil.state != 1) {
			GameUtil.lastState = GameUtil.state;
			GameUtil.state = 1;
			Midlet.mainView.musicOn = false;
		}
	}
}
