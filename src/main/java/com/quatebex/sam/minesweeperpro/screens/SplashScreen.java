/*
 * Drives loading, one AssetManager step per frame, with only the background colour drawn until the
 * queue is done. Then, on the first frame after loading, it builds and fades in the icon. A
 * one-second alpha tween on the shared tween manager ends in a callback that moves the game to the
 * menu. Every frame until then draws the sprite and ticks the tweens.
 */
package com.quatebex.sam.minesweeperpro.screens;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.ScreenAdapter;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.quatebex.sam.minesweeperpro.Assets;
import com.quatebex.sam.minesweeperpro.MinesweeperPro;
import com.quatebex.sam.minesweeperpro.accessors.SpriteAccessor;

/**
 * First screen: loads the assets, fades the icon in, then hands on to the menu.
 */
public class SplashScreen extends ScreenAdapter {

    MinesweeperPro game;
    SpriteBatch batch;
    Sprite splash;

    public SplashScreen(MinesweeperPro game) {
        this.game = game;
    }

    @Override
    public void show() {
        // Queues the assets; the loading itself happens in render through manager.update.
        Assets.create();
        batch = new SpriteBatch();
        Gdx.input.setCatchBackKey(true);
    }

    @Override
    public void render(float delta) {
        Gdx.gl.glClearColor(game.getPrefs().COLOR_DARK_GREY.r, game.getPrefs().COLOR_DARK_GREY.g, game.getPrefs().COLOR_DARK_GREY.b, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        // update returns true only once every queued asset is loaded, so until then each frame
        // stops here after clearing.
        if (!Assets.manager.update()) return;

        // Built once, on the first frame after loading, because the icon texture is only available
        // from the manager then.
        if (splash == null) {
            splash = new Sprite(Assets.manager.get("img/icon.png", Texture.class));
            // Half the shorter screen side, centred. At 1280x720 the size is 360 and the sprite
            // sits at (460, 180).
            float size = Math.min(Gdx.graphics.getWidth(), Gdx.graphics.getHeight()) / 2f;
            splash.setBounds((Gdx.graphics.getWidth() - size) / 2f, (Gdx.graphics.getHeight() - size) / 2f, size, size);
            // Alpha starts at zero right away, so the first draw does not flash the icon fully
            // opaque.
            Tween.set(splash, SpriteAccessor.ALPHA).target(0).start(Assets.tweenManager);
            // The callback fires when the fade completes; in TestGame, at 0.1 s per frame, that is
            // about ten frames after loading ends.
            Tween.to(splash, SpriteAccessor.ALPHA, 1f).target(1).setCallback(new TweenCallback() {
                @Override
                public void onEvent(int type, BaseTween<?> source) {
                    game.viewMenuScreen();
                }
            }).start(Assets.tweenManager);
        }

        batch.begin();
        splash.draw(batch);
        batch.end();

        // Last, since the callback may switch to the menu.
        Assets.tweenManager.update(delta);
    }

    @Override
    public void dispose() {
        // Only the batch is owned here; the icon texture belongs to the asset manager.
        batch.dispose();
    }
}
