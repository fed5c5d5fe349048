/*
 * Sets up the fullscreen game-over screen. It binds the score texts, the share controls and the
 * leaderboard and achievements buttons. It then wires click handlers to the continue, achievements
 * and leaderboard buttons and runs afterViews. onCreate creates the AppState before the parent's
 * onCreate and makes this activity's notifier current while the parent creates, so the listener
 * registered in setupWindow attaches to it. Each setContentView overload fires that notifier and
 * so runs onViewChanged.
 */
package fr.solsalia.android.dopewars;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

@SuppressLint("Registered") public final class GameOverActivity_ extends GameOverActivity implements HasViews, OnViewChangedListener
{

    @Override
    public void onCreate( Bundle savedInstanceState )
    {
        OnViewChangedNotifier previousViewInjector = OnViewChangedNotifier.replaceNotifier( viewInjector );
        setupWindow( savedInstanceState );
        super.onCreate( savedInstanceState );
        // No setContentView follows here; the views are bound only when a setContentView call,
        // made by the parent or later, fires the notifier.
        OnViewChangedNotifier.replaceNotifier( previousViewInjector );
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
            textScore = ((TextView) finder.internalFindViewById( R.id.textScore ));
        }
        {
            textHighScore = ((TextView) finder.internalFindViewById( R.id.textHighScore ));
        }
        {
            textNewHighScore = ((TextView) finder.internalFindViewById( R.id.textNewHighScore ));
        }
        {
            btnShare = ((Button) finder.internalFindViewById( R.id.btnShare ));
        }
        {
            btnShareImg = ((ImageButton) finder.internalFindViewById( R.id.btnShareImg ));
        }
        {
            // The layout ids btn_leaderboard and btn_achievments differ from the field names; the
            // lookups must use these exact ids.
            btnLeaderboard = ((ImageButton) finder.internalFindViewById( R.id.btn_leaderboard ));
        }
        {
            btnAchievements = ((ImageButton) finder.internalFindViewById( R.id.btn_achievments ));
        }
        {
            // The continue button is not kept in a field; it is only looked up to attach its click
            // handler, and it is skipped when the layout lacks it.
            View view = finder.internalFindViewById( R.id.btnContinue );
            if ( view != null )
            {
                view.setOnClickListener( new View.OnClickListener()
                {

                    @Override
                    public void onClick( View view )
                    {
                        GameOverActivity_.this.onContinueClicked();
                    }

                }
                );
            }
        }
        // Each handler is attached only if its view was found, so a layout without one of these
        // buttons does not crash here.
        if ( btnAchievements != null )
        {
            btnAchievements.setOnClickListener( new View.OnClickListener()
            {

                @Override
                public void onClick( View view )
                {
                    GameOverActivity_.this.onAchievementsClicked();
                }

            }
            );
        }
        if ( btnLeaderboard != null )
        {
            btnLeaderboard.setOnClickListener( new View.OnClickListener()
            {

                @Override
                public void onClick( View view )
                {
                    GameOverActivity_.this.onLeaderboardClicked();
                }

            }
            );
        }
        // Called only after all lookups and listeners are in place.
        afterViews();
    }

    private final OnViewChangedNotifier viewInjector = new OnViewChangedNotifier();

}
