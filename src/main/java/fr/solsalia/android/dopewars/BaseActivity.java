/*
 * Shared base for the game's screens. It shows banner and interstitial ads unless the player has
 * bought ad removal, and it tries to connect to Google Play Games on every resume. Achievement
 * unlocks, increments and leaderboard scores asked for while no account is stored are queued in
 * three collections. onGoogleConnectionOk sends them, in that order, once a sign-in succeeds.
 * Subclasses react to the sign-in result by overriding onGoogleConnectionOk and
 * onGoogleConnectionKo, and must call super in the former so the queues are sent. loadInterstitial
 * must run before showInterstitial.
 */
package fr.solsalia.android.dopewars;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.PreferenceManager;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.games.Games;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Base activity with ads and Google Play Games Services.
 */
public abstract class BaseActivity extends AppCompatActivity implements MaxAdListener {
  /**
   * Achievement ids to unlock once signed in; an id added twice is unlocked twice.
   */
  private final ArrayList<String> achievementsWaiting = new ArrayList<>();

  /**
   * Ids to increment once signed in; each entry is one step, so two offline calls to achieveInc
   * with the same id add 2.
   */
  private final ArrayList<String> achievementsIncWaiting = new ArrayList<>();

  /**
   * Only the latest pending score per leaderboard id is kept, because put replaces earlier values:
   * submitScore(b, 100) then submitScore(b, 50) while offline sends only 50.
   */
  private final HashMap<String, Long> scoresWaiting = new HashMap<>();

  /**
   * Created only by loadInterstitial when ads are shown, so it stays null for premium players;
   * showInterstitial checks shouldShowAds before touching it.
   */
  private MaxInterstitialAd interstitialAd;

  /**
   * Set by a successful sign-in; isConnected tests it, and every doX call passes it to the Games
   * clients.
   */
  GoogleSignInAccount signedInAccount;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  protected void onResume() {
    super.onResume();

    // Runs on each resume, so an account chosen through the sign-in intent is picked up when the
    // user comes back.
    signInSilently();
  }

  protected void toast(String msg) {
    Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
  }

  protected void toastException(Exception e) {
    toast("Erreur: " + e.getMessage());
    log(e);
  }

  protected void log(Exception e) {
    log("EXCEPTION : " + e.getMessage());
  }

  public void log(String msg) {
    Log.e("Dopewars", msg);
  }

  //////////////////////////////////////////////////////////////
  // Ads

  public boolean isPremium() {
    final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);

    // BillingActivity writes this flag as true once the ad-removal purchase is confirmed; it
    // defaults to false, so ads show until then.
    return preferences.getBoolean("removedAds", false);
  }

  public boolean shouldShowAds() {
    return !isPremium();
  }

  protected void showAds() {
    if (!shouldShowAds()) return;

    // Layouts without the container get no banner.
    if (findViewById(R.id.adViewContainer) == null) return;

    AppLovinSdk.getInstance(this).setMediationProvider("max");

    // The banner is built only inside the callback, after SDK initialization has completed.
    AppLovinSdk.initializeSdk(this, new AppLovinSdk.SdkInitializationListener() {
      @Override
      public void onSdkInitialized(AppLovinSdkConfiguration configuration) {
        // AppLovin SDK is initialized, start loading ads
        MaxAdView adView = new MaxAdView("YOUR_BANNER_AD_UNIT_ID", BaseActivity.this);

        // full width, fixed height from resources
        int heightPx = getResources().getDimensionPixelSize(R.dimen.adContainerHeight);
        // The banner is full width with a fixed height taken from the adContainerHeight dimension,
        // and the container is made visible only when a banner is attached to it.
        adView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, heightPx));
        adView.setBackgroundColor(getResources().getColor(R.color.black_transparent));
        findViewById(R.id.adViewContainer).setVisibility(View.VISIBLE);
        ((ViewGroup) findViewById(R.id.adViewContainer)).addView(adView);
        adView.loadAd();
      }
    });
  }

  protected void showInterstitial() {
    if (!shouldShowAds()) return;

    // isReady prevents showing before a load has finished or after a failed load; in those cases
    // nothing is shown.
    if (interstitialAd.isReady()) {
      interstitialAd.showAd();
    }
  }

  protected void loadInterstitial() {
    if (!shouldShowAds()) return;

    interstitialAd = new MaxInterstitialAd("YOUR_INTERSTITIAL_AD_UNIT_ID", this);
    interstitialAd.setListener(this);
    interstitialAd.loadAd();
  }

  @Override
  public void onAdLoaded(MaxAd maxAd) {

  }

  @Override
  public void onAdLoadFailed(String s, MaxError maxError) {

  }

  @Override
  public void onAdDisplayed(MaxAd maxAd) {

  }

  @Override
  public void onAdHidden(MaxAd maxAd) {
    // Reloads after each dismissal so the next showInterstitial finds a ready ad.
    interstitialAd.loadAd();
  }

  @Override
  public void onAdClicked(MaxAd maxAd) {

  }

  @Override
  public void onAdDisplayFailed(MaxAd maxAd, MaxError maxError) {
    // A failed display also starts a fresh load for the next attempt.
    interstitialAd.loadAd();
  }
  //////////////////////////////////////////////////////////////
  // Gpgs

  /**
   * Try to sign in without displaying dialogs to the user.
   * <p>
   * If the user has already signed in previously, it will not show dialog.
   */
  private void signInSilently() {
    GoogleSignInOptions signInOptions = GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN;

    GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(this);
    // If the last account already has the games scopes, success is reported at once. Otherwise the
    // silent sign-in reports later through its task, and only that path can report failure.
    if (GoogleSignIn.hasPermissions(account, signInOptions.getScopeArray())) {
      // Already signed in.
      // The signed in account is stored in the 'account' variable.
      signedInAccount = account;
      onGoogleConnectionOk();
    } else {
      // Haven't been signed-in before. Try the silent sign-in first.
      GoogleSignInClient signInClient = GoogleSignIn.getClient(this, signInOptions);
      // The listener is scoped to this activity, so the Tasks API removes it when the activity
      // stops and no callback reaches a stopped screen.
      signInClient.silentSignIn().addOnCompleteListener(this, task -> {
        if (task.isSuccessful()) {
          // The signed in account is stored in the task's result.
          signedInAccount = task.getResult();
          onGoogleConnectionOk();
        } else {
          onGoogleConnectionKo();
        }
      });
    }
  }

  /**
   * Called once signed in: sends the achievements and scores that were
   * waiting for the connection.
   */
  protected void onGoogleConnectionOk() {
    // The queues are sent only after signedInAccount is set, since each doX call needs it, and
    // each queue is cleared after sending so nothing goes out twice.
    for (String achievementId : achievementsWaiting) {
      doAchieve(achievementId);
    }
    achievementsWaiting.clear();

    for (String achievementId : achievementsIncWaiting) {
      doAchieveInc(achievementId);
    }
    achievementsIncWaiting.clear();

    for (Map.Entry<String, Long> versionScore : scoresWaiting.entrySet()) {
      doSubmitScore(versionScore.getKey(), versionScore.getValue());
    }

    scoresWaiting.clear();
  }

  /**
   * Called when the silent sign in failed.
   */
  protected void onGoogleConnectionKo() {}

  public boolean isConnected() {
    // True as soon as an account is stored; the account is not checked again here.
    return signedInAccount != null;
  }

  protected void startSignInIntent() {
    GoogleSignInOptions signInOptions = GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN;
    // The intent is started without reading a result; the silent sign-in on the next onResume
    // picks up the account.
    GoogleSignInClient signInClient = GoogleSignIn.getClient(this, signInOptions);
    // start the intent
    startActivity(signInClient.getSignInIntent());
  }

  //////////////////////////////////////////////////////////////
  // leaderboards

  public void submitScore(String boardId, long score) {
    if (isConnected()) {
      doSubmitScore(boardId, score);
    } else {
      scoresWaiting.put(boardId, score);
    }
  }

  private void doSubmitScore(String boardId, long score) {
    Games.getLeaderboardsClient(this, signedInAccount).submitScore(boardId, score);
  }

  //////////////////////////////////////////////////////////////
  // achievements

  protected void achieve(String achievementId) {
    if (isConnected()) {
      doAchieve(achievementId);
    } else {
      achievementsWaiting.add(achievementId);
    }
  }

  protected void achieveInc(String achievementId) {
    if (isConnected()) {
      doAchieveInc(achievementId);
    } else {
      achievementsIncWaiting.add(achievementId);
    }
  }

  private void doAchieve(String achievementId) {
    Games.getAchievementsClient(this, signedInAccount).unlock(achievementId);
  }

  private void doAchieveInc(String achievementId) {
    // Each call adds exactly one step to the achievement.
    Games.getAchievementsClient(this, signedInAccount).increment(achievementId, 1);
  }
}
