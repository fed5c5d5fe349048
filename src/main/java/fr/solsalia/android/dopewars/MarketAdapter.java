/*
 * Turns a list of string maps, one per good, into market rows and colours each row from the Game
 * state. A row is greyed when the player can neither sell (none held) nor buy (too little cash for
 * the price, or no room to carry more). The price is red when the entry's "event" is "1" and green
 * when it is "2". Every map must hold an "id" and an "event" key.
 */
package fr.solsalia.android.dopewars;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;

public class MarketAdapter extends SimpleAdapter{

	private TextView tv_name;
	private TextView tv_quantity;
	private TextView tv_price;
	private HashMap<String, String> hashMapEntry;
	private int id;
	private boolean can_sell, can_buy;
	/**
	 * These fields are scratch values that every getView or canSellOrBuy call overwrites; nothing
	 * in them lasts from one row to the next.
	 */
	boolean isEnabled;
	private Game myGame;
	private View view;
    private Context context;

	public MarketAdapter(Context context, List<HashMap<String, String>> items, int resource, String[] from, int[] to, Game game) {
		super(context, items, resource, from, to);
		myGame = game;
        this.context = context;
    }

    public int getColor( int resId ) {
        Resources res = context.getResources();
        return res.getColor( resId );
    }

    // A personnaliser avec la police voulue. Par defaut Roboto.
    public void setLayoutFont (TextView... params){
        for (TextView tv: params)
            tv.setTypeface( MainApplication.getBoldTypeface() );
    }

    @Override
   	public View getView(int position, View convertView, ViewGroup parent) {
   		// super.getView binds the from/to mapping first, and the colours set below override that
   		// row's defaults.
   		view = super.getView(position, convertView, parent);
   		hashMapEntry = (HashMap<String, String>) super.getItem(position);
   		// Get the view, and change his color
		isEnabled = canSellOrBuy(position);
        this.tv_quantity = (TextView) view.findViewById(R.id.quantity);
        this.tv_name = (TextView) view.findViewById(R.id.name);
        this.tv_price = (TextView) view.findViewById(R.id.price);
        setLayoutFont( tv_quantity, tv_name, tv_price );
		// Both branches set colours because a recycled convertView keeps the colours of the row it
		// last showed.
		if (!isEnabled){
			this.tv_quantity.setTextColor(getColor(R.color.grey0));
			this.tv_name.setTextColor(getColor(R.color.grey0));
		}
		else{
			this.tv_quantity.setTextColor(getColor(R.color.white));
			this.tv_name.setTextColor(getColor(R.color.white));
		}
		if (hashMapEntry.get("event").equals("1"))
			this.tv_price.setTextColor(getColor(R.color.red00));
		else if (hashMapEntry.get("event").equals("2"))
			this.tv_price.setTextColor(getColor(R.color.green));
		else{
			if (!isEnabled)
				this.tv_price.setTextColor(getColor(R.color.grey0));
			else
				this.tv_price.setTextColor(getColor(R.color.white));
		}
		return view;
	}

	public boolean canSellOrBuy(int position) {
		hashMapEntry = (HashMap<String, String>) super.getItem(position);
		// parseInt is outside the try, so an id that is not a number throws to the caller.
		id = Integer.parseInt(hashMapEntry.get("id"));
		can_sell = false;
		can_buy = false;
		// For example, with cash 1000, a price of 1200 and none held, both flags are false and the
		// row is greyed; if Game throws, both also stay false.
		try {
			can_sell = (myGame.getGoodQuantity(id) > 0);
			can_buy = ((myGame.getCash() >= myGame.getGoodPrice(id)) && (myGame.getCarry() < myGame.getCarryMax()));
		} catch ( Exception e ) {
			e.printStackTrace();
		}
		return (can_buy || can_sell);
	}

}
