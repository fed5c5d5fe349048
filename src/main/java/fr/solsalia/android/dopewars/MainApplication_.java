/*
 * Stores the application instance and creates its AppState before the parent's onCreate, so
 * isPremium works from then on.
 */
package fr.solsalia.android.dopewars;

public final class MainApplication_ extends MainApplication
{
    private static MainApplication instance;

    @Override
    public void onCreate()
    {
        instance = this;
        initComponent();
        super.onCreate();
    }

    private void initComponent()
    {
        component = new AppState(this);
    }

}
