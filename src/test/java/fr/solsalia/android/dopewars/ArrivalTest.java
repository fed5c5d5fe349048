/*
 * Robolectric tests of arrivals in an endless game. Each test starts a game screen through
 * GameActivityTest. It then travels between cities 2 and 3 until the random arrival it needs
 * comes, and checks both the Game state and the dialogs and toasts shown. Game fields such as cash
 * and carryMax are set directly to force each case. travelUntil gives up after 1000 trips, so an
 * arrival that is rarely drawn can fail a test by chance.
 */
package fr.solsalia.android.dopewars;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.PreferenceManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Predicate;

/**
 * What happens on arrival: events, the cops and the gun dealer.
 */
@RunWith(RobolectricTestRunner.class)
public class ArrivalTest {
    private GameActivity_ activity;
    private Game game;

    @Before
    public void unlimitedGame() {
        // An endless game, because a limited one could end during travelUntil.
        unlimited();
        activity = GameActivityTest.startGame();
        game = Game.getSingleton();
    }

    static void unlimited() {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
            .putString("nbDays", "-1").apply();
        // Drops any game left by an earlier test, so the new screen creates one of length -1
        // instead of keeping the old one.
        Game.end();
    }

    /**
     * Travels between two cities until the arrival brings what is looked for; returns the last
     * screen that the game screen started.
     */
    static Intent travelUntil(GameActivity_ activity, Predicate<Game> arrival) {
        Game game = Game.getSingleton();
        for (int trip = 0; trip < 1000; trip++) {
            // Clearing the dialogs before each trip means shown and getLatestDialog see only this
            // arrival's dialogs.
            ShadowDialog.reset();
            // From city 2 it goes to 3; from any other city, such as home at the start, it goes to
            // 2.
            GameActivityTest.travel(activity, game.getCity() == 2 ? 3 : 2);
            if (arrival.test(game)) {
                // The next screen the game screen started, such as the fight screen; null when
                // none.
                return shadowOf(activity).getNextStartedActivity();
            }
        }
        throw new AssertionError("never came");
    }

    private void travelUntil(Predicate<Game> arrival) {
        travelUntil(activity, arrival);
    }

    private static void yes(Dialog dialog) {
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the main looper so that the click's apply and refresh finish before the test
        // checks.
        ShadowLooper.idleMainLooper();
    }

    /** The dialog on screen that shows text. */
    private static Dialog shown(String text) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // Looks in both a custom content view and the platform message view; only a dialog
            // that is still showing counts.
            for (int id : new int[]{R.id.content, android.R.id.message}) {
                TextView view = dialog.findViewById(id);
                if (dialog.isShowing() && view != null && view.getText().toString().contains(text)) {
                    return dialog;
                }
            }
        }
        throw new AssertionError("not shown: " + text);
    }

    @Test
    public void eachEventIsShownAndApplied() throws Exception {
        Set<Integer> seen = new HashSet<>();
        // Loops until five distinct event types have come.
        while (seen.size() < 5) {
            // Each round refills the cash and leaves 50 free places, so events that add goods or
            // take cash can happen.
            game.cash = 10000;
            game.carryMax = game.getCarry() + 50;
            // Keeps some of good 5, so events that take goods have something to take.
            if (game.getGoodQuantity(5) == 0) {
                game.buy(5, 2);
            }
            long cash = game.getCash();
            int carryMax = game.getCarryMax();
            HashMap<Integer, Integer> held = new HashMap<>();
            // Holdings of goods 1 to 12 before the trip, to compare with afterwards.
            for (int id = 1; id <= 12; id++) {
                held.put(id, game.getGoodQuantity(id));
            }
            travelUntil(arrived -> arrived.getEvent() != null);
            RandomEvent event = game.getEvent();
            int type = event.getType();
            seen.add(type);

            // Accepting the coat must add its pockets and take its price.
            if (type == RandomEvent.EVENT_COAT) {
                yes(shown(event.toString()));
                assertEquals(carryMax + event.getExtraPockets(), game.getCarryMax());
                assertEquals(cash - event.getPrice(), game.getCash());
                continue;
            }
            assertNotNull(shown(event.toString()));
            if (type == RandomEvent.EVENT_MUGGED) {
                assertEquals(cash - event.getCash(), game.getCash());
            } else {
                int change = type == RandomEvent.EVENT_DOGS ? -event.getQuantity() : event.getQuantity();
                assertEquals(held.get(event.getGoodId()) + change, game.getGoodQuantity(event.getGoodId()));
            }
        }
    }

    @Test
    public void eventsRespectTheInventoryTheSpaceAndTheCash() throws Exception {
        ArrayList<HashMap<String, Integer>> twoLighters = new ArrayList<>();
        twoLighters.add(new HashMap<>(java.util.Map.of("id", 5, "quantity", 2)));
        // Draws RandomEvent directly; the constructor throws when nothing happens. With no goods
        // and no space, no event touches goods and a theft takes at most the 100 in cash. With two
        // of good 5 and one free place, dogs take at most 2 and a gift brings at most 1.
        for (int i = 0; i < 3000; i++) {
            try {
                RandomEvent noGoods = new RandomEvent(100, 0, new ArrayList<>());
                assertTrue(noGoods.getType() != RandomEvent.EVENT_DOGS && noGoods.getType() != RandomEvent.EVENT_FRIEND
                    && noGoods.getType() != RandomEvent.EVENT_CORPSE);
                assertTrue(noGoods.getCash() <= 100);
            } catch (Exception nothingHappened) {
                // as often as not
            }
            try {
                RandomEvent event = new RandomEvent(100, 1, twoLighters);
                assertTrue(event.getQuantity() <= (event.getType() == RandomEvent.EVENT_DOGS ? 2 : 1));
            } catch (Exception nothingHappened) {
                // as often as not
            }
        }

        travelUntil(arrived -> arrived.getEvent() != null && arrived.getEvent().getType() == RandomEvent.EVENT_COAT);
        int carryMax = game.getCarryMax();
        // With no cash, accepting the coat must show the cash refusal and leave the capacity
        // unchanged.
        game.cash = 0;
        yes(shown(game.getEvent().toString()));
        assertEquals(activity.getString(R.string.exc_notenoughcash), ShadowToast.getTextOfLatestToast());
        assertEquals(carryMax, game.getCarryMax());
    }

    @Test
    public void aGunFromTheDealerServesInTheNextFight() {
        travelUntil(Game::isGunDealerHere);
        ListView guns = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.findViewById(R.id.list) != null) {
                guns = dialog.findViewById(R.id.list);
            }
        }
        GunAdapter adapter = (GunAdapter) guns.getAdapter();

        game.cash = 0;
        // Position 3 is the 5500 gun. With no cash its button is disabled; the test clicks it
        // anyway and expects the cash refusal.
        View shotgun = adapter.getView(3, null, guns);
        assertFalse(shotgun.findViewById(R.id.btnBuy).isEnabled());
        shotgun.findViewById(R.id.btnBuy).performClick();
        assertEquals(activity.getString(R.string.exc_notenoughcash), ShadowToast.getTextOfLatestToast());

        game.cash = 3000;
        int carry = game.getCarry();
        // Position 1 costs 2900, takes 5 places and is no bargain: 3000 - 2900 leaves 100 and the
        // carry grows by 5.
        adapter.getView(1, null, guns).findViewById(R.id.btnBuy).performClick();
        yes(ShadowDialog.getLatestDialog());
        assertEquals(100, game.getCash());
        assertEquals(carry + 5, game.getCarry());

        // Called directly, being package-private, to show that the bought gun allows striking.
        game.startFight();
        assertTrue(game.canStrike());
    }

    @Test
    public void gunsNeedCashAndSpaceUnlessABargain() throws Exception {
        List<Gun> guns = Gun.getAvailableGuns();
        Gun bargain = guns.get(0);
        Gun revolver = guns.get(1);
        assertTrue(bargain.isBargain());
        // 2000 is below the revolver's 2900.
        game.cash = 2000;
        assertFalse(game.canBuyGun(revolver));
        assertEquals(activity.getString(R.string.exc_notenoughcash),
            assertThrows(Exception.class, () -> game.buyGun(revolver)).getMessage());

        game.cash = 1_000_000;
        // Fills every free place with good 5, so only space stops the revolver. The bargain takes
        // no space, so it is still bought and 0 places stay free.
        game.buy(5, game.getCarryLeft());
        assertFalse(game.canBuyGun(revolver));
        assertEquals(activity.getString(R.string.exc_notenoughspace),
            assertThrows(Exception.class, () -> game.buyGun(revolver)).getMessage());
        game.buyGun(bargain);
        assertEquals(0, game.getCarryLeft());
    }
}
