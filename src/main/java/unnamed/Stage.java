package unnamed;

import com.main.Midlet;

/**
 * The stage being played: role 1 is the first of LevelData.waveTable's stages.
 */
public final class Stage {

    private int role;

    public Stage(Midlet midlet, int role) {
        this.role = role;
    }

    public final int getIndex() {
        return role - 1;
    }

    public final int getSize() {
        return LevelData.waveTable.length;
    }
}
