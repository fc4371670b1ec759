package com.brabevik.trianglereversi;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.Vector;

//Searches for the best draw of the active player
class AiPlayer extends Thread {
	private int s_, active_player_;
	private int[] board_;
	
	public AiPlayer(int s, int[] board, int active_player) {
		s_ = s;
		board_ = board;
		active_player_ = active_player;
	}
	
	public void renew(int[] board) {
		board_ = board;
	}
	
	@Override
	public void run() {
		max_pos_ = 0;
		play();
	}
	
	private int max_pos_;
	
	/**
	 * Runs the search, then overrides its result with the first corner, in index order, where the
	 * active player may draw.
	 */
	void play() {
		int remaining_steps = 4;
		
		
		checkRecursive(remaining_steps, Arrays.copyOf(board_, board_.length), active_player_, new LinkedList<Integer>());				
		
		//Check, if a corner is free
		for (int i=0; i<getSize(); i++) {
			if (isCorner(i) && drawAllowed(board_, i, active_player_)) {
				max_pos_ = i;
				break;
			}
	    }
	}

	//Stores the draw that leaves the opponent the smallest advantage in max_pos_
	void checkRecursive(int remaining_steps, final int[] board, final int current_player, LinkedList<Integer> list_pos) {
		// Only a nonzero remaining_steps runs a search. It picks the own draw whose best opponent
		// reply scores lowest. With no legal draw, max_pos_ becomes -1.
		if (remaining_steps != 0) {
	
		int min_score = -1;
	    int max_pos = -1;
	    
		//get all possible draws
		Vector<Integer> all_possible_draws = new Vector<Integer>();	
		for (int i=0; i<board.length; i++) {
		    if (drawAllowed(board, i, current_player)) {
		    	all_possible_draws.add(i);
		    }
		}
		
		for (int pos : all_possible_draws) {
			int[] new_board = Arrays.copyOf(board, board.length);
			doDraw(new_board, pos, current_player);
			// The score is always taken from active_player_'s view, whoever moves next.
			int score = checkRecursive2(new_board, nextPlayer(new_board, current_player));
			
			// A min_score of -1 means unset, so the first draw is always taken. On ties the lower
			// index stays.
			if (score < min_score || min_score == -1) {
				min_score = score;
				max_pos = pos;
			}
		}
		
		max_pos_ = max_pos;
		}
	}

	//calculate an upper bound
	int checkRecursive2(final int[] board, final int current_player) {
		// Starting at 0 means a reply that leaves the active player ahead still scores 0.
		int max_score = 0;
	    
		//get all possible draws
		Vector<Integer> all_possible_draws = new Vector<Integer>();	
		for (int i=0; i<board.length; i++) {
		    if (drawAllowed(board, i, current_player)) {
		    	all_possible_draws.add(i);
		    }
		}
		
		for (int pos : all_possible_draws) {
			int[] new_board = Arrays.copyOf(board, board.length);
			doDraw(new_board, pos, current_player);
			int discs_ai = getWeightedNumberOfDiscs(new_board, active_player_);
			int discs_other = getWeightedNumberOfDiscs(new_board, otherPlayer(active_player_));
			int score = discs_other - discs_ai;
			if (score > max_score) {
				max_score = score;
			}
			if (discs_other == 0)
				return max_score;
		}
		
		return max_score;
	}
	

	boolean drawPossible(final int[] board, final int current_player) {
		for (int i=0; i<board.length; i++) {
		    if (drawAllowed(board, i, current_player))
		    	return true;
		}		
		return false;
	}
	
	boolean drawAllowed(final int[] board, final int pos, final int current_player) {
		// While fewer than 4 discs lie, only fields at most one step from the center on a common
		// line qualify. The first disc may go there freely, later ones need a neighbour or else a
		// capture.
		if (pos >= 0 && pos < board.length && board[pos] == 0) {
			//opening draws
			if (getNumberOfDiscs(board) < 4) {
				if (distance(getCenter(), pos) > 1)
					return false;
				else if (getNumberOfDiscs(board) == 0) {
					return true;
				}
				else if (hasNeighbour(board, pos)) {
					return true;
				}
			}

			for (int direction=0; direction<6; direction++) {
				int next_pos = nextPosition(pos, direction);
				if (next_pos != -1) {
					// A draw needs an opposing disc next to pos, then an own disc further on with
					// no empty field between.
					if (board[next_pos] != current_player && board[next_pos] != 0) {
						while (next_pos != -1 && board[next_pos] != 0) {
							if (board[next_pos] == current_player) 
								return true;							
							next_pos = nextPosition(next_pos, direction);
						}
					}	
				}
			}
		}
		return false;
	}
	
	void doDraw(int[] board, int pos, int current_player) {
		// Outside the opening the disc itself is set by setRow, which starts at pos, so doDraw
		// expects a draw that drawAllowed accepts.
		if (getNumberOfDiscs(board) < 4) {
			board[pos] = current_player;
		}
		
		for (int direction=0; direction<6; direction++) {
			int next_pos = nextPosition(pos, direction);
			//set row	
			if (next_pos != -1) {
				if (board[next_pos] != current_player && board[next_pos] != 0) {
					while (next_pos != -1 && board[next_pos] != 0) {	
						if (board[next_pos] == current_player) {
							setRow(board, pos, next_pos, current_player);
							next_pos = -1;
							break;
						}
						else {
							next_pos = nextPosition(next_pos, direction);
						}
					}
				}	
			}
		}
	}
	
	/**
	 * pos1 and pos2 must share a line, and each coordinate steps by its sign. pos1 gets set, pos2
	 * is left as it is.
	 */
	void setRow(int[] board, int pos1, int pos2, int current_player) {
		Point3 p1 = getPosition(pos1), p2 = getPosition(pos2);
		int dx = 0;
		if (p1.x < p2.x) dx = +1;
		else if (p1.x > p2.x) dx = -1;
		
		int dy = 0;
		if (p1.y < p2.y) dy = +1;
		else if (p1.y > p2.y) dy = -1;
		
		int dz = 0;
		if (p1.z < p2.z) dz = +1;
		else if (p1.z > p2.z) dz = -1;
		
		Point3 dp = new Point3(dx,dy,dz);
		while (!p1.equals(p2)) {
			board[getIndex(p1)] = current_player;
			p1 = p1.add(dp);
		}
	}
	
	int otherPlayer(int player) {
		return player == 1 ? 2 : 1;
	}
	
	/**
	 * Returns 0 whenever the opponent cannot draw.
	 */
	int nextPlayer(int[] board, int current_player) {
		//if next player could draw
		if (drawPossible(board, otherPlayer(current_player))) {
			if (current_player == 1)
				return 2;
			else
				return 1;
		}
		//if active player could draw
		else if (drawPossible(board, active_player_)) {			
			return 0;
		}
		//else game finished
		else {
			return 0;		
		}
	}
	
	//returns the number of drawn discs
	int getNumberOfDiscs(final int[] board) {
		int n = 0;
		for(int field : board) {
			if (field != 0) n++;
		}
		return n;
	}
	
	/**
	 * Gives 100 when the fields share no coordinate, which keeps them out of the opening area. On
	 * a line of constant z, x and y both change per step, so the x difference counts steps.
	 */
	int distance(int p1, int p2) {
		Point3 pp1 = getPosition(p1);
		Point3 pp2 = getPosition(p2);
		
		if (pp1.x == pp2.x) return Math.abs(pp1.y-pp2.y);
		if (pp1.y == pp2.y) return Math.abs(pp1.x-pp2.x);
		if (pp1.z == pp2.z) return Math.abs(pp1.x-pp2.x);
		return 100;
	}
	
	//returns the weighted number of discs for a color
	int getWeightedNumberOfDiscs(final int[] board, int color) {
		int n = 0;
		for (int i=0; i<board.length; i++) {
		    if (board[i] == color) 
		    	n += getWeight(i);
		}
		return n;
	}
	
	int getMaxPos() {
		return max_pos_;
	}
	
	int getColor() {
		return active_player_;
	}
	
	//returns number of fields of the board
	int getSize() {
		// A hexagon of side s_ has 3s(s-1)+1 fields, e.g. s_=5 gives 61.
		return (s_*s_-s_)*3+1;
	}
	
	int getCenter() {
		// The numbering is symmetric with an odd count, so the middle index is the center: s_=2
		// gives 3 of 7.
		return getSize() / 2;
	}
	
	//get the number of fields of an horizontal line
	int getNumberOfLine(int i) {
		// Lines grow from s_ to 2s_-1 fields, then shrink again, e.g. s_=3 gives 3,4,5,4,3.
		if (i < s_) 
			return s_+i;
		else
			return s_*3-i-2;
	}
	
	//get the number of fields of all horizontal lines before
	int getNumberToLine(int line) {
		int i=0;
		for (int j=0; j<line; j++)
			i += getNumberOfLine(j);
		return i;
	}
	
	//returns the 2-dimensional position of a field by its index
	Point2 getPosition2d(int i) {
	    int li=0, lineIndex=0;
	    // The loop ends one line past the one holding i, so the next step goes back one line.
	    while (i >= li) {
	    	li += getNumberOfLine(lineIndex);
	    	lineIndex++;
	    }
	    li -= getNumberOfLine(lineIndex-1);
	    int pos = i - li;
	    return new Point2(pos, lineIndex-1);
	}
	
	//returns the 3-dimensional position of a field by its index
	Point3 getPosition(int i) {
		Point2 p = getPosition2d(i);
		// Coordinates keep x - z = y - s_ + 1. The in-line position is x in the upper half and z
		// in the lower. For s_=2, index 0 gives (0,0,1) and index 3 gives (1,1,1).
		int x = p.x, y = p.y, z = p.x;
		if (p.y >= s_)
			x += p.y-s_+1;
		else
			z += s_-p.y-1;	
		return new Point3(x, y, z);
	}
	
	//returns the index of a field by its position
	int getIndex(Point3 p) {
		return getNumberToLine(p.y) + Math.min(p.x, p.z);
	}

	//checks, if a position is on the board
	boolean inField(Point3 p) {
		int w = s_*2-1; //Field width of the largest horizontal line
		// Given x - z = y - s_ + 1, these bounds admit exactly the hexagon.
		return (p.x >= 0 && p.x < w && p.y >= 0 && p.y < w && p.z >= 0 && p.z < w);
	}

	// Returns the next position from the given point in the given direction as 3-d point
	Point3 nextPosition(Point3 p, int direction) {
		Point3 dp;
		switch(direction) {
			// Every step keeps x - z - y unchanged.
			case 0: dp = new Point3(p.x+1, p.y,   p.z+1); break;
			case 1: dp = new Point3(p.x,   p.y-1, p.z+1); break;
			case 2: dp = new Point3(p.x-1, p.y-1, p.z  ); break;
			case 3: dp = new Point3(p.x-1, p.y,   p.z-1); break;
			case 4: dp = new Point3(p.x,   p.y+1, p.z-1); break;
			case 5: dp = new Point3(p.x+1, p.y+1, p.z  ); break;
			default: dp = new Point3();	
		}
		return dp;
	}

	//Returns the next position as index
	int nextPosition(final int pos, final int direction) {
		Point3 p = nextPosition(getPosition(pos), direction);	
		return (inField(p)) ? getIndex(p) : -1;
	}
	
	boolean hasNeighbour(final int[] board, int pos) {
		int n;
		n = nextPosition(pos, 0);
		if (n != -1 && board[n] != 0) 
			return true;
		n = nextPosition(pos, 1);
		if (n != -1 && board[n] != 0) 
			return true;
		n = nextPosition(pos, 2);
		if (n != -1 && board[n] != 0) 
			return true;
		n = nextPosition(pos, 3);
		if (n != -1 && board[n] != 0) 
			return true;
		n = nextPosition(pos, 4);
		if (n != -1 && board[n] != 0) 
			return true;
		n = nextPosition(pos, 5);
		if (n != -1 && board[n] != 0) 
			return true;
		
		return false;
	}
	
	int getWeight(int i) {
		// Checks run in order, so a corner never counts as semi-corner or edge.
		return (isCorner(i)) ? 50 : (isSemiCorner(i) ? -10 : (isEdge(i) ? 5 : 1));
	}
	
	//checks, if a position is a corner of the board
	boolean isCorner(int i) {
		Point3 p = getPosition(i);
		return  (p.x == 0 && p.z == 0) || (p.x == p.z && p.x == s_*2-2) ||
				(p.y == 0 && (p.x == 0 || p.x == s_-1)) || (p.y == s_*2-2 && (p.z == 0 || p.z == s_-1));
	}
	
	//checks, if a position is neighbour of a corner
	boolean isSemiCorner(int i) {
		if (isCorner(i))
			return false;

		Point3 p = getPosition(i);
		int s2 = s_*2-3;
		return (p.x <= 1 && p.y <= 1) || (p.x <= 1 && p.z <= 1) || (p.z <= 1 && p.y >= s2) || (p.x >= s2 && p.y >= s2) 
				|| (p.x >= s2 && p.z >= s2) || (p.y <= 1 && p.z >= s2);	
	}
	
	//checks, if a position is an edge of the board
	boolean isEdge(int i) {
		Point3 p = getPosition(i);
		return  p.x == 0 || p.y == 0 || p.z == 0 ||
				p.x == s_*2-2 || p.y == s_*2-2 || p.z == s_*2-2;
	}
}
