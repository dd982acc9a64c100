/*
 * A square dialog for picking, adding or removing player profiles, whose names are kept
 * comma-separated in the local file profiles.txt. The constructor reads the file through
 * getProfiles, preselects the active profile from prefs and places the list in a scroll pane above
 * four buttons. Each button's result object is routed to result, which either selects directly or
 * opens a nested confirm dialog. Each confirmed change writes the file through addProfile or
 * removeProfile, updates the active profile and rebuilds the MenuScreen.
 */
package com.quatebex.sam.minesweeperpro.stages.menu;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.List;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.utils.Array;
import com.quatebex.sam.minesweeperpro.Assets;
import com.quatebex.sam.minesweeperpro.MinesweeperPro;
import com.quatebex.sam.minesweeperpro.screens.MenuScreen;
import com.quatebex.sam.minesweeperpro.utils.CustomLabel;

public class ProfileSelector extends Dialog {
    MinesweeperPro game;
    Array<String> profileNames;
    List<String> profileList;

    public ProfileSelector(MinesweeperPro game) {
        super("", Assets.skin);
        this.game = game;
        // The dialog is square at 90% of the shorter screen side; on 1920x1080 that is 972 by 972.
        setSize(Math.min(Gdx.graphics.getWidth(), Gdx.graphics.getHeight()) * 0.9f, Math.min(Gdx.graphics.getWidth(), Gdx.graphics.getHeight()) * 0.9f);
        setColor(0.7f, 0.7f, 0.7f, 1f);
        profileList = new List<String>(Assets.skin, "dialog");
        profileNames = getProfiles();
        profileList.setItems(profileNames);
        String activeProf = game.getPrefs().getActiveProf();
        // If no name matches the active profile, the list keeps its default selection.
        for (String string : profileList.getItems()) {
            if (activeProf.equals(string)) {
                profileList.setSelected(string);
                break;
            }
        }
        getContentTable().setWidth(getWidth());
        pad(0);
        profileList.setSize(getWidth(), getHeight());
        Table scrollTable = new Table();
        scrollTable.add(profileList).fill().expand();
        ScrollPane scroller = new ScrollPane(scrollTable);
        getButtonTable().setWidth(getWidth());
        getContentTable().add(scroller).expand().fill();
        getContentTable().pad(20);
        // Button cells are a sixth of the dialog width square.
        getButtonTable().defaults().size(getWidth() / 6);
        button(new DialogButton(game, "Select"), "select");
        button(new DialogButton(game, "Add"), "add");
        button(new DialogButton(game, "Remove"), "remove");
        // Cancel carries no object, so result receives null and the null check makes it do
        // nothing.
        button(new DialogButton(game, "Cancel"));
        setPosition(Gdx.graphics.getWidth() / 2 - getWidth() / 2, Gdx.graphics.getHeight() / 2 - getHeight() / 2);
    }

    @Override
    protected void result(Object object) {
        if (object != null) {
            if (object.equals("add")) {
                final TextField textField = new TextField("", Assets.skin, "dialog");
                // The limit applies to the raw text; stripping can only shorten it further.
                textField.setMaxLength(16);
                Dialog dialog = new Dialog("", Assets.skin) {
                    @Override
                    protected void result(Object object) {
                        // Confirm passes true and Cancel passes false.
                        if (object.equals(true)) {
                            // Only ASCII letters and digits survive, so "Sam Z!" becomes "SamZ",
                            // and no comma can break the file's separators; a name that strips to
                            // empty is ignored.
                            String newProf = textField.getText().replaceAll("[^a-zA-Z0-9]", "");
                            if (newProf.length() > 0) {
                                addProfile(newProf);
                                game.getPrefs().setActiveProf(newProf);
                                game.setScreen(new MenuScreen(game));
                            }
                        }
                    }
                };
                dialog.setSize(Math.min(Gdx.graphics.getWidth(), Gdx.graphics.getHeight()) * 0.6f, Math.min(Gdx.graphics.getWidth(), Gdx.graphics.getHeight()) * 0.6f);
                dialog.getContentTable().add(new CustomLabel("Name ", "dark"));
                dialog.getContentTable().add(textField).width(dialog.getWidth() / 2);
                // Sized from the outer selector's width, so both dialogs get the same button size.
                dialog.getButtonTable().defaults().size(getWidth() / 6);
                dialog.button(new DialogButton(game, "Confirm"), true);
                dialog.button(new DialogButton(game, "Cancel"), false);
                dialog.setColor(0.7f, 0.7f, 0.7f, 1f);
                dialog.show(getStage());
            } else if (object.equals("remove")) {
                Dialog dialog = new Dialog("", Assets.skin) {
                    @Override
                    protected void result(Object object) {
                        super.result(object);
                        if (object.equals(true)) {
                            // Removing the active profile first moves the active profile back to
                            // "default".
                            if (game.getPrefs().getActiveProf().equals(profileList.getSelected())) {
                                game.getPrefs().setActiveProf("default");
                            }
                            removeProfile(profileList.getSelected());
                            game.setScreen(new MenuScreen(game));
                        }
                    }
                };
                dialog.setSize(Math.min(Gdx.graphics.getWidth(), Gdx.graphics.getHeight()) * 0.6f, Math.min(Gdx.graphics.getWidth(), Gdx.graphics.getHeight()) * 0.6f);
                dialog.text(new CustomLabel("Are you sure you want to delete " + profileList.getSelected() + "?", "dark"));
                dialog.getButtonTable().defaults().size(getWidth() / 6);
                dialog.button(new DialogButton(game, "Confirm"), true);
                dialog.button(new DialogButton(game, "Cancel"), false);
                dialog.setColor(0.7f, 0.7f, 0.7f, 1f);
                dialog.show(getStage());
            } else {
                game.getPrefs().setActiveProf(profileList.getSelected());
                game.setScreen(new MenuScreen(game));
            }
        }
    }

    public Array<String> getProfiles() {
        Array<String> profiles = new Array<String>();
        FileHandle file = Gdx.files.local("profiles.txt");
        // Each comma-separated piece becomes one entry, so an empty file yields one empty name.
        String[] lines = file.readString().split(",");
        for (String s : lines) {
            Gdx.app.log("prof: ", s);
            profiles.add(s);
        }
        return profiles;
    }

    private void addProfile(String newProf) {
        FileHandle file = Gdx.files.local("profiles.txt");
        String[] lines = file.readString().split(",");
        boolean profExists = false;
        for (String s : lines) {
            // The match is exact and case-sensitive, so "sam" and "Sam" count as different
            // profiles.
            if (s.equals(newProf))
                profExists = true;
        }
        if (!profExists) {
            // Appending with a leading comma keeps the format: "default" becomes "default,Sam".
            file.writeString("," + newProf, true);
            profileNames.add(newProf);
        }
    }

    private void removeProfile(String prof) {
        FileHandle file = Gdx.files.local("profiles.txt");
        String[] lines = file.readString().split(",");
        // The file position i is used as the list index, so the list items are expected to be in
        // file order.
        for (int i = 0; i < lines.length; i++) {
            if (lines[i].equals(prof)) {
                profileList.getItems().removeIndex(i);
            }
        }
        // If nothing is left, "default" is put back so the rewritten file is never empty.
        if (profileList.getItems().size == 0) {
            profileList.getItems().add("default");
        }
        // Rewrites the remaining names as one comma-separated list, the form addProfile appends to.
        file.writeString(profileList.getItems().toString(","), false);
    }
}
