/*
 * Groups per-activity utilities: logging, toasts, lookup of string and color resources, dollar
 * formatting, a text dialog, a store link and typeface handling. Building an instance at once
 * makes its activity fullscreen and removes the title bar, so it must be created before that
 * activity sets its content. String lookup by name uses the application context, while lookup by
 * id and the dialog use the activity.
 */
package fr.solsalia.android.dopewars;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.net.Uri;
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
import android.widget.Toast;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

public class Helpers {

    private Activity activity;
    private Context context;
    /**
     * Caches typefaces by asset path; only getFont fills it.
     */
    private Map<String, Typeface> fonts;

    public Helpers ( Activity activity ) {
        this.activity = activity;
        this.context = activity.getApplication();
        this.fonts = new HashMap<String, Typeface>();
        // requestWindowFeature throws if content was already added, so the constructor must run
        // before setContentView.
        setFullscreen();
    }

    public void log ( String s ) {
        Log.d( "debug", s );
    }

    public void log ( int i ) {
        Log.d( "debug", i + "" );
    }

    public void toast ( String s ) {
        Toast.makeText( activity, s, Toast.LENGTH_LONG ).show();
    }

    public void toastException( Exception e ) {
        // The same message goes to the user and to the debug log; a null message shows as "null".
        toast( "Erreur: " + e.getMessage() );
        log( "EXCEPTION : " + e.getMessage() );
    }

    public void linkMarket() {
        String appname = context.getApplicationContext().getPackageName();
        // This tries the store app's market scheme first; if no app handles it, startActivity
        // throws and the web details page for the same package opens instead.
        try {
            activity.startActivity( new Intent( Intent.ACTION_VIEW, Uri.parse( "market://details?id=" + appname ) ) );
        } catch ( Exception e ) {
            activity.startActivity( new Intent( Intent.ACTION_VIEW, Uri.parse( "http://market.android.com/details?id=" + appname ) ) );
        }
    }

    public void setFullscreen() {
        setFullscreen( activity );
    }

    public void setFullscreen( Activity act ) {
        act.requestWindowFeature( Window.FEATURE_NO_TITLE );
        act.getWindow().setFlags( WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN );
    }

    public int getColor( int resId ) {
        Resources res = activity.getResources();
        return res.getColor( resId );
    }

    public String getString ( int resId ) {
        return activity.getString( resId );
    }

    // get String resource from its name
    public String getString( String name ) {
        // getIdentifier returns 0 for an unknown name, and the getString(int) call below then
        // throws.
        final int resid = context.getResources().getIdentifier( name, "string", context.getPackageName() );
        return getString( resid );
    }

    public String getString ( int resId, String args ) {
        // The resource should contain one placeholder for the single argument.
        return String.format( getString ( resId ), args );
    }

    public String getString ( int resId, String[] args ) {
        // The array is passed as the varargs, so its elements fill the placeholders in order.
        return String.format( getString ( resId ), args );
    }

    public String formatDollar (int i ) {
        // For example, 1234567 gives "$1,234,567" and -500 gives "$-500"; the grouping symbol
        // follows the default locale.
        DecimalFormat format = new DecimalFormat("$#,##0;$-#,##0");
        return format.format(i);
    }

	public void dialogText ( String dialog_title, String dialog_content ) {
		// The dialog is fullscreen with no title, its close button cancels it, and fonts are
		// applied to its container before it is shown.
		final Dialog myDialog = new Dialog( activity, R.style.Dialog );
		myDialog.requestWindowFeature( Window.FEATURE_NO_TITLE );
        myDialog.getWindow().setFlags( WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN );
		myDialog.setContentView( R.layout.dialog_text );
		TextView tv_title = (TextView) myDialog.findViewById( R.id.title );
		tv_title.setText( dialog_title );
		TextView tv_content = (TextView) myDialog.findViewById( R.id.content );
		tv_content.setText( dialog_content );
		// Web addresses, email addresses, phone numbers and map addresses in the content become
		// clickable.
		Linkify.addLinks( tv_content, Linkify.ALL );
		// Close button
		Button buttonOk = (Button) myDialog.findViewById( R.id.positiveButton );
		buttonOk.setText( getString( R.string.btn_close ) );
		buttonOk.setOnClickListener( new View.OnClickListener() {
			@Override
			public void onClick( View v ) {
				myDialog.cancel();
			}
		} );
		setFontToViews( (ViewGroup) myDialog.findViewById( R.id.globalcontainer_text ) );
		myDialog.show();
	}

    public Typeface getFont( final String fontName ) {
        // Each asset is loaded only once per Helpers instance; later calls return the cached
        // Typeface.
        if ( this.fonts.get( fontName ) == null ) {
            Typeface font = Typeface.createFromAsset( activity.getAssets(), fontName );
            this.fonts.put( fontName, font );
        }
        return this.fonts.get( fontName );
    }

    /**
     * This walks the view tree recursively and always applies the bold typeface. Views are matched
     * by exact simple class name, so subclasses such as LogoTextView keep their own font; views
     * that match no name but are ViewGroups are searched in turn.
     */
    public Typeface setFontToViews( final ViewGroup aView ) {
        Typeface font = MainApplication.getBoldTypeface();
        for ( int i = 0; i < aView.getChildCount(); i++ ) {
            View v = aView.getChildAt( i );
            String ClassName = v.getClass().getSimpleName();
            if ( ClassName.equals( "TextView" ) ) {
                TextView tv = (TextView) v;
                tv.setTypeface( font );
            } else if ( ClassName.equals( "Button" ) ) {
                Button btn = (Button) v;
                btn.setTypeface( font );
            } else if ( ClassName.equals( "EditText" ) ) {
                EditText et = (EditText) v;
                et.setTypeface( font );
            } else if ( ClassName.equals( "CheckBox" ) ) {
                CheckBox cb = (CheckBox) v;
                cb.setTypeface( font );
            } else if ( v instanceof ViewGroup ) {
                setFontToViews( (ViewGroup) v );
            }
        }
        return font;
    }

}
