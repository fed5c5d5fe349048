/*
 * Tests of the fight screen against the live Game singleton. Each test ends any earlier game,
 * starts a game screen and opens a fight in Game, then drives FightActivity_ by clicking its
 * buttons and checks Game's status code, health and cash. Fight outcomes vary between runs, so the
 * helpers click until the close button appears, and hurtThenEnd repeats whole fights until a run
 * ends in the wanted pattern. dyingEndsTheGame instead travels via ArrivalTest until fights come
 * up during play.
 */
package fr.solsalia.android.dopewars;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FightActivityTest {
    private GameActivity_ activity;
    private Game game;

    @Before
    public void chasedByTheCops() {
        // Game keeps a singleton, so any game an earlier test left is ended before a new game
        // screen is started.
        Game.end();
        activity = GameActivityTest.startGame();
        game = Game.getSingleton();
        game.startFight();
    }

    private static FightActivity_ fight() {
        return Robolectric.buildActivity(FightActivity_.class).setup().get();
    }

    /**
     * The loop has no bound: it ends only when the fight shows btnClose, so a fight that never
     * reaches its end would hang the test.
     */
    private static void clickUntilTheEnd(Activity fight, int button) {
        while (fight.findViewById(R.id.btnClose).getVisibility() != View.VISIBLE) {
            fight.findViewById(button).performClick();
        }
    }

    /** Fights until a round that hurts comes just before the last one, which must show no damage. */
    private FightActivity_ hurtThenEnd(int button) {
        FightActivity_ fight;
        boolean hurt;
        do {
            // Each attempt opens a new fight in Game and a new screen for it, because the previous
            // fight has already ended.
            game.startFight();
            fight = fight();
            hurt = false;
            while (fight.findViewById(R.id.btnClose).getVisibility() != View.VISIBLE) {
                // Sampled before each click, so after the loop it holds whether damage had been
                // taken before the final click. The final screen must still hide tvDamagesTaken.
                hurt = game.getDamagesTaken() > 0;
                fight.findViewById(button).performClick();
            }
        } while (!hurt);
        assertEquals(View.GONE, fight.findViewById(R.id.tvDamagesTaken).getVisibility());
        return fight;
    }

    @Test
    public void runningAwayEndsTheFight() {
        // Huge health lets the player survive however many rounds the retries take.
        game.health = 1_000_000;
        FightActivity_ fight = fight();
        assertEquals(fight.getString(R.string.tvHealth, game.getHealth()), GameActivityTest.text(fight, R.id.tvHealth));
        // No gun has been bought at this point, and striking is expected to be disabled.
        assertFalse(fight.findViewById(R.id.btnStrike).isEnabled());

        fight = hurtThenEnd(R.id.btnRun);
        assertEquals(Game.FIGHT_GOT_AWAY, game.getFightStatusCode());
        assertEquals(View.GONE, fight.findViewById(R.id.btnRun).getVisibility());
        fight.findViewById(R.id.btnClose).performClick();
        assertTrue(fight.isFinishing());
    }

    @Test
    public void strikingWithAGunWinsTheFight() throws Exception {
        game.health = 1_000_000;
        game.cash = 10_000;
        // Takes the fourth entry of the available guns, paid from the 10,000 cash set just above,
        // so striking becomes possible.
        game.buyGun(Gun.getAvailableGuns().get(3));
        FightActivity_ fight = hurtThenEnd(R.id.btnStrike);
        assertEquals(Game.FIGHT_WON, game.getFightStatusCode());
        // The status text is the entry of the fight_status string array at the index of the status
        // code.
        assertEquals(fight.getResources().getStringArray(R.array.fight_status)[Game.FIGHT_WON],
            GameActivityTest.text(fight, R.id.tvStatus));
        fight.findViewById(R.id.btnClose).performClick();
        assertTrue(fight.isFinishing());
    }

    @Test
    public void theNurseHealsForCash() {
        game.health = 50;
        // Cash equals exactly one heal, so after healing the cash is 0 and the heal button is
        // expected to be gone.
        game.cash = Game.HEAL_PRICE;
        FightActivity_ fight = fight();

        fight.findViewById(R.id.btnHeal).performClick();
        assertEquals(Game.MAX_HEALTH, game.getHealth());
        assertEquals(0, game.getCash());
        assertEquals(View.GONE, fight.findViewById(R.id.btnHeal).getVisibility());

        // Health is lowered again with no cash left, so canHeal is false and heal throws with the
        // not-enough-cash message.
        game.health = 50;
        assertFalse(game.canHeal());
        assertEquals(activity.getString(R.string.exc_notenoughcash), assertThrows(Exception.class, game::heal).getMessage());
    }

    @Test
    public void dyingEndsTheGame() {
        // Called before a new game screen replaces the one started in @Before.
        ArrivalTest.unlimited();
        activity = GameActivityTest.startGame();
        game = Game.getSingleton();
        Intent fightRequest = null;
        // Each pass travels until a fight is in progress, drops health to 1 and runs until the
        // fight closes. The loop stops once health is at most 0, and fightRequest keeps the last
        // fight's intent.
        while (game.getHealth() > 0) {
            fightRequest = ArrivalTest.travelUntil(activity, Game::isFightInProgress);
            game.health = 1;
            clickUntilTheEnd(fight(), R.id.btnRun);
        }
        assertThrows(DeadException.class, game::checkAlive);

        // Returning a cancelled result for the last fight is what sends the game screen to
        // GameOverActivity_ and finishes it.
        shadowOf(activity).receiveResult(fightRequest, Activity.RESULT_CANCELED, null);
        Intent over = shadowOf(activity).getNextStartedActivity();
        assertEquals(GameOverActivity_.class.getName(), over.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
