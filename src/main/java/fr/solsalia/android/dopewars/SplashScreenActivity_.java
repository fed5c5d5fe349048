/*
 * Makes the splash screen activity fullscreen and routes its setContentView calls through a view
 * notifier. Unlike the other screens, it registers no listener on that notifier and binds no
 * views. The notifier is still made current while the parent's onCreate runs and is then restored.
 */
package fr.solsalia.android.dopewars;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

@SuppressLint({ "HandlerLeak", "Registered" }) public final class SplashScreenActivity_ extends SplashScreenActivity implements HasViews
{

    @Override
    public void onCreate( Bundle savedInstanceState )
    {
        // The previous notifier is saved so it can be put back once the parent has finished
        // creating.
        OnViewChangedNotifier previousViewInjector = OnViewChangedNotifier.replaceNotifier( viewInjector );
        setupWindow( savedInstanceState );
        super.onCreate( savedInstanceState );
        OnViewChangedNotifier.replaceNotifier( previousViewInjector );
    }

    @Override
    public <T extends View> T internalFindViewById( int id )
    {
        return ((T) findViewById( id ));
    }

    // Only sets the fullscreen flag, and it runs before the parent's onCreate adds any content.
    private void setupWindow( Bundle savedInstanceState )
    {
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

    private final OnViewChangedNotifier viewInjector = new OnViewChangedNotifier();

}
