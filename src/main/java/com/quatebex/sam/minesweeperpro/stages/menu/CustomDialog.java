/*
 * Collects a custom board's mine count, width and height through three digit-only text fields, and
 * on Play stores clamped values in the game manager, marks the difficulty CUSTOM and switches to a
 * new GameScreen. The constructor lays out the labelled fields and two DialogButtons, and libGDX
 * passes the chosen button's object to result: "play" for Play, null for Cancel.
 */
package com.quatebex.sam.minesweeperpro.stages.menu;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.quatebex.sam.minesweeperpro.Assets;
import com.quatebex.sam.minesweeperpro.MinesweeperPro;
import com.quatebex.sam.minesweeperpro.enums.Difficulty;
import com.quatebex.sam.minesweeperpro.screens.GameScreen;
import com.quatebex.sam.minesweeperpro.utils.CustomLabel;

public class CustomDialog extends Dialog {

    MinesweeperPro game;

    TextField mines, width, height;

    public CustomDialog (final MinesweeperPro game) {
        super("", Assets.skin);
        this.game = game;

        setColor(0.5f, 0.5f, 0.5f, 0.98f);

        mines = new TextField("", Assets.skin, "dialog");
        width = new TextField("", Assets.skin, "dialog");
        height = new TextField("", Assets.skin, "dialog");

        // Digits only and at most four characters, so parseInt in result only ever sees 0 to 9999,
        // with no sign and no overflow; an empty field is caught before parsing.
        mines.setTextFieldFilter(new TextField.TextFieldFilter.DigitsOnlyFilter());
        mines.setMaxLength(4);

        width.setTextFieldFilter(new TextField.TextFieldFilter.DigitsOnlyFilter());
        width.setMaxLength(4);

        height.setTextFieldFilter(new TextField.TextFieldFilter.DigitsOnlyFilter());
        height.setMaxLength(4);

        // The dialog is a square 80% of the shorter screen side, e.g. 864x864 on a 1080x1920
        // screen.
        setSize(Math.min(Gdx.graphics.getWidth(), Gdx.graphics.getHeight()) * 0.8f, Math.min(Gdx.graphics.getWidth(), Gdx.graphics.getHeight()) * 0.8f);

        getContentTable().add(new CustomLabel("Mines: ")).left();
        getContentTable().add(mines);
        getContentTable().row();
        getContentTable().add(new CustomLabel("Width: ")).left();
        getContentTable().add(width);
        getContentTable().row();
        getContentTable().add(new CustomLabel("Height: ")).left();
        getContentTable().add(height);

        setColor(0.7f, 0.7f, 0.7f, 1f);
        // This reads the width just set above, so each button is a square a sixth of the dialog
        // width (144 in the 864 example) with 10 padding; sizing the buttons before setSize would
        // use the dialog's earlier width.
        getButtonTable().defaults().size(getWidth() / 6, getWidth() / 6).pad(10);

        button(new DialogButton(game, "Play"), "play");
        button(new DialogButton(game, "Cancel"));
    }

    @Override
    protected void result(Object object) {
        if(object == null) return;
        if(object.equals("play")) {
            // If any field is empty a toast is shown instead; the dialog still hides, since result
            // never calls cancel().
            if(width.getText().length() > 0 && height.getText().length() > 0 && mines.getText().length() > 0) {
                // Each side is clamped to 3..100, so 2 becomes 3 and 250 becomes 100; width and
                // height are stored before the mine count because its cap reads them back.
                game.getGameManager().width 		= Math.min(Math.max(3, Integer.parseInt(width.getText())),100);
                game.getGameManager().height 		= Math.min(Math.max(3, Integer.parseInt(height.getText())),100);
                // The mine count is at least 1 and capped at cells minus 9, so the mines always fit
                // outside the 3x3 block kept clear around the first open; a 3x3 board gets none.
                game.getGameManager().startMines 	= Math.min(Math.max(Integer.parseInt(mines.getText()), 1), game.getGameManager().width * game.getGameManager().height - 9);
                game.getGameManager().setDifficulty(Difficulty.CUSTOM);
                game.setScreen(new GameScreen(game, 1f));
            } else {
                game.getGameManager().showToast("Please fill all of the fields", false);
            }
        }
    }
}
