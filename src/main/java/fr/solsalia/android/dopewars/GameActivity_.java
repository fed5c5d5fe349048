/*
 * Binds the main game screen onto GameActivity: it installs the preferences wrapper before the
 * parent's onCreate runs, and it looks up the screen's widgets each time a content view is set. It
 * also handles the back key on old platforms and inflates the game options menu, sending the
 * "gameover" and "instructions" items to inherited handlers. Its static intent() builder creates
 * an explicit Intent that opens this class, so callers can start the screen with chosen flags.
 */
package fr.solsalia.android.dopewars;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.googlecode.androidannotations.api.SdkVersionHelper;

public final class GameActivity_ extends GameActivity
{

    @Override
    public void onCreate( Bundle savedInstanceState )
    {
        // This runs before super.onCreate, so the Prefs field is already set when the parent's
        // onCreate code runs.
        init_( savedInstanceState );
        super.onCreate( savedInstanceState );
        // This call goes through the override below, so the widget fields are filled only now,
        // after the parent's onCreate has returned.
        setContentView( R.layout.maingame );
    }

    private void init_( Bundle savedInstanceState )
    {
        Prefs = new Prefs_( this );
    }

    /**
     * findViewById searches the layout set last and returns null for an id that layout lacks;
     * setFont runs only after every field is assigned.
     */
    private void afterSetContentView_() {
        tv_nb_days = (TextView) findViewById( R.id.nb_days );
        tv_carry = (TextView) findViewById( R.id.carry );
        btn_bank = (Button) findViewById( R.id.btn_bank );
        tv_totaldays = (TextView) findViewById( R.id.totaldays );
        tv_city = (TextView) findViewById( R.id.city );
        tv_debt_label = (TextView) findViewById( R.id.debt_label );
        tv_cash = (TextView) findViewById( R.id.cash );
        tv_bank_label = (TextView) findViewById( R.id.bank_label );
        tv_bank = (TextView) findViewById( R.id.bank );
        tv_debt = (TextView) findViewById( R.id.debt );
        btn_loan = (Button) findViewById( R.id.btn_loanshark );
        tv_cash_label = (TextView) findViewById( R.id.cash_label );
        btn_move = (Button) findViewById( R.id.btn_move );
        setFont();
    }

    /**
     * All three setContentView variants call the parent first and then rebind the fields, so the
     * fields always match the layout in use.
     */
    @Override
    public void setContentView( int layoutResID ) {
        super.setContentView( layoutResID );
        afterSetContentView_();
    }

    @Override
    public void setContentView( View view, ViewGroup.LayoutParams params ) {
        super.setContentView( view, params );
        afterSetContentView_();
    }

    @Override
    public void setContentView( View view ) {
        super.setContentView( view );
        afterSetContentView_();
    }

    @Override
    public boolean onKeyDown( int keyCode, KeyEvent event ) {
        // Platforms before Eclair do not route the back key to onBackPressed, so the first,
        // non-repeated press calls it here; super still receives the key afterwards.
        if ( SdkVersionHelper.getSdkInt() < Build.VERSION_CODES.ECLAIR ) {
            if ( ( ( keyCode == KeyEvent.KEYCODE_BACK ) && event.getRepeatCount() == 0 ) ) {
                onBackPressed();
            }
        }
        return super.onKeyDown( keyCode, event );
    }

    public static IntentBuilder_ intent( Context context )
    {
        return new IntentBuilder_( context );
    }

    /**
     * Chainable wrapper around one explicit Intent for this class: set flags, then call start() or
     * take the Intent with get().
     */
    public static class IntentBuilder_ {

        private Context context_;
        private final Intent intent_;

        public IntentBuilder_( Context context )
        {
            context_ = context;
            intent_ = new Intent( context, GameActivity_.class );
        }

        public Intent get()
        {
            return intent_;
        }

        public IntentBuilder_ flags( int flags )
        {
            // setFlags replaces any flags set earlier rather than adding to them.
            intent_.setFlags( flags );
            return this;
        }

        public void start()
        {
            context_.startActivity( intent_ );
        }

    }

    @Override
    public boolean onCreateOptionsMenu( Menu menu ) {
        // The menu is inflated before super, so the parent can still change or add items.
        getMenuInflater().inflate( R.menu.options_menu_game, menu );
        return super.onCreateOptionsMenu( menu );
    }

    @Override
    public boolean onOptionsItemSelected( MenuItem item ) {
        // The parent handles the item first; the switch runs only when the parent returns false,
        // and ids not listed there return false.
        if ( !super.onOptionsItemSelected( item ) ) {
            switch ( item.getItemId() ) {
                case R.id.gameover:
                    gameover();
                    return true;
                case R.id.instructions:
                    instructions();
                    return true;
                default:
                    return false;
            }
        }
        return true;
    }

}
