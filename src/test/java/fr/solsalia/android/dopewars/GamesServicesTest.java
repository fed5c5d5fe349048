/*
 * Checks that the achievements screen, and LeaderboardActivity which extends it, each start the
 * sign-in action of GoogleSignInClient when opened here and then finish themselves.
 */
package fr.solsalia.android.dopewars;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.google.android.gms.auth.api.signin.GoogleSignInClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GamesServicesTest {

    @Test
    public void achievementsAndLeaderboardsAskToSignInAndClose() {
        // Both classes go through the same assertions, since LeaderboardActivity inherits
        // AchievementsActivity's behavior.
        for (Class<? extends AchievementsActivity> screen : java.util.List.of(AchievementsActivity.class, LeaderboardActivity.class)) {
            AchievementsActivity activity = Robolectric.buildActivity(screen).setup().get();

            assertEquals(GoogleSignInClient.ACTION_SIGN_IN, shadowOf(activity).getNextStartedActivity().getAction());
            assertTrue(activity.isFinishing());
        }
    }
}
