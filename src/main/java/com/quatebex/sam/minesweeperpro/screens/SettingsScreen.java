/*
 * Gives the shared StageScreen lifecycle a settings stage. That lifecycle rebuilds the stage on
 * each show and forwards resizes to it.
 */
package com.quatebex.sam.minesweeperpro.screens;

import com.quatebex.sam.minesweeperpro.MinesweeperPro;
import com.quatebex.sam.minesweeperpro.stages.settings.SettingsStage;

public class SettingsScreen extends StageScreen<SettingsStage> {

    public SettingsScreen(MinesweeperPro game) {
        super(game);
    }

    @Override
    SettingsStage createStage() {
        return new SettingsStage(game);
    }

    @Override
    void resizeStage(int width, int height) {
        stage.resize(width, height);
    }
}
