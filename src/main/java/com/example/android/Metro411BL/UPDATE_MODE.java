package com.example.android.Metro411BL;

//The various update modes that the application can go to
enum UPDATE_MODE
{
	/**
	 * Modes run from no update, through optional, to forced.
	 */
	NO_UPDATE,
	UPDATE_AVAILABLE,
	FORCED_UPDATE
};
