/*
 * Typed accessors for the app's default SharedPreferences, built on AndroidAnnotations helper
 * classes. Each reader method returns a field bound to a fixed key and default: nbDays falls back
 * to "30", the high scores and lastVersionUsed to 0, the other strings to empty and scoreloop to
 * false. edit() returns an editor whose methods use the same keys. The reader and editor key
 * strings must stay identical, or values are written under one key and read from another.
 */
package fr.solsalia.android.dopewars;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.googlecode.androidannotations.api.sharedpreferences.BooleanPrefEditorField;
import com.googlecode.androidannotations.api.sharedpreferences.BooleanPrefField;
import com.googlecode.androidannotations.api.sharedpreferences.EditorHelper;
import com.googlecode.androidannotations.api.sharedpreferences.IntPrefEditorField;
import com.googlecode.androidannotations.api.sharedpreferences.IntPrefField;
import com.googlecode.androidannotations.api.sharedpreferences.LongPrefEditorField;
import com.googlecode.androidannotations.api.sharedpreferences.LongPrefField;
import com.googlecode.androidannotations.api.sharedpreferences.SharedPreferencesHelper;
import com.googlecode.androidannotations.api.sharedpreferences.StringPrefEditorField;
import com.googlecode.androidannotations.api.sharedpreferences.StringPrefField;

public final class Prefs_ extends SharedPreferencesHelper {

    public Prefs_( Context context )
    {
        // This uses the package's default preferences file, the same store that
        // PreferenceManager-based settings screens use.
        super( PreferenceManager.getDefaultSharedPreferences( context ) );
    }

    public PrefsEditor_ edit() {
        // Each call makes a new editor over the same store.
        return new PrefsEditor_( getSharedPreferences() );
    }

    public StringPrefField currentGame() {
        return stringField( "currentGame", "" );
    }

    public StringPrefField deviceId() {
        return stringField( "deviceId", "" );
    }

    public LongPrefField highscore() {
        // The int literal 0 widens to the long default, so a missing high score reads as 0.
        return longField( "highscore", 0 );
    }

    public LongPrefField highscore120() {
        return longField( "highscore120", 0 );
    }

    public LongPrefField highscore360() {
        return longField( "highscore360", 0 );
    }

    public LongPrefField highscore365() {
        return longField( "highscore365", 0 );
    }

    public LongPrefField highscore60() {
        return longField( "highscore60", 0 );
    }

    public LongPrefField highscore90() {
        return longField( "highscore90", 0 );
    }

    public IntPrefField lastVersionUsed() {
        // This reads 0 until a version has been stored.
        return intField( "lastVersionUsed", 0 );
    }

    public StringPrefField nbDays() {
        // The day count is stored as a string, so callers must parse it; it defaults to "30".
        return stringField( "nbDays", "30" );
    }

    public BooleanPrefField scoreloop() {
        // This reads false until it is set.
        return booleanField( "scoreloop", false );
    }

    public StringPrefField scoreloop_nickname() {
        // This reads an empty string until a nickname is stored.
        return stringField( "scoreloop_nickname", "" );
    }

    /**
     * Each method returns a typed editor field that gives this editor back, so writes can be
     * chained. The constructor is package-private, so outside code gets an editor only through
     * edit().
     */
    public static final class PrefsEditor_ extends EditorHelper<PrefsEditor_> {

        PrefsEditor_( SharedPreferences sharedPreferences )
        {
            super( sharedPreferences );
        }

        public StringPrefEditorField<PrefsEditor_> currentGame() {
            // This key must match the one used by the reader's currentGame().
            return stringField( "currentGame" );
        }

        public StringPrefEditorField<PrefsEditor_> deviceId() {
            return stringField( "deviceId" );
        }

        public LongPrefEditorField<PrefsEditor_> highscore() {
            // The high-score keys here must match the reader's keys exactly, including the day
            // suffixes.
            return longField( "highscore" );
        }

        public LongPrefEditorField<PrefsEditor_> highscore120() {
            return longField( "highscore120" );
        }

        public LongPrefEditorField<PrefsEditor_> highscore360() {
            return longField( "highscore360" );
        }

        public LongPrefEditorField<PrefsEditor_> highscore365() {
            return longField( "highscore365" );
        }

        public LongPrefEditorField<PrefsEditor_> highscore60() {
            return longField( "highscore60" );
        }

        public LongPrefEditorField<PrefsEditor_> highscore90() {
            return longField( "highscore90" );
        }

        public IntPrefEditorField<PrefsEditor_> lastVersionUsed() {
            // This key must match the reader's, whose default is 0.
            return intField( "lastVersionUsed" );
        }

        public StringPrefEditorField<PrefsEditor_> nbDays() {
            // The value is written as a string, the same form the reader returns.
            return stringField( "nbDays" );
        }

        public BooleanPrefEditorField<PrefsEditor_> scoreloop() {
            return booleanField( "scoreloop" );
        }

        public StringPrefEditorField<PrefsEditor_> scoreloop_nickname() {
            return stringField( "scoreloop_nickname" );
        }

    }

}
