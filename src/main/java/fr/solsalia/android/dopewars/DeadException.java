package fr.solsalia.android.dopewars;

/**
 * Thrown when player dies.
 */
public class DeadException extends Exception {
  private static final long serialVersionUID = 8092732870148095495L;
}
