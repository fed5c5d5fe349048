package fr.solsalia.android.dopewars;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView that always uses ApplicationMain's Cassanet typeface, whichever constructor inflation
 * or code calls.
 */
public class LogoTextView extends TextView {

	public LogoTextView(Context context) {
		super(context);
        this.setTypeface(ApplicationMain.getCassanet());
	}

	public LogoTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
        this.setTypeface(ApplicationMain.getCassanet());
	}

	public LogoTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
        this.setTypeface(ApplicationMain.getCassanet());
	}

}
