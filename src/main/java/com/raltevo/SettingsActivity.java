/*
 * Hosts a notification-settings screen in which one switch subscribes the device to the FirebaseV1
 * messaging topic or unsubscribes it. The activity swaps PrefsFragment into its layout and stores
 * the default SharedPreferences in the static mPrefs. The fragment's change listener then uses
 * mPrefs to write a mirror flag. The switch's own key and the mirrored "data_traffic" key are kept
 * in step only by that listener.
 */
package com.raltevo;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.preference.SwitchPreference;
import android.text.Html;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.messaging.FirebaseMessaging;

public class SettingsActivity extends AppCompatActivity {


    /**
     * Static so that the nested static fragment can reach it; it stays null until an activity
     * onCreate has run.
     */
    static SharedPreferences mPrefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        getFragmentManager().beginTransaction().replace(R.id.relativeLayout, new PrefsFragment()).commit();
        setContentView(R.layout.settings);

        Toolbar toolbar = (Toolbar) findViewById(R.id.tToolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The title text is wrapped in an HTML font tag so that it renders white.
        getSupportActionBar().setTitle(Html.fromHtml("<font color='#ffffff'>Notification Settings</font>"));
        mPrefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }




    public void showNotificationsDisabledSnackBar() {
        // Passing a null listener to setAction leaves the bar without an action button, so it only
        // shows the message for the long duration.
        final Snackbar snackbar = Snackbar.make(findViewById(R.id.drawer_layout),
                "Push notification disabled.", Snackbar.LENGTH_LONG);
        snackbar.setAction("Action", null).show();
    }




    public static class PrefsFragment extends PreferenceFragment {
        @Override
        public void onCreate(final Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            addPreferencesFromResource(R.xml.pref_notification);

            // The switch is looked up by key from pref_notification; the cast fails if that key
            // names another preference type.
            SwitchPreference switchPreference = (SwitchPreference) findPreference("notifications_new_message");
            switchPreference
                    .setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {

                        @Override
                        public boolean onPreferenceChange(Preference preference,
                                                          Object newValue) {

                            // newValue is the switch's proposed state as a Boolean, delivered
                            // before the preference saves it.
                            boolean switched = ((Boolean) newValue).booleanValue();
                            SharedPreferences.Editor mEditor = mPrefs.edit();


                            // commit writes synchronously, so the mirrored "data_traffic" flag is
                            // stored before the topic change is requested.
                            mEditor.putBoolean("data_traffic",switched).commit();


                            // Returning true below accepts the change, so the switch also persists
                            // its new value under its own key.
                            if(switched)
                            {
                                // Topic subscription runs asynchronously; the toast reports the
                                // request, not its outcome.
                                FirebaseMessaging.getInstance().subscribeToTopic("FirebaseV1");
                                Toast.makeText(getActivity(),"Push notification enabled.",Toast.LENGTH_LONG).show();
                            }
                            else{
                                FirebaseMessaging.getInstance().unsubscribeFromTopic("FirebaseV1");
                                Toast.makeText(getActivity(),"Push notification disabled.",Toast.LENGTH_LONG).show();
                            } return true;
                        }
                    });
        }
    }
}
