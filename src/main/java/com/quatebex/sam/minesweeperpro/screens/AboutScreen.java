/*
 * Gives the shared StageScreen lifecycle an about stage. That lifecycle builds the stage afresh on
 * each show and passes resizes straight to the stage's own resize.
 */
package com.quatebex.sam.minesweeperpro.screens;

import com.quatebex.sam.minesweeperpro.MinesweeperPro;
import com.quatebex.sam.minesweeperpro.stages.AboutStage;

public class AboutScreen extends StageScreen<AboutStage> {

    public AboutScreen(MinesweeperPro game) {
        super(game);
    }

    @Override
    AboutStage createStage() {
        return new AboutStage(game);
    }

    @Override
    void resizeStage(int width, int height) {
        stage.resize(width, height);
    }
}
