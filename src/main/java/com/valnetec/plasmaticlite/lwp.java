package com.valnetec.plasmaticlite;

import com.badlogic.gdx.Game;

public class lwp extends Game {

    @Override
    public void create() {
        // Built here because its shader, batch and buffers need a live GL context.
        setScreen(new Plasmascreen(this));
    }
}
