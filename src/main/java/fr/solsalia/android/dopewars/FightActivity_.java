/*
 * Sets up the fullscreen fight screen and shows the dialog_fight layout. It binds the run, strike,
 * heal and close buttons and the status, health and damage text views, then runs afterViews. An
 * AppState is created in setupWindow before the parent's onCreate runs, so appState is already set
 * while the parent creates. During creation this activity's own notifier is made current so the
 * listener registration attaches to it, and the previous notifier is restored afterwards. Each
 * setContentView overload fires the notifier, which calls onViewChanged.
 */
package fr.solsalia.android.dopewars;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

@SuppressLint("Registered") public final class FightActivity_ extends FightActivity implements HasViews, OnViewChangedListener
{

    @Override
    public void onCreate( Bundle savedInstanceState )
    {
        OnViewChangedNotifier previousViewInjector = OnViewChangedNotifier.replaceNotifier( viewInjector );
        setupWindow( savedInstanceState );
        super.onCreate( savedInstanceState );
        OnViewChangedNotifier.replaceNotifier( previousViewInjector );
        // The layout is set only after the notifier swap is undone; the call still reaches
        // onViewChanged because viewInjector is notified directly, not through the current static
        // notifier.
        setContentView( R.layout.dialog_fight );
    }

    @Override
    public <T extends View> T internalFindViewById( int id )
    {
        return ((T) findViewById( id ));
    }

    private void setupWindow( Bundle savedInstanceState )
    {
        appState = new AppState( this );
        OnViewChangedNotifier.registerOnViewChangedListener( this );
        // fullscreen
        getWindow().setFlags( WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN );
    }

    @Override
    public void setContentView( int layoutResID )
    {
        super.setContentView( layoutResID );
        viewInjector.notifyViewChanged( this );
    }

    @Override
    public void setContentView( View view, ViewGroup.LayoutParams params )
    {
        super.setContentView( view, params );
        viewInjector.notifyViewChanged( this );
    }

    @Override
    public void setContentView( View view )
    {
        super.setContentView( view );
        viewInjector.notifyViewChanged( this );
    }

    @Override
    public void onViewChanged( HasViews finder )
    {
        {
            btnRun = ((Button) finder.internalFindViewById( R.id.btnRun ));
        }
        {
            btnStrike = ((Button) finder.internalFindViewById( R.id.btnStrike ));
        }
        {
            btnHeal = ((Button) finder.internalFindViewById( R.id.btnHeal ));
        }
        {
            btnClose = ((Button) finder.internalFindViewById( R.id.btnClose ));
        }
        {
            tvStatus = ((TextView) finder.internalFindViewById( R.id.tvStatus ));
        }
        {
            tvHealth = ((TextView) finder.internalFindViewById( R.id.tvHealth ));
        }
        {
            tvDamagesTaken = ((TextView) finder.internalFindViewById( R.id.tvDamagesTaken ));
        }
        // Runs only after every field above is assigned; a missing id leaves that field null
        // rather than failing here.
        afterViews();
    }

    private final OnViewChangedNotifier viewInjector = new OnViewChangedNotifier();

}
