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
    // one chance in COPS_ODDS that the cops chase the player on arrival, and in DEALER_ODDS that a
    // gun dealer comes by
    private static final int COPS_ODDS = 8;
    private static final int DEALER_ODDS = 8;

    public static final int MAX_HEALTH = 100;
    public static final int HEAL_PRICE = 500;
    private static final int COP_HEALTH = 10;
    private static final int COP_DAMAGE = 8;
    private static final int COP_PRECISION = 40;

    // fight status codes, the indexes of R.array.fight_status
    public static final int FIGHT_STARTED = 0;
    public static final int FIGHT_NOT_AWAY = 1;
    public static final int FIGHT_GOT_AWAY = 2;
    public static final int FIGHT_MISSED = 3;
    public static final int FIGHT_HIT = 4;
    public static final int FIGHT_COP_DOWN = 5;
    public static final int FIGHT_WON = 6;
    public static final int FIGHT_DEAD = 7;

    private static Game singleton;

    private final Random random = new Random();

    private final int nbDays;
    private int day = 1;
    private int city = HOME_CITY;

    long cash = 2000;
    long bank = 0;
    long debt = 5500;
    int carryMax = 100;
    int health = MAX_HEALTH;
    private Gun gun;

    private RandomEvent event;
    private boolean gunDealer;

    private boolean fightInProgress;
    private int cops;
    private int copHealth;
    private int fightStatusCode;
    private int damagesTaken;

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
     * Travels to destination: a day passes, debt and bank grow by their daily rates, the market
     * gets new prices and something may happen on arrival: an event, the cops or a gun dealer.
     * Leaving on the last day ends the game.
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

        try {
            event = new RandomEvent(cash, getCarryLeft(), getInventory());
            applyEvent();
        } catch (Exception nothingHappens) {
            event = null;
        }
        gunDealer = random.nextInt(DEALER_ODDS) == 0;
        if (random.nextInt(COPS_ODDS) == 0) {
            startFight();
        }
    }

    private void applyEvent() {
        switch (event.getType()) {
            case RandomEvent.EVENT_FRIEND:
            case RandomEvent.EVENT_CORPSE:
                quantities.put(event.getGoodId(), getGoodQuantity(event.getGoodId()) + event.getQuantity());
                break;
            case RandomEvent.EVENT_DOGS:
                quantities.put(event.getGoodId(), getGoodQuantity(event.getGoodId()) - event.getQuantity());
                break;
            case RandomEvent.EVENT_MUGGED:
                cash -= event.getCash();
                break;
            default:
                // the coat is an offer, which the player answers
                return;
        }
        news.add(event.toString());
    }

    /**
     * The goods held, for RandomEvent: "id" and "quantity" of each.
     */
    private ArrayList<HashMap<String, Integer>> getInventory() {
        ArrayList<HashMap<String, Integer>> goods = new ArrayList<>();
        for (int id : quantities.keySet()) {
            if (getGoodQuantity(id) > 0) {
                HashMap<String, Integer> good = new HashMap<>();
                good.put("id", id);
                good.put("quantity", getGoodQuantity(id));
                goods.add(good);
            }
        }
        return goods;
    }

    /**
     * The event of the arrival, or null when nothing happened.
     */
    public RandomEvent getEvent() {
        return event;
    }

    /**
     * Buys the coat that the arrival's event offers: its pockets add to the capacity.
     */
    public void buyCoat() throws Exception {
        if (cash < event.getPrice()) {
            throw refusal(R.string.exc_notenoughcash);
        }
        cash -= event.getPrice();
        carryMax += event.getExtraPockets();
        event = null;
    }

    public boolean isGunDealerHere() {
        return gunDealer;
    }

    public boolean canBuyGun(Gun gun) {
        return cash >= gun.getPrice() && (gun.isBargain() || getCarryLeft() >= gun.getSpace());
    }

    /**
     * Buys gun, which replaces the one held.
     */
    public void buyGun(Gun gun) throws Exception {
        if (cash < gun.getPrice()) {
            throw refusal(R.string.exc_notenoughcash);
        }
        if (!canBuyGun(gun)) {
            throw refusal(R.string.exc_notenoughspace);
        }
        cash -= gun.getPrice();
        this.gun = gun;
    }

    /**
     * Officer Hardass and his deputies chase the player.
     */
    void startFight() {
        fightInProgress = true;
        cops = 1 + random.nextInt(4);
        copHealth = COP_HEALTH;
        damagesTaken = 0;
        fightStatusCode = FIGHT_STARTED;
    }

    public boolean isFightInProgress() {
        return fightInProgress;
    }

    public boolean canRun() {
        return fightInProgress;
    }

    public boolean canStrike() {
        return fightInProgress && gun != null;
    }

    public boolean canHeal() {
        return health > 0 && health < MAX_HEALTH && cash >= HEAL_PRICE;
    }

    /**
     * One chance in two to get away; else the cops fire.
     */
    public void run() {
        damagesTaken = 0;
        if (random.nextBoolean()) {
            endFight(FIGHT_GOT_AWAY);
        } else {
            fightStatusCode = FIGHT_NOT_AWAY;
            copsFire();
        }
    }

    /**
     * Fires the gun at the cop in front, who falls when his health is gone; the others fire back.
     */
    public void strike() {
        damagesTaken = 0;
        if (random.nextInt(100) >= gun.getPrecision()) {
            fightStatusCode = FIGHT_MISSED;
        } else {
            copHealth -= gun.getDamage();
            fightStatusCode = FIGHT_HIT;
            if (copHealth <= 0) {
                cops--;
                copHealth = COP_HEALTH;
                fightStatusCode = FIGHT_COP_DOWN;
            }
        }
        if (cops == 0) {
            endFight(FIGHT_WON);
        } else {
            copsFire();
        }
    }

    private void copsFire() {
        for (int cop = 0; cop < cops; cop++) {
            if (random.nextInt(100) < COP_PRECISION) {
                damagesTaken += 1 + random.nextInt(COP_DAMAGE);
            }
        }
        health = Math.max(0, health - damagesTaken);
        if (health == 0) {
            endFight(FIGHT_DEAD);
        }
    }

    private void endFight(int statusCode) {
        fightInProgress = false;
        fightStatusCode = statusCode;
    }

    /**
     * A nurse heals the player for HEAL_PRICE.
     */
    public void heal() throws Exception {
        if (cash < HEAL_PRICE) {
            throw refusal(R.string.exc_notenoughcash);
        }
        cash -= HEAL_PRICE;
        health = MAX_HEALTH;
    }

    /**
     * Throws once the cops have killed the player.
     */
    public void checkAlive() throws DeadException {
        if (health == 0) {
            throw new DeadException();
        }
    }

    public int getFightStatusCode() {
        return fightStatusCode;
    }

    public String getFightStatus() {
        return String.format(GameActivity.getSingleton().getResources().getStringArray(R.array.fight_status)[fightStatusCode], cops);
    }

    public int getDamagesTaken() {
        return damagesTaken;
    }

    public int getHealth() {
        return health;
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

    /**
     * The goods held and the gun, unless it is a bargain.
     */
    public int getCarry() {
        int carry = gun == null || gun.isBargain() ? 0 : gun.getSpace();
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
