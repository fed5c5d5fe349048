/*
 * Button that applies the application's shared bold typeface in each of its three constructors, so
 * it looks the same whether built in code or inflated from a layout.
 */
package fr.solsalia.android.dopewars;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class RedButton extends Button {

    public RedButton(Context context) {
        super(context);

        setTypeface(MainApplication.getBoldTypeface());
    }

    public RedButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        setTypeface(MainApplication.getBoldTypeface());
    }

    public RedButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        setTypeface(MainApplication.getBoldTypeface());
    }
}
