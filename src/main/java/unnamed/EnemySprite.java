package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Every animated thing: enemies, items, bullets, the ship, the blast and explosions. The sprite
 * file is text: line 1 holds the frame width and height, line 2 the collision boxes as x y w h
 * groups from the frame's top-left, and each further line one animation's frame numbers. Frames
 * are cut from the image left to right, top to bottom. The position is the frame's centre.
 */
public final class EnemySprite {

    public int spawnSide, enemyId, dropKind, hp, step, threshold, shots, tag, phase, charge, pose, elapsed;
    public boolean turned;

    private Image image;
    private int frameWidth, frameHeight;
    private int[] boxes;
    private int[][] animations;
    private byte anim;
    private int frame;
    private int x, y, speed;
    /**
     * Active from the start; the pools switch their sprites off after building them.
     */
    private boolean active = true;

    public EnemySprite(String spriteFile, Image image) {
        this.image = image;
        String[] lines = TextLoader.readLines(spriteFile);
        int[] size = numbers(lines[0]);
        frameWidth = size[0];
        frameHeight = size[1];
        boxes = numbers(lines[1]);
        // Every line after the second is one animation, so a file needs at least two lines.
        animations = new int[lines.length - 2][];
        for (int i = 0; i < animations.length; i++) {
            animations[i] = numbers(lines[i + 2]);
        }
    }

    // Reads the whole numbers of one line, separated by anything else.
    private static int[] numbers(String line) {
        // A line cannot hold more numbers than characters.
        int[] buf = new int[line.length()];
        int count = 0;
        // -1 means no digits are being read. A minus sign is a separator, so "-3" reads as 3.
        int value = -1;
        for (int i = 0; i <= line.length(); i++) {
            // The trailing space flushes the last number: "16 24" gives {16, 24}.
            char c = i < line.length() ? line.charAt(i) : ' ';
            if (c >= '0' && c <= '9') {
                value = (value < 0 ? 0 : value * 10) + c - '0';
            } else if (value >= 0) {
                buf[count++] = value;
                value = -1;
            }
        }
        int[] result = new int[count];
        System.arraycopy(buf, 0, result, 0, count);
        return result;
    }

    public final void setActive(boolean active) {
        this.active = active;
    }

    public final boolean isActive() {
        return active;
    }

    /**
     * Starts animation a from its first frame.
     */
    public final void setAnim(byte a) {
        anim = a;
        frame = 0;
    }

    public final byte anim() {
        return anim;
    }

    /**
     * Steps to the next frame of the animation, back to the first after the last.
     */
    public final void animate() {
        // An animation line with no numbers makes this throw ArithmeticException.
        frame = (frame + 1) % animations[anim].length;
    }

    public final int frame() {
        return frame;
    }

    public final int frameCount() {
        return animations[anim].length;
    }

    public final void setPos(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public final int x() {
        return x;
    }

    public final int y() {
        return y;
    }

    public final void move(int dx, int dy) {
        x += dx;
        y += dy;
    }

    public final int width() {
        return frameWidth;
    }

    public final int height() {
        return frameHeight;
    }

    /**
     * Box b is four entries from 4b: x, y, w, h. Box 1's width is boxes[6].
     */
    public final int width(int box) {
        return boxes[box * 4 + 2];
    }

    public final int height(int box) {
        return boxes[box * 4 + 3];
    }

    public final void setSpeed(int speed) {
        this.speed = speed;
    }

    /**
     * The speed set plus charge, which the movement patterns lower and raise.
     */
    public final int speed() {
        return speed + charge;
    }

    public final int hpLeft() {
        return hp;
    }

    public final int getBottom() {
        // The position is the centre, so the bottom is half a frame below it.
        return y + frameHeight / 2;
    }

    public final void paint(Graphics g) {
        if (active) {
            int cell = animations[anim][frame];
            // Cells run left to right, then down. With 16-wide frames on a 48-wide image there are
            // 3 columns, and cell 7 is column 1, row 2.
            int columns = image.getWidth() / frameWidth;
            g.drawRegion(image, cell % columns * frameWidth, cell / columns * frameHeight, frameWidth, frameHeight, 0,
                    x - frameWidth / 2, y - frameHeight / 2, Graphics.TOP | Graphics.LEFT);
        }
    }

    /**
     * True when both sprites are active and box boxA of a overlaps box boxB of b.
     */
    public static boolean collides(EnemySprite a, byte boxA, EnemySprite b, byte boxB) {
        if (!a.active || !b.active) {
            return false;
        }
        // Box corner = centre - half frame + box offset.
        int ax = a.x - a.frameWidth / 2 + a.boxes[boxA * 4];
        int ay = a.y - a.frameHeight / 2 + a.boxes[boxA * 4 + 1];
        int bx = b.x - b.frameWidth / 2 + b.boxes[boxB * 4];
        int by = b.y - b.frameHeight / 2 + b.boxes[boxB * 4 + 1];
        // Strict comparisons: boxes that only share an edge do not collide.
        return ax < bx + b.width(boxB) && bx < ax + a.width(boxA) && ay < by + b.height(boxB) && by < ay + a.height(boxA);
    }
}
