/*
 * Ends a game. It reads the final score and game length from the intent extras, updates the high
 * score for that length in shared preferences, submits positive scores to the matching leaderboard
 * and shows the result. The length picks one of six preference keys and leaderboards. 365-day
 * scores are stored and submitted as given but shown and shared multiplied by one million. Banner
 * ads and an interstitial are set up in onCreate, and the interstitial is offered when a new game
 * starts and again when the screen is destroyed.
 */
package fr.solsalia.android.dopewars;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.preference.PreferenceManager;

/**
 * The game over screen, which contains the score, and a couple links, like
 * playing again, or sharing.
 */
public class GameOverActivity extends BaseActivity {
  AppState appState;

  TextView textScore;
  TextView textHighScore;
  TextView textNewHighScore;
  Button btnShare;
  ImageButton btnShareImg;
  ImageButton btnLeaderboard;
  ImageButton btnAchievements;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.gameover_activity);

    showAds();
    loadInterstitial();
  }

  void onContinueClicked() {
    // Continue behaves like back and closes this screen.
    onBackPressed();
  }

  void onLeaderboardClicked() {
    startActivity(new Intent(GameOverActivity.this, LeaderboardActivity.class));
  }

  void onAchievementsClicked() {
    startActivity(new Intent(GameOverActivity.this, AchievementsActivity.class));
  }

  /**
   * Shows the score of the game that ended, keeps the high score of its length and wires sharing
   * and playing again.
   */
  void afterViews() {
    final Button btnStart = (Button) findViewById(R.id.btnStart);

    long currentGameScore;
    int nbdays;

    Bundle bundle = getIntent().getExtras();
    // The intent must carry extras with a score; nbdays defaults to 0, which falls through to the
    // 365-day branch.
    currentGameScore = bundle.getLong("score");
    nbdays = bundle.getInt("nbdays", 0);

    // check if we have a new HighScore
    long highScore = 0;
    final SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
    final SharedPreferences.Editor editor = settings.edit();

    // Each length has its own key and leaderboard, and -1 means unlimited. Any value other than
    // 30, 60, 90, 120 or -1 uses the 365-day ones.
    if (nbdays == 90) {
      highScore = settings.getLong("highscore90", 0);
      // highScore keeps the value read before the write, so the comparison further down still
      // detects the new record.
      if (currentGameScore > highScore) {
        editor.putLong("highscore90", currentGameScore);
        editor.apply();
      }
      // Scores of zero or less are not submitted; while offline, BaseActivity queues the
      // submission.
      if (currentGameScore > 0) {
        submitScore(getString(R.string.leaderboard_90_days), currentGameScore);
      }
    } else if (nbdays == 60) {
      highScore = settings.getLong("highscore60", 0);
      if (currentGameScore > highScore) {
        editor.putLong("highscore60", currentGameScore);
        editor.apply();
      }
      if (currentGameScore > 0) {
        submitScore(getString(R.string.leaderboard_60_days), currentGameScore);
      }
    } else if (nbdays == 120) {
      highScore = settings.getLong("highscore120", 0);
      if (currentGameScore > highScore) {
        editor.putLong("highscore120", currentGameScore);
        editor.apply();
      }
      if (currentGameScore > 0) {
        submitScore(getString(R.string.leaderboard_120_days), currentGameScore);
      }
    } else if (nbdays == 30) {
      highScore = settings.getLong("highscore", 0);
      if (currentGameScore > highScore) {
        editor.putLong("highscore", currentGameScore);
        editor.apply();
      }
      if (currentGameScore > 0) {
        submitScore(getString(R.string.leaderboard_30_days), currentGameScore);
      }
    } else if (nbdays == -1) {
      highScore = settings.getLong("highscoreUnlimited", 0);
      if (currentGameScore > highScore) {
        editor.putLong("highscoreUnlimited", currentGameScore);
        editor.apply();
      }
      if (currentGameScore > 0) {
        submitScore(getString(R.string.leaderboard_unlimited), currentGameScore);
      }
    } else {
      highScore = settings.getLong("highscore365", 0);
      if (currentGameScore > highScore) {
        editor.putLong("highscore365", currentGameScore);
        editor.apply();
      }
      if (currentGameScore > 0) {
        submitScore(getString(R.string.leaderboard_365_days), currentGameScore);
      }
    }

    // and show the screen
    if (nbdays == 365) {
      // Only the display is scaled: a stored 5 shows as formatDollar(5000000).
      textScore.setText(Game.formatDollar(currentGameScore * 1000000));
    } else {
      textScore.setText(Game.formatDollar(currentGameScore));
    }

    // The score must be strictly greater; equaling the old record shows the ordinary high score
    // line.
    if (currentGameScore > highScore) {
      // we got a new HS
      textNewHighScore.setVisibility(View.VISIBLE);
      textHighScore.setVisibility(View.GONE);
    } else {
      // we didn't get a new HS
      if (currentGameScore == 0) {
        // woaw, it was a disaster
        textNewHighScore.setVisibility(View.GONE);
        textHighScore.setVisibility(View.GONE);
      } else {
        // normal game over
        textNewHighScore.setVisibility(View.GONE);
        textHighScore.setVisibility(View.VISIBLE);

        if (nbdays == 365) {
          textHighScore.setText(getString(R.string.highscore, Game.formatDollar(highScore * 1000000)));
        } else {
          textHighScore.setText(getString(R.string.highscore, Game.formatDollar(highScore)));
        }
      }
    }

    // share score
    final long finalGameScore = nbdays == 365 ? currentGameScore * 1000000 : currentGameScore;

    // Some layouts may lack the share button. With a shared amount under 1 the button is hidden,
    // though its listener is still set.
    if (btnShare != null) {
      if (finalGameScore < 1) {
        // nothing worth sharing
        btnShare.setVisibility(View.GONE);
      }

      btnShare.setOnClickListener(new Button.OnClickListener() {
        public void onClick(View v) {
          String packageName = getPackageName();

          final Intent sendIntent = new Intent();
          sendIntent.setAction(Intent.ACTION_SEND);

          sendIntent.setType("text/plain");
          // The share text format takes the package name, then the amount. The same text is also
          // put under sms_body.
          sendIntent.putExtra(Intent.EXTRA_TEXT, String.format(getString(R.string.shareTextScore),
              packageName, Game.formatDollar(finalGameScore)));
          sendIntent.putExtra(Intent.EXTRA_SUBJECT, String.format(getString(R.string.shareSubjectScore),
              Game.formatDollar(finalGameScore)));
          sendIntent.putExtra("sms_body", String.format(getString(R.string.shareTextScore), packageName,
              Game.formatDollar(finalGameScore)));

          startActivity(Intent.createChooser(sendIntent, getString(R.string.btnShare)));
        }
      });
    }

    // play again
    btnStart.setOnClickListener(new Button.OnClickListener() {
      public void onClick(View v) {
        final Intent intent = new Intent(GameOverActivity.this, GameActivity_.class);
        intent.putExtra("force_new", false);
        startActivity(intent);

        // showInterstitial returns without showing anything when ads are off or no ad is ready.
        showInterstitial();

        finish();
      }
    });
  }

  @Override
  protected void onDestroy() {
    // Leaving through back or continue also offers the interstitial.
    showInterstitial();

    super.onDestroy();
  }
}
