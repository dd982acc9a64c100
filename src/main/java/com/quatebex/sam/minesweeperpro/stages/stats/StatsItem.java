/*
 * Lays out one row of the stats grid as a table. It holds a key cell followed by three value
 * cells, one per difficulty, or just the three value cells when no key is given, with widths
 * scaled to the screen's shorter side.
 */
package com.quatebex.sam.minesweeperpro.stages.stats;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.quatebex.sam.minesweeperpro.utils.CustomLabel;

public class StatsItem extends Table {
    public StatsItem(Actor key, Actor beginner, Actor intermediate, Actor expert) {
        // Defaults apply only to cells added afterwards, so they must be set before add(). For
        // example, on 1080x1920 the value cells are 180 wide and the key cell is 270.
        defaults().width(Math.min(Gdx.graphics.getWidth(), Gdx.graphics.getHeight())/6f);
        if(beginner instanceof CustomLabel)
            ((CustomLabel)beginner).resizeAsStat();
        if(intermediate instanceof CustomLabel)
            ((CustomLabel)intermediate).resizeAsStat();
        if(expert instanceof CustomLabel)
            ((CustomLabel)expert).resizeAsStat();
        // Only the beginner actor is checked, and the taller default (96 on a 1920-high screen)
        // then covers all four cells of the row.
        if(beginner instanceof Button) {
            defaults().height(Gdx.graphics.getHeight() * 0.05f);
        }
        add(key).width(Math.min(Gdx.graphics.getWidth(), Gdx.graphics.getHeight())/4f).left();
        add(beginner).right();
        add(intermediate).right();
        add(expert).right();

    }

    public StatsItem(Actor beginner, Actor intermediate, Actor expert) {
        defaults().width(Math.min(Gdx.graphics.getWidth(), Gdx.graphics.getHeight())/6f);
        if(beginner instanceof CustomLabel)
            ((CustomLabel)beginner).resizeAsStat();
        if(intermediate instanceof CustomLabel)
            ((CustomLabel)intermediate).resizeAsStat();
        if(expert instanceof CustomLabel)
            ((CustomLabel)expert).resizeAsStat();
        add(beginner).center();
        add(intermediate).center();
        add(expert).center();
    }
}
