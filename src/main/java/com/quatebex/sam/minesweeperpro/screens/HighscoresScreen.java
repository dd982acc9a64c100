/*
 * Shows the high-score list for one difficulty through the shared StageScreen lifecycle.
 */
package com.quatebex.sam.minesweeperpro.screens;

import com.quatebex.sam.minesweeperpro.MinesweeperPro;
import com.quatebex.sam.minesweeperpro.enums.Difficulty;
import com.quatebex.sam.minesweeperpro.stages.HSStage;

/**
 * High-score list of one difficulty, of the active profile when activeProf is set.
 */
public class HighscoresScreen extends StageScreen<HSStage> {

    Difficulty difficulty;
    boolean activeProf;

    public HighscoresScreen(MinesweeperPro game, Difficulty difficulty, boolean activeProf) {
        super(game);
        this.difficulty = difficulty;
        this.activeProf = activeProf;
    }

    @Override
    HSStage createStage() {
        // Both choices are fixed at construction, so every show rebuilds the stage with the same
        // difficulty and profile scope.
        return new HSStage(game, difficulty, activeProf);
    }

    @Override
    void resizeStage(int width, int height) {
        stage.resize(width, height);
    }
}
