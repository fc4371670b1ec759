/*
 * Draws a stacked vertical bar at the right edge, with one segment per player sized by that
 * player's share of all discs and labelled with the count. setCounter records a target and
 * restarts a 20-frame animation. draw moves each segment from its old share to its target share,
 * and when the countdown ends it takes the targets as the shown counts.
 */
package com.brabevik.trianglereversi;

import android.graphics.Color;

class DiscCounter {

    private final int animation_duration_ = 20;

    private int animation_state_ = 0;

    private int[] absolute_count_;
    private int[] absolute_count_temp_;

    public DiscCounter(int player_count)
    {
        absolute_count_ = new int[player_count];
        absolute_count_temp_ = new int[player_count];
    }

    public void setCounter(int player, int absolute_count)
    {
        absolute_count_temp_[player] = absolute_count;
        // Any update restarts the full animation for every segment, measured from the last
        // snapshot.
        animation_state_ = animation_duration_;
    }

    public int getCounter(int player)
    {
        return absolute_count_temp_[player];
    }

    public void draw(SpriteBatch2 sb, TxText tx)
    {
        int count[] = absolute_count_;
        int temp[] = absolute_count_temp_;

        int sum = 0;
        int sum_temp = 0;
        for (int x: absolute_count_)
            sum += x;
        for (int x: absolute_count_temp_)
            sum_temp += x;

        float b_width = 1.5f;
        float old_height = Coordinates.screen_height/2;

        float b_pos_x = Coordinates.screen_width/2 - b_width/2;

        for (int z = 0; z < count.length; z++)
        {
            // Skips players whose shown count is 0, so a player rising from 0 appears only after
            // the snapshot. When every count is 0, sum is never divided by.
            if (count[z] == 0)
                continue;
            if (z == 0)
                sb.begin(0,Color.rgb(63,63,162));
            if(z == 1)
                sb.begin(0,Color.rgb(255,162,52));
            if (z == 2)
                sb.begin(0,Color.rgb(72,146,0));

            // Progress (20 − state)/20 goes from 0 to 1. For example, with shown counts 10/10 and
            // targets 12/8, bezier gives 0.5 halfway, so the segments take 0.55 and 0.45 of the
            // screen height.
            float b_height =   Functions.bezier((float) (animation_duration_ - animation_state_) / animation_duration_,
                    (float) count[z] / sum,
                    (float) temp[z] / sum_temp);
            b_height *= Coordinates.screen_height;

            sb.draw(b_pos_x, old_height - (b_height /2), b_width - 0.1f, b_height);

            sb.end();

            String label = ""+count[z];
            float size = tx.getLength(label);

            // Labels wider than 1.1 units are drawn at 0.8 scale, and the scale is reset
            // afterwards.
            boolean regular_width = size < b_width - 0.4f;

            if (regular_width)
            {
                tx.begin();
                tx.drawC(count[z]+"", b_pos_x - 0.075f, -(old_height - (b_height /2)));
                tx.end();
            }
            else
            {
                tx.setScale(0.8f);
                tx.begin();
                tx.drawC(count[z]+"", b_pos_x - 0.075f, -(old_height - (b_height /2)));
                tx.end();
                tx.setScale(1.0f);
            }

            old_height -= b_height;
        }

        if (animation_state_ > 0)
            animation_state_--;
        else
            absolute_count_ = absolute_count_temp_.clone();
    }
}
