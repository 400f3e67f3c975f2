/*
 * Settings screen for the temperature unit and the notification switch, both kept in the
 * WorldWeatherApp SharedPreferences file that SplashActivity also reads. onCreate sets up the
 * toolbar, calls init to bind views and the preference editor, adds a banner ad when online, and
 * registers the click and switch listeners; onResume then redraws the unit highlight and the
 * switch from the stored values. Taps on the unit, notification and rate rows all reach onClick,
 * which dispatches by view id. init must run before onResume, since prefs and the views stay null
 * until it does.
 */
package com.ui;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class SettingsActivity extends AppCompatActivity implements View.OnClickListener {
    private TextView txt_moreApps,txt_rateUs,txt_selectTheme;
    private TextView txt_notification,txt_tempunit,txt_notDesc,txt_fahrenheit,txt_celsius;
    RelativeLayout layout_unit,layout_notification,rate_lay,more_lay;
    SharedPreferences prefs;
    /**
     * Copies of the Unit, Color and Notifications preferences, reloaded in onResume and on each
     * unit click.
     */
    String Unit;
    /**
     * Because this String field is named Color, the graphics Color class has to be written fully
     * qualified inside this class, as onCreate does for the ad background.
     */
    String Color;
    boolean sound;
    SharedPreferences.Editor editor;
    SwitchCompat Notifications;
    Toolbar toolbar_setting;
    void init()
    {
        txt_tempunit=(TextView)findViewById(R.id.txt_tempunit);
        txt_notification=(TextView)findViewById(R.id.txt_notification);
        txt_notDesc=(TextView)findViewById(R.id.txt_description);
        txt_rateUs=(TextView)findViewById(R.id.txt_rateUs);
        txt_fahrenheit=(TextView)findViewById(R.id.txt_fahrenheit);
        txt_celsius= (TextView)findViewById(R.id.txt_celsius);
        layout_unit=(RelativeLayout)findViewById(R.id.layout_unit) ;
        layout_notification=(RelativeLayout)findViewById(R.id.layout_notification);
        rate_lay=(RelativeLayout)findViewById(R.id.rate_lay);
        Notifications=(SwitchCompat)findViewById(R.id.sc_notification);
        // Same file as SplashActivity, so the Unit written here decides whether its next refresh
        // requests metric or imperial data.
        prefs =getSharedPreferences("WorldWeatherApp", MODE_PRIVATE);
        editor=prefs.edit();


    }
    /**
     * Counts the device as online whenever the connectivity service reports an active network.
     */
    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo ni = cm.getActiveNetworkInfo();
        if (ni == null) {
            // There are no active networks.
            return false;
        } else
            return true;
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Defaults: Celsius when Unit is unset, blue when Color is unset, notifications on when
        // the flag is unset.
        Unit=prefs.getString("Unit", "C");
        Color=prefs.getString("Color","blue");
        sound=prefs.getBoolean("Notifications",true);
        // The chosen unit is highlighted only when Color is blue, while the other unit is always
        // greyed; with another colour the chosen cell keeps its previous background.
        if (Unit.equals("F"))
        {if(Color.equals("blue"))
        { txt_fahrenheit.setBackgroundResource(R.color.blue_light);}
            txt_celsius.setBackgroundResource(R.color.grey);
        }
        else
        {
            if(Color.equals("blue"))
            {txt_celsius.setBackgroundResource(R.color.blue_light);
            }
            txt_fahrenheit.setBackgroundResource(R.color.grey);
        }
        // setChecked runs the listener registered in onCreate whenever the state actually flips,
        // which saves the flag and starts Notificationclass or cancels notifications.
        Notifications.setChecked(sound);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        toolbar_setting=(Toolbar)findViewById(R.id.toolbar_settings);
        // Without a toolbar in the layout, no action bar or up navigation is set.
        if(toolbar_setting!=null){
            setSupportActionBar(toolbar_setting);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            toolbar_setting.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Up starts a new MainActivity rather than only finishing, because
                    // MainActivity finished itself when it opened this screen.
                    Intent i =new Intent(SettingsActivity.this,MainActivity.class);
                    startActivity(i);
                    finish();
                }
            });
        }
        init();
        LinearLayout adLayout = (LinearLayout) findViewById(R.id.adlayout);
        // The banner is built only when online; INVISIBLE otherwise hides the container but keeps
        // its space in the layout.
        if(isNetworkConnected())
        {
            adLayout.setVisibility(View.VISIBLE);
            final AdView adView = new AdView(this);
            adView.setBackgroundColor(android.graphics.Color.TRANSPARENT);
            adView.setAdSize(AdSize.BANNER);
            adView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
            adLayout.addView(adView);
            AdRequest adRequest = new AdRequest.Builder()
                    .build();
            adView.loadAd(adRequest);
        }
        else
        {
            adLayout.setVisibility(View.INVISIBLE);
        }
        layout_unit.setOnClickListener(this);
        layout_notification.setOnClickListener(this);
        rate_lay.setOnClickListener(this);
        Notifications.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView,  boolean isChecked) {
                // Every change of the switch, whether tapped or set by code, saves the flag; on
                // starts Notificationclass, off clears all notifications this app has shown.
                editor.putBoolean("Notifications",isChecked).commit();

                if(isChecked)
                {
                    Intent notify = new Intent(getApplicationContext(), Notificationclass.class);
                    startActivity(notify);
                }
                else{
                    NotificationManager notifManager= (NotificationManager) getApplicationContext().getSystemService(NOTIFICATION_SERVICE);
                    notifManager.cancelAll();
                }

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.layout_unit:
                Unit=prefs.getString("Unit","C");
                Color=prefs.getString("Color","blue");
                sound=prefs.getBoolean("Notifications",true);
                // Toggles the stored unit: C becomes F, and any other value becomes C; backgrounds
                // follow the same rule as onResume.
                if (Unit.equals("C")) {
                    editor.putString("Unit", "F");
                    editor.commit();
                    if(Color.equals("blue")){
                        txt_fahrenheit.setBackgroundResource(R.color.blue_light);
                    }

                   txt_celsius.setBackgroundResource(R.color.grey);
                }

                else
                {
                    editor.putString("Unit", "C");
                    editor.commit();
                    if(Color.equals("blue"))
                    {
                        txt_celsius.setBackgroundResource(R.color.blue_light);
                    }

                    txt_fahrenheit.setBackgroundResource(R.color.grey);
                }
                break;
            case R.id.layout_notification:
             // setChecked here also runs the switch listener, which saves the same flag and, when
             // turning on, starts Notificationclass.
             if(Notifications.isChecked())
             {
                 Notifications.setChecked(false);
                 NotificationManager notifManager= (NotificationManager) getApplicationContext().getSystemService(NOTIFICATION_SERVICE);
                 notifManager.cancelAll();
                 editor.putBoolean("Notifications",Notifications.isChecked());
                 editor.commit();
             }
             else
             {
                 Notifications.setChecked(true);
                 editor.putBoolean("Notifications",Notifications.isChecked());
                 editor.commit();

             }

                break;
            case R.id.rate_lay:
                // Opens the app_url string with ACTION_VIEW, so any app that handles that URL
                // shows it.
                String myUrl = getString(R.string.app_url);
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(myUrl)));
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
