/*
 * Prints 59 random good ids from GoodManager. It asserts nothing, so it fails only if the call
 * throws.
 */
package fr.solsalia.android.dopewars.test;

import fr.solsalia.android.dopewars.GoodManager;

import junit.framework.TestCase;

public class GoodManagerTest extends TestCase {

	@Override
	protected void setUp() throws Exception {
		super.setUp();
	}

	@Override
	protected void tearDown() throws Exception {
		super.tearDown();
	}

	public void test() {
		for(int i = 0; i < 59; i++) {
			System.out.println(GoodManager.getSingleton().getRandomGoodId());
		}
	}
}
