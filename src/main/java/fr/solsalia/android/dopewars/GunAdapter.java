/*
 * Lists the guns from Gun.getAvailableGuns(), one inflated row per gun showing price, name, damage
 * and precision, plus a buy button. The button is enabled from Game.canBuyGun when the row is
 * bound and checked again on click. A successful click closes the hosting dialog and hands the gun
 * to GameActivity.dialogBuyGun, while a failed one toasts the reasons.
 */
package fr.solsalia.android.dopewars;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;

public class GunAdapter extends BaseAdapter {
    private final GameActivity context;
    private final Game myGame;
    private final ArrayList<Gun> availableGuns;
    private final LayoutInflater mInflater;
    /**
     * Not final: it is cleared after the first successful buy click, so the dialog is dismissed at
     * most once across all rows.
     */
    private Dialog dialog;

    public GunAdapter(final GameActivity context, final Game myGame, final Dialog dialog) {
        this.context = context;
        this.myGame = myGame;
        this.dialog = dialog;

        // Row count and order follow this list, and a position indexes straight into it.
        availableGuns = Gun.getAvailableGuns();

        mInflater = LayoutInflater.from(context);
    }

    public int getCount() {
        return availableGuns.size();
    }

    public Object getItem(final int position) {
        return availableGuns.get(position);
    }

    public long getItemId(final int position) {
        // The position doubles as the item id.
        return position;
    }

    public View getView(final int position, View convertView, final ViewGroup parent) {
        // Recycled rows are reused as they are, and every text, the enabled state and the listener
        // below are set again, so nothing from the previous gun remains.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.gun_element, null);
        }

        final Gun gun = (Gun) getItem(position);

        final Button button = convertView.findViewById(R.id.btnBuy);
        final TextView price = convertView.findViewById(R.id.price);
        final TextView name = convertView.findViewById(R.id.name);
        final TextView tvDamages = convertView.findViewById(R.id.tvDamages);
        final TextView tvPrecision = convertView.findViewById(R.id.tvPrecision);

        price.setText(Game.formatDollar(gun.getPrice()));
        name.setText(gun.getName());
        tvDamages.setText(context.getString(R.string.damages, gun.getDamage()));
        tvPrecision.setText(context.getString(R.string.precision, gun.getPrecision() + "%"));

        button.setEnabled(myGame.canBuyGun(gun));

        button.setOnClickListener(v -> {
            // Checked again at click time because cash or space may differ from when the row was
            // bound.
            if (myGame.canBuyGun(gun)) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                dialog = null;

                context.dialogBuyGun(gun);
            } else {
                // Both conditions are tested independently, so a player short of both cash and
                // space gets two toasts. The space rule is skipped for bargain guns.
                if (myGame.getCash() < gun.getPrice()) {
                    context.toast(context.getString(R.string.exc_notenoughcash));
                }
                if (myGame.getCarryLeft() < gun.getSpace() && !gun.isBargain()) {
                    context.toast(context.getString(R.string.exc_notenoughspace));
                }
            }
        });

        return convertView;
    }
}
