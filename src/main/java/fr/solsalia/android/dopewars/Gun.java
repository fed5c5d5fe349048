package fr.solsalia.android.dopewars;

import android.content.Context;

import java.util.ArrayList;

/**
 * A gun that a dealer sells: its damage to a cop, its precision in percent and the space it takes.
 * A bargain is small enough to take no space. Its name is the string resource "gun_" + id.
 */
public class Gun {
    private final int id;
    private final int price;
    private final int damage;
    private final int precision;
    private final int space;
    private final boolean bargain;

    private Gun(int id, int price, int damage, int precision, int space, boolean bargain) {
        this.id = id;
        this.price = price;
        this.damage = damage;
        this.precision = precision;
        this.space = space;
        this.bargain = bargain;
    }

    /**
     * What a gun dealer has to sell.
     */
    public static ArrayList<Gun> getAvailableGuns() {
        ArrayList<Gun> guns = new ArrayList<>();
        guns.add(new Gun(1, 900, 4, 40, 5, true));
        guns.add(new Gun(2, 2900, 6, 60, 5, false));
        guns.add(new Gun(3, 3500, 8, 75, 5, false));
        guns.add(new Gun(4, 5500, 12, 50, 10, false));
        return guns;
    }

    public String getName() {
        Context context = GameActivity.getSingleton();
        return context.getString(context.getResources().getIdentifier("gun_" + id, "string", context.getPackageName()));
    }

    public int getPrice() {
        return price;
    }

    public int getDamage() {
        return damage;
    }

    public int getPrecision() {
        return precision;
    }

    public int getSpace() {
        return space;
    }

    public boolean isBargain() {
        return bargain;
    }
}
