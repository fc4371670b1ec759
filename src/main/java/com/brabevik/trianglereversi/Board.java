/*
 * Models a hexagonal reversi board of side s_ for two or three players, and also serves as the
 * game screen that draws it and takes touches. Cells live in a flat Disc array stored row by row;
 * getPosition and getIndex convert between an index and three-axis coordinates, and nextPosition
 * steps to one of six neighbours, which drawAllowed, doDraw and setRow use to find and flip
 * captured lines. A touch or a finished AI thread leads to doDraw, then nextPlayer, then a fresh
 * AiPlayer thread if the computer moves next. draw polls for the computer's move each frame and
 * clears the losers' discs once nobody can move, while save and restore turn the state into a
 * semicolon-separated string.
 */
package com.brabevik.trianglereversi;

import android.graphics.Color;
import android.view.MotionEvent;

import java.util.Arrays;
import java.util.LinkedList;

class Board extends MenuScreen {

    /**
     * Side length in cells; the board has 2*s_-1 rows.
     */
    private int s_;
    private PointF center_;
    /**
     * Indexed row by row from the top row, left to right within a row; length is getSize().
     */
    private Disc[] discs_;
    private PointF board_size_;

    /**
     * Player colours are 1 to 3, and colour 0 marks an empty cell.
     */
    private int active_player_;
    private int number_of_players_=2;
    /**
     * Value 0 to 5 that selects the first player and, with three players, the turn direction (see
     * setField and calcNextPlayer).
     */
    private int player_order_;

    /**
     * Snapshots from getBoard, recorded by doDraw after each move and popped by undo.
     */
    private LinkedList<int[]> history_;

    private CurrentPlayer current_player_;
    /**
     * When true the counters show current disc counts; when false each update adds the current
     * counts to running totals.
     */
    private boolean counting_=false;
    private DiscCounter disc_counter_;

    /**
     * Colour 0 means no computer opponent, because active_player_ is never 0. A new instance is
     * made for every computer turn, because a Thread can be started only once.
     */
    AiPlayer ai_player_;

    boolean show_stats_=true;

    public Board(int s, PointF center, float board_height) {

        s_=s;
        center_=center;
        active_player_=1;

        // Measurements of the board artwork in image pixels; each on-screen length is its ratio to
        // image_width or image_height times board_size_, so the artwork keeps its aspect ratio.
        float image_width=995;
        float image_height=876;

        float origin_x=286;
        float origin_y=73;
        float disc_width=105.5f;
        float line_height=91.6f;

        board_size_=new PointF(board_height/image_height*image_width,board_height);

        float x=disc_width/image_width*board_size_.x;
        float y=line_height/image_height*board_size_.y;
        float dx=x/2;

        // Screen position of cell 0, the leftmost disc of the top row, with the board centred on
        // center.
        float start_x=origin_x/image_width*board_size_.x-board_size_.x/2+center.x;
        float start_y=-origin_y/image_height*board_size_.y+board_height/2+center.y;

        discs_=new Disc[getSize()];

        for (int i=0;i<discs_.length;i++){
            Point3 p=getPosition(i);
            // Uses the cube x coordinate rather than the column: in the top half each lower row
            // starts half a disc further left, while in the bottom half x gains one per row, so
            // each lower row starts half a disc further right.
            PointF c=new PointF(start_x+p.x*x-p.y*dx,start_y-p.y*y);
            // The diameter is 95% of the spacing, which leaves a gap between discs.
            discs_[i]=new Disc(c,x*0.95f);
        }

        // Opening position: the centre cell and its right neighbour go to player 1, and the
        // up-left and down-left neighbours of the centre go to player 2.
        discs_[getCenter()].setColor(1);
        discs_[nextPosition(getCenter(),0)].setColor(1);
        discs_[nextPosition(getCenter(),2)].setColor(2);
        discs_[nextPosition(getCenter(),4)].setColor(2);

        commit();

        current_player_=new CurrentPlayer();
        current_player_.setCurrentPlayer(active_player_);

        disc_counter_=new DiscCounter(number_of_players_);

        // Each of the two players starts with the 2 discs placed above.
        disc_counter_.setCounter(0, 2);
        disc_counter_.setCounter(1, 2);

        // By default the computer plays colour 2.
        ai_player_=new AiPlayer(s_,getBoard(),2);

        history_=new LinkedList<>();
    }

    public Board(int s){

        // The board fills the screen height minus 0.5, centred on a new PointF.
        this(s,new PointF(),Coordinates.screen_height-0.5f);
    }

    @Override
    public void draw(SpriteBatch2 spriteBatch,TxText txText){

        // A colour-0 AI means there is no computer opponent, and that game uses a different board
        // texture.
        if (ai_player_.getColor()==0) {
            spriteBatch.begin(Images.tex_board_mp_);
        }
        else{
            spriteBatch.begin(Images.tex_board_sp_);
        }
        spriteBatch.draw(center_.x,center_.y,board_size_.x,board_size_.y);
        spriteBatch.end();

        float stat_line_width=1.5f;

        // Side panels for the current-player and disc-count displays.
        if (show_stats_) {

            spriteBatch.begin(0, Color.rgb(0, 170, 50));
            spriteBatch.draw(8, 0, 0.3f, Coordinates.screen_height);
            spriteBatch.draw(-8, 0, 0.3f, Coordinates.screen_height);
            spriteBatch.end();

            spriteBatch.begin(0, Color.rgb(255, 250, 204));
            spriteBatch.draw(-8 + stat_line_width / 2, 0, stat_line_width, Coordinates.screen_height);
            spriteBatch.end();
        }

        // Discs are drawn in one batch per colour, so each texture is bound once; empty cells are
        // not drawn.
        spriteBatch.begin(Images.tex_disc_1_);
        for (Disc disc:discs_){
            if (disc.getDrawColor()==1)disc.draw(spriteBatch);
        }
        spriteBatch.end();

        spriteBatch.begin(Images.tex_disc_2_);
        for (Disc disc:discs_){
            if (disc.getDrawColor()==2)disc.draw(spriteBatch);
        }
        spriteBatch.end();

        // The third colour is drawn only in a three-player game.
        if (number_of_players_==3){
            spriteBatch.begin(Images.tex_disc_3_);
            for (Disc disc:discs_){
                if (disc.getDrawColor()==3)disc.draw(spriteBatch);
            }
            spriteBatch.end();
        }

        if (show_stats_) {
            current_player_.draw(spriteBatch);
            disc_counter_.draw(spriteBatch, txText);

            spriteBatch.begin(Images.tex_flecht_);
            spriteBatch.draw(8 - stat_line_width, 0, 0.3f, Coordinates.screen_height);
            spriteBatch.draw(7.9f, 0, 0.3f, Coordinates.screen_height);
            spriteBatch.draw(-8 + stat_line_width, 0, 0.3f, Coordinates.screen_height);
            spriteBatch.draw(-7.9f, 0, 0.3f, Coordinates.screen_height);
            spriteBatch.end();
        }

        // The computer waits until all flips have finished animating. aiDraw joins the AI thread,
        // so this frame blocks until the search has ended.
        if (!gameFinished()){
            if (!isAnimated() && active_player_==ai_player_.getColor()){
                aiDraw();
            }
        }
        else{
            // Every colour whose counter equals the highest count wins, so a tie gives several
            // winners; for example, counters 20, 20 and 15 give winners [1, 2].
            int max_number_of_discs=0;
            for (int n=0;n<number_of_players_;n++){
                max_number_of_discs=Math.max(disc_counter_.getCounter(n),max_number_of_discs);
            }
            LinkedList<Integer>winners=new LinkedList<>();
            for (int n=0;n<number_of_players_;n++){
                if (disc_counter_.getCounter(n)==max_number_of_discs){
                    winners.add(n+1);
                }
            }

            // Every disc whose colour is not a winner, empty cells included, is set to 0 with a
            // rising index, the same pattern setRow uses.
            int num=0;
            for (int i=0;i<discs_.length;i++){
                if (!winners.contains(discs_[i].getColor())){
                    discs_[i].setColor(0,num++);
                }
            }
        }
    }

    @Override
    public void update(PointF pointF, int action) {

        // Acts only on release, and only when it is not the computer's turn. After a move it
        // builds a new AiPlayer from the current board and starts it if the computer moves next.
        if (action==MotionEvent.ACTION_UP){

            for (int n=0;n<discs_.length;n++){
                if (discs_[n].inDisc(pointF) && drawAllowed(n,active_player_) && active_player_!=ai_player_.getColor()) {
                    doDraw(n,active_player_);
                    nextPlayer();
                    if (active_player_ == ai_player_.getColor()){
                        ai_player_ = new AiPlayer(s_,getBoard(),ai_player_.getColor());
                        ai_player_.start();
                    }
                }
            }
        }
    }

    public void setField(int[] field,int number_of_players,int player_order,int ai_color,boolean counting){
        setBoard(field);
        number_of_players_=number_of_players;
        player_order_=player_order;
        ai_player_=new AiPlayer(s_,field,ai_color);
        counting_=counting;

        // Orders 0–1 start with player 1, 2–3 with player 2 and 4–5 with player 3; any other value
        // keeps the previous active player.
        if (player_order==0 || player_order==1){
            active_player_=1;
        }
        if (player_order==2 || player_order==3){
            active_player_=2;
        }
        if (player_order==4 || player_order==5){
            active_player_=3;
        }
        current_player_.setCurrentPlayer(active_player_);
        // If the computer moves first, its search starts at once.
        if (ai_color==active_player_){
            ai_player_.start();
        }
        // The counter is rebuilt for the new player count and then filled from the board.
        disc_counter_=new DiscCounter(number_of_players_);
        updateDiscCounter();
    }


    @Override
    void easeIn(){

    }

    @Override
    void easeOut(){

    }

    @Override
    void back(){
        // Goes back to one of two screens, depending on whether a computer opponent is set.
        if (ai_player_.getColor()==0) {
            setNextScreen(1);
        }
        else{
            setNextScreen(4);
        }
    }

    @Override
    String save(){
        // Format: players;order;aiColour;activePlayer;counting;[c0, c1, ...], where the board part
        // comes from Arrays.toString.
        return number_of_players_+";"+player_order_+";"+ai_player_.getColor()+";"+active_player_+";"+counting_ +";"+ Arrays.toString(getBoard());
    }

    @Override
    void restore(String s){
        // An empty string leaves the board unchanged.
        if (!s.equals("")) {
            try {
                String[] t = s.split(";");

                int number_of_players = Integer.parseInt(t[0]);
                int player_order = Integer.parseInt(t[1]);
                int ai_color = Integer.parseInt(t[2]);
                boolean counting = Boolean.parseBoolean(t[4]);
                // Removes the brackets and splits on the ", " separator that Arrays.toString
                // writes.
                String[] b = t[5].substring(1, t[5].length() - 1).split(", ");
                int[] field = new int[b.length];
                for (int i = 0; i < field.length; i++) {
                    field[i] = Integer.parseInt(b[i]);
                }
                setField(field, number_of_players, player_order, ai_color, counting);
                // Set after setField, because setField derives the active player from
                // player_order; the computer then starts if the saved turn is its own.
                active_player_ = Integer.parseInt(t[3]);
                current_player_.setCurrentPlayer(active_player_);
                // setField may already have started this thread; calling start a second time would
                // throw IllegalThreadStateException.
                if (active_player_ == ai_color && ai_player_.getState() == Thread.State.NEW)
                    ai_player_.start();
            }
            catch (Exception e){
            }
        }
    }

    /**
     * Builds a fresh board of the same size and replaces its discs with ones that take only
     * position and diameter from this board. History, AI and counters stay those of the new board;
     * board_size_ and center_ are shared references.
     */
    public Board copyOf(){
        Board b=new Board(s_);
        b.discs_=new Disc[discs_.length];
        for (int i=0;i<discs_.length;i++){
            b.discs_[i]=new Disc(discs_[i].getPosition(),discs_[i].getDiameter());
        }
        b.active_player_=active_player_;
        b.board_size_=board_size_;
        b.center_=center_;
        return b;
    }

    public void deactivateAi(){
        // Colour 0 never matches a player, so the computer never moves, and draw and back treat
        // the game as one without a computer opponent.
        ai_player_=new AiPlayer(s_,getBoard(),0);
    }

    boolean gameFinished(){

        // The game is never reported finished while any disc animates. Otherwise it is finished
        // only when no player from 1 to number_of_players_ has a legal cell.
        if (isAnimated()) return false;

        for (int n=1;n<=number_of_players_;n++) {
            for (int i = 0; i < discs_.length; i++) {
                if (drawAllowed(i, n)) {
                    return false;
                }
            }
        }
        return true;
    }

    boolean drawPossible(int player){
        for (int i=0;i<discs_.length;i++){
            if (drawAllowed(i,player)) return true;
        }
        return false;
    }

    boolean drawAllowed(int n,int player){

        // Only empty cells can be played.
        if (discs_[n].getColor()!=0)return false;

        // Opening phase with fewer than 4 discs: only the centre and cells at distance 1 from it
        // qualify. The first disc may go on any of them, and later ones must touch a disc. Any
        // other cell falls through to the normal capture test.
        if (getNumberOfDiscs()<4) {
            if (distance(getCenter(), n) > 1) return false;
            if (getNumberOfDiscs() == 0) return true;
            if (hasNeighbour(n)) return true;
        }

        // Capture test: the adjacent cell must hold another player's disc, and walking on in that
        // direction must reach one of the player's own discs before an empty cell or the edge.
        for (int i=0;i<6;i++){
            int pos=nextPosition(n,i);
            if (pos!=-1 && discs_[pos].getColor()!=player && discs_[pos].getColor()!=0){
                while(pos!=-1 && discs_[pos].getColor()!=0){
                    if (discs_[pos].getColor()==player){
                        return true;
                    }
                    pos=nextPosition(pos,i);
                }
            }
        }

        return false;
    }

    void doDraw(int n,int player_color){

        // In the opening phase a disc is placed without any flips.
        if (getNumberOfDiscs()<4){
            discs_[n].setColor(player_color,0);
        }
        else{
            for (int i=0;i<6;i++){
                int pos=nextPosition(n,i);
                if (pos!=-1 && discs_[pos].getColor()!=player_color && discs_[pos].getColor()!=0){
                    while(pos!=-1 && discs_[pos].getColor()!=0){
                        if (discs_[pos].getColor()==player_color){
                            // Colours the run from n up to, but not including, the nearest own
                            // disc, which includes the placed disc itself. The break stops the
                            // walk at that first own disc.
                            setRow(n,pos,player_color);
                            break;
                        }
                        pos=nextPosition(pos,i);
                    }
                }
            }
        }

        // Stores the board as it is after the move.
        history_.add(getBoard());

        updateDiscCounter();
    }

    void updateDiscCounter(){
        // Example for non-counting mode: a player holding 5 discs whose total is 10 goes to 15.
        if (counting_) {
            for (int n = 0; n < number_of_players_; n++) {
                disc_counter_.setCounter(n, getNumberOfDiscs(n + 1));
            }
        }
        else{
            for (int n = 0; n < number_of_players_; n++) {
                disc_counter_.setCounter(n, disc_counter_.getCounter(n)+getNumberOfDiscs(n + 1));
            }
        }
    }

    int[]getBoard(){
        int[]discs_int=new int[discs_.length];
        for (int i=0;i<discs_int.length;i++){
            discs_int[i]=discs_[i].getColor();
        }
        return discs_int;
    }

    void setBoard(int[]discs_int){
        for (int i=0;i<discs_int.length;i++){
            discs_[i].setColor(discs_int[i]);
        }
        commit();
        updateDiscCounter();
    }

    void clearBoard(){
        for (Disc disc:discs_){
            disc.setColor(0);
        }
        commit();
    }

    boolean undo(){
        if (!history_.isEmpty()) {
            // Restores and removes the most recent snapshot; returns false when there is none.
            int[] board_int = history_.removeLast();
            for (int i = 0; i < board_int.length; i++) {
                discs_[i].setColor(board_int[i]);
            }
            commit();
            return true;
        }
        return false;
    }

    /**
     * start and stop must lie on a common line. Each step changes exactly two coordinates by one,
     * so the walk reaches stop, which is itself left unchanged. Discs receive animation indices 0,
     * 1, 2 and so on from start onward.
     */
    void setRow(int start,int stop,int color){

        Point3 start_position=getPosition(start);
        Point3 stop_position=getPosition(stop);

        int dx,dy,dz;

        if (start_position.x<stop_position.x) dx=1;
        else if (start_position.x>stop_position.x) dx=-1;
        else dx=0;

        if (start_position.y<stop_position.y) dy=1;
        else if (start_position.y>stop_position.y) dy=-1;
        else dy=0;

        if (start_position.z<stop_position.z) dz=1;
        else if (start_position.z>stop_position.z) dz=-1;
        else dz=0;

        Point3 d=new Point3(dx,dy,dz);

        int n=0;

        while(!start_position.equals(stop_position)){
            discs_[getIndex(start_position)].setColor(color,n++);
            start_position=start_position.add(d);
        }
    }

    void setDisc(int n,int color){
        discs_[n].setColor(color);
    }

    boolean inBoard(PointF pointF){
        // Strict test against the board's axis-aligned rectangle around center_.
        return pointF.x>center_.x-board_size_.x/2 && pointF.x<center_.x+board_size_.x/2
                && pointF.y<center_.y+board_size_.y/2 && pointF.y>center_.y-board_size_.y/2;
    }

    /**
     * For cells on a common line, returns the number of steps along that line; otherwise returns
     * 100, which drawAllowed treats as out of range.
     */
    int distance(int n1,int n2){

        Point3 position1=getPosition(n1);
        Point3 position2=getPosition(n2);

        if (position1.x==position2.x){
            return Math.abs(position1.y-position2.y);
        }

        if (position1.y==position2.y){
            return Math.abs(position1.x-position2.x);
        }

        if (position1.z==position2.z){
            return Math.abs(position1.x-position2.x);
        }

        return 100;
    }

    boolean isAnimated(){
        for (Disc disc:discs_){
            if (disc.isAnimated()) return true;
        }
        return false;
    }

    void commit(){
        for (Disc disc:discs_){
            disc.commit();
        }
    }

    int otherPlayer(){
        // Only meaningful for two players.
        return (active_player_==1?2:1);
    }

    void setNumberOfPlayers(int n){
        number_of_players_=n;
    }

    void calcNextPlayer(){
       if (number_of_players_==2){
           if (active_player_==1)active_player_=2;
           else active_player_=1;
       }
       else{
           // Orders 0, 3 and 4 cycle 1→2→3→1, and the others cycle 1→3→2→1. Combined with the
           // starting player, orders 0 to 5 give 123, 132, 213, 231, 312 and 321.
           if (player_order_==0 || player_order_==3 || player_order_==4){
               active_player_=active_player_%3+1;
           }
           else {
               if (active_player_ == 1) active_player_ = 3;
               else if (active_player_ == 2) active_player_ = 1;
               else active_player_ = 2;
           }
       }
    }

    void nextPlayer(){

        // Tries every player in turn order, ending with the one who just moved. For example, with
        // two players after player 1 moves, it checks player 2 and then player 1.
        for (int i=0;i<=number_of_players_;i++) {
            calcNextPlayer();

            // nobody can move: stop without updating the current player display
            if (i==number_of_players_) return;

            if (drawPossible(active_player_)) {
                current_player_.setCurrentPlayer(active_player_);
                return;
            }
        }
    }

    int getNumberOfDiscs(){
        int sum=0;
        for (Disc disc:discs_){
            if (disc.getColor()!=0) sum++;
        }
        return sum;
    }

    int getNumberOfDiscs(int color){
        int sum=0;
        for (Disc disc:discs_){
            if (disc.getColor()==color) sum++;
        }
        return sum;
    }

    boolean hasNeighbour(int n){
        // Checks all six neighbours; -1 marks a step off the board.
        int x=nextPosition(n,0);
        if (x!=-1 && discs_[x].getColor()!=0) return true;
        x=nextPosition(n,1);
        if (x!=-1 && discs_[x].getColor()!=0) return true;
        x=nextPosition(n,2);
        if (x!=-1 && discs_[x].getColor()!=0) return true;
        x=nextPosition(n,3);
        if (x!=-1 && discs_[x].getColor()!=0) return true;
        x=nextPosition(n,4);
        if (x!=-1 && discs_[x].getColor()!=0) return true;
        x=nextPosition(n,5);
        if (x!=-1 && discs_[x].getColor()!=0) return true;

        return false;
    }

    public void aiDraw(){

        try {
            // Blocks until the AI thread has finished its search; an interrupt is ignored.
            ai_player_.join();
        }
        catch (InterruptedException ignored){
        }

        // The AI's choice is checked again, and nothing happens if it is not legal.
        if (drawAllowed(ai_player_.getMaxPos(),active_player_)) {
            doDraw(ai_player_.getMaxPos(), active_player_);
            nextPlayer();
            if (active_player_ == ai_player_.getColor()){
                ai_player_ = new AiPlayer(s_,getBoard(),ai_player_.getColor());
                ai_player_.start();
            }
        }
    }

    int getSize(){
        // Cell count of a hexagon with side s_; for example, s_=5 gives 61.
        return (s_*s_-s_)*3+1;
    }

    int getCenter(){
        // Index of the middle cell; for s_=5 this is 30, which is column 4 of the 9-cell middle
        // row.
        return getSize()/2;
    }

    int getNumberOfLine(int n){
        // Rows grow from s_ cells to 2*s_-1 cells and then shrink again; for s_=5 the lengths are
        // 5, 6, 7, 8, 9, 8, 7, 6, 5.
        return n<s_?s_+n:s_*3-n-2;
    }

    int getNumberToLine(int n){
        // Index of the first cell in row n.
        int num=0;
        for (int i=0;i<n;i++){
            num+=getNumberOfLine(i);
        }
        return num;
    }

    Point2 getPosition2d(int n){

        int sum=0;

        int i=0;

        // Skips whole rows until the running total passes n, then steps back one row. For example,
        // with s_=5, n=5 gives row 1, column 0.
        while(n>=sum){
            sum+=getNumberOfLine(i++);
        }

        i--;
        sum-=getNumberOfLine(i);

        int x=n-sum;

        return new Point2(x,i);
    }

    Point3 getPosition(int n){

        Point2 p=getPosition2d(n);
        // Cube coordinates x, y and z, each from 0 to 2*s_-2, with z = x + s_-1-y. In the top half
        // x is the column, and in the bottom half z is the column.
        int x=p.x,y=p.y,z=p.x;

        if (p.y>=s_) x+=y-s_+1;
        else z+=s_-y-1;

        return new Point3(x,y,z);
    }

    int getIndex(Point3 position){
        // In both halves the smaller of x and z is the column, so adding the row start gives the
        // index.
        return getNumberToLine(position.y)+Math.min(position.x,position.z);
    }

    boolean inField(Point3 position){
        // With the relation z = x + s_-1-y, a position lies on the board exactly when all three
        // coordinates fall in this range.
        int s=s_*2-1;
        return position.x>=0 && position.x<s
                && position.y>=0 && position.y<s
                && position.z>=0 && position.z<s;
    }

    Point3 nextPosition(Point3 position,int direction){

        Point3 next_position;

        // Directions d and d+3 are opposite: 0 and 3 move right and left, 1 and 4 move up-right
        // and down-left, 2 and 5 move up-left and down-right. Each step keeps z = x + s_-1-y.
        switch (direction){
            case 0:next_position=new Point3(position.x+1,position.y,position.z+1);
                break;
            case 1:next_position=new Point3(position.x,position.y-1,position.z+1);
                break;
            case 2:next_position=new Point3(position.x-1,position.y-1,position.z);
                break;
            case 3:next_position=new Point3(position.x-1,position.y,position.z-1);
                break;
            case 4:next_position=new Point3(position.x,position.y+1,position.z-1);
                break;
            case 5:next_position=new Point3(position.x+1,position.y+1,position.z);
                break;
            default:next_position=new Point3();
        }

        return next_position;
    }

    int nextPosition(int position,int direction){

        Point3 next_position=nextPosition(getPosition(position),direction);
        // Returns -1 when the step leaves the board.
        if (inField(next_position)) return getIndex(next_position);
        else return -1;
    }
}
