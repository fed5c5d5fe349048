package fr.solsalia.android.dopewars;

import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.google.android.gms.games.Games;
import com.google.android.gms.tasks.Task;

/**
 * This is a simple activity that shows the Google Play achievements UI. Once
 * the achievements UI is closed, this screen simply finishes itself.
 */
public class AchievementsActivity extends BaseActivity {
  private final ActivityResultLauncher achievementsActivityResultLauncher = registerForActivityResult(
      new ActivityResultContracts.StartActivityForResult(),
      new ActivityResultCallback<ActivityResult>() {
        @Override
        public void onActivityResult(ActivityResult result) {
          finish();
        }
      });

  /**
   * Called when we are connected to the Google Play Games Services. We show the
   * achievements UI.
   */
  @Override
  protected void onGoogleConnectionOk() {
    super.onGoogleConnectionOk();

    gamesIntent().addOnSuccessListener(achievementsActivityResultLauncher::launch);
  }

  /**
   * The Google Play Games screen that this activity shows.
   */
  protected Task<Intent> gamesIntent() {
    return Games.getAchievementsClient(this, signedInAccount).getAchievementsIntent();
  }

  /**
   * Called when we fail to connect to the Google Play Games Services. We ask
   * the user to sign in and close this screen.
   */
  @Override
  protected void onGoogleConnectionKo() {
    super.onGoogleConnectionKo();
    // if we could not silently sign in, ask the user
    startSignInIntent();

    finish();
  }
}
