/*
 * Shows a list preference whose dialog greys out and disables some entries for non-premium users,
 * and draws its texts in the app's bold typeface. When the dialog opens, the list's adapter is
 * wrapped in DisabledEntryAdapter. The wrapper forwards every call to the original adapter except
 * the enabled checks and the row views. An entry is disabled only when the application is not
 * premium and that entry's value is the string "-1"; premium users can pick any entry.
 */
package fr.solsalia.android.dopewars;

import android.app.AlertDialog;
import android.content.Context;
import android.database.DataSetObserver;
import android.os.Bundle;
import android.preference.ListPreference;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.WrapperListAdapter;

public class DayListPreference extends ListPreference
{
    public DayListPreference(Context context)
    {
        super(context);
    }
    public DayListPreference(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    @Override
    protected void showDialog(Bundle state)
    {
        // The code in this function takes care of wrapping the dialog ListView
        // with DisabledEntryAdapter that takes care of rendering the disabled
        // list items correctly.
        super.showDialog(state);

        // Only valid after super.showDialog, which creates the dialog along with its list view.
        final AlertDialog dialog = (AlertDialog) getDialog();
        final ListView listView = dialog.getListView();
        final DisabledEntryAdapter adapter = wrapAdapter(listView.getAdapter());

        // Index of the stored value among the entry values, or -1 if it matches none.
        int prefIndex = this.findIndexOfValue(this.getValue());
        // Replacing the adapter clears the list's checked state, so the current choice is checked
        // again below and scrolled into view.
        listView.setAdapter(adapter);
        if (prefIndex != -1)
        {
            listView.setItemChecked(prefIndex, true);
            listView.setSelection(prefIndex);
        }

        // The dialog title view is found through the platform's internal alertTitle id, which has
        // to be looked up at runtime because it is not in the public android.R ids.
        int titleId = getContext().getResources().getIdentifier("alertTitle", "id", "android");
        ((TextView)dialog.findViewById(titleId)).setTypeface(MainApplication.getBoldTypeface());
        // The dialog's negative button gets the same bold face as the title.
        Button btnClose = dialog.getButton( AlertDialog.BUTTON_NEGATIVE );
        btnClose.setTypeface( MainApplication.getBoldTypeface() );
    }

    /**
     * Subclasses can override this to supply a different wrapper.
     */
    protected DisabledEntryAdapter wrapAdapter(ListAdapter adapter)
    {
        return new DisabledEntryAdapter(adapter);
    }

    /**
     * Applies the bold face to the preference row's title and summary; either may be absent from
     * the row layout, hence the null checks.
     */
    @Override
    public void onBindView( View view )
    {
        super.onBindView( view );

        TextView summary    = (TextView) view.findViewById( android.R.id.summary );
        TextView title      = (TextView) view.findViewById( android.R.id.title );

        if ( title != null )
            title.setTypeface( MainApplication.getBoldTypeface() );
        if ( summary != null )
            summary.setTypeface( MainApplication.getBoldTypeface() );
    }

    /**
     * This class wraps a ListAdapter and takes care of returning correct
     * views for the list. It determines if the given list entry should
     * be enabled and renders the item for disabled entries.
     */
    private class DisabledEntryAdapter implements WrapperListAdapter
    {
        private ListAdapter wrappedAdapter;

        public DisabledEntryAdapter(ListAdapter adapter)
        {
            wrappedAdapter = adapter;
        }

        @Override
        public ListAdapter getWrappedAdapter()
        {
            return wrappedAdapter;
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer)
        {
            this.getWrappedAdapter().registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer)
        {
            this.getWrappedAdapter().unregisterDataSetObserver(observer);
        }

        @Override
        public int getCount()
        {
            return this.getWrappedAdapter().getCount();
        }

        @Override
        public Object getItem(int position)
        {
            return this.getWrappedAdapter().getItem(position);
        }

        @Override
        public long getItemId(int position)
        {
            return this.getWrappedAdapter().getItemId(position);
        }

        @Override
        public boolean hasStableIds()
        {
            return this.getWrappedAdapter().hasStableIds();
        }

        @Override
        public int getItemViewType(int position)
        {
            return this.getWrappedAdapter().getItemViewType(position);
        }

        @Override
        public int getViewTypeCount()
        {
            return this.getWrappedAdapter().getViewTypeCount();
        }

        @Override
        public boolean isEmpty()
        {
            return this.getWrappedAdapter().isEmpty();
        }

        @Override
        public boolean areAllItemsEnabled()
        {
            // Returning false makes the list ask isEnabled for each row rather than treating every
            // row as clickable.
            return false;
        }

        @Override
        public boolean isEnabled(int position)
        {
            // Return true for clickable, false for not
            MainApplication_ application = (MainApplication_) DayListPreference.this.getContext().getApplicationContext();
            // Example: with entry values {"1","-1"} and no premium, position 1 returns false and
            // position 0 returns true.
            if ( application.isPremium() )
                return true;
            else
                return !(DayListPreference.this.getEntryValues()[position].equals("-1"));
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            // The cast requires the wrapped adapter to return CheckedTextView rows.
            CheckedTextView textView = (CheckedTextView) this.getWrappedAdapter().getView(position, convertView, parent);

            if (!this.isEnabled(position))
            {
                // Set the disabled entry text color
                textView.setTextColor(DayListPreference.this.getContext().getResources().getColor(R.color.list_item_disabled));
            }
            textView.setTypeface( MainApplication_.getBoldTypeface() );
            return textView;
        }
    }

}
