/*
 * Declares the names and value types of the stored settings, from the high scores to the device
 * id.
 */
package fr.solsalia.android.dopewars;

public interface Prefs {

	int lastVersionUsed();
	long highscore();
	long highscore60();
	long highscore90();
	long highscore120();
	long highscore360();
	long highscore365();
	String nbDays();
	String currentGame();
	String scoreloop_nickname();
	boolean scoreloop();
	String deviceId();

}
