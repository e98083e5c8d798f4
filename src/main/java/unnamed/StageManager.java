/*
 * Builds every enemy of one stage up front from LevelData and then runs them. The constructor
 * creates the enemy sprites, the item pool and the explosion pool, and placeSprites lines each
 * wave up off screen. update runs once per frame: it releases waves on a timer, starting from the
 * last table row and working backward, moves live enemies by their spawnSide pattern, turns deaths
 * into explosions and item drops, and applies player contact and blast damage. paint draws
 * enemies, explosions, Effects and items, and it also moves items and applies pickups. Frame
 * pacing comes from Midlet.mainView.frame, and results go to midlet.level and GameUtil statics.
 */
package unnamed;

import com.main.Midlet;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class StageManager {
	private Midlet midlet;
	/**
	 * One sprite per enemy of the stage, laid out in waveTable row order: row 0's enemies first,
	 * then row 1's, and so on. Slots never change, so explosions and findVisibleIndex can refer to
	 * an enemy by its index.
	 */
	public EnemySprite[] enemies;
	/**
	 * Pool of eight drop items, reused through their active flag; a drop is lost when all eight
	 * are in use.
	 */
	ItemSprite[] items;
	/**
	 * Image cache indexed by enemyId, so each enemy kind is loaded once however many waves use it.
	 */
	private Image[] images;
	/**
	 * Zero-based row index into waveTable.
	 */
	private int stage;
	/**
	 * Index of the last enemy in the wave being released. It starts at the stage's last enemy and
	 * drops by each wave's count as waves advance backward.
	 */
	private int groupEnd;
	public Effects effects;
	/**
	 * Five explosion sprites; each one's tag holds the index of the enemy it follows.
	 */
	private EnemySprite[] deathEffects;
	private Image itemImage;

    //total number of foes thus far
    private int baseIndex = 0;
    /**
     * Set by update when the enemy in slot 1 dies.
     */
    public boolean finished = false;
    /**
     * Frames left before the next wave is released; reloaded from column 3 of the new wave's row.
     */
    private int waveTimer = 0;
    /**
     * Row of waveTable whose enemies are being released; counts down from the last row.
     */
    private int waveIndex = 0;

    /**
     * waveTable rows are read as spawnSide, enemyId, count, timer and speed in columns 0 to 4.
     * enemyTable rows give hp in column 0, death kind in column 2, shots in column 3 and dropKind
     * in column 4.
     */
    public StageManager(Midlet midlet, int stage) {
        this.midlet = midlet;
        // The stage number comes in counted from 1, so stage 1 reads waveTable[0].
        this.stage = stage - 1;
        effects = new Effects(midlet);

        images = new Image[LevelData.enemyTable.length];

        // This first pass only totals the counts so the enemy array can be sized; rows of 3, 2 and
        // 4 enemies give 9 slots.
        int counter = 0;
        for (int i = 0; i < LevelData.waveTable[this.stage].length; i++) {
            //step through wave events
            //get the wave elements and add an enemy for each count
            counter += LevelData.waveTable[this.stage][i][2];
        }
        // Every enemy of the stage exists from here on; none are created later.
        enemies = new EnemySprite[counter];
        //enemy explosion sprites
        deathEffects = new EnemySprite[5];
        for (int i = 0; i < deathEffects.length; i++) {
            deathEffects[i] = new EnemySprite("/bullet/enemydead.sprite", midlet.level.deathImage);
            deathEffects[i].setActive(false);
        }

        int rowStart = 0;

        // This second pass fills the array. rowStart is the first slot of the current row: 0, 3
        // and 5 in the example above.
        for (int i = 0; i < LevelData.waveTable[this.stage].length; i++) {
            //step through wave events

            //load enemies
            if (images[LevelData.waveTable[this.stage][i][1]] == null) {

                //sets image in enemyTable
                images[LevelData.waveTable[this.stage][i][1]] = GameUtil.loadImage("NPC/enemy" + LevelData.waveTable[this.stage][i][1]);
            }
            //get the wave elements and add an enemy for each count
            for (int j = 0; j < LevelData.waveTable[this.stage][i][2]; j++) {


                // Each enemy gets its own EnemySprite, but enemies of one kind share the cached
                // image.
                enemies[j + rowStart] = new EnemySprite("/NPC/enemy" + LevelData.waveTable[this.stage][i][1] + ".sprite", images[LevelData.waveTable[this.stage][i][1]]);

                //spawn area                
                enemies[j + rowStart].spawnSide = LevelData.waveTable[this.stage][i][0];
                //etc info taken directly from an enemy table
                enemies[j + rowStart].enemyId = LevelData.waveTable[this.stage][i][1];
                //item type
                enemies[j + rowStart].dropKind = LevelData.enemyTable[enemies[j + rowStart].enemyId][4];
                enemies[j + rowStart].hp = LevelData.enemyTable[enemies[j + rowStart].enemyId][0];
                //reset movement state and set animation #0
                enemies[j + rowStart].step = 0;
                enemies[j + rowStart].turned = false;
                enemies[j + rowStart].setAnim((byte) 0);
                // The speed comes from column 4 of the row, so all members of a wave share it.
                enemies[j + rowStart].setSpeed(LevelData.waveTable[this.stage][i][4]);
                //disabled until its wave starts
                enemies[j + rowStart].setActive(false);
                //y position from which the enemy starts slowing down,
                //depends on its speed
                enemies[j + rowStart].threshold = 50 + sumTo(enemies[j + rowStart].speed());
                //set shot count
                enemies[j + rowStart].shots = LevelData.enemyTable[enemies[j + rowStart].enemyId][3];
                //frames to wait after the last shot
                enemies[j + rowStart].tag = 40;

            }
            //keep up with total number of foes thus far
            rowStart += LevelData.waveTable[this.stage][i][2];
        }
        //index of the last enemy
        groupEnd = rowStart - 1;
        items = new ItemSprite[8];

        // One image serves every item kind.
        itemImage = GameUtil.loadImage("daoju");
        //recycle pool
        for (int i = 0; i < items.length; i++) {
            items[i] = new ItemSprite(midlet, itemImage);
        }
        // Positions depend on sprite sizes and spawnSide, so placement waits until all enemies
        // exist.
        placeSprites();
        // Waves are released from the last row toward the first. groupEnd, set above, already
        // points at the last enemy of that row.
        waveIndex = LevelData.waveTable[this.stage].length - 1;

        waveTimer = LevelData.waveTable[this.stage][waveIndex][3];
    }

    /**
     * Stacks each wave off screen along its entry path. The k-th member of a wave (k = j -
     * baseIndex) is pushed k sprite heights higher or k widths further out. For a side-0 wave of
     * three 16-pixel-high enemies, y becomes -10, -26 and -42 at the horizontal center. spawnSide
     * values with no case keep the position the sprite was built with.
     */
    private void placeSprites() {
        //place sprites
        baseIndex = 0;
        for (int i = 0; i < LevelData.waveTable[stage].length; i++) {
            for (int j = baseIndex; j < LevelData.waveTable[stage][i][2] + baseIndex; j++) {
                switch (enemies[j].spawnSide) {
                    case 0:
                    case 11:
                        enemies[j].setPos(GameUtil.screenWidth >> 1, -10 - (j - baseIndex) * enemies[j].height());
                        break;

                    case 1:
                        // Side 1 lines the wave up to the left of the screen at a fixed y of -10.
                        enemies[j].setPos(-10 - (j - baseIndex) * enemies[j].width(), -10 - 0);
                        break;

                    case 2:
                        // Side 2 mirrors side 1 beyond the right edge.
                        enemies[j].setPos(GameUtil.screenWidth + (j - baseIndex) * enemies[j].width(), -10 - 0);
                        break;

                    case 3:
                        // Sides 3 and 4 stack diagonally, so each enemy trails the one before it
                        // along its 45-degree path.
                        enemies[j].setPos(-10 - (j - baseIndex) * enemies[j].width(), -10 - (j - baseIndex) * enemies[j].height());
                        break;

                    case 4:
                        enemies[j].setPos(GameUtil.screenWidth + (j - baseIndex) * enemies[j].width(), -10 - (j - baseIndex) * enemies[j].height());
                        break;

                    case 5:
                        enemies[j].setPos(GameUtil.screenWidth >> 1, -10 - (j - baseIndex) * enemies[j].height());
                        break;

                    case 6:
                        enemies[j].setPos(GameUtil.screenWidth >> 1, -10 - (j - baseIndex) * enemies[j].height());
                        break;

                    case 7:
                        enemies[j].setPos(GameUtil.screenWidth >> 1, -10 - (j - baseIndex) * enemies[j].height());
                        break;

                    case 12:
                    case 16:
                        // Sides 12 and 16 put every member of the wave on the same spot, one
                        // sprite height above y = -10.
                        enemies[j].setPos(GameUtil.screenWidth >> 1, -10 - enemies[j].height());
                        break;

                    case 14:
                        // Side 14 uses the left quarter line and side 15 the right quarter line.
                        enemies[j].setPos(GameUtil.screenWidth >> 2, -10 - (j - baseIndex) * enemies[j].height());
                        break;

                    case 15:
                        enemies[j].setPos((GameUtil.screenWidth >> 1) + (GameUtil.screenWidth >> 2), -10 - (j - baseIndex) * enemies[j].height());
                        break;

                    case 17:
                        // Side 17 starts 40 pixels higher than the other centered columns.
                        enemies[j].setPos(GameUtil.screenWidth >> 1, -50 - (j - baseIndex) * enemies[j].height());
                        break;
                }
            }
            //reset next group
            baseIndex += LevelData.waveTable[stage][i][2];
        }
    }

    /**
     * Runs once per frame. The steps are: count down the wave timer, activate the current wave's
     * block, move living enemies by pattern, resolve deaths, check contacts, and then update
     * effects and blast hits. Deaths are handled after movement, so an enemy killed this frame does
     * not move again.
     */
    public final void update() {
//advance to the next wave
        if (waveIndex > 1) {
            // Waves advance only while waveIndex is above 1, so the countdown stops once row 1 is
            // current. With four rows, rows 3, 2 and 1 come in turn.
            if (waveTimer > 0) {
                waveTimer--;
            } else {
//load sprites in waves
                groupEnd -= LevelData.waveTable[stage][waveIndex][2];
                // groupEnd has just moved past the finished wave, so it now points at the last
                // enemy of the row below.
                waveIndex--;
                waveTimer = LevelData.waveTable[stage][waveIndex][3];
            }
        }
        // The current wave's slots, counted back from groupEnd, are checked every frame. Members
        // whose hp is already at or below zero are skipped so they are not revived.
        for (int i = 0; i < LevelData.waveTable[stage][waveIndex][2]; i++) {
            if (enemies[groupEnd - i].isActive() == false && enemies[groupEnd - i].hp > 0) {
                enemies[groupEnd - i].setActive(true);
            }
        }
        // Only active, living enemies move. spawnSide selects the case, so entry position and
        // motion pattern share one code.
        for (int j = 0; j < enemies.length; j++) {
        	int pattern = enemies[j].spawnSide;

            if (enemies[j].isActive() && enemies[j].hp > 0) {
//motion equations follow

                switch (pattern) {
                    case 15:
                    case 14:
                    case 11:
                        // Patterns 11, 14 and 15 brake once y reaches threshold by lowering charge
                        // each frame while speed() is above zero. After stopping, the enemy fires
                        // every 20th frame until shots runs out. It then waits out tag frames (40
                        // from the constructor), and phase 1 raises charge by one a frame up to
                        // 10.
                        if (enemies[j].y() >= enemies[j].threshold) {
                            if (enemies[j].phase == 0) {
                                if (enemies[j].speed() > 0) {
                                    enemies[j].charge--;
                                }                                
                            }
                        }
                        if (enemies[j].speed() == 0) {
                            if (enemies[j].shots > 0) {
                                // Firing is paced by the global frame counter, not by a per-enemy
                                // timer, so enemies on the same pattern fire on the same frames.
                                if (Midlet.mainView.frame % 20 == 0) {
                                    effects.spawn(j);
                                    enemies[j].shots--;
                                }                                
                            } else {
                                if (enemies[j].tag == 0) {
                                    enemies[j].phase = 1;
                                } else {
                                    enemies[j].tag--;
                                }
                            } 
                        }
                        if (enemies[j].phase == 1) {
                            if (enemies[j].charge < 10) {
                                enemies[j].charge++;
                            }
                        }
                        // The vertical move runs every frame whatever the state.
                        enemies[j].move(0, enemies[j].speed());
                        break;

                    case 6://descend
                        // Pattern 6 brakes like the others until speed() reads zero. Each frame at
                        // zero spawns a shot, sets phase 1 and marks the enemy turned. After that,
                        // pose 1 shows and charge falls one per frame down to -10.
                        enemies[j].move(0, enemies[j].speed());
                        if (enemies[j].turned) {
                            enemies[j].pose = 1;
                            if (enemies[j].phase == 1) {
                                if (enemies[j].charge > -10) {
                                    enemies[j].charge--;
                                }                                    
                            }
                        } else {
                            enemies[j].pose = 0;
                            if (enemies[j].y() >= enemies[j].threshold) {
                                if (enemies[j].phase == 0) {
                                    if (enemies[j].speed() > 0) {
                                        enemies[j].charge--;
                                    }
                                }
                            }
                        }
                        if (enemies[j].speed() == 0) {
                            effects.spawn(j);
                            enemies[j].phase = 1;
                            enemies[j].turned = true;
                        }
                        break;

                    case 0://descend
                        // Pattern 0 brakes only while speed() is above 1, so it settles at 1
                        // rather than 0. Each frame at speed 1 spawns a shot and sets phase 1,
                        // which then lifts charge toward 10.
                        if (enemies[j].y() >= enemies[j].threshold) {
                            if (enemies[j].phase == 0) {
                                if (enemies[j].speed() > 1) {
                                    enemies[j].charge--;
                                }
                            }
                        }
                        if (enemies[j].speed() == 1) {
                            effects.spawn(j);
                            enemies[j].phase = 1;
                        }
                        if (enemies[j].phase == 1) {
                            if (enemies[j].charge < 10) {
                                enemies[j].charge++;
                            }
                        }
                        enemies[j].move(0, enemies[j].speed());
                        break;

                    case 16:
                        // Pattern 16 drops until y is no longer negative, then fires without
                        // moving. From a refill of 27, it fires 10 quick shots every 5 frames (27
                        // down to 17), then 17 slow shots every 15 frames, and then refills.
                        if (enemies[j].y() < 0) {
                        	enemies[j].move(0, enemies[j].speed());
                            break;
                        } else {

                            if (enemies[j].shots > 17) {
                                if (Midlet.mainView.frame % 5 == 0) {
                                    effects.spawn(j);
                                    enemies[j].shots--;
                                }                                
                            } else {
                                if (Midlet.mainView.frame % 15 == 0) {
                                    effects.spawn(j);
                                    enemies[j].shots--;
                                }
                            }
                            if (enemies[j].shots == 0) {
                                enemies[j].shots = 27;
                            }

                        }
                        break;

                    // Pattern 17 loses 100 hp every frame, so the death pass later in this same
                    // call removes it; hp 250 lasts three frames.
                    case 17:
                    //kill                
                        enemies[j].hp -= 100;
                        break;

                    case 12:
                        // Pattern 12 enters like pattern 16, then stays put, driven by the shots
                        // state below.
                        if (enemies[j].y() < 0) {
                        	enemies[j].move(0, enemies[j].speed());
                            break;
                        } else {
                            // Pattern 12 uses shots as a state. 0 refills it from enemyTable column
                            // 3. 1 to 10 fire every 10 frames and count down. 15 fires once and
                            // jumps to 10. 16 fires every 8 frames, adding 10 to elapsed, and
                            // drops to 15 after six shots. Any other value leaves the enemy idle.
                            switch (enemies[j].shots) {
                                case 0:
                                    enemies[j].shots = LevelData.enemyTable[enemies[j].enemyId][3];
                                    break;

                                case 1:
                                case 2:
                                case 3:
                                case 4:
                                    if (Midlet.mainView.frame % 10 == 0) {
                                        effects.spawn(j);
                                        enemies[j].shots--;
                                    }
                                    break;

                                case 5:
                                case 6:
                                case 7:
                                case 8:
                                case 9:
                                case 10:
                                    if (Midlet.mainView.frame % 10 == 0) {
                                        effects.spawn(j);
                                        enemies[j].shots--;
                                    }
                                    break;

                                case 15:
                                    effects.spawn(j);
                                    enemies[j].shots = 10;
                                    break;

                                case 16:
                                    if (Midlet.mainView.frame % 8 == 0) {
                                        effects.spawn(j);
                                        enemies[j].elapsed += 10;
                                        if (enemies[j].elapsed == 60) {
                                            enemies[j].elapsed = 0;
                                            enemies[j].shots--;
                                        }
                                    }
                                    break;
                            }
                        }
                        break;

                    case 7:
                        // Pattern 7 drops to a quarter of the screen height, then sweeps right to
                        // the three-quarter line and back left to the quarter line at half speed.
                        // It fires and counts a step at each turn, and after three steps it falls
                        // straight down.
                        if (enemies[j].step == 3) {
                            enemies[j].pose = 0;
                            enemies[j].move(0, enemies[j].speed());
                            break;
                        }
                        //step around
                        if (enemies[j].y() < GameUtil.screenHeight / 4) {
                            enemies[j].pose = 0;
                            enemies[j].move(0, enemies[j].speed());
                            break;
                        } else {
                            if (enemies[j].turned == false) {
                                if (enemies[j].x() < GameUtil.screenWidth / 4 * 3) {
                                    enemies[j].pose = 3;
                                    // speed() >> 1 halves the speed; speed 3 gives 1.
                                    enemies[j].move(enemies[j].speed() >> 1, 0);
                                    break;
                                } else if (enemies[j].x() >= GameUtil.screenWidth / 4 * 3) {
                                    enemies[j].step++;
                                    enemies[j].turned = true;
                                    effects.spawn(j);
                                    break;
                                }
                            } else {
                                if (enemies[j].x() > GameUtil.screenWidth / 4) {
                                    enemies[j].pose = 2;
                                    // The minus applies before the shift, so the leftward step
                                    // rounds away from zero: speed 3 gives -3 >> 1 = -2, against 1
                                    // going right.
                                    enemies[j].move(-enemies[j].speed() >> 1, 0);
                                    break;
                                } else if (enemies[j].x() <= GameUtil.screenWidth / 4) {
                                    enemies[j].step++;
                                    enemies[j].turned = false;
                                    effects.spawn(j);
                                    break;
                                }
                            }
                        }
                        break;

                    case 5:
                        // Pattern 5 sweeps across the full width, turning at screenWidth - 10 and
                        // at 0. After three steps it shows pose 1 and climbs back up at full
                        // speed.
                        if (enemies[j].step == 3) {
                            enemies[j].pose = 1;
                            enemies[j].move(0, -enemies[j].speed());
                            break;
                        }
                        //step around
                        if (enemies[j].y() < GameUtil.screenHeight / 4) {
                            enemies[j].pose = 0;
                            enemies[j].move(0, enemies[j].speed());
                            break;
                        } else {
                            if (enemies[j].turned == false) {

                                if (enemies[j].x() < GameUtil.screenWidth - 10) {
                                    enemies[j].pose = 3;
                                    enemies[j].move(enemies[j].speed() >> 1, 0);
                                    // The shot fires only when x lands exactly on the center, so
                                    // it depends on the half-speed steps hitting that value.
                                    if (enemies[j].x() == GameUtil.screenWidth >> 1) {
                                        effects.spawn(j);
                                    }
                                    break;
                                } else if (enemies[j].x() >= GameUtil.screenWidth - 10) {
                                    enemies[j].step++;
                                    enemies[j].turned = true;
                                    break;
                                }
                            } else {
                                if (enemies[j].x() > 0) {
                                    enemies[j].pose = 2;
                                    enemies[j].move(-enemies[j].speed() >> 1, 0);
                                    if (enemies[j].x() == GameUtil.screenWidth >> 1) {
                                        effects.spawn(j);
                                    }
                                    break;
                                } else if (enemies[j].x() <= 0) {
                                    enemies[j].step++;
                                    enemies[j].turned = false;
                                    break;
                                }
                            }

                        }
                        break;

                    case 4:
                        // Pattern 4 runs diagonally down and to the left. It fires on every frame
                        // its position lies within one sprite size of the screen center on both
                        // axes.
                        enemies[j].pose = 4;
                        enemies[j].move(-enemies[j].speed(), enemies[j].speed());
                        if (enemies[j].y() > (GameUtil.screenHeight >> 1) - enemies[j].height() && enemies[j].x() > (GameUtil.screenWidth >> 1) - enemies[j].width()) {
                            if (enemies[j].y() < (GameUtil.screenHeight >> 1) + enemies[j].height() && enemies[j].x() < (GameUtil.screenWidth >> 1) + enemies[j].width()) {
                                effects.spawn(j);
                                break;
                            }
                        }
                        break;

                    case 3:
                        // Pattern 3 is the down-right mirror of pattern 4.
                        enemies[j].pose = 5;
                        enemies[j].move(enemies[j].speed(), enemies[j].speed());
                        if (enemies[j].y() > (GameUtil.screenHeight >> 1) - enemies[j].height() && enemies[j].x() > (GameUtil.screenWidth >> 1) - enemies[j].width()) {
                            if (enemies[j].y() < (GameUtil.screenHeight >> 1) + enemies[j].height() && enemies[j].x() < (GameUtil.screenWidth >> 1) + enemies[j].width()) {
                                effects.spawn(j);
                                break;
                            }
                        }
                        break;

                    case 2:
                        // Pattern 2 drops to a quarter of the height, then runs left at full
                        // speed, firing when x equals the center exactly.
                        if (enemies[j].y() < GameUtil.screenHeight / 4) {
                            enemies[j].pose = 0;
                            enemies[j].move(0, enemies[j].speed());                        
                            break;
                        } else {
                            if (enemies[j].x() == GameUtil.screenWidth >> 1) {
                                effects.spawn(j);
                            }
                            enemies[j].pose = 2;
                            enemies[j].move(-enemies[j].speed(), 0);
                            break;
                        }

                    case 1:
                        // Pattern 1 drops, then moves right by speed - x / speed while speed
                        // exceeds x / speed, which slows it as x grows. With speed 4, x = -10
                        // gives a step of 6 (-10 / 4 truncates to -2), x = 8 gives 2, and from x =
                        // 16 on the else branch applies. speed() must not be zero here, since it
                        // divides.
                        if (enemies[j].y() < GameUtil.screenHeight / 4) {
                            enemies[j].pose = 0;
                            enemies[j].move(0, enemies[j].speed());
                            break;
                        } else {
                            if (enemies[j].x() == GameUtil.screenWidth >> 1) {
                                effects.spawn(j);
                            }
                            if (enemies[j].speed() > enemies[j].x() / enemies[j].speed()) {
                                enemies[j].move(enemies[j].speed() - enemies[j].x() / enemies[j].speed(), 0);
                            } else {

                                // Past that point, phase rises by one every fourth frame until it
                                // equals speed(), and the enemy moves phase pixels a frame, so it
                                // speeds back up.
                                if (enemies[j].phase < enemies[j].speed()) {
                                    if (Midlet.mainView.frame % 4 == 0) {
                                        enemies[j].phase++;
                                    }
                                }
                                enemies[j].move(enemies[j].phase, 0);
                            }
                            enemies[j].pose = 3;
                            break;
                        }

                }

            }
        }

        // Death pass: an active enemy with hp at or below zero becomes an explosion plus an
        // optional drop. enemyTable column 2 picks explosion animation 0, 1 or 2; any other value
        // matches no case and leaves the enemy active.
        for (int h = 0; h < enemies.length; h++) {

            if (enemies[h].isActive() && enemies[h].hp <= 0) {
                switch (LevelData.enemyTable[enemies[h].enemyId][2]) {
                    case 0:
                        //explode
                        for (int i = 0; i < deathEffects.length; i++) {
                            // The first free explosion of the five is used; if all are busy, the
                            // enemy disappears without one. tag stores the enemy index so paint
                            // can keep the explosion on that enemy's position.
                            if (deathEffects[i].isActive() == false) {
                                deathEffects[i].setAnim((byte) 0);
                                deathEffects[i].setActive(true);
                                deathEffects[i].tag = h;
                                break;
                            }
                        }
                        enemies[h].setActive(false);
                        // dropKind 0 means no drop. Otherwise the first inactive item of the eight
                        // is set up at the enemy's position, and no item is made if all are
                        // active.
                        if (enemies[h].dropKind != 0) {
                            for (int i = 0; i < items.length; i++) {
                                if (items[i].active == false) {
                                    items[i].setup(enemies[h].x(), enemies[h].y(), enemies[h].dropKind);
                                    break;
                                }
                            }
                        }
                        break;

                    case 1:
                        //death animation 1
                        for (int i = 0; i < deathEffects.length; i++) {
                            if (deathEffects[i].isActive() == false) {
                                deathEffects[i].setAnim((byte) 1);
                                deathEffects[i].setActive(true);
                                deathEffects[i].tag = h;
                                break;
                            }
                        }
                        enemies[h].setActive(false);
                        if (enemies[h].dropKind != 0) {
                            for (int i = 0; i < items.length; i++) {
                                if (items[i].active == false) {
                                    items[i].setup(enemies[h].x(), enemies[h].y(), enemies[h].dropKind);
                                    break;
                                }
                            }
                        }
                        break;

                    case 2:
                        //death animation 2
                        for (int i = 0; i < deathEffects.length; i++) {
                            if (deathEffects[i].isActive() == false) {
                                // Kind 2 also sets GameUtil.bossExploding, which paint clears when
                                // an animation-2 explosion shows its last frame.
                                deathEffects[i].setAnim((byte) 2);
                                deathEffects[i].setActive(true);
                                deathEffects[i].tag = h;
                                break;
                            }
                        }
                        enemies[h].setActive(false);
                        if (enemies[h].dropKind != 0) {
                            for (int i = 0; i < items.length; i++) {
                                if (items[i].active == false) {
                                    items[i].setup(enemies[h].x(), enemies[h].y(), enemies[h].dropKind);
                                    break;
                                }
                            }
                        }

                        //the boss explosion is showing
                            GameUtil.bossExploding = true;
                            break;
                        }

                //end stage now
                if (h == 1) {
                    // finished follows array slot 1, the second enemy in table order, not the last
                    // wave released.
                    finished = true;
                }
            }

        }

//enemies touching the player
        for (int i = 0; i < enemies.length; i++) {
            // Enemies with id 1 or 7 never hurt the player by touch.
            if (enemies[i].isActive() && enemies[i].enemyId != 1 && enemies[i].enemyId != 7) {
                if (enemies[i].hpLeft() > 0) {

                    if (midlet.level.player.hpLeft() > 0) {
                        if (EnemySprite.collides(enemies[i], (byte) (0), midlet.level.player, (byte) (0))) {
                            if (midlet.level.shipHit == false && midlet.level.gameOver == false) {
                                // Touching the player while the game is running sets shipHit.
                                // The shipHit and gameOver check keeps it from being set
                                // again.
                                midlet.level.shipHit = true;

                            }
                        }
                    }

                }
            }
        }

        // Effects update after the enemy loops, so this frame's spawns are included.
        effects.update();

//blast collisions
        if (midlet.level.blast.isActive()) {

            // blast.hpLeft() is checked per enemy, so one blast can damage several enemies in the
            // same frame.
            for (int i = 0; i < enemies.length; i++) {

                if (midlet.level.blast.hpLeft() > 0 && enemies[i].hpLeft() > 0) {
                    if (enemies[i].isActive()) {

                        // Each frame of overlap with the blast takes 10 hp from the enemy.
                        if (EnemySprite.collides(midlet.level.blast, (byte) (0), enemies[i], (byte) (0))) {
                        //damage the enemy              
                            enemies[i].hp -= 10;
                        }

                    }
                }
            }

            // Enemy shots that overlap a live blast are switched off.
            for (int i = 0; i < midlet.actors.effects.sprites.length; i++) {

                if (midlet.level.blast.hpLeft() > 0) {
                    if (effects.sprites[i].isActive()) {

                        if (EnemySprite.collides(midlet.level.blast, (byte) (0), effects.sprites[i], (byte) (0))) {
                            effects.sprites[i].setActive(false);
                        }
                    }
                }
            }

            // itemSprites may be null, so this group is checked only when present; entries whose
            // hpLeft() is zero are left alone.
            if (midlet.actors.effects.itemSprites != null) {
                for (int i = 0; i < effects.itemSprites.length; i++) {

                    if (midlet.level.blast.hpLeft() > 0 && effects.itemSprites[i].isActive() && effects.itemSprites[i].hpLeft() > 0) {
                        if (EnemySprite.collides(midlet.level.blast, (byte) (0), effects.itemSprites[i], (byte) (0))) {
                            effects.itemSprites[i].setActive(false);
                        }
                    }
                }
            }
        }

    }

    /**
     * Returns the triangular number 1 + 2 + ... + speed, computed recursively: speed 4 gives 10,
     * so threshold becomes 60. speed must be zero or more, since the recursion ends only at 0.
     */
    private int sumTo(int speed) {
        if (speed == 0) {
            return 0;
        }
        return speed + sumTo(speed - 1);
}

    /**
     * Scans every enemy and keeps the last match. It returns the highest index of a living, active
     * enemy strictly inside the screen width and gameHeight, or -1 when there is none.
     */
    public final int findVisibleIndex() {
        int result = -1;
        for (int i = 0; i < enemies.length; i++) {
            if (enemies[i].hp > 0 && enemies[i].isActive() && enemies[i].x() > 0 && enemies[i].x() < GameUtil.screenWidth && enemies[i].y() > 0 && enemies[i].y() < GameUtil.gameHeight) {
                result = i;
            }
        }
        return result;
}

    /**
     * Draws enemies, then explosions, then Effects, then items, so items appear on top. For items
     * it also runs their movement and pickup.
     */
    public final void paint(Graphics g) {
        // Enemies are drawn from the highest index down, so lower indices, which belong to earlier
        // table rows, end up over later ones; the loop's last index is 1.
        for (int i = enemies.length - 1; i > 0; i--) {
            if (enemies[i].isActive()) {
                int id = enemies[i].enemyId;

                // pose, set by update, maps to animation: 0 to 2, 1 to 1, 2 and 4 to 3, 3 and 5 to
                // 4. Enemy ids 8 and 10 always play animation 0.
                if (id != 8 && id != 10) {
                    switch (enemies[i].pose) {
                        case 0:
                            if (enemies[i].anim() != 2) {
                                enemies[i].setAnim((byte) 2);
                            }
                            break;

                        case 1:
                            if (enemies[i].anim() != 1) {
                                enemies[i].setAnim((byte) 1);
                            }
                            break;

                        case 2:
                            if (enemies[i].anim() != 3) {
                                enemies[i].setAnim((byte) 3);
                            }
                            break;

                        case 3:
                            if (enemies[i].anim() != 4) {
                                enemies[i].setAnim((byte) 4);
                            }
                            break;

                        case 4:
                            if (enemies[i].anim() != 3) {
                                enemies[i].setAnim((byte) 3);
                            }
                            break;

                        case 5:
                            if (enemies[i].anim() != 4) {
                                enemies[i].setAnim((byte) 4);
                            }
                            break;
                    }

                } else {
                    if (enemies[i].anim() != 0) {
                        enemies[i].setAnim((byte) 0);
                    }

                }
                enemies[i].animate();
                enemies[i].paint(g);
            }
        }

        for (int i = 0; i < deathEffects.length; i++) {
            if (deathEffects[i].isActive()) {
                // Each explosion is placed on the enemy its tag names; the dead enemy is inactive
                // but keeps its last position.
                deathEffects[i].setPos(enemies[deathEffects[i].tag].x(), enemies[deathEffects[i].tag].y());
                deathEffects[i].animate();
                deathEffects[i].paint(g);
                // An explosion is switched off once it has painted its last frame.
                if (deathEffects[i].frame() == deathEffects[i].frameCount() - 1) {
                    //the boss explosion is over
                    if (deathEffects[i].anim() == 2) {
                        GameUtil.bossExploding = false;
                    }
                    deathEffects[i].setActive(false);
                }
            }
        }

//display
        effects.paint(g);


        // Item logic lives in paint: animation cycling, bouncing, movement and pickup all happen
        // once per painted frame.
        for (int i = 0; i < items.length; i++) {
            if (items[i].active) {
                ItemSprite sprite = items[i];
                if (sprite.active) {
                    // The inner sprite's tag is the item type. Type 1 cycles kind through 0, 1 and
                    // 2 every 40 frames, and type 2 through 5, 6 and 7; other types keep their
                    // kind.
                    switch (sprite.sprite.tag) {
                        case 1:
//flash
                           
                                if (Midlet.mainView.frame % 40 == 0) {
//swap frame
                                    if (sprite.kind < 2) {
                                        sprite.kind++;
                                    } else {
                                        sprite.kind = 0;
                                    }
                                }
                                break;

                            case 2:
                                if (Midlet.mainView.frame % 40 == 0) {
//swap frame
                                    if (sprite.kind < 7) {
                                        sprite.kind++;
                                    } else {
                                        sprite.kind = 5;
                                    }
                                }

                                break;

                        }
                    if (sprite.sprite.anim() != sprite.kind) {
                        sprite.sprite.setAnim(sprite.kind);
                    }
                    //bounce off the screen edges, at most 9 times
                    if (sprite.posX >= GameUtil.screenWidth - (sprite.sprite.width(0) >> 1) + 4) {
                        // Each edge contact flips one direction flag and uses one of 9 bounces
                        // shared by both axes; once bounces reaches 9, the flags stop flipping.
                        if (sprite.bounces < 9) {
                            sprite.bounces++;

                            sprite.reversedX = sprite.reversedX == false;
                        }

                    } else if (sprite.posX <= (sprite.sprite.height(0) >> 1) - 4 +(sprite.sprite.width(0) >> 1) && sprite.bounces < 9) {
                        sprite.bounces++;
                        sprite.reversedX = sprite.reversedX == false;
                    }
                    // The vertical edges lie 4 pixels beyond the screen: posY at screenHeight + 4
                    // or at -4.
                    if (sprite.posY >= GameUtil.screenHeight + 4) {
                        if (sprite.bounces < 9) {
                            sprite.bounces++;
                            sprite.reversedY = sprite.reversedY == false;

                        }
                    } else if (sprite.posY <= -4 && sprite.bounces < 9) {
                        sprite.bounces++;
                        sprite.reversedY = sprite.reversedY == false;
                    }
                    // Items move 4 pixels per axis each frame. Direction depends on both flags:
                    // mirrorX 0 with reversedX false moves right, and flipping either one moves
                    // left.
                    if (sprite.reversedX == false) {
                        if (sprite.mirrorX == 0) {
                            sprite.posX += 4;
                        } else {
                            sprite.posX -= 4;
                        }
                    } else {
                        if (sprite.mirrorX == 0) {
                            sprite.posX -= 4;
                        } else {
                            sprite.posX += 4;
                        }

                    }
                    if (sprite.reversedY == false) {
                        if (sprite.mirrorY == 0) {
                            sprite.posY += 4;
                        } else {
                            sprite.posY -= 4;
                        }
                    } else {
                        if (sprite.mirrorY == 0) {
                            sprite.posY -= 4;
                        } else {
                            sprite.posY += 4;
                        }

                    }
                    // After the ninth bounce the item is switched off, freeing its pool slot.
                    if (sprite.bounces == 9) {
                        sprite.active = false;
                        sprite.sprite.setActive(false);
                    }
                    sprite.sprite.setPos(sprite.posX, sprite.posY);
                    sprite.sprite.animate();
                    sprite.sprite.paint(g);
//pickup by the player
                    if (sprite.midlet.level.player.hpLeft() > 0) {
                        if (sprite.midlet.level.shipHit == false) {
                            if (EnemySprite.collides(sprite.midlet.level.player, (byte) (0), sprite.sprite, (byte) (0))) {
                                switch (sprite.sprite.tag) {
                                    case 1:
                                        // Tag 1 sets shotKind to the current kind, so the value
                                        // depends on when the item is caught. shotLevel rises by
                                        // 1 up to 2.
                                        GameUtil.shotKind = sprite.kind;
                                        if (GameUtil.shotLevel == 2) {
                                            GameUtil.shotLevel = 2;
                                        } else {
                                            GameUtil.shotLevel++;
                                        }
                                        break;

                                    case 2:
                                        // Tag 2 maps kinds 5 to 7 onto missile kinds 0 to 2.
                                        // missileCount rises up to 3.
                                        GameUtil.missileKind = sprite.kind - 5;
                                        if (GameUtil.missileCount == 3) {
                                            GameUtil.missileCount = 3;
                                        } else {
                                            GameUtil.missileCount++;
                                        }
                                        break;

                                    case 3:
                                        // Bombs and lives are capped at 99.
                                        if (GameUtil.bombs < 99) {
                                            GameUtil.bombs++;
                                        }
                                        break;

                                    case 4:
                                        if (GameUtil.lives < 99) {
                                            GameUtil.lives++;
                                        }
                                        break;

                                }
                                // A collected item goes back to the pool, and GameUtil.autoPlay is
                                // set.
                                sprite.active = false;
                                sprite.sprite.setActive(false);
                                GameUtil.autoPlay = true;

                            }
                        }
                    }

                }

            }
        }

    }
}
