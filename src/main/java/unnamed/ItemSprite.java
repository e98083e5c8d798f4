/*
 * Holds one pickup: a reusable sprite that setup() positions, gives one of four animations with
 * matching mirror flags, and switches on. The constructor leaves the sprite inactive until setup()
 * is called.
 */
package unnamed;

import com.main.Midlet;

import javax.microedition.lcdui.Image;

public final class ItemSprite {
	Midlet midlet;
	int posX;
	int posY;
	boolean active;
	EnemySprite sprite;
	byte kind;
	boolean reversedX;
	boolean reversedY;
	int mirrorX;
	int mirrorY;
	public int bounces;

	public ItemSprite(Midlet owner, Image image) {
		active = false;
		reversedX = false;
		reversedY = false;
		midlet = owner;
		sprite = new EnemySprite("/daoju.sprite", image);
		sprite.setActive(false);
	}

	public final void setup(int x, int y, int type) {
		posX = x;
		posY = y;
		sprite.setPos(x, y);
		// Types 1 to 4 choose animations 0, 5, 3 and 4, with mirror pairs (0,0), (1,0), (0,1) and
		// (1,1). Any other type keeps the previous animation, kind and flags but still activates
		// the sprite.
		switch (type) {
		case 1:
			sprite.setAnim((byte) 0);
			kind = 0;
			mirrorX = 0;
			mirrorY = 0;
			break;
		case 2:
			sprite.setAnim((byte) 5);
			kind = 5;
			mirrorX = 1;
			mirrorY = 0;
			break;
		case 3:
			sprite.setAnim((byte) 3);
			kind = 3;
			mirrorX = 0;
			mirrorY = 1;
			break;
		case 4:
			sprite.setAnim((byte) 4);
			kind = 4;
			mirrorX = 1;
			mirrorY = 1;
		}
		sprite.tag = type;
		active = true;
		sprite.setActive(active);
		// Restarted so a reused sprite's bounce count begins from zero on every setup.
		bounces = 0;
	}
}
