/*
 * Sets up a fullscreen activity that shows the activity_spinner layout, binds its message view and
 * then hands over to afterViews. onCreate makes this activity's own view notifier current while
 * the window is prepared and the parent creates, so the listener registered in setupWindow
 * attaches to it. The previous notifier is restored afterwards. Each setContentView overload fires
 * that notifier, which calls onViewChanged to look up tvMessage and then run afterViews.
 */
package fr.solsalia.android.dopewars;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class BillingActivity_ extends BillingActivity implements HasViews, OnViewChangedListener
{

    @Override
    public void onCreate( Bundle savedInstanceState )
    {
        // The swap must come before setupWindow, or the registration there would attach to
        // whichever notifier was current instead of viewInjector.
        OnViewChangedNotifier previousViewInjector = OnViewChangedNotifier.replaceNotifier( viewInjector );
        setupWindow( savedInstanceState );
        super.onCreate( savedInstanceState );
        OnViewChangedNotifier.replaceNotifier( previousViewInjector );
        // Triggers onViewChanged, so tvMessage is bound and afterViews runs.
        setContentView( R.layout.activity_spinner );
    }

    @Override
    public <T extends View> T internalFindViewById( int id )
    {
        return ((T) findViewById( id ));
    }

    private void setupWindow( Bundle savedInstanceState )
    {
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
            tvMessage = ((TextView) finder.internalFindViewById( R.id.tvMessage ));
        }
        afterViews();
    }

    private final OnViewChangedNotifier viewInjector = new OnViewChangedNotifier();

}
