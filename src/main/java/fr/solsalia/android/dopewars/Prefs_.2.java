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

public final class Prefs_
    extends SharedPreferencesHelper
{

    public Prefs_(Context context) {
        super(PreferenceManager.getDefaultSharedPreferences(context));
    }

    public Prefs_.PrefsEditor_ edit() {
        return new Prefs_.PrefsEditor_(getSharedPreferences());
    }

    public StringPrefField currentGame() {
        return stringField("currentGame", "");
    }

    public StringPrefField scoreloop_nickname() {
        return stringField("scoreloop_nickname", "");
    }

    public LongPrefField highscore60() {
        return longField("highscore60", 0L);
    }

    public LongPrefField highscore365() {
        return longField("highscore365", 0L);
    }

    public StringPrefField nbDays() {
        return stringField("nbDays", "30");
    }

    public LongPrefField highscore() {
        return longField("highscore", 0L);
    }

    public IntPrefField lastVersionUsed() {
        return intField("lastVersionUsed", 0);
    }

    public LongPrefField highscore360() {
        return longField("highscore360", 0L);
    }

    public LongPrefField highscore90() {
        return longField("highscore90", 0L);
    }

    public LongPrefField highscore120() {
        return longField("highscore120", 0L);
    }

    public BooleanPrefField scoreloop() {
        return booleanField("scoreloop", false);
    }

    public StringPrefField deviceId() {
        return stringField("deviceId", "");
    }

    public static final class PrefsEditor_
        extends EditorHelper<Prefs_.PrefsEditor_>
    {

        PrefsEditor_(SharedPreferences sharedPreferences) {
            super(sharedPreferences);
        }

        public StringPrefEditorField<Prefs_.PrefsEditor_> currentGame() {
            return stringField("currentGame");
        }

        public StringPrefEditorField<Prefs_.PrefsEditor_> scoreloop_nickname() {
            return stringField("scoreloop_nickname");
        }

        public LongPrefEditorField<Prefs_.PrefsEditor_> highscore60() {
            return longField("highscore60");
        }

        public LongPrefEditorField<Prefs_.PrefsEditor_> highscore365() {
            return longField("highscore365");
        }

        public StringPrefEditorField<Prefs_.PrefsEditor_> nbDays() {
            return stringField("nbDays");
        }

        public LongPrefEditorField<Prefs_.PrefsEditor_> highscore() {
            return longField("highscore");
        }

        public IntPrefEditorField<Prefs_.PrefsEditor_> lastVersionUsed() {
            return intField("lastVersionUsed");
        }

        public LongPrefEditorField<Prefs_.PrefsEditor_> highscore360() {
            return longField("highscore360");
        }

        public LongPrefEditorField<Prefs_.PrefsEditor_> highscore90() {
            return longField("highscore90");
        }

        public LongPrefEditorField<Prefs_.PrefsEditor_> highscore120() {
            return longField("highscore120");
        }

        public BooleanPrefEditorField<Prefs_.PrefsEditor_> scoreloop() {
            return booleanField("scoreloop");
        }

        public StringPrefEditorField<Prefs_.PrefsEditor_> deviceId() {
            return stringField("deviceId");
        }

    }

}
