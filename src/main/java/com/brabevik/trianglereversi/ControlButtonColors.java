/*
 * Shows the players' colour order on a button as one to three disc textures, and lets a tap change
 * it. player_order (0-5) picks one of the six ways to assign the three disc textures to slots p1,
 * p2 and p3. number_of_players_ decides how many slots are drawn. update steps the order by 2,
 * nextOrder flips it within a pair, and setNumberOfPlayers folds it into the two-player set {0,
 * 2}.
 */
package com.brabevik.trianglereversi;

import android.view.MotionEvent;

class ControlButtonColors extends ControlButton {

    private int number_of_players_ = 2; //1-3
    private int player_order = 0; //0-5

    public ControlButtonColors(PointF position, PointF size, String text) {
        super(position, size, text);
    }

    /**
     * Acts only while animation_state_ from ControlButton is 0. A press must start inside the
     * control, but the release counts wherever it lands, and only that release returns true.
     * Adding 2 mod 2n keeps the parity: with 3 players the order goes 0→2→4→0 or 1→3→5→1, and with
     * 2 players it goes 0→2→0. With one player the order stays as it is.
     */
    public boolean update(PointF pos, int action)
    {
        boolean t_consume = false;

        if (animation_state_ == 0)
        {
            if (action == MotionEvent.ACTION_DOWN)
                mouse_down_ = inControl(pos);

            if (action == MotionEvent.ACTION_UP && mouse_down_)
            {
                mouse_down_ = false;
                if (number_of_players_ != 1)
                {
                    player_order += 2;
                    player_order %= number_of_players_ * 2;
                }
                t_consume = true;
            }
        }

        return t_consume;
    }

    public void draw(SpriteBatch2 sb, TxText txt)
    {
        super.draw(sb, txt);

        if (animation_state_ == 0)
        {
            // Slots are 0.8 wide and 1.2 apart, centred on position_.x + size_.x/2. With 3 players
            // the row spans 2.4, so b_start is the centre − 1.2 and b_end is the centre + 1.2.
            float b_size = 0.8f;
            float b_spacing = b_size*1.5f;
            float b_width = b_spacing*(number_of_players_ - 1);
            float b_start = position_.x + size_.x/2 - b_width/2;
            float b_end = b_start + b_width;

            int p1 = 0;
            int p2 = 0;
            int p3 = 0;

            // Each order maps to (p1, p2, p3) by texture number: 0 → 1,2,3; 1 → 1,3,2; 2 → 2,1,3;
            // 3 → 2,3,1; 4 → 3,1,2; 5 → 3,2,1.
            if (player_order == 0 || player_order == 1)
                p1 = Images.tex_disc_1_;
            if (player_order == 2 || player_order == 3)
                p1 = Images.tex_disc_2_;
            if (player_order == 4 || player_order == 5)
                p1 = Images.tex_disc_3_;

            if (player_order == 2 || player_order == 4)
                p2 = Images.tex_disc_1_;
            if (player_order == 0 || player_order == 5)
                p2 = Images.tex_disc_2_;
            if (player_order == 1 || player_order == 3)
                p2 = Images.tex_disc_3_;

            if (player_order == 3 || player_order == 5)
                p3 = Images.tex_disc_1_;
            if (player_order == 1 || player_order == 4)
                p3 = Images.tex_disc_2_;
            if (player_order == 0 || player_order == 2)
                p3 = Images.tex_disc_3_;

            // A lone player shows only slot p2, 2 units right of the centre: texture 2 at order 0
            // and texture 1 at order 2.
            if (number_of_players_ == 1)
            {
                sb.begin(p2);
                sb.draw(position_.x + size_.x/2 + 2, position_.y - size_.y/2, b_size, b_size);
                sb.end();
            }
            else if (number_of_players_ == 2)
            {
                sb.begin(p1);
                sb.draw(b_start, position_.y - size_.y/2, b_size, b_size);
                sb.end();

                sb.begin(p2);
                sb.draw(b_end, position_.y - size_.y/2, b_size, b_size);
                sb.end();
            }
            else if (number_of_players_ == 3)
            {
                sb.begin(p1);
                sb.draw(b_start, position_.y - size_.y/2, b_size, b_size);
                sb.end();
                sb.begin(p2);
                sb.draw((b_start+b_end)/2, position_.y - size_.y/2, b_size, b_size);
                sb.end();
                sb.begin(p3);
                sb.draw(b_end, position_.y - size_.y/2, b_size, b_size);
                sb.end();
            }
        }
    }

    /**
     * With one player this toggles 0 and 2, which changes the p2 texture. With three players it
     * flips the low bit (0↔1, 2↔3, 4↔5), which swaps p2 and p3 and keeps p1. With two players
     * nothing changes.
     */
    void nextOrder()
    {
        if (number_of_players_ == 1)
        {
            if (player_order == 0)
                player_order = 2;
            else
                player_order = 0;
        }
        else if (number_of_players_ == 3)
        {
            if (player_order % 2 == 0)
                player_order++;
            else
                player_order--;
        }
    }

    public void setNumberOfPlayers(int number_of_players)
    {
        number_of_players_ = number_of_players;

        // Rounds down to even, then wraps mod 4: 0,1 → 0; 2,3 → 2; 4,5 → 0. This gives update's
        // two-player cycle a valid starting value.
        if (number_of_players == 2)
        {
            player_order -= player_order % 2;
            player_order %= 4;
        }
    }

    public int getPlayerOrder()
    {
        return player_order;
    }
}
