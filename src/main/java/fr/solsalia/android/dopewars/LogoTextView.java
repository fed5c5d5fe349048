package fr.solsalia.android.dopewars;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView that always uses MainApplication's Cassannet typeface, whichever constructor inflation
 * or code calls.
 */
public class LogoTextView extends TextView {

	public LogoTextView(Context context) {
		super(context);
        this.setTypeface(MainApplication.getCassannetTypeface());
	}

	public LogoTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
        this.setTypeface(MainApplication.getCassannetTypeface());
	}

	public LogoTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
        this.setTypeface(MainApplication.getCassannetTypeface());
	}

}
