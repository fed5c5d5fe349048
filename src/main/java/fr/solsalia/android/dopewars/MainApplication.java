/*
 * Holds app-wide state and helpers: the shared typefaces, the localized suffix used when
 * shortening money amounts, the premium check, and ad and text-dialog setup. onCreate loads the
 * typefaces into static fields and turns on analytics debugging only when the debug resource is
 * true, otherwise passing itself to another initializer. It then reads the million suffix, so the
 * static getters and formatMoney depend on onCreate having run. isPremium reads the AppState held
 * in component, which must be assigned before it is called.
 */
package fr.solsalia.android.dopewars;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import androidx.core.content.ContextCompat;
import android.text.util.Linkify;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.applovin.adview.AppLovinAdView;
import com.google.analytics.tracking.android.GoogleAnalytics;

import java.text.DecimalFormat;

public class MainApplication extends Application
{
    private            static  String                       millionSuffix;
    private            static  Typeface                     boldTypeface;
    private            static  Typeface                     cassannetTypeface;
    /**
     * Left null here; MainApplication_ assigns it before calling this onCreate.
     */
    AppState component;
    
    @Override
    public void onCreate() 
    {
        initTypefaces();

        if (getResources().getBoolean(R.bool.debug))
        {
            GoogleAnalytics ga = GoogleAnalytics.getInstance( this );
            ga.setDebug( true );
        }

        if (!getResources().getBoolean(R.bool.debug))
        {
            a.a.a.a.c.a(this, new com.a.a.a_2());
        }

        millionSuffix = getString( R.string.million );
        super.onCreate();
    }

    public void initTypefaces()
    {
        // Loads both fonts only when one is still missing, so repeated calls reuse the static
        // instances.
        if (boldTypeface == null || cassannetTypeface == null)
        {
            boldTypeface = Typeface.createFromAsset(getAssets(), "Roboto-BoldCondensed.ttf");
            cassannetTypeface = Typeface.createFromAsset(getAssets(), "Cassannet.otf");
        }
    }

    public static Typeface getBoldTypeface()
    {
        return boldTypeface;
    }

    public static Typeface getCassannetTypeface()
    {
        return cassannetTypeface;
    }

    public Dialog showTextDialog(Context context, String title, String msg)
    {
        final Dialog dialog = new Dialog( context, R.style.Dialog );
        // Window features must be requested before setContentView, so this order is required.
        dialog.requestWindowFeature( Window.FEATURE_NO_TITLE );
        dialog.getWindow().setFlags( WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN );
        dialog.setContentView(R.layout.dialog_text);

        ((TextView)dialog.findViewById(R.id.title)).setText(title);

        TextView tvText = ((TextView)dialog.findViewById(R.id.content));
        tvText.setText(msg);
        // Turns web addresses, emails, phone numbers and map addresses in the message into
        // clickable links.
        Linkify.addLinks(tvText, Linkify.ALL);

        tvText.setLinkTextColor(ContextCompat.getColor(this, R.color.link));

        Button btnClose = (Button)dialog.findViewById(R.id.positiveButton);
        btnClose.setText(getString(R.string.btn_close));
        btnClose.setOnClickListener( new View.OnClickListener()
        {
            @Override
            public void onClick( View v )
            {
                dialog.cancel();
            }
        } );

        ViewGroup container = (ViewGroup)dialog.findViewById(R.id.globalcontainer_text);
        applyTypeface(container);

        dialog.show();

        return dialog;
    }

    /**
     * Walks the view tree recursively and sets the bold face on text views, buttons, edit texts
     * and check boxes. Matching is on the exact simple class name, so a subclass of these is only
     * reached if it is itself a ViewGroup, through the last branch. A null container is ignored.
     */
    public void applyTypeface(ViewGroup container)
    {
        if ( container == null )
            return;

        Typeface boldTypeface = getBoldTypeface();

        for ( int i = 0 ; i < container.getChildCount() ; i++ )
        {
            View v = container.getChildAt( i );

            String viewClassName = v.getClass().getSimpleName();
            if ( viewClassName.equals("TextView") )
                ((TextView) v).setTypeface( boldTypeface );
            else if ( viewClassName.equals("Button") )
                ((Button) v).setTypeface( boldTypeface );
            else if ( viewClassName.equals("EditText") )
                ((EditText) v).setTypeface( boldTypeface );
            else if ( viewClassName.equals("CheckBox") )
                ((CheckBox) v).setTypeface( boldTypeface );
            else if ( viewClassName.equals("ListView") )
                applyTypeface( (ViewGroup)v );
            else if ( v instanceof ViewGroup )
                applyTypeface( (ViewGroup)v );
        }
    }

    public static void logDebug(Context context, String s)
    {
        if (context.getResources().getBoolean(R.bool.debug))
            Log.d("DopeWarsDebug", s);
    }
    
    public static String formatMoney(int ammount)
    {
    	return formatMoney( (long)ammount );
    }
    
    public static String formatMoney(long ammount)
    {
        // The pattern gives a dollar sign, comma grouping and no decimals, e.g. -1234 becomes
        // "$-1,234".
        DecimalFormat df = new DecimalFormat("$#,##0;$-#,##0");
        // Amounts above 10^12 are shown in thousands of millions with G, and amounts above 10^9 in
        // millions with the localized suffix, by integer division that drops the remainder.
        // Example: 2,500,000,000,000 gives "$2,500G" and 1,500,000,000 gives "$1,500" plus the
        // suffix. Exactly 1,000,000,000 is not above the bound, so it prints in full. Negative
        // amounts never take the short forms.
        if ( ammount > Long.valueOf("1000000000000") )
        	return df.format( Math.round( ammount / Long.parseLong("1000000000") ) ) + "G"; 
        else if ( ammount > Long.valueOf("1000000000") )
        	return df.format( Math.round( ammount / Long.parseLong("1000000") ) ) + millionSuffix;
        else
        	return df.format( ammount );
    }

    /**
     * Narrows a long to int, throwing IllegalArgumentException instead of wrapping when the value
     * is out of int range, e.g. 2,147,483,648.
     */
    public static int toInt( long value ) {
        if( value < Integer.MIN_VALUE || value > Integer.MAX_VALUE )
        {
            throw new IllegalArgumentException
                    ( value + " cannot be cast to int without changing its value." );
        }
        return (int) value;
    }

    public boolean isPremium()
    {
        return component.premium().get();
    }

    public boolean isFree()
    {
        return !isPremium();
    }

    /**
     * A null view is ignored. For free users the container is shown and a() is called on its
     * adView; for premium users it is hidden entirely.
     */
    public void createAd(View v )
    {
        if ( v != null )
        {
            if ( isFree() )
            {
                v.setVisibility( View.VISIBLE );
                AppLovinAdView view =  (AppLovinAdView) v.findViewById( R.id.adView );
                view.a();
            }
            else
            {
                v.setVisibility( View.GONE );
            }
        }
    }

}
