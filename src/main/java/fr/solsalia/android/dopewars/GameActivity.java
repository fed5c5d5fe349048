/*
 * Runs one game screen over the shared Game. onCreate reuses the Game singleton or starts a new
 * one, and refresh redraws the player's figures and rebuilds the market list after each change.
 * Player actions go through dialogAmount or a confirmation dialog into apply, which runs the Game
 * method, shows a refusal as a toast and redraws. Travel and fights run in other screens, whose
 * results come back to the two launchers: a chosen destination leads to arrive, which moves the
 * game and then offers the dealer, the coat, the news and the fight. gameover passes the score to
 * GameOverActivity_ and drops the game.
 */
package fr.solsalia.android.dopewars;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import java.util.HashMap;

/**
 * The game screen: the player's state, the market of the current city, travel, and the bank and
 * the loan shark at home. GameActivity_ sets its layout and fills its view fields.
 */
public class GameActivity extends BaseActivity {
  /**
   * Indexed by city number minus one, so city 1 (HOME_CITY) shows city_1; refresh would throw for
   * a city outside 1 to 6.
   */
  private static final int[] CITIES = {R.string.city_1, R.string.city_2, R.string.city_3, R.string.city_4,
      R.string.city_5, R.string.city_6};

  /**
   * Set first in onCreate. Game.refusal, Game.getFightStatus and Gun.getName read their strings
   * through it.
   */
  private static GameActivity singleton;

  Prefs_ Prefs;

  TextView tv_city;
  TextView tv_nb_days;
  TextView tv_totaldays;
  TextView tv_cash;
  TextView tv_cash_label;
  TextView tv_bank;
  TextView tv_bank_label;
  TextView tv_debt;
  TextView tv_debt_label;
  TextView tv_carry;

  Button btn_bank;
  Button btn_loan;
  Button btn_move;

  /**
   * The Game singleton as it was after onCreate. gameover ends that singleton, and then this
   * screen finishes.
   */
  private Game myGame;

  /**
   * A RESULT_OK result carries the chosen city under "destination", with HOME_CITY when the extra
   * is missing. Any other result code leaves the game as it was.
   */
  private final ActivityResultLauncher<Intent> moveActivityResultLauncher = registerForActivityResult(
      new ActivityResultContracts.StartActivityForResult(), result -> {
        if (result.getResultCode() == RESULT_OK) {
          arrive(result.getData().getIntExtra("destination", Game.HOME_CITY));
        }
      });

  /**
   * Whatever the fight screen returns, the player's health is checked. If the cops brought it to
   * 0, the game ends; otherwise onResume redraws the screen.
   */
  private final ActivityResultLauncher<Intent> fightActivityResultLauncher = registerForActivityResult(
      new ActivityResultContracts.StartActivityForResult(), result -> {
        try {
          myGame.checkAlive();
        } catch (DeadException e) {
          gameover();
        }
      });

  /**
   * A change of money or goods that the game may refuse.
   */
  private interface AmountAction {
    void apply(long amount) throws Exception;
  }

  /**
   * Like AmountAction with the amount already bound, so apply can wrap every call the game may
   * refuse in one place.
   */
  private interface Action {
    void apply() throws Exception;
  }

  /**
   * The game screen last created, which gives the game its resources.
   */
  public static GameActivity getSingleton() {
    return singleton;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    singleton = this;
    super.onCreate(savedInstanceState);

    // a running game is kept unless a new one is asked for
    if (Game.getSingleton() == null || getIntent().getBooleanExtra("force_new", false)) {
      // The preference holds the length as text; "-1" gives an endless game, and text that is not
      // an integer throws NumberFormatException here.
      Game.newGame(Integer.parseInt(Prefs.nbDays().get()));
    }
    myGame = Game.getSingleton();
  }

  @Override
  protected void onResume() {
    super.onResume();

    // Redraws on every return to this screen, including after the move, fight and settings
    // screens.
    refresh();
  }

  /**
   * Needs every listed view field filled by GameActivity_ first.
   */
  void setFont() {
    for (TextView view : new TextView[]{tv_city, tv_nb_days, tv_totaldays, tv_cash, tv_cash_label, tv_bank,
        tv_bank_label, tv_debt, tv_debt_label, tv_carry}) {
      view.setTypeface(MainApplication.getBoldTypeface());
    }
  }

  /**
   * Rebuilds the whole screen from the game, including a new MarketAdapter and click listener, so
   * each action ends here to show its effect. tv_totaldays stays empty for an endless game (-1).
   */
  private void refresh() {
    tv_city.setText(CITIES[myGame.getCity() - 1]);
    tv_nb_days.setText(getString(R.string.day, myGame.getDay()));
    tv_totaldays.setText(myGame.getNbDays() == -1 ? "" : getString(R.string.totaldays, myGame.getNbDays()));
    tv_cash.setText(Game.formatDollar(myGame.getCash()));
    tv_bank.setText(Game.formatDollar(myGame.getBank()));
    tv_debt.setText(Game.formatDollar(myGame.getDebt()));
    tv_carry.setText(getString(R.string.carry, myGame.getCarry(), myGame.getCarryMax()));

    // The bank and the loan shark appear only in HOME_CITY; GONE also removes their space from the
    // layout.
    final int atHome = myGame.getCity() == Game.HOME_CITY ? View.VISIBLE : View.GONE;
    btn_bank.setVisibility(atHome);
    btn_loan.setVisibility(atHome);

    final MarketAdapter adapter = new MarketAdapter(this, myGame.getMarket(), R.layout.market_element,
        new String[]{"name", "quantity", "price"}, new int[]{R.id.name, R.id.quantity, R.id.price}, myGame);
    final ListView list = (ListView) findViewById(R.id.list);
    list.setAdapter(adapter);
    // A row that MarketAdapter refuses gets a toast. Any other row opens the buy/sell dialog for
    // its good, whose id is kept as text in the row map.
    list.setOnItemClickListener((parent, view, position, id) -> {
      if (adapter.canSellOrBuy(position)) {
        dialogSellBuy(Integer.parseInt(((HashMap<String, String>) adapter.getItem(position)).get("id")));
      } else {
        toast(getString(R.string.cantbuysell));
      }
    });
  }

  private void dialogSellBuy(final int goodId) {
    final Good good = GoodManager.getSingleton().getGood(goodId);
    // Buy is the positive button and sell the negative; the message shows the current price and
    // the quantity held.
    dialogAmount(good.getName(), getString(R.string.label_price_bought, Game.formatDollar(myGame.getGoodPrice(goodId)),
            myGame.getGoodQuantity(goodId)),
        R.string.btn_buy, amount -> myGame.buy(goodId, amount),
        R.string.btn_sell, amount -> myGame.sell(goodId, amount));
  }

  /**
   * Asks for an amount, then applies the chosen action to it; a refusal shows its message.
   */
  private void dialogAmount(String title, String message, int positive, AmountAction onPositive, int negative,
      AmountAction onNegative) {
    // Numeric input keeps letters out but allows an empty field, which amount turns into 0 for the
    // game to refuse.
    final EditText amount = new EditText(this);
    amount.setId(R.id.amount);
    amount.setInputType(InputType.TYPE_CLASS_NUMBER);
    final MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this)
        .setTitle(title)
        .setMessage(message)
        .setView(amount)
        .setPositiveButton(positive, (dialog, which) -> apply(() -> onPositive.apply(amount(amount))));
    // A null onNegative leaves out the second button, as for the loan shark, which only takes
    // payments.
    if (onNegative != null) {
      builder.setNegativeButton(negative, (dialog, which) -> apply(() -> onNegative.apply(amount(amount))));
    }
    builder.show();
  }

  /**
   * The amount typed; 0, which the game refuses, when it is no number.
   */
  private static long amount(EditText amount) {
    // Text past the long range also fails to parse and gives 0.
    try {
      return Long.parseLong(amount.getText().toString());
    } catch (NumberFormatException e) {
      return 0;
    }
  }

  /**
   * Does what the player asked for, or shows why the game refuses it.
   */
  private void apply(Action action) {
    try {
      action.apply();
    } catch (Exception e) {
      toast(e.getMessage());
    }
    // refresh runs whether the action succeeded or was refused.
    refresh();
  }

  public void move(View view) {
    // The current city goes to MoveActivity; the destination comes back through
    // moveActivityResultLauncher.
    moveActivityResultLauncher.launch(new Intent(this, MoveActivity.class).putExtra("currentCity", myGame.getCity()));
  }

  public void bank(View view) {
    // Game checks a deposit against cash and a withdrawal against the bank.
    dialogAmount(getString(R.string.bank), Game.formatDollar(myGame.getBank()),
        R.string.btn_deposit, myGame::deposit, R.string.btn_withdraw, myGame::withdraw);
  }

  public void loanShark(View view) {
    // Game checks a payment against both the debt and the cash.
    dialogAmount(getString(R.string.loanshark), Game.formatDollar(myGame.getDebt()),
        R.string.btn_payback, myGame::payBack, 0, null);
  }

  private void arrive(int destination) {
    try {
      // GameOverException means the last day is over. The game ends without a refresh, since
      // gameover finishes this screen.
      myGame.move(destination);
    } catch (GameOverException e) {
      gameover();
      return;
    }
    refresh();

    // Order on arrival: the gun list, the coat offer, the news, then the fight screen. show() does
    // not wait for an answer, so several may be open at once.
    if (myGame.isGunDealerHere()) {
      dialogGunDealer();
    }
    // The coat is the only event that waits for an answer; the other events are already applied
    // and listed in the news.
    if (myGame.getEvent() != null && myGame.getEvent().getType() == RandomEvent.EVENT_COAT) {
      dialogCoat();
    }
    // The news dialog takes as its title the city name that refresh has just set.
    if (!myGame.getNews().isEmpty()) {
      ((MainApplication) getApplication()).showTextDialog(this, tv_city.getText().toString(),
          TextUtils.join("\n\n", myGame.getNews()));
    }
    if (myGame.isFightInProgress()) {
      fightActivityResultLauncher.launch(new Intent(this, FightActivity_.class));
    }
  }

  private void dialogCoat() {
    // Yes buys through apply, so a lack of cash shows a toast; no leaves the event as it is.
    new MaterialAlertDialogBuilder(this)
        .setMessage(myGame.getEvent().toString())
        .setPositiveButton(R.string.btn_yes, (dialog, which) -> apply(myGame::buyCoat))
        .setNegativeButton(R.string.btn_no, null)
        .show();
  }

  void dialogGunDealer() {
    final ListView guns = new ListView(this);
    guns.setId(R.id.list);
    final AlertDialog dialog = new MaterialAlertDialogBuilder(this)
        .setTitle(R.string.gun_dealer)
        .setView(guns)
        .setNegativeButton(R.string.btn_close, null)
        .create();
    // GunAdapter receives the dialog as well as the game.
    guns.setAdapter(new GunAdapter(this, myGame, dialog));
    dialog.show();
  }

  /**
   * Asks to confirm the purchase of gun from the dealer.
   */
  public void dialogBuyGun(final Gun gun) {
    // The purchase goes through apply, so a refusal for cash or space shows as a toast.
    new MaterialAlertDialogBuilder(this)
        .setTitle(gun.getName())
        .setMessage(getString(R.string.buy_gun, Game.formatDollar(gun.getPrice())))
        .setPositiveButton(R.string.btn_yes, (dialog, which) -> apply(() -> myGame.buyGun(gun)))
        .setNegativeButton(R.string.btn_no, null)
        .show();
  }

  /**
   * Ends the running game and shows its score.
   */
  void gameover() {
    final Intent intent = new Intent(this, GameOverActivity_.class);
    // Score and length are read before Game.end clears the singleton.
    intent.putExtra("score", myGame.getScore());
    intent.putExtra("nbdays", myGame.getNbDays());
    Game.end();
    startActivity(intent);
    finish();
  }

  void instructions() {
    new InstructionsDialogFragment().show(getSupportFragmentManager(), "instructions");
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // Only the options item is handled here; other items go to the superclass.
    if (item.getItemId() == R.id.options) {
      startActivity(new Intent(this, SettingsActivity.class));
      return true;
    }
    return super.onOptionsItemSelected(item);
  }
}
