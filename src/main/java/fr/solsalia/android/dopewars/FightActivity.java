/*
 * Shows one fight against the shared Game singleton and lets the player run, strike or heal until
 * the fight ends, then close. Each button checks the matching can method again before acting,
 * calls the game and reports achievements; refresh then redraws buttons and text from the game
 * state. Back and outside touches do nothing. Only the close button, shown once no fight is in
 * progress, finishes the screen, and it also finishes at once if created with no fight under way.
 */
package fr.solsalia.android.dopewars;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

/**
 * The activity which renders the fight frame.
 */
public class FightActivity extends BaseActivity {
  TextView tvStatus;
  TextView tvHealth;
  TextView tvDamagesTaken;

  Button btnRun;
  Button btnStrike;
  Button btnHeal;
  Button btnClose;

  AppState appState;

  private Game myGame;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    myGame = Game.getSingleton();
    setContentView(R.layout.fight_activity);
    // Touches outside the window don't finish it, in line with the disabled back button.
    setFinishOnTouchOutside(false);

    if (!myGame.isFightInProgress()) {
      finish();
    }
  }

  /**
   * Shows the fight in the layout just set, and wires its buttons.
   */
  void afterViews() {
    refresh();

    // button listeners

    btnRun.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        if (myGame.canRun()) {
          myGame.run();

          // Running can fail, and only a status of FIGHT_GOT_AWAY earns the runner achievement.
          if (myGame.getFightStatusCode() == Game.FIGHT_GOT_AWAY) {
            achieve(getString(R.string.achievement_runner));
          }

          refresh();
        }
      }
    });

    btnStrike.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        if (myGame.canStrike()) {
          myGame.strike();
          // Requested on every strike; while offline, each request is queued again.
          achieve(getString(R.string.achievement_fighter));

          refresh();
        }
      }
    });

    btnHeal.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        if (myGame.canHeal()) {
          try {
            myGame.heal();
            achieve(getString(R.string.achievement_meet_the_nurse));
          } catch (Exception e) {
            e.printStackTrace();
          }

          refresh();
        }
      }
    });

    btnClose.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        // The win achievements are granted on close, so one won fight adds one increment.
        if (myGame.getFightStatusCode() == Game.FIGHT_WON) {
          achieve(getString(R.string.achievement_kill_hardass_));
          achieveInc(getString(R.string.achievement_enemy_of_the_republic));
        }

        finish();
      }
    });
  }

  private void refresh() {
    btnRun.setEnabled(myGame.canRun());
    btnStrike.setEnabled(myGame.canStrike());
    btnHeal.setEnabled(myGame.canHeal());

    tvStatus.setText(myGame.getFightStatus());
    tvHealth.setText(getString(R.string.tvHealth, myGame.getHealth()));

    if (myGame.isFightInProgress()) {
      btnRun.setVisibility(View.VISIBLE);
      btnStrike.setVisibility(View.VISIBLE);
      btnClose.setVisibility(View.GONE);
    } else {
      btnRun.setVisibility(View.GONE);
      btnStrike.setVisibility(View.GONE);
      btnClose.setVisibility(View.VISIBLE);
    }

    // Heal is shown only while possible, whether or not the fight is over.
    if (myGame.canHeal()) {
      btnHeal.setVisibility(View.VISIBLE);
    } else {
      btnHeal.setVisibility(View.GONE);
    }

    // Damage is shown as a negative number, so 12 taken shows -12, and the text is hidden at zero.
    if (myGame.getDamagesTaken() > 0) {
      tvDamagesTaken.setText("-" + myGame.getDamagesTaken());
      tvDamagesTaken.setVisibility(View.VISIBLE);
    } else {
      tvDamagesTaken.setVisibility(View.GONE);
    }
  }

  @Override
  public void onBackPressed() {
    // back is disabled during a fight
  }
}
