/*
 * Keeps one shared catalogue of twelve goods keyed 1 to 12, each with a price range and cheap or
 * expensive flags, and picks a random good id from it.
 */
package fr.solsalia.android.dopewars;

import java.util.HashMap;
import java.util.Random;

public class GoodManager {

	private static GoodManager instance;
	private Random randomGenerator = new Random();

	private HashMap<Integer, Good> goods = new HashMap<Integer, Good>();

	// return current instance
	public static GoodManager getSingleton() {
		// Created on first call, but the constructor is public, so separate catalogues can still
		// be built.
		if( instance == null ) {
			instance = new GoodManager();
		}
		return instance;
	}

	public GoodManager() {
		// The arguments are id, minimum price, maximum price, cheap flag and expensive flag, and
		// each map key equals the good's id.
		goods.put( 1, new Good( 1, 1000, 4400, true, false ) );
		goods.put( 2, new Good( 2, 15000, 29000, false, true ) );
		goods.put( 3, new Good( 3, 480, 1280, true, false ) );
		goods.put( 4, new Good( 4, 5500, 13000, false, true ) );
		goods.put( 5, new Good( 5, 11, 60, true, false ) );
		goods.put( 6, new Good( 6, 1500, 4400, false, false ) );
		goods.put( 7, new Good( 7, 540, 1250, false, true ) );
		goods.put( 8, new Good( 8, 1000, 2500, false, false ) );
		goods.put( 9, new Good( 9, 220, 700, false, false ) );
		goods.put( 10, new Good( 10, 630, 1300, false, false ) );
		goods.put( 11, new Good( 11, 90, 250, false, true ) );
		goods.put( 12, new Good( 12, 315, 890, true, false ) );
	}

	public Good getGood( int id ) {
		return goods.get( id );
	}

	/**
	 * This returns the live map itself, so any change a caller makes is seen by every user of the
	 * catalogue.
	 */
	public HashMap<Integer, Good> getAllGoods() {
		return goods;
	}

	public int getRandomGoodId() {
		// nextInt(12) gives 0 to 11, and adding one gives 1 to 12; this matches the keys only
		// because the ids run without gaps from 1.
		return randomGenerator.nextInt( goods.size() ) + 1;
	}

}
