/*
 * End-to-end tests of the main game screen through Robolectric: the launcher, market trades,
 * travel, the bank and loan-shark dialogs, game over and the options menu. The static helpers
 * startGame, text, trade, answer and travel are also used by other test classes. They act as a
 * player would: click a view, fill the latest dialog, press a button, then idle the main looper so
 * posted UI updates land before the assertions. The Game singleton carries state between screens,
 * and some tests set its fields directly to reach a case quickly.
 */
package fr.solsalia.android.dopewars;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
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

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {

    @Before
    public void noRunningGame() {
        // Ends any game an earlier test left in the Game singleton, so each test starts from no
        // game.
        Game.end();
    }

    static GameActivity_ startGame() {
        return Robolectric.buildActivity(GameActivity_.class).setup().get();
    }

    /**
     * The view must be a TextView or a subclass; any other view makes the cast throw
     * ClassCastException.
     */
    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Clicks the market row of a good, types the amount and presses the dialog's button. */
    static void trade(GameActivity_ game, int goodId, String amount, int button) {
        // Good ids start at 1 and list positions at 0, so good 5 is in row 4.
        shadowOf((ListView) game.findViewById(R.id.list)).performItemClick(goodId - 1);
        answer(amount, button);
    }

    static void answer(String amount, int button) {
        // Takes the most recent dialog, so it must be called right after the click that opens the
        // intended dialog.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.amount)).setText(amount);
        dialog.getButton(button).performClick();
        // Lets whatever the button posted (toasts, list and label refreshes) run before the caller
        // checks the screen.
        ShadowLooper.idleMainLooper();
    }

    /** Travels through the city screen, as the player does. */
    static void travel(GameActivity_ game, int destination) {
        game.findViewById(R.id.btn_move).performClick();
        Intent request = shadowOf(game).getNextStartedActivity();
        // MoveActivity is built from the intent the game screen just started, so it gets the same
        // extras.
        MoveActivity move = Robolectric.buildActivity(MoveActivity.class, request).setup().get();
        // Destinations 1 to 6 map to city_1 to city_6, e.g. 3 picks city_3. Any other number
        // throws ArrayIndexOutOfBoundsException.
        move.findViewById(new int[]{R.id.city_1, R.id.city_2, R.id.city_3, R.id.city_4, R.id.city_5,
            R.id.city_6}[destination - 1]).performClick();
        // Forwards MoveActivity's result code and data back to the game screen, as the system
        // would on return.
        shadowOf(game).receiveResult(request, shadowOf(move).getResultCode(), shadowOf(move).getResultIntent());
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void theLauncherOpensANewGameOfTheChosenLength() {
        // The length is stored as a string, and "60" shows up as "/60" on the new game screen.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
            .putString("nbDays", "60").apply();
        SplashScreenActivity_ splash = Robolectric.buildActivity(SplashScreenActivity_.class).setup().get();
        // Advances the main looper by the splash delay so the delayed launch of the game screen
        // runs and the splash finishes.
        ShadowLooper.idleMainLooper(SplashScreenActivity.SPLASH_DELAY, TimeUnit.MILLISECONDS);
        assertTrue(splash.isFinishing());

        GameActivity_ game = Robolectric.buildActivity(GameActivity_.class, shadowOf(splash).getNextStartedActivity())
            .setup().get();
        assertEquals("Day 1", text(game, R.id.nb_days));
        assertEquals("/60", text(game, R.id.totaldays));
        assertEquals("Downtown", text(game, R.id.city));
        assertEquals("$2,000", text(game, R.id.cash));
        assertEquals("$5,500", text(game, R.id.debt));
        assertEquals(12, ((ListView) game.findViewById(R.id.list)).getCount());
    }

    @Test
    public void buyingAndSellingChangeTheHeadAndTheMarket() {
        GameActivity_ game = startGame();
        Game myGame = Game.getSingleton();
        int lighters = 5;
        // The price is read before trading, and the expected cash is derived from it. For example,
        // at a price of 10, buying 3 leaves 2000 - 30 = 1970.
        int price = myGame.getGoodPrice(lighters);

        trade(game, lighters, "3", DialogInterface.BUTTON_POSITIVE);
        assertEquals(Game.formatDollar(2000 - 3 * price), text(game, R.id.cash));
        assertEquals("Carrying 3 of 100", text(game, R.id.carry));
        ListView list = game.findViewById(R.id.list);
        assertEquals("3", ((HashMap<String, String>) list.getItemAtPosition(lighters - 1)).get("quantity"));

        // The negative button sells, so selling 1 of the 3 leaves cash at 2000 - 2 × price.
        trade(game, lighters, "1", DialogInterface.BUTTON_NEGATIVE);
        assertEquals(Game.formatDollar(2000 - 2 * price), text(game, R.id.cash));

        // An empty amount and an unaffordable 1000 are both refused with toasts, and the load
        // stays at 2.
        trade(game, lighters, "", DialogInterface.BUTTON_POSITIVE);
        assertEquals(game.getString(R.string.exc_noamount), ShadowToast.getTextOfLatestToast());
        trade(game, lighters, "1000", DialogInterface.BUTTON_POSITIVE);
        assertEquals(game.getString(R.string.exc_notenoughcash), ShadowToast.getTextOfLatestToast());
        assertEquals("Carrying 2 of 100", text(game, R.id.carry));

        // With zero cash, clicking the first good, which is not being carried, gives the
        // cannot-buy-or-sell toast.
        myGame.cash = 0;
        shadowOf(list).performItemClick(0);
        assertEquals(game.getString(R.string.cantbuysell), ShadowToast.getTextOfLatestToast());
        // Row 0 is rendered in its cannot-trade state, then passed as the convertView for row 4.
        // The recycled view must end with the same name color as a freshly built row 4.
        View greyRow = list.getAdapter().getView(0, null, list);
        View reused = list.getAdapter().getView(lighters - 1, greyRow, list);
        assertEquals(((TextView) list.getAdapter().getView(lighters - 1, null, list).findViewById(R.id.name)).getCurrentTextColor(),
            ((TextView) reused.findViewById(R.id.name)).getCurrentTextColor());
    }

    @Test
    public void travelTakesADayAndRefusesTheCurrentCity() {
        GameActivity_ game = startGame();
        // Snapshot of the market rows as a string, compared after the move to show that prices
        // changed.
        String prices = Game.getSingleton().getMarket().toString();

        game.findViewById(R.id.btn_move).performClick();
        Intent request = shadowOf(game).getNextStartedActivity();
        // The move request carries the current city, 1 at the start.
        assertEquals(1, request.getIntExtra("currentCity", 0));
        MoveActivity move = Robolectric.buildActivity(MoveActivity.class, request).setup().get();
        // Picking the city the player is already in is refused, and the move screen stays open.
        move.findViewById(R.id.city_1).performClick();
        assertFalse(move.isFinishing());

        travel(game, 3);
        assertEquals("Day 2", text(game, R.id.nb_days));
        assertEquals("Old Town", text(game, R.id.city));
        // One day raises the debt from 5,500 to 6,050, 10 percent.
        assertEquals(Game.formatDollar(6050), text(game, R.id.debt));
        assertNotEquals(prices, Game.getSingleton().getMarket().toString());
        // Both buttons are hidden in city 3, while the tests that start in city 1 can click them.
        assertEquals(View.GONE, game.findViewById(R.id.btn_bank).getVisibility());
        assertEquals(View.GONE, game.findViewById(R.id.btn_loanshark).getVisibility());
    }

    @Test
    public void theBankAndTheLoanSharkAtHome() {
        GameActivity_ game = startGame();

        game.findViewById(R.id.btn_bank).performClick();
        // A deposit of 500 followed by a withdrawal of 200 gives a bank of 300 and cash of 2000 -
        // 500 + 200 = 1700.
        answer("500", DialogInterface.BUTTON_POSITIVE);
        game.findViewById(R.id.btn_bank).performClick();
        answer("200", DialogInterface.BUTTON_NEGATIVE);
        assertEquals("$300", text(game, R.id.bank));
        assertEquals("$1,700", text(game, R.id.cash));

        game.findViewById(R.id.btn_bank).performClick();
        // 301 is more than the 300 in the bank, so the withdrawal is refused with a toast.
        answer("301", DialogInterface.BUTTON_NEGATIVE);
        assertEquals(game.getString(R.string.exc_noenoughbank), ShadowToast.getTextOfLatestToast());

        game.findViewById(R.id.btn_loanshark).performClick();
        // The positive button repays the loan shark: debt 5500 - 1000 = 4500 and cash 1700 - 1000
        // = 700.
        answer("1000", DialogInterface.BUTTON_POSITIVE);
        assertEquals("$4,500", text(game, R.id.debt));
        assertEquals("$700", text(game, R.id.cash));
    }

    @Test
    public void endingTheGameShowsTheScoreAndPlayingAgainStartsAnew() {
        GameActivity_ game = startGame();
        // Cash 10,000 against the starting debt of 5,500 gives the expected score of 4,500.
        Game.getSingleton().cash = 10000;

        shadowOf(game).clickMenuItem(R.id.gameover);
        // Choosing game over clears the singleton.
        assertNull(Game.getSingleton());
        assertTrue(game.isFinishing());
        Intent over = shadowOf(game).getNextStartedActivity();
        assertEquals(4500, over.getLongExtra("score", 0));
        GameOverActivity_ gameOver = Robolectric.buildActivity(GameOverActivity_.class, over).setup().get();
        assertEquals("$4,500", text(gameOver, R.id.textScore));
        // The new-high-score label is shown and 4,500 is saved as the highscore preference.
        assertEquals(View.VISIBLE, gameOver.findViewById(R.id.textNewHighScore).getVisibility());
        assertEquals(4500, PreferenceManager.getDefaultSharedPreferences(gameOver).getLong("highscore", 0));

        gameOver.findViewById(R.id.btnShare).performClick();
        // Share starts a chooser, and the actual share intent is in its EXTRA_INTENT.
        Intent share = shadowOf(gameOver).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("$4,500"));

        gameOver.findViewById(R.id.btnStart).performClick();
        assertTrue(gameOver.isFinishing());
        GameActivity_ again = Robolectric.buildActivity(GameActivity_.class, shadowOf(gameOver).getNextStartedActivity())
            .setup().get();
        assertEquals("Day 1", text(again, R.id.nb_days));
        assertEquals("$2,000", text(again, R.id.cash));
    }

    @Test
    public void leavingOnTheLastDayEndsTheGame() throws Exception {
        GameActivity_ game = startGame();
        // Moves Game 29 times directly, without the UI, reaching day 30. Travelling from the last
        // day then ends the game.
        for (int day = 1; day < 30; day++) {
            Game.getSingleton().move(2);
        }

        travel(game, 3);
        Intent over = shadowOf(game).getNextStartedActivity();
        assertEquals(GameOverActivity_.class.getName(), over.getComponent().getClassName());
        // The game-over intent reports the 30 days played.
        assertEquals(30, over.getIntExtra("nbdays", 0));
    }

    @Test
    public void theMenuShowsTheInstructionsAndOpensTheSettings() {
        GameActivity_ game = startGame();

        shadowOf(game).clickMenuItem(R.id.instructions);
        ShadowLooper.idleMainLooper();
        // The instructions dialog fragment is found by its tag once the looper has run the menu
        // action.
        Dialog instructions = ((DialogFragment) game.getSupportFragmentManager().findFragmentByTag("instructions")).getDialog();
        assertTrue(instructions.isShowing());

        // Cash is set before opening settings so the screen rebuilt from the up intent can show
        // it.
        Game.getSingleton().cash = 1234;
        shadowOf(game).clickMenuItem(R.id.options);
        Intent options = shadowOf(game).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), options.getComponent().getClassName());

        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, options).setup().get();
        assertTrue(shadowOf(settings).clickMenuItem(android.R.id.home));
        // A game screen built from the up intent shows the same 1,234, so going up resumes the
        // game held in the singleton.
        Intent up = settings.getSupportParentActivityIntent();
        assertEquals("$1,234", text(Robolectric.buildActivity(GameActivity_.class, up).setup().get(), R.id.cash));
    }
}
