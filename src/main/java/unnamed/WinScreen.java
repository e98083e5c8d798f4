/*
 * Shows a victory screen when GameUtil.state is 0 and a pause screen when it is 1. Key handling
 * and pause() follow the same save-and-restore pattern as the other scenes: pause() records the
 * state in lastState, and any key in state 1 puts it back.
 */
package unnamed;

import com.main.Midlet;
import com.main.Scene;

import javax.microedition.lcdui.Graphics;

/**
 * End screen: any key in state 0 returns to the title and sets the stage number back to 0.
 */
final public class WinScreen implements Scene {
	private Midlet midlet;
    
    public WinScreen(final Midlet midlet) {
        this.midlet = midlet;
	}

    public final void keyPressed(final int key) {
    	switch (GameUtil.state){
        case 0:
    		// Goes to the title first, then clears the stage number.
    		this.midlet.showTitle();
    		// Stage number 0 makes the next LoadingScreen treat the run as a fresh start and reset
    		// the counters.
    		this.midlet.stageNumber=0;
            break;
        case 1:
            // Resumes the state that pause() stored in lastState.
            GameUtil.state = GameUtil.lastState;
            break;
        default:
        }
    }
	
	public final void keyReleased(final int keyCode) {}

    public final void paint(final Graphics g) {
    	switch (GameUtil.state){
        case 0:
    		// The clip stops at gameHeight, so the full-screen fill only covers that height.
    		g.setClip(0, 0, GameUtil.screenWidth, GameUtil.gameHeight);
    		g.setColor(0x000000);
    		g.fillRect(0, 0, GameUtil.screenWidth, GameUtil.screenHeight);
    		g.setColor(0xffffff);
    		// The three lines are 20 px apart around mid-screen; for example, screenHeight 320
    		// puts them at y 140, 160 and 180.
    		g.drawString("游戏胜利", GameUtil.screenWidth >> 1,
    			(GameUtil.screenHeight >> 1) - 20,
    			Graphics.HCENTER | Graphics.TOP);
    		g.drawString("按任意键", GameUtil.screenWidth >> 1,
    			GameUtil.screenHeight >> 1,
    			Graphics.HCENTER | Graphics.TOP);
    		g.drawString("回主菜单", GameUtil.screenWidth >> 1,
    			(GameUtil.screenHeight >> 1) + 20,
    			Graphics.HCENTER | Graphics.TOP);
                break;
            case 1:
    		g.setColor(0x000000);
    		g.fillRect(0, 0, GameUtil.screenWidth, GameUtil.gameHeight);
    		g.setColor(0xffffff);
    		g.drawString("游戏暂停", GameUtil.screenWidth >> 1,
    			(GameUtil.gameHeight >> 1) - 15,
    			Graphics.HCENTER | Graphics.TOP);
    		g.drawString("按任意键继续", GameUtil.screenWidth >> 1,
    			(GameUtil.gameHeight >> 1) + 15,
    			Graphics.HCENTER | Graphics.TOP);
                break;
            default:
        }	
    }

    public final void update() {
	}
    public final void pause() {
        // Without this check, pausing twice would store 1 as lastState, and resuming would stay
        // paused.
        if (GameUtil.state != 1){
            GameUtil.lastState = GameUtil.state;
            GameUtil.state = 1;
            Midlet.mainView.musicOn = false;
        }
    }
}
