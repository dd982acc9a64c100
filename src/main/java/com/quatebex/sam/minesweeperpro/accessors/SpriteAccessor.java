/*
 * Lets the tween engine animate a Sprite's alpha or width: getValues supplies the start value and
 * setValues writes each interpolated value back, one float per tween type.
 */
package com.quatebex.sam.minesweeperpro.accessors;

import aurelienribon.tweenengine.TweenAccessor;

import com.badlogic.gdx.graphics.g2d.Sprite;

public class SpriteAccessor implements TweenAccessor<Sprite> {

	public static final int ALPHA = 0, WIDTH = 1;
	
	@Override
	public int getValues(Sprite target, int tweenType, float[] returnValues) {
		
		switch(tweenType) {
			case ALPHA:
				returnValues[0] = target.getColor().a;
				break;
			case WIDTH:
				returnValues[0] = target.getWidth();
				break;
			default:
				return -1;
		}

		// Both known types fill one value slot; an unknown type returns -1 above.
		return 1;
	}

	@Override
	public void setValues(Sprite target, int tweenType, float[] newValues) {
		
		switch(tweenType) {
		case ALPHA:
			target.setAlpha(newValues[0]);
			break;
		case WIDTH:
			target.setSize(newValues[0], target.getHeight());
			break;
		default:
			break;
		}
		
	}

}
