package com.valnetec.plasmaticlite;

import com.badlogic.gdx.Game;

public class lwp extends Game {

    @Override
    public void create() {
        // Built here because its shader, batch and buffers need a live GL context.
        setScreen(new Plasmascreen(this));
    }

    @Override
    public void dispose() {
        // Game.dispose only hides the screen, so its GL objects are released here.
        super.dispose();
        getScreen().dispose();
    }
}
