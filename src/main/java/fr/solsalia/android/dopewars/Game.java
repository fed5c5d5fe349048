package fr.solsalia.android.dopewars;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

/**
 * The running game: the player's money, goods and place, and the rules of a day. Refusals are
 * exceptions whose message is the text to show.
 */
public class Game {
    public static final int HOME_CITY = 1;

    // one chance in EVENT_ODDS that a cheap good crashes, or an expensive one spikes, on arrival
    private static final int EVENT_ODDS = 10;

    private static Game singleton;

    private final Random random = new Random();

    private final int nbDays;
    private int day = 1;
    private int city = HOME_CITY;

    long cash = 2000;
    long bank = 0;
    long debt = 5500;
    int carryMax = 100;

    private final HashMap<Integer, Integer> quantities = new HashMap<>();
    private final HashMap<Integer, Integer> prices = new HashMap<>();
    // per good: "0" no event, "1" a price spike, "2" a crash
    private final HashMap<Integer, String> events = new HashMap<>();
    private final ArrayList<String> news = new ArrayList<>();

    private Game(int nbDays) {
        this.nbDays = nbDays;
        newPrices();
    }

    /**
     * The running game, or null when there is none.
     */
    public static Game getSingleton() {
        return singleton;
    }

    /**
     * Starts a game of nbDays days; -1 never ends.
     */
    public static Game newGame(int nbDays) {
        singleton = new Game(nbDays);
        return singleton;
    }

    public static void end() {
        singleton = null;
    }

    public static String formatDollar(long amount) {
        return MainApplication.formatMoney(amount);
    }

    private static Exception refusal(int resId) {
        return new Exception(GameActivity.getSingleton().getString(resId));
    }

    private void newPrices() {
        news.clear();
        for (Good good : GoodManager.getSingleton().getAllGoods().values()) {
            int price = good.getPriceMin() + random.nextInt(good.getPriceMax() - good.getPriceMin() + 1);
            String event = "0";
            if (good.getCheap() && random.nextInt(EVENT_ODDS) == 0) {
                price = Math.max(1, price / 4);
                event = "2";
                news.add(good.getCheapSentence());
            } else if (good.getExpensive() && random.nextInt(EVENT_ODDS) == 0) {
                price = price * 4;
                event = "1";
                news.add(good.getExpensiveSentence());
            }
            prices.put(good.getId(), price);
            events.put(good.getId(), event);
        }
    }

    /**
     * Travels to destination: a day passes, debt and bank grow by their daily rates and the
     * market gets new prices. Leaving on the last day ends the game.
     */
    public void move(int destination) throws GameOverException {
        if (nbDays != -1 && day >= nbDays) {
            throw new GameOverException();
        }
        day++;
        city = destination;
        debt += debt / 10;
        bank += bank / 20;
        newPrices();
    }

    /**
     * Refuses an amount that is not positive, or more than what is available.
     */
    private static void check(long amount, long available, int refusal) throws Exception {
        if (amount <= 0) {
            throw refusal(R.string.exc_noamount);
        }
        if (amount > available) {
            throw refusal(refusal);
        }
    }

    public void buy(int id, long quantity) throws Exception {
        check(quantity, cash / getGoodPrice(id), R.string.exc_notenoughcash);
        if (quantity > getCarryLeft()) {
            throw refusal(R.string.exc_notenoughspace);
        }
        cash -= quantity * getGoodPrice(id);
        quantities.put(id, getGoodQuantity(id) + (int) quantity);
    }

    public void sell(int id, long quantity) throws Exception {
        check(quantity, getGoodQuantity(id), R.string.exc_noamount);
        cash += quantity * getGoodPrice(id);
        quantities.put(id, getGoodQuantity(id) - (int) quantity);
    }

    public void deposit(long amount) throws Exception {
        check(amount, cash, R.string.exc_notenoughcash);
        cash -= amount;
        bank += amount;
    }

    public void withdraw(long amount) throws Exception {
        check(amount, bank, R.string.exc_noenoughbank);
        bank -= amount;
        cash += amount;
    }

    public void payBack(long amount) throws Exception {
        check(amount, debt, R.string.exc_noenoughdebt);
        check(amount, cash, R.string.exc_notenoughcash);
        cash -= amount;
        debt -= amount;
    }

    /**
     * The market's rows for MarketAdapter: id, name, quantity held, price and event.
     */
    public ArrayList<HashMap<String, String>> getMarket() {
        ArrayList<HashMap<String, String>> rows = new ArrayList<>();
        for (Good good : GoodManager.getSingleton().getAllGoods().values()) {
            HashMap<String, String> row = new HashMap<>();
            row.put("id", String.valueOf(good.getId()));
            row.put("name", good.getName());
            row.put("quantity", String.valueOf(getGoodQuantity(good.getId())));
            row.put("price", formatDollar(getGoodPrice(good.getId())));
            row.put("event", events.get(good.getId()));
            rows.add(row);
        }
        return rows;
    }

    /**
     * What happened on arrival, one sentence each.
     */
    public ArrayList<String> getNews() {
        return news;
    }

    /**
     * Cash and bank less the debt; in millions for a game of 365 days.
     */
    public long getScore() {
        long score = cash + bank - debt;
        return nbDays == 365 ? score / 1000000 : score;
    }

    public int getGoodQuantity(int id) {
        Integer quantity = quantities.get(id);
        return quantity == null ? 0 : quantity;
    }

    public int getGoodPrice(int id) {
        return prices.get(id);
    }

    public int getCarry() {
        int carry = 0;
        for (int quantity : quantities.values()) {
            carry += quantity;
        }
        return carry;
    }

    public int getCarryMax() {
        return carryMax;
    }

    public int getCarryLeft() {
        return getCarryMax() - getCarry();
    }

    public long getCash() {
        return cash;
    }

    public long getBank() {
        return bank;
    }

    public long getDebt() {
        return debt;
    }

    public int getCity() {
        return city;
    }

    public int getDay() {
        return day;
    }

    public int getNbDays() {
        return nbDays;
    }
}
