/*
 * Lets the tween engine move a Table: getValues reads the current x and y into two slots, and
 * setValues places the table at each interpolated pair.
 */
package com.quatebex.sam.minesweeperpro.accessors;

import aurelienribon.tweenengine.TweenAccessor;

import com.badlogic.gdx.scenes.scene2d.ui.Table;

public class TableAccessor implements TweenAccessor<Table> {

	public static final int POSITION = 0;

	@Override
	public int getValues(Table target, int tweenType, float[] returnValues) {
		switch(tweenType) {
		case POSITION:
			returnValues[0] = target.getX();
			returnValues[1] = target.getY();
			return 2;
			
		default:
			// An unknown tween type reports -1 values here and is ignored when set.
			return -1;
		}
	}

	@Override
	public void setValues(Table target, int tweenType, float[] newValues) {
		switch(tweenType) {
		case POSITION:
			target.setPosition(newValues[0], newValues[1]);
			break;
			
		default:
			break;
		}
	}

}
