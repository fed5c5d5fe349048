/*
 * Direct checks of Game's rules, called on Game objects rather than through the screens: cargo
 * space, trading, bank and debt limits, daily growth, game length, score scaling and price ranges.
 * Refused actions throw exceptions whose messages are app string resources, and a game screen is
 * started before each test to supply those strings via getString. The score test reads a game made
 * by Game.newGame back through Game.getSingleton.
 */
package fr.solsalia.android.dopewars;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.function.ThrowingRunnable;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

/**
 * The rules of the game that the screens rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class GameTest {
    private GameActivity_ activity;

    @Before
    public void gameScreen() {
        Game.end();
        activity = GameActivityTest.startGame();
    }

    private void assertRefused(int message, ThrowingRunnable action) {
        // Accepts any Exception type, as long as its message equals the given string resource.
        assertEquals(activity.getString(message), assertThrows(Exception.class, action).getMessage());
    }

    @Test
    public void tradingNeedsSpaceAndGoods() throws Exception {
        Game game = Game.newGame(30);
        int lighters = 5;
        game.cash = 1_000_000;
        // 101 is more than the capacity of 100 and is refused, while 100 fills the capacity
        // exactly.
        assertRefused(R.string.exc_notenoughspace, () -> game.buy(lighters, 101));
        game.buy(lighters, 100);
        assertEquals(0, game.getCarryLeft());

        // Selling 101 when 100 are held is refused with the no-amount message, and the holding
        // stays at 100.
        assertRefused(R.string.exc_noamount, () -> game.sell(lighters, 101));
        assertEquals(100, game.getGoodQuantity(lighters));
    }

    @Test
    public void bankAndDebtHaveLimitsAndGrowDaily() throws Exception {
        Game game = Game.newGame(30);
        // A new game has 2,000 cash and 5,500 debt, so depositing 2,001 and paying back 5,501 or
        // 2,001 are all refused.
        assertRefused(R.string.exc_notenoughcash, () -> game.deposit(2001));
        assertRefused(R.string.exc_noenoughdebt, () -> game.payBack(5501));
        assertRefused(R.string.exc_notenoughcash, () -> game.payBack(2001));

        game.deposit(1000);
        // Each move is one day. The bank grows 1000 → 1050 → 1102 (1102.5 cut down), and the debt
        // grows 5500 → 6050 → 6655.
        game.move(2);
        assertEquals(1050, game.getBank());
        game.move(3);
        assertEquals(1102, game.getBank());
        assertEquals(6655, game.getDebt());
    }

    @Test
    public void theGameEndsAfterItsLastDayUnlessUnlimited() throws Exception {
        Game game = Game.newGame(30);
        for (int day = 2; day <= 30; day++) {
            // day % 6 + 1 cycles through cities 1 to 6, and consecutive days give different
            // cities; day 2 gives 3, away from the starting city 1.
            game.move(day % 6 + 1);
        }
        assertEquals(30, game.getDay());
        // From day 30 of a 30-day game, any further move throws GameOverException.
        assertThrows(GameOverException.class, () -> game.move(1));

        // A length of -1 has no last day, so 400 days pass without GameOverException.
        Game unlimited = Game.newGame(-1);
        for (int day = 2; day <= 400; day++) {
            unlimited.move(day % 6 + 1);
        }
        assertEquals(400, unlimited.getDay());
    }

    @Test
    public void aYearLongGameScoresInMillions() {
        Game game = Game.newGame(365);
        game.cash = 3_505_500;
        // In a 365-day game the score is in millions: 3,505,500 - 5,500 = 3,500,000, which gives
        // 3. The 30-day game with the same cash scores the full 3,500,000.
        assertEquals(3, game.getScore());
        Game.newGame(30).cash = 3_505_500;
        assertEquals(3_500_000, Game.getSingleton().getScore());

        // A score of 3 over 365 days is shown and shared as $3,000,000, scaled back up.
        Intent over = new Intent().putExtra("score", 3L).putExtra("nbdays", 365);
        GameOverActivity_ gameOver = Robolectric.buildActivity(GameOverActivity_.class, over).setup().get();
        assertEquals("$3,000,000", GameActivityTest.text(gameOver, R.id.textScore));
        gameOver.findViewById(R.id.btnShare).performClick();
        Intent share = shadowOf(gameOver).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("$3,000,000"));
    }

    @Test
    public void pricesStayInTheirRangesBarCrashesAndSpikes() throws Exception {
        Game game = Game.newGame(-1);
        boolean crashed = false;
        boolean spiked = false;
        // Stops after 300 days or once both a crash and a spike were seen. The final assert fails
        // if either never occurred in that span.
        for (int day = 0; day < 300 && !(crashed && spiked); day++) {
            game.move(day % 6 + 1);
            for (HashMap<String, String> row : game.getMarket()) {
                Good good = GoodManager.getSingleton().getGood(Integer.parseInt(row.get("id")));
                int price = game.getGoodPrice(good.getId());
                // A row's event is "2" for a crash, with price at most a quarter of the maximum,
                // or "1" for a spike, with price at least four times the minimum. In both cases
                // the news must contain the good's sentence. Any other event keeps the price
                // within its range.
                switch (row.get("event")) {
                    case "2":
                        crashed = true;
                        assertTrue(good.getCheap() && price <= good.getPriceMax() / 4);
                        assertTrue(game.getNews().contains(good.getCheapSentence()));
                        break;
                    case "1":
                        spiked = true;
                        assertTrue(good.getExpensive() && price >= good.getPriceMin() * 4);
                        assertTrue(game.getNews().contains(good.getExpensiveSentence()));
                        break;
                    default:
                        assertTrue(price >= good.getPriceMin() && price <= good.getPriceMax());
                }
            }
        }
        assertTrue(crashed && spiked);
    }
}
