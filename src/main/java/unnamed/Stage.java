package unnamed;

import com.main.Midlet;

/**
 * The stage being played: stage number 1 is the first of LevelData.waveTable's stages.
 */
public final class Stage {

    private int stageNumber;

    public Stage(Midlet midlet, int stageNumber) {
        this.stageNumber = stageNumber;
    }

    /**
     * Stage 1 is index 0; stage 8 is index 7.
     */
    public final int getIndex() {
        return stageNumber - 1;
    }

    public final int getSize() {
        return LevelData.waveTable.length;
    }
}
