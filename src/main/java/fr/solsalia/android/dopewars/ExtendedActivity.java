package fr.solsalia.android.dopewars;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.ViewGroup;

/**
 * An activity with the Helpers of the early screens: fullscreen, without title, and the bold
 * typeface on its views.
 */
public class ExtendedActivity extends Activity {
	protected Helpers helpers;

	@Override
	public void onCreate( Bundle savedInstanceState ) {
		super.onCreate( savedInstanceState );
		// Helpers sets the window features, which must come before the content view.
		helpers = new Helpers( this );
	}

	public Typeface setFontToViews( ViewGroup aView ) {
		return helpers.setFontToViews( aView );
	}
}
