/*
 * Maps a menu-timer state code to the next game state or secondary state; any other code changes
 * nothing.
 */
package com.almedor.sx;

public class GameOnTimer
{ 

	public void ontimerMenu(int gsoftstate)
	{ 
		switch (gsoftstate)
		{ 
			case 0:
				GameStart.gamestate = Common.GAMEMENU;
				break; 
			case 1:
				GameStart.gamesecstate = Common.SEC_RANK;
				break;
			case 3:
				GameStart.gamestate = Common.GAMEMENU;
				break; 
		} 
	}
}
