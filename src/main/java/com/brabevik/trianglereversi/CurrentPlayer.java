/*
 * Shows whose turn it is as a column of five discs near the left edge. setCurrentPlayer stores the
 * colour and starts a 50-frame animation, which draw advances one step per call. The discs slide
 * left, take the new colour when they are fully out, then slide back, with the lower discs
 * starting later.
 */
package com.brabevik.trianglereversi;

class CurrentPlayer
{
    private static int animation_duration_ = 25;

    private int animation_state_ = 0;

    private int color_;
    private int color_temp_;

    private PointF rest_positions_[];
    private Disc discs_[];
    private float disc_diameter_ = 1.0f;

    public CurrentPlayer()
    {
        int n = 5;
        float dist = 1.3f;
        // Centres the column on y = 0: 1.3 × 4 / 2 = 2.6, so the discs sit at 2.6, 1.3, 0, −1.3
        // and −2.6.
        float pos_y = dist*(n - 1)/2;

        discs_ = new Disc[n];
        rest_positions_ = new PointF[n];

        for (int z = 0; z < n; z++)
        {
            // x = -8 + 1 - 0.2 = -7.2 on the 16-unit screen; rest_positions_ keeps these.
            rest_positions_[z] = new PointF(-Coordinates.screen_width/2 + disc_diameter_ - 0.2f, pos_y - z*dist);
            discs_[z] = new Disc(rest_positions_[z], disc_diameter_);
        }
    }

    public void setCurrentPlayer(int color)
    {
        color_temp_ = color;

        animation_state_ = animation_duration_ * 2;
    }

    public void draw(SpriteBatch2 sb)
    {
        float stretch = 0.0f;
        float delay = 0.0f;

        if (animation_state_ > 0)
        {
            for (int z = 0; z < discs_.length; z++)
            {
                //slide out
                if (animation_state_ > animation_duration_) {
                    // The delay is 1 − z/10, and easeOut(t, time) stays 0 below 1 − time, so disc
                    // 4 starts moving only after 40% of the phase. At state 40 disc 0 is offset
                    // 0.4³ × 1.5 = 0.096 and disc 4 is offset 0.
                    delay = 1.0f - ((float) z / (discs_.length * 2));
                    stretch = Functions.easeOut((float) (animation_duration_ * 2 - animation_state_) / animation_duration_, delay);
                    stretch *= disc_diameter_ * 1.5f;
                }

                //slide back in
                else {
                    delay = 1.0f - ((float) z / (discs_.length * 2));
                    // Progress runs back from 1 to 0, which returns each disc to its rest point.
                    // The largest offset is 1.5 × diameter.
                    stretch = Functions.easeOut((float) animation_state_ / animation_duration_, delay);
                    stretch *= disc_diameter_ * 1.5f;
                }

                discs_[z].setPosition(rest_positions_[z].sub(new PointF(stretch, 0.0f)));
            }
        }

        if (color_ == 1)
            sb.begin(Images.tex_disc_1_);
        if (color_ == 2)
            sb.begin(Images.tex_disc_2_);
        if (color_ == 3)
            sb.begin(Images.tex_disc_3_);

        for (Disc d: discs_)
            d.draw(sb);
        sb.end();

        if (animation_state_ > 0)
            animation_state_--;

        // Reached after 25 decrements, when the discs are fully out. commit shows the colour at
        // once and skips the disc's own flip.
        if (animation_state_ == animation_duration_)
        {
            color_ = color_temp_;
            for (Disc d: discs_)
            {
                d.setColor(color_);
                d.commit();
            }
        }
    }
}
