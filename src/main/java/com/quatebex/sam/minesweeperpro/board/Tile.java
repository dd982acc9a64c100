/*
 * A single board cell shown as a disabled image button whose TileType records hidden, mine or a
 * number, which the board sets before exposing it. flag toggles the button's checked state to show
 * a flag and moves the game's mine counter up or down. expose swaps both images to the atlas
 * region for the current type.
 */
package com.quatebex.sam.minesweeperpro.board;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.quatebex.sam.minesweeperpro.MinesweeperPro;
import com.quatebex.sam.minesweeperpro.enums.GameState;
import com.quatebex.sam.minesweeperpro.enums.TileType;

import java.util.Locale;

public class Tile extends ImageButton {
	
	MinesweeperPro game;
	
	TileType type;
	TextureAtlas atlas;
	
	public Tile(MinesweeperPro game, TextureAtlas atlas) {
		// The checked image is the flag, so toggling the checked state shows or hides it; the
		// hidden region names carry the board colour index from prefs.
		super(new TextureRegionDrawable(atlas.findRegion("tile/hidden" + game.getPrefs().getBoardColorIndex())), new TextureRegionDrawable(atlas.findRegion("tile/hidden" + game.getPrefs().getBoardColorIndex())), new TextureRegionDrawable(atlas.findRegion(game.getPrefs().isFlagBackground() ? "tile/flag" : "tile/flagtrans")));
		
		this.atlas = atlas;
		this.game = game;
		
		getStyle().up = new TextureRegionDrawable(atlas.findRegion("tile/hidden" + game.getPrefs().getBoardColorIndex()));
		type = TileType.HIDDEN;
		
		setDisabled(true);

		// Pressed content shifts 4 right and 4 down.
		getStyle().pressedOffsetX = 4;
		getStyle().pressedOffsetY = -4;
	}
	
	public void setType(TileType type) {
		this.type = type;
	}
	
	/**
	 * A count outside 0 to 8 leaves the type unchanged.
	 */
	public void showNum(int n) {
		switch(n) {
		case 0:
			type = TileType.ZERO;
			break;
		case 1:
			type = TileType.ONE;
			break;
		case 2:
			type = TileType.TWO;
			break;
		case 3:
			type = TileType.THREE;
			break;
		case 4:
			type = TileType.FOUR;
			break;
		case 5:
			type = TileType.FIVE;
			break;
		case 6:
			type = TileType.SIX;
			break;
		case 7:
			type = TileType.SEVEN;
			break;
		case 8:
			type = TileType.EIGHT;
			break;
		}
	}
	
	public boolean isMine() {
		return type == TileType.MINE;
	}
	
	public void flag() {
		// Only hidden or mine tiles can be flagged, and only while the game is running.
		if(game.getGameManager().getGameState() == GameState.GAME && (type == TileType.HIDDEN || type == TileType.MINE)) {
			// Checked means flagged: unflagging gives a mine back to the counter, and flagging
			// takes one away.
			if(isChecked()) {
				game.getGameManager().incrementMines();
				getStyle().imageDown = new TextureRegionDrawable(atlas.findRegion("tile/hidden" + game.getPrefs().getBoardColorIndex()));
			} else {
				game.getGameManager().decrementMines();
				getStyle().imageDown = new TextureRegionDrawable(atlas.findRegion(game.getPrefs().isFlagBackground() ? "tile/flag" : "tile/flagtrans"));
			}
			toggle();
		}
	}
	
	public void expose() {
		// The region name comes from the enum name, e.g. TileType.THREE gives "tile/three", so
		// each type needs a matching atlas region. The root locale keeps the name the same in
		// every language.
		String atlasString = "tile/" + (isMine() ? "mine" : type.name().toLowerCase(Locale.ROOT));
		getStyle().imageUp = new TextureRegionDrawable(atlas.findRegion(atlasString));
		getStyle().imageDown = new TextureRegionDrawable(atlas.findRegion(atlasString));
	}

	public void dispose() {

	}
}
