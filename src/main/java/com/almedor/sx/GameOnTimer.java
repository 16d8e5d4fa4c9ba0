package com.almedor.sx;

public class GameOnTimer
{ 

	/**
	 * States 0 and 3 go to game state 1, state 1 sets sub-state 6, and any other state does
	 * nothing.
	 */
	public void ontimerMenu(int gsoftstate)
	{ 
		switch (gsoftstate)
		{ 
			case 0:
				GameStart.gamestate = 1;
				break; 
			case 1:
				GameStart.gamesecstate = 6;
				break;
			case 3:
				GameStart.gamestate = 1;
				break; 
		} 
	}
}
