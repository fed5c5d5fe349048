/*
 * A checked exception with no fields or message of its own, so callers must declare or catch it.
 */
package fr.solsalia.android.dopewars;

public class GameOverException extends Exception {
    private static final long serialVersionUID = 7501227660914645941L;
}
