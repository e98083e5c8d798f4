/*
 * Shows the help text from /help.txt in a TextView when GameUtil.state is 0, and a pause screen
 * when it is 1. In state 0, the scroll keys go to the TextView, and key -7 leaves for the title or
 * the menu depending on GameUtil.mode. pause() saves the state for the resume in keyPressed.
 */
package unnamed;

import com.main.Midlet;
import com.main.Scene;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

final public class HelpScreen implements Scene {
	private Midlet midlet;
	private TextView helpText;
    
    public HelpScreen(final Midlet midlet) {
        this.midlet = midlet;
        // The view sits 10 px in from the edges, below a title line of fontHeight. Its height
        // leaves room for the bottom label; for example, screenHeight 320 and fontHeight 16 give
        // 320-20-16-5 = 279.
        this.helpText = new       TextView("/help.txt",
    				10, 10+GameUtil.fontHeight, 
    				GameUtil.screenWidth - 20, 
    				GameUtil.screenHeight-20-GameUtil.fontHeight-5);
	}

    public void paint(final Graphics g) {
        switch (GameUtil.state){
            case 0:
    		g.setColor(0);
    		g.fillRect(0, 0, GameUtil.screenWidth, GameUtil.screenHeight);
    		
    		g.setFont(GameUtil.font);
    		
    		g.setColor(0xffffff);
    		this.helpText.paint(g);
    		
    		g.setColor(0xffffff);
    		// Anchor 1 is Graphics.HCENTER.
    		g.drawString("帮助", GameUtil.screenWidth >> 1, 10, 1
    			| Graphics.TOP);
    		g.drawString("返回", GameUtil.screenWidth - 10,
    			GameUtil.screenHeight - 10, Graphics.RIGHT
    				| Graphics.BOTTOM);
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

    public void keyPressed(final int key) {
        switch (GameUtil.state){
        case 0:
    		// Scrolling keys go to the text view
    		switch(key)
            {
                // Keys -1/-2 and 2/8 scroll the text view and return at once, so they never
                // reach the back-key check below.
                case -2:
                case Canvas.KEY_NUM8:
                case -1:
                case Canvas.KEY_NUM2:
                this.helpText.keyPressed(key);
                return;
            } 
    		if (key == -7) {
    			// Mode 2 goes to the title and mode 7 to the menu. Any other mode ignores -7, and
    			// the method still returns.
    			switch (GameUtil.mode){
                    case 2:
                        this.midlet.showTitle();
                        break;
                    case 7:
                        this.midlet.showMenu();
                        break;
                    default:
    			}
                return;
            }
            // Keys other than the scroll keys and -7 do nothing in state 0.
            break;
        case 1:
            // Any key resumes the state saved by pause().
            GameUtil.state = GameUtil.lastState;
            break;
        default:
        }  
		return;
    }
	
	public void keyReleased(final int key) {
	}

    public void update() {
	}
	 public final void pause() {
	        if (GameUtil.state != 1){
	            GameUtil.lastState = GameUtil.state;
	            GameUtil.state = 1;
	            Midlet.mainView.musicOn = false;
	        }
	    }
}
