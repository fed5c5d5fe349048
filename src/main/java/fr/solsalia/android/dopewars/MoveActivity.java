/*
 * Shows the six destinations, greys out the player's current city and returns the chosen city to
 * the caller. The launching intent must carry the int extra "currentCity". Choosing a different
 * city finishes with RESULT_OK and an extra "destination", numbered 1 to 6, while tapping the
 * current city does nothing.
 */
package fr.solsalia.android.dopewars;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.TextView;

public class MoveActivity extends ExtendedActivity
{
	private int currentCity;

	@Override
	public void onCreate( Bundle savedInstanceState ) {
		super.onCreate( savedInstanceState );
		// getInt returns 0 when the key is absent, and no case below matches 0, so no city is
		// greyed.
		this.currentCity = getIntent().getExtras().getInt("currentCity");
		setContentView( R.layout.dialog_move );
		// Listeners are attached after setContentView, because the buttons exist only once the
		// layout is set.
		findViewById( R.id.city_1 ).setOnClickListener( v -> city_1() );
		findViewById( R.id.city_2 ).setOnClickListener( v -> city_2() );
		findViewById( R.id.city_3 ).setOnClickListener( v -> city_3() );
		findViewById( R.id.city_4 ).setOnClickListener( v -> city_4() );
		findViewById( R.id.city_5 ).setOnClickListener( v -> city_5() );
		findViewById( R.id.city_6 ).setOnClickListener( v -> city_6() );
		init();
	}

	public void init() {
		Drawable drawDotBorder = getDrawable( R.drawable.dotborder );
		int colorGrey = getColor( R.color.grey );
		// Only the current city's label turns grey and its dot gets the bordered background; any
		// value outside 1 to 6 changes nothing.
		switch( currentCity ) {
			case 1:
				( (TextView)findViewById( R.id.city_label_1 ) ).setTextColor( colorGrey );
				( (TextView)findViewById( R.id.citydot_1 ) ).setBackgroundDrawable( drawDotBorder );
				break;
			case 2:
				( (TextView)findViewById( R.id.city_label_2 ) ).setTextColor( colorGrey );
				( (TextView)findViewById( R.id.citydot_2 ) ).setBackgroundDrawable( drawDotBorder );
				break;
			case 3:
				( (TextView)findViewById( R.id.city_label_3 ) ).setTextColor( colorGrey );
				( (TextView)findViewById( R.id.citydot_3 ) ).setBackgroundDrawable( drawDotBorder );
				break;
			case 4:
				( (TextView)findViewById( R.id.city_label_4 ) ).setTextColor( colorGrey );
				( (TextView)findViewById( R.id.citydot_4 ) ).setBackgroundDrawable( drawDotBorder );
				break;
			case 5:
				( (TextView)findViewById( R.id.city_label_5 ) ).setTextColor( colorGrey );
				( (TextView)findViewById( R.id.citydot_5 ) ).setBackgroundDrawable( drawDotBorder );
				break;
			case 6:
				( (TextView)findViewById( R.id.city_label_6 ) ).setTextColor( colorGrey );
				( (TextView)findViewById( R.id.citydot_6 ) ).setBackgroundDrawable( drawDotBorder );
				break;
			default: ;
		}
		// This runs for every city value, after the switch.
		setFontToViews( (ViewGroup) findViewById( R.id.globalcontainer_move ) );
	}

    // return the chosen destination to the calling activity
    private void move( int destination ) {
        // Choosing the current city neither sets a result nor closes the screen.
        if ( destination != currentCity ) {
            Bundle bundle = new Bundle();
            bundle.putInt( "destination", destination );
            final Intent intent = new Intent();
            intent.putExtras( bundle );
            // The result is set before finish so the caller receives the destination in
            // onActivityResult.
            this.setResult( RESULT_OK, intent );
            finish();
        }
    }

    /**
     * Each city_N handler passes its fixed city number to move.
     */
    void city_1() {
        move( 1 );
    }

    void city_2() {
        move( 2 );
    }
    
    void city_3() {
        move( 3 );
    }
    
    void city_4() {
        move( 4 );
    }
    
    void city_5() {
        move( 5 );
    }
    
    void city_6() {
        move( 6 );
    }

}
