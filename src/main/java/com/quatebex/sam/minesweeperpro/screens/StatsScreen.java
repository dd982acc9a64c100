/*
 * Gives the shared StageScreen lifecycle a stats stage. That lifecycle rebuilds the stage on each
 * show and forwards resizes to it.
 */
package com.quatebex.sam.minesweeperpro.screens;

import com.quatebex.sam.minesweeperpro.MinesweeperPro;
import com.quatebex.sam.minesweeperpro.stages.stats.StatsStage;

public class StatsScreen extends StageScreen<StatsStage> {

    public StatsScreen(MinesweeperPro game) {
        super(game);
    }

    @Override
    StatsStage createStage() {
        return new StatsStage(game);
    }

    @Override
    void resizeStage(int width, int height) {
        stage.resize(width, height);
    }
}
