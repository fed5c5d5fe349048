/*
 * Rolls one random event in the constructor from the player's cash, free carrying space and
 * inventory, and sets only the fields that event type uses. When no event applies it throws
 * instead. Callers read the result through the getters, or through toString, which builds a
 * localized message using GoodManager for good names and GameActivity's application context for
 * resources.
 */
package fr.solsalia.android.dopewars;

import android.content.Context;
import android.content.res.Resources;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

public class RandomEvent {

	/**
	 * This class handles the generation of a random event according to the
	 * current situation of the player.
	 * 
	 * @param cash
	 *            current cash of the player
	 * @param carry_left
	 *            carrying capacity left
	 * @param goods
	 *            contents of the player's inventory - a list of hashmaps
	 *            with the keys "id" and "quantity" -
	 */

	public static final int EVENT_FRIEND = 0;
	public static final int EVENT_CORPSE = 1;
	public static final int EVENT_MUGGED = 2;
	public static final int EVENT_COAT = 3;
	public static final int EVENT_DOGS = 4;

	private Random randomGenerator;

	// Fields
	private int type;
	private int goodId;
	private long cash;
	private int quantity;
	private int price;
	private int extrapockets;

	public RandomEvent(long cash, long carry_left,
			ArrayList<HashMap<String, Integer>> goods) throws Exception {
		randomGenerator = new Random();
		// A roll of 0 to 999 picks the branch by cumulative thresholds: under 56 a friend, under
		// 167 a corpse, under 334 a mugging, under 778 a coat, under 834 dogs. With no carrying
		// space left, rolls under 167 skip the first two branches and become a mugging.
		int dice = randomGenerator.nextInt(1000);
		if (dice < 56 && carry_left > 0) {
			// nice Guy
			type = RandomEvent.EVENT_FRIEND;
			// Gift of 3 to 8 units, cut to the space left; e.g. 7 units with 4 free slots gives 4.
			quantity = (int) Math.min(3 + randomGenerator.nextInt(6), carry_left);
			goodId = GoodManager.getSingleton().getRandomGoodId();
		} else if (dice < 167 && carry_left > 0) {
			type = RandomEvent.EVENT_CORPSE;
			quantity = (int) Math.min(1 + randomGenerator.nextInt(4), carry_left);
			goodId = GoodManager.getSingleton().getRandomGoodId();
		} else if (dice < 334) {
			// mugged
			type = RandomEvent.EVENT_MUGGED;
			// The field takes a random fraction of the cash parameter, so the loss ranges from 0
			// up to, but not including, all cash.
			this.cash = (long) (randomGenerator.nextFloat() * cash);
		} else if (dice < 778) {
			// coat
			type = RandomEvent.EVENT_COAT;
			// Price 200 to 349 for 10 to 19 extra pockets.
			price = 200 + randomGenerator.nextInt(150);
			extrapockets = 10 + randomGenerator.nextInt(10);
		} else if (dice < 834) {
			// dogs
			type = RandomEvent.EVENT_DOGS;
			// With an empty inventory the dogs have nothing to take, so this is reported the same
			// way as no event.
			if (goods.size() == 0) {
				throw new Exception();
			}
			HashMap<String, Integer> good = goods.get(randomGenerator.nextInt(goods.size()));
			goodId = good.get("id");
			// Loses 1 to 4 units, never more than the quantity held of the chosen good.
			quantity = Math.min(1 + randomGenerator.nextInt(4), good.get("quantity"));
		} else {
			// nothing happens
			throw new Exception();
		}
	}

	/**
	 * getters
	 */

	public int getType() {
		return type;
	}

	public int getGoodId() {
		return goodId;
	}

	public long getCash() {
		return cash;
	}

	public int getQuantity() {
		return quantity;
	}

	public int getPrice() {
		return price;
	}

	public int getExtraPockets() {
		return extrapockets;
	}

	@Override
	public String toString() {
		Context context = GameActivity.getSingleton().getApplicationContext();
        Resources res = context.getResources();

		String out = "";

		switch (type) {
		case RandomEvent.EVENT_FRIEND:
            // The quantity both selects the plural form and fills the first format argument,
            // followed by the good's name.
            out = res.getQuantityString(R.plurals.random_event_friend, quantity, quantity,
                    GoodManager.getSingleton().getGood(goodId).toString());
            break;
		case RandomEvent.EVENT_CORPSE:
            out = res.getQuantityString(R.plurals.random_event_corpse, quantity, quantity,
                    GoodManager.getSingleton().getGood(goodId).toString());
            break;
		case RandomEvent.EVENT_MUGGED:
            out = context.getString(R.string.random_event_mugged, this.formatDollar(cash));
            break;
		case RandomEvent.EVENT_COAT:
            out = context.getString(R.string.random_event_coat, extrapockets, this.formatDollar(price));
            break;
		case RandomEvent.EVENT_DOGS:
            out = res.getQuantityString(R.plurals.random_event_dogs, quantity, quantity,
                    GoodManager.getSingleton().getGood(goodId).toString());
            break;
		default:
			break;
		}

		return out;
	}

	protected String formatDollar(long amount) {
		// Positive and negative amounts share the dollar prefix and grouping, e.g. 1234 gives
		// $1,234 and -50 gives $-50.
		DecimalFormat df = new DecimalFormat("$#,##0;$-#,##0");
		return df.format(amount);
	}
}
