/*
 * Loads a texture from an internal file and, if asked, sets linear min and mag filters for
 * smoother scaling; the caller owns the texture and must dispose it.
 */
package com.solledor.blackbitninja.effects;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;

public class TextureLoader {
    public static Texture loadTexture(String path, boolean linearFilter){
        Texture t = new Texture(Gdx.files.internal(path));
        if(linearFilter)
            t.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        return t;
    }
}
