/*
 * A dialog button that copies the skin's text button style, gives it up and down backgrounds from
 * a nine-patch tinted with the player's board color, and scales its label and its own size to the
 * screen.
 */
package com.quatebex.sam.minesweeperpro.stages.menu;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.quatebex.sam.minesweeperpro.Assets;
import com.quatebex.sam.minesweeperpro.MinesweeperPro;
import com.quatebex.sam.minesweeperpro.utils.Constants;

public class DialogButton extends TextButton {

    public DialogButton (final MinesweeperPro game, String text) {
        super(text, Assets.skin);
        // A copy of the skin's shared style, so the tint below stays on this button.
        setStyle(new TextButtonStyle(getStyle()));
        // The font scale is half the ratio of the longer screen side to Constants.APP_WIDTH, so a
        // longer side equal to APP_WIDTH gives 0.5.
        getLabel().setFontScale(0.5f * Math.max(Gdx.graphics.getWidth(), Gdx.graphics.getHeight()) / Constants.APP_WIDTH);

        NinePatch patch = new NinePatch(Assets.skin.getPatch("profile_background"));
        patch.setColor(game.getPrefs().getBoardColor());
        // Up and down get the same tinted patch, each in its own NinePatch copy, so pressing does
        // not change the background.
        getStyle().up = new NinePatchDrawable(new NinePatch(patch));
        getStyle().down = new NinePatchDrawable(new NinePatch(patch));

        setSize(Math.min(Gdx.graphics.getWidth(), Gdx.graphics.getHeight())/4f, Math.min(Gdx.graphics.getWidth(), Gdx.graphics.getHeight())/8f);
    }
}
