/*
 * Shows the main layout, then after SPLASH_DELAY milliseconds opens the game screen from the main
 * looper and finishes, so back does not return to the logo.
 */
package fr.solsalia.android.dopewars;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * The launcher: shows the logo for a moment, then opens the game.
 */
public class SplashScreenActivity extends Activity {
  static final int SPLASH_DELAY = 1500;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.main);

    new Handler(Looper.getMainLooper()) {
      @Override
      public void handleMessage(Message msg) {
        GameActivity_.intent(SplashScreenActivity.this).start();
        finish();
      }
    }.sendEmptyMessageDelayed(0, SPLASH_DELAY);
  }
}
