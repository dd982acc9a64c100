/*
 * Builds a libGDX dialog that lists ten ranked high-score entries for one difficulty, read from
 * the game's preferences at construction. The activeProf flag chooses between the active profile's
 * scores and the overall scores. A title row shows the difficulty name, and each following row
 * pairs a left-aligned rank and name with a right-aligned score.
 */
package com.quatebex.sam.minesweeperpro.stages.stats;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.quatebex.sam.minesweeperpro.Assets;
import com.quatebex.sam.minesweeperpro.MinesweeperPro;
import com.quatebex.sam.minesweeperpro.enums.Difficulty;
import com.quatebex.sam.minesweeperpro.utils.CustomLabel;

public class HighscoresDialog extends Dialog {
    String[] scores;

    /**
     * Creates a new Highscores dialog.
     * This shows the top 10 finishing times.
     *
     * @param game - main {@link MinesweeperPro} instance.
     */
    public HighscoresDialog(MinesweeperPro game, Difficulty difficulty , boolean activeProf) {
        super("", Assets.skin);
        scores = new String[10];

        // Multiplying a copy of the board color leaves the preference's own Color unchanged and
        // darkens red, green and blue to 80% while keeping alpha.
        setColor(new Color(game.getPrefs().getBoardColor()).mul(0.8f, 0.8f, 0.8f, 1f));

        Label titleLabel = new Label(difficulty.name(), Assets.skin);
        getContentTable().add(titleLabel).width(640);
        getContentTable().row();


        for (int i = 0; i < scores.length; i++) {
            CustomLabel nameLbl = new CustomLabel((i + 1) + ".   " + game.getPrefs().getHighscoreName(difficulty, i, activeProf) + ": ");
            nameLbl.setAlignment(Align.left);
            // Scores show two decimals, so 12.3456 becomes 12.35 in a locale that uses a decimal
            // point.
            CustomLabel scoreLbl = new CustomLabel(String.format("%.2f", game.getPrefs().getHighscore(difficulty, i, activeProf)));
            scoreLbl.setAlignment(Align.right);
            getContentTable().add(nameLbl).width(480);
            getContentTable().add(scoreLbl).width(480);
            getContentTable().row();
        }

        button("DONE");
        pack();
        // pack() must come first so the size is final; then a 960x600 dialog goes to (-480, -300),
        // which centers it on the stage origin.
        setPosition(-getWidth()/2, -getHeight()/2);
    }

}
