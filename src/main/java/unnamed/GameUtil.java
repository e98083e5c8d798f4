/*
 * Static state shared by every scene: saved copies of the player's progress, the live game values,
 * the current mode and screen state, screen size, and font metrics. The helpers load PNG
 * resources, close record stores after failed access, return bounded random numbers, and look up
 * degree-indexed sine and cosine values from tables.
 */
package unnamed;

import java.util.Random;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

public final class GameUtil {

    /**
     * Pause handlers copy state into lastState and set state to 1; a key press in state 1 copies
     * lastState back, and scenes draw state 0 as normal play.
     */
    public static int state, lastState;

    /**
     * The saved fields hold what the "dx" record stores; MenuScreen copies them into the live
     * fields below.
     */
    public static int savedShotLevel = 0;
    public static int savedShotKind = 0;
    public static int savedMissileKind = 0;
    public static int savedMissileCount = 0;
    public static byte savedStage = 0;
    public static int savedLives = 0;
    public static int savedBombs = 0;
    public static int savedScore = 0;

    /**
     * Written by the Midlet show methods and StatusScreen; MainView checks it for 7 before
     * starting music.
     */
    public static int mode = 1; //当前模式 

    public static int lives = 0;
    public static int bombs = 0;
    public static int totalScore = 0;
    public static int shotKind, missileCount = 0;
    public static boolean bossExploding = false;
    public static boolean autoPlay = false;
    public static int missileKind = 0;
    public static final Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);//获取字体
    public static final int fontHeight = font.getHeight();//字体高度
    /**
     * Width of one CJK character, used by MenuScreen to offset its labels left of centre.
     */
    public static final int charWidth = font.charWidth('好');//让字符匹配的宽度，假设用汉字匹配
    /**
     * These three are set by the MainView constructor to 240, 320 and 320 before any scene draws.
     */
    public static int screenWidth;//屏幕宽度
    public static int gameHeight;//游戏高度
    public static int screenHeight;
    private static Random random = new Random();
    public static int shotLevel = 0;

    public static Image loadImage(String name) {
        try {
            // Prefixes a slash and appends ".png", so "ui/save" loads "/ui/save.png"; any failure
            // is printed and yields null.
            return Image.createImage("/" + name + ".png");
        } catch (Exception e) {
            System.out.println("----------------" + e);
            return null;
        }
    }

    /**
     * Closes a record store that a failed read or write left open; null when the open failed.
     */
    public static void closeStore(RecordStore store) {
        if (store != null) {
            try {
                store.closeRecordStore();
            } catch (Exception e) {
            }
        }
    }

    public static int randomInt(int min, int max) {
        // The unsigned shift clears the sign bit, giving 0 to 2^31-1, and the modulo limits it to
        // 0..max, so max 240 gives 0..240. A max of -1 divides by zero and throws
        // ArithmeticException.
        return (random.nextInt() >>> 1) % (max + 1);//nextInt>>>1获取一个非负随机数，
    }

    public static int sin(int x) { //x代表角度
        int[] sinT = new int[]{
            1, 18290, 36576, 54850, 73107, 91343, 109550, 127724, 145860, 163950, 181991, 199977, 217902,
            235760, 253547, 271257, 288884, 306423, 323868, 341216, 358459, 375594, 392614, 409514, 426290, 442937,
            459448, 475820, 492047, 508124, 524046, 539810, 555408, 570838, 586094, 601172, 616067, 630774, 645289,
            659609, 673727, 687640, 701344, 714835, 728108, 741159, 753985, 766582, 778945, 791072, 802957, 814598,
            825992, 837134, 848021, 858650, 869018, 879121, 888957, 898523, 907814, 916830, 925567, 934022, 942193,
            950077, 957672, 964976, 971986, 978700, 985116, 991233, 997048, 1002559, 1007766, 1012666, 1017257,
            1021540, 1025511, 1029170, 1032516, 1035548, 1038265, 1040665, 1042750, 1044516, 1045965, 1047096,
            1047908, 1048401, 1048575};

        // Angles 0..90 index the table directly; 90..180 mirror around 90, 180..270 shift by 180
        // with the sign flipped, and the rest mirror around 360. Angles from 0 to 180 give values
        // of zero or below, and any x outside 0..360 leaves the table and throws.
        if (x >= 0 && x <= 90) {
            return -sinT[x];
        }
        if (x > 90 && x <= 180) {
            return -sinT[180 - x];
        }
        if (x > 180 && x <= 270) {
            return sinT[x - 180];
        }
        return sinT[360 - x];
    }

    public static int cos(int x) {
        int[] cosT = new int[]{
            1048576, 1048416, 1047937, 1047140, 1046024, 1044589, 1042837, 1040767, 1038381, 1035679, 1032661,
            1029330, 1025685, 1021728, 1017460, 1012882, 1007996, 1002804, 997306, 991505, 985402, 978999, 972299,
            965302, 958012, 950430, 942559, 934401, 925959, 917235, 908232, 898953, 889400, 879576, 869485, 859129,
            848512, 837636, 826506, 815124, 803494, 791619, 779504, 767151, 754565, 741750, 728709, 715445, 701965,
            688270, 674366, 660257, 645947, 631441, 616742, 601856, 586786, 571538, 556116, 540525, 524770, 508854,
            492784, 476564, 460199, 443693, 427053, 410283, 393388, 376373, 359244, 342005, 324663, 307221, 289686,
            272063, 254357, 236574, 218719, 200797, 182814, 164775, 146686, 128553, 110381, 92175, 73940, 55684,
            37410, 19125, 835};
        // Same quadrant mapping as sin: cos(120) returns -cosT[60] and cos(300) returns cosT[60].
        // At 180 the second branch applies, giving -cosT[0].
        if (x >= 0 && x <= 90) {
            return cosT[x];
        }
        if (x > 90 && x <= 180) {
            return -cosT[180 - x];
        }
        if (x >= 180 && x <= 270) {
            return -cosT[x - 180];
        }
        return cosT[360 - x];
    }
}
