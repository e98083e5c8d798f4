package unnamed;

import com.main.Midlet;
import com.main.Scene;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Paints one loading step per frame while GameUtil.state is 0; state 1 shows the shared pause
 * screen instead.
 */
final public class LoadingScreen implements Scene {
	private Midlet midlet;
	private Image loadFrame,loadBar;
	private int step , barWidth ;
	private boolean restarting = false;

    public LoadingScreen(final Midlet midlet) {
        this.midlet = midlet;
        this.loadFrame = GameUtil.loadImage("ui/loadkuang");
        this.loadBar = GameUtil.loadImage("ui/loadtiao");
        this.barWidth = 15;
	}

    public final void paint(final Graphics g) {
        switch (GameUtil.state){
            case 0:
        		g.setColor(0x000000);
        		g.setClip(0, 0, GameUtil.screenWidth, GameUtil.screenHeight);
        		g.fillRect(0, 0, GameUtil.screenWidth, GameUtil.screenHeight);
        		g.drawImage(this.loadFrame, GameUtil.screenWidth >> 1,
        			GameUtil.screenHeight >> 1,
        			Graphics.HCENTER | Graphics.TOP);
        		// The clip width is step * barWidth, so the bar image is revealed 15 pixels per
        		// step; at step 0 nothing of it is drawn.
        		g.setClip((GameUtil.screenWidth >> 1)
        			- (this.loadBar.getWidth() >> 1),
        			(GameUtil.screenHeight >> 1) + 4,
        			this.step * this.barWidth, this.loadBar.getHeight());
        		g.drawImage(this.loadBar, GameUtil.screenWidth >> 1,
        			(GameUtil.screenHeight >> 1) + 4,
        			Graphics.HCENTER | Graphics.TOP);
        		// One loading step per frame; the bar grows with the step
        		switch (this.step) {
            		case 0:
            			// Stage number 0 means a fresh start: counters are reset to starting values and
            			// restarting is set, so step 1 builds a new PlayScreen. Any other stage number
            			// advances to the next one and drops the old actors, level, stage and play
            			// screen first.
            			if (this.midlet.stageNumber == 0) {
            				this.midlet.stageNumber = 1;
            				this.restarting = true;
            				GameUtil.lives = 5;
            				GameUtil.bombs = 3;
            				GameUtil.totalScore = 0;
            				GameUtil.shotLevel =0;
            				GameUtil.shotKind =0;
            				GameUtil.missileKind =0;
            				GameUtil.missileCount =0;
            				this.midlet.level = null;
            				System.gc();
            			} else {
            				this.midlet.stageNumber++;
            				this.midlet.actors = null;
            				this.midlet.level = null;
            				this.midlet.stage = null;
            				this.midlet.playScreen = null;
            				System.gc();
            				// playScreen was just set to null, so this always builds a new one
            				// here, before step 1.
            				if (this.midlet.playScreen == null) {
            					this.midlet.playScreen = new PlayScreen(
            					 midlet);
            				}
            			}
            			this.step = 1;
            			break;

            		case 1:
            			if (this.restarting) {
            				this.midlet.playScreen = new PlayScreen(
            				 midlet);
            			}
            			this.step = 2;
            			break;

            		case 2:
            			// Stage takes the stage number as already advanced in step 0, so this step must
            			// not run before it.
            			this.midlet.stage = new Stage(
            				midlet, this.midlet.stageNumber);
            			this.step = 3;
            			break;

            		case 3:
            			this.step = 4;
            			break;

            		case 4:
            			System.gc();
            			this.step = 5;
            			break;

            		case 5:
            			this.midlet.level = new IntroScreen(
            				midlet);
            			this.step = 6;
            			break;

            		case 6:
            			this.midlet.actors = new StageManager(
            				midlet, this.midlet.stageNumber);
            			this.step = 7;
            			break;

            		// Steps 8 and 9 are never set, so 7 jumps straight to 10.
            		case 7:

            			this.step = 10;
            			break;

            		case 10:
            			// The scene switch and the reset of step to 0 let this object be reused
            			// for the next load, starting again from step 0.
            			Midlet.mainView.setScene(new StageScreen(midlet));
            			if (this.restarting) {
            				this.restarting = false;
            			}
            			this.step = 0;
            			// Copies the values set up above into the saved fields before
            			// Midlet.saveProgress(), so the save sees this stage's values.
            			GameUtil.savedShotLevel = GameUtil.shotLevel;
            			GameUtil.savedShotKind = GameUtil.shotKind;
            			GameUtil.savedMissileKind = GameUtil.missileKind;
            			GameUtil.savedMissileCount = GameUtil.missileCount;
            			GameUtil.savedStage = this.midlet.stageNumber;
            			GameUtil.savedLives = GameUtil.lives;
            			GameUtil.savedBombs = GameUtil.bombs;
            			GameUtil.savedScore = GameUtil.totalScore;
            			Midlet.saveProgress();
            			break;

            		default:
            			break;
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
        		break;
        }
    }	
    public final void update() {
	}

    public final void keyPressed(int key) {
        switch (GameUtil.state){
		case 0:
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
	 /**
	  * Records the current state only when not already paused, so a second pause cannot overwrite
	  * lastState with 1.
	  */
	 public final void pause() {
	        if (GameUtil.state != 1){
	            GameUtil.lastState = GameUtil.state;
	            GameUtil.state = 1;
	            Midlet.mainView.musicOn = false;
	        }
	    }
}
