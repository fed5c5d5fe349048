/*
 * Hosts the app's preferences screen. The activity shows ads, enables the up button, wires an OK
 * button that finishes it, and places SettingsFragment in its container. The fragment loads the
 * preference XML and opens info dialogs, a feedback mail, and the store and privacy pages from
 * button-like preferences. It also launches a billing activity to remove ads or restore a
 * purchase. A successful billing result, or a stored removedAds flag, disables the purchase
 * entries, and the flag also switches the day-count choices to the premium lists.
 */
package fr.solsalia.android.dopewars;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.ActionBar;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceManager;

public class SettingsActivity extends BaseActivity {

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings_activity);

        showAds();

        // On recreation the fragment manager restores the existing fragment, so adding it again
        // would stack a duplicate.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.settings, new SettingsFragment()).commit();
        }

        final ActionBar actionBar = this.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        // The OK button only closes the screen, because the preference library saves each change
        // as it is made.
        findViewById(R.id.btn_prefs_ok).setOnClickListener(v -> finish());
    }

    public static class SettingsFragment extends PreferenceFragmentCompat {

        //Purchase Activity to remove_ads
        protected final ActivityResultLauncher<Intent> purchaseActivityResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            // The launcher is created as a field because AndroidX requires result callbacks to be
            // registered before the fragment is created. The callback receives the billing
            // activity's result code.
            int callbackValue = result.getResultCode();

            // 10, 12 and 13 are the billing results that unlock the premium state; 13 means a restored purchase
            if (callbackValue == 10 || callbackValue == 12 || callbackValue == 13) {
                // Only the restore code gets the recovered message, and the other two report a
                // fresh purchase.
                if (callbackValue == 13) {
                    ((SettingsActivity) requireActivity()).toast(getString(R.string.msgPurchaseRecovered));
                } else {
                    ((SettingsActivity) requireActivity()).toast(getString(R.string.msgPurchaseOK));
                }

                // Only the two purchase entries change here. The premium day-count lists are
                // applied in onCreatePreferences, the next time the preferences are built.
                disableRemoveAds();
            }
        });

        @Override
        public void onCreatePreferences(final Bundle savedInstanceState, final String rootKey) {
            setPreferencesFromResource(R.xml.root_preferences, rootKey);

            final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(requireContext());
            // The flag defaults to false, so a missing entry keeps the free setup.
            if (prefs.getBoolean("removedAds", false)) {
                disableRemoveAds();

                // findPreference returns null when the XML has no such key, hence the guard.
                final ListPreference nbDays = findPreference("nbDays");
                if (nbDays != null) {
                    // Entries and values are replaced together so that displayed labels and stored
                    // values stay paired index by index.
                    nbDays.setEntries(getResources().getStringArray(R.array.listNbDaysArrayPremium));
                    nbDays.setEntryValues(getResources().getStringArray(R.array.listNbDaysValuesPremium));
                }
            }
        }

        @Override
        public boolean onPreferenceTreeClick(final Preference preference) {
            // Keys not listed here fall through with no action.
            switch (preference.getKey()) {
                case "pbtn_changelog":
                    final ChangelogDialogFragment changelogDialogFragment = new ChangelogDialogFragment();
                    changelogDialogFragment.show(getParentFragmentManager(), "changelog");
                    break;
                case "pbtn_instructions":
                    final InstructionsDialogFragment instructionsDialogFragment = new InstructionsDialogFragment();
                    instructionsDialogFragment.show(getParentFragmentManager(), "instructions");
                    break;
                case "pbtn_donate":
                    final DonateDialogFragment donateDialogFragment = new DonateDialogFragment();
                    donateDialogFragment.show(getParentFragmentManager(), "donate");
                    break;
                case "pbtn_credits":
                    final CreditsDialogFragment creditsDialogFragment = new CreditsDialogFragment();
                    creditsDialogFragment.show(getParentFragmentManager(), "credits");
                    break;
                case "pbtn_feedback":
                    Intent Email = new Intent(Intent.ACTION_SEND);
                    Email.setType("plain/text");
                    Email.putExtra(Intent.EXTRA_EMAIL, new String[]{getString(R.string.email_contact), ""});
                    Email.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.mail_subject));
                    startActivity(Intent.createChooser(Email, getString(R.string.btn_sendfeedback)));
                    break;
                case "pbtn_rateus":
                    // Opens the store page for this app's own package id. If starting the store
                    // link throws, the same page is opened as a web address instead.
                    final String appPackageName = requireContext().getPackageName();
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                    } catch (Exception anfe) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://market.android.com/details?id=" + appPackageName)));
                    }
                    break;
                case "pbtn_privacy":
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.privacy_url))));
                    break;
                // Purchase and restore both go through the same billing activity, and the outcome
                // is told apart only by the result code in the launcher callback.
                case "removedAds":
                case "restorePurchase":
                    final Intent intent = new Intent(requireContext(), BillingActivity_.class);
                    purchaseActivityResultLauncher.launch(intent);
                    break;
            }

            // Returns false in every case, so each click is reported to the preference framework
            // as unhandled.
            return false;
        }

        /**
         * Shows the purchase as done: the remove-ads entry becomes disabled, loses its summary and
         * takes the success title, and the restore entry is hidden. It runs both at startup when
         * the flag is set and after a successful billing result.
         */
        private void disableRemoveAds() {
            final Preference removedAds = findPreference("removedAds");
            if (removedAds != null) {
                removedAds.setEnabled(false);
                removedAds.setSummary(null);
                removedAds.setTitle(getString(R.string.removedAdsOk));
            }

            final Preference restorePurchase = findPreference("restorePurchase");
            if (restorePurchase != null) {
                restorePurchase.setVisible(false);
            }
        }
    }
}
