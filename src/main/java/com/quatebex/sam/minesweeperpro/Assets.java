/*
 * Sets up shared static resources at startup: an AssetManager and TweenManager, tween accessors, a
 * UI skin with two generated fonts, and a local profile file. create must run before the other
 * methods, which use the static manager. Textures, the atlas and the sound are only queued here
 * and become usable once the manager has finished loading them.
 */
package com.quatebex.sam.minesweeperpro;

import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenManager;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.quatebex.sam.minesweeperpro.accessors.SpriteAccessor;
import com.quatebex.sam.minesweeperpro.accessors.TableAccessor;

public class Assets {
    public static AssetManager manager;
    public static TweenManager tweenManager;

    public static Skin skin;

    public static void create() {
        manager = new AssetManager();
        tweenManager = new TweenManager();

        // Tweens that target a Sprite or a Table use these accessors to read and write their
        // values.
        Tween.registerAccessor(Sprite.class, new SpriteAccessor());
        Tween.registerAccessor(Table.class, new TableAccessor());

        FreeTypeFontGenerator generator = new FreeTypeFontGenerator(Gdx.files.internal("fonts/Oxygen-Regular.ttf"));

        FreeTypeFontGenerator.FreeTypeFontParameter parameter = new FreeTypeFontGenerator.FreeTypeFontParameter();
        parameter.size = 72;
        BitmapFont font24 = generator.generateFont(parameter);

        parameter.size = 36;
        BitmapFont font36 = generator.generateFont(parameter);

        // The generator is released once both fonts exist, and the fonts stay alive inside the
        // skin.
        generator.dispose();

        skin = new Skin();
        skin.add("font24", font24);
        skin.add("font36", font36);

        // Regions and fonts are added before load so that the JSON styles can refer to them by
        // name.
        skin.addRegions(new TextureAtlas(Gdx.files.internal("data/uiskin.atlas")));
        skin.load(Gdx.files.internal("data/uiskin.json"));

        //Preferences
        FileHandle f = Gdx.files.local("profiles.txt");
        // Only a missing file is written, so existing profiles survive restarts; false overwrites
        // rather than appends.
        if(!f.exists())
            f.writeString("default", false);

        manager.load("img/icon.png", Texture.class);

        manager.load("TextureSprites/pack.atlas", TextureAtlas.class);

        loadAllSounds();
    }

    /**
     * Walks the folder tree depth first and queues every non-directory file as a Texture, whatever
     * its extension.
     */
    public static void loadAllImagesInDirectory(FileHandle directory) {
        for (FileHandle fh : directory.list()) {
            if (fh.isDirectory()) {
                loadAllImagesInDirectory(fh);
            } else {
                manager.load(fh.path(), Texture.class);
            }
        }
    }

    public static void loadAllSounds() {
        manager.load("sounds/explosion.mp3", Sound.class);
    }
}
