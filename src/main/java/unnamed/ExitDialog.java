/*
 * Shows an exit prompt when GameUtil.state is 0 and a pause screen when it is 1, with the two
 * screens sharing that global state with the other scenes. The prompt has two pages chosen by the
 * page field. On page 0, key -6 moves to page 1 and key -7 goes back to the title. On page 1, -6
 * asks the platform to open a web page and then ends the MIDlet, while -7 stops MainView and ends
 * it. pause() stores the current state so that any key in state 1 can restore it.
 */
package unnamed;

import com.main.MainView;
import com.main.Midlet;
import com.main.Scene;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

final public class ExitDialog implements Scene {
	private Midlet midlet;
    private Image backImage;
    /**
     * Starts at 0, and this class only ever sets it to 1, so once an object reaches page 1 it
     * stays there.
     */
    private int page = 0;
	
    public ExitDialog(final Midlet midlet) {
        this.midlet = midlet;
        this.backImage = GameUtil.loadImage("back");
    }

    public final void paint(final Graphics g) {
		switch (GameUtil.state){
        case 0:
		g.setColor(0);
		g.fillRect(0, 0, GameUtil.screenWidth, GameUtil.gameHeight);
		g.setColor(0xffffff);
		g.setFont(GameUtil.font);
		if(page == 0){
			// Anchor 17 is Graphics.HCENTER (1) plus Graphics.TOP (16), so the text is centred
			// horizontally with its top at mid-height.
			g.drawString("是否退出", GameUtil.screenWidth >> 1,GameUtil.gameHeight >> 1, 17);
			
			g.drawString("是", 0, GameUtil.gameHeight,  Graphics.BOTTOM
                    |Graphics.LEFT);
			g.drawString("否", GameUtil.screenWidth, GameUtil.gameHeight, Graphics.BOTTOM
                    |Graphics.RIGHT);
        }else{
        	g.drawImage(this.backImage, 0, 0, 
        			Graphics.LEFT
                    |Graphics.TOP);
        	// The three lines are spaced fontHeight + 2 apart, above, at and below mid-height.
        	g.drawString("更多精彩游戏", GameUtil.screenWidth >> 1,(GameUtil.gameHeight >> 1)-GameUtil.fontHeight-2, 17);
        	g.drawString("尽在游戏频道", GameUtil.screenWidth >> 1,GameUtil.gameHeight >> 1, 17);
        	g.drawString("wap.portal.example", GameUtil.screenWidth >> 1,(GameUtil.gameHeight >> 1)+GameUtil.fontHeight+2, 17);
 			g.drawString("确定", 0, GameUtil.gameHeight,  Graphics.BOTTOM
                    |Graphics.LEFT);
			g.drawString("退出", GameUtil.screenWidth, GameUtil.gameHeight, Graphics.BOTTOM
                    |Graphics.RIGHT);
        }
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

    public final void keyPressed(int key) {
        switch (GameUtil.state){
        case 0:
    	
    	if(page == 0){
    		if (key == -6) {
    			page = 1;
    		}
    		if (key == -7) {
    			this.midlet.showTitle();
    		}
	    	return;
	    }else{
	    	if (key == -6) {
	    		// notifyDestroyed also sits in finally, so the MIDlet ends even if platformRequest
	    		// throws.
	    		try {
                    midlet.platformRequest("http://games.portal.example/more");
                    midlet.notifyDestroyed();
                    
                } catch (Exception e) {
                	e.printStackTrace();
                }
                finally{
                	 midlet.notifyDestroyed();
                }
    		}
    		if (key == -7) {
    			// Clears MainView.running before ending the MIDlet.
    			MainView.running = false;
    			midlet.notifyDestroyed();
    		}
    	}
            break;
        case 1:
            GameUtil.state = GameUtil.lastState;
            break;
        default:
		}
        return;
    }

    public final void keyReleased(int keyCode) {
    }

    public final void update() {
	}

	 public final void pause() {
	        // The guard keeps a second pause from overwriting lastState with 1, which would leave
	        // no state to resume.
	        if (GameUtil.state != 1){
	            GameUtil.lastState = GameUtil.state;
	            GameUtil.state = 1;
	            Midlet.mainView.musicOn = false;
	        }
	    }
}
