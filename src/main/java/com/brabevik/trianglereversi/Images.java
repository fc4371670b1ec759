/*
 * Loads seven drawables as textures into static handles used by the drawing code. GLRenderer calls
 * load from onSurfaceCreated, so the handles belong to the current GL context.
 */
package com.brabevik.trianglereversi;

class Images {

    static int tex_board_sp_;
    static int tex_board_mp_;
    /**
     * Disc textures 1-3 are drawn for player colours 1-3.
     */
    static int tex_disc_1_;
    static int tex_disc_2_;
    static int tex_disc_3_;
    static int tex_flecht_;
    static int tex_logo_;

    public static void load()
    {
        tex_board_sp_ = SpriteBatch2.loadImage(R.drawable.frame_sp);
        tex_board_mp_ = SpriteBatch2.loadImage(R.drawable.frame_mp);
        tex_disc_1_ = SpriteBatch2.loadImage(R.drawable.stoneblue);
        tex_disc_2_ = SpriteBatch2.loadImage(R.drawable.stoneorange);
        tex_disc_3_ = SpriteBatch2.loadImage(R.drawable.stonegreen);
        tex_flecht_ = SpriteBatch2.loadImage(R.drawable.flecht);
        tex_logo_ = SpriteBatch2.loadImage(R.drawable.logo);
    }
}
