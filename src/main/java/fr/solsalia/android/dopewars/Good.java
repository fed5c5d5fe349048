/*
 * Holds one tradable good: its id, its price range and its cheap and expensive flags. Its name and
 * event sentences are loaded lazily from string resources named after the id. Every lookup goes
 * through the application context of GameActivity's singleton, so that activity must exist before
 * any text getter is called.
 */
package fr.solsalia.android.dopewars;

import android.content.Context;

public class Good {

	private int id;
	private int price_min;
	private int price_max;
	private boolean cheap;
	private boolean expensive;

	private String name;
	private String cheap_sentence;
	private String expensive_sentence;

	// constructor
	public Good ( int id, int price_min, int price_max, boolean cheap, boolean expensive ) {
		this.id = id;
		this.price_min = price_min;
		this.price_max = price_max;
		this.cheap = cheap;
		this.expensive = expensive;
	}

    public String getString ( int resId ) {
        Context context = fr.solsalia.android.dopewars.GameActivity.getSingleton().getApplicationContext();
        context = context.getApplicationContext();
        return context.getString( resId );
    }

    // get String resource from its name
    protected String getString( String name ) {
        // getIdentifier returns 0 when no string has this name, and getString(0) then throws
        // Resources.NotFoundException.
        Context context = fr.solsalia.android.dopewars.GameActivity.getSingleton().getApplicationContext();
        final int resid = context.getResources().getIdentifier( name, "string", context.getPackageName() );
        return getString( resid );
    }

	public String getName() {
		// The name is looked up once and then cached; for example, id 3 reads the resource
		// "good_3".
		if ( name == null )
			name = getString( "good_" + id );
		return name;
	}

	public int getId() {
		return id;
	}

	public int getPriceMin() {
		return price_min;
	}

	public int getPriceMax() {
		return price_max;
	}

	@Override
	public String toString(){
		return this.getName();
	}

	public boolean getCheap() {
		return cheap;
	}

	public boolean getExpensive() {
		return expensive;
	}

	public String getCheapSentence() {
		// Goods without the flag get an empty string, which is non-null, so the lookup is not
		// tried again.
		if ( cheap_sentence == null ) {
			if ( getCheap() )
				cheap_sentence = getString( "good_cheap_" + id );
			else
				cheap_sentence = "";
		}
		return cheap_sentence;
	}

	public String getExpensiveSentence() {
		if ( expensive_sentence == null ) {
			if ( getExpensive() )
				expensive_sentence = getString( "good_expensive_" + id );
			else
				expensive_sentence = "";
		}
		return expensive_sentence;
	}

}
