/*
 * Builds the main screen: a three-page ViewPager tied to a TabLayout, plus a right-edge navigation
 * drawer whose three rows come from the nav_drawer_items and nav_drawer_icons resource arrays.
 * onCreate wires all views and, through calling(), launches Notificationclass on top right away. A
 * drawer click goes through SlideMenuClickListener to displayView, which starts LocationSearch or
 * SettingsActivity and finishes this activity, or ends the process. The ActionBarDrawerToggle
 * built in onCreate must exist before onPostCreate and onConfigurationChanged, which forward to
 * it.
 */
package com.ui;

import AdapterClasses.Drawer_List_ItemsAdapter;
import AdapterClasses.ViewPagerAdapter;

import Fragmentclasses.DayGraphFragment;
import Fragmentclasses.HourFragment;
import Fragmentclasses.MoveCityFragment;

import Getter_Setter.NavDrawerGetterSetter;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import java.util.ArrayList;

public class MainActivity extends AppCompatActivity {
    private DrawerLayout mDrawerLayout;
    private ListView mDrawerList;
    private ActionBarDrawerToggle mDrawerToggle;
    /**
     * Title shown while the drawer is open; onCreate makes it equal to mTitle, and afterwards only
     * mTitle changes, through setTitle.
     */
    private CharSequence mDrawerTitle;
    private CharSequence mTitle;
    private String[] navMenuTitles;
    private TypedArray navMenuIcons;
    private ArrayList<NavDrawerGetterSetter> navDrawerItems;
    private Drawer_List_ItemsAdapter adapter;
    ArrayList<String> citynamesarraydefaultvalue;
    ArrayList<String> onlycitynamesarraydefaultvalue;
    ArrayList<String> citynamesarray;
    ViewPager realViewPager;
    RelativeLayout realHorizontalScrollView;
    ImageView img;
    private TabLayout tabLayout;
    Toolbar toolbar;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        toolbar=(Toolbar)findViewById(R.id.toolbar);

        img = (ImageView) findViewById(R.id.imgview);
        realHorizontalScrollView = (RelativeLayout) findViewById(R.id.rltv_layout);
        realViewPager = (ViewPager) findViewById(R.id.main_view_pager);
        // The pager gets its adapter here, before setupWithViewPager below, so the tab strip is
        // built from the three pages registered in setupViewPager.
        setupViewPager(realViewPager);
        navMenuTitles = getResources().getStringArray(R.array.nav_drawer_items);
        navMenuIcons = getResources().obtainTypedArray(R.array.nav_drawer_icons);
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        mDrawerList = (ListView) findViewById(R.id.list_slidermenu);
        tabLayout = (TabLayout) findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(realViewPager);
        // Unselected tabs use white text; the selected tab uses the same light blue as the
        // indicator underline.
        tabLayout.setTabTextColors(Color.parseColor("#FFFFFF"), Color.parseColor("#ff82e0ff"));
        tabLayout.setSelectedTabIndicatorColor(Color.parseColor("#ff82e0ff"));
        setSupportActionBar(toolbar);

        citynamesarray = new ArrayList<>();
        citynamesarraydefaultvalue = new ArrayList<>();
        onlycitynamesarraydefaultvalue = new ArrayList<>();
        // Starts Notificationclass as a new activity every time this screen is created, while
        // onCreate goes on setting up the views beneath it.
        calling();
        mTitle = mDrawerTitle = getTitle();
        citynamesarray.clear();
        navDrawerItems = new ArrayList<>();
        // Rows are built for indexes 0 to 2 only, matching the three cases in displayView;
        // getResourceId returns -1 when an icon entry is missing.
        navDrawerItems.add(new NavDrawerGetterSetter(navMenuTitles[0], navMenuIcons.getResourceId(0, -1)));
        navDrawerItems.add(new NavDrawerGetterSetter(navMenuTitles[1], navMenuIcons.getResourceId(1, -1)));
        navDrawerItems.add(new NavDrawerGetterSetter(navMenuTitles[2], navMenuIcons.getResourceId(2, -1)));
        // A TypedArray must not be read after recycle, so all three icon ids are taken before this
        // call.
        navMenuIcons.recycle();
        adapter = new Drawer_List_ItemsAdapter(getApplicationContext(), navDrawerItems);
        mDrawerList.setAdapter(adapter);
        mDrawerList.setOnItemClickListener(new SlideMenuClickListener());
        // Both accessibility description strings are the app name; the overrides swap the action
        // bar title between mTitle and mDrawerTitle and rebuild the options menu.
        mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, R.string.app_name, R.string.app_name) {
            public void onDrawerClosed(View view) {
                getSupportActionBar().setTitle(mTitle);
                // calling onPrepareOptionsMenu() to show action bar icons
                invalidateOptionsMenu();
            }

            public void onDrawerOpened(View drawerView) {
                getSupportActionBar().setTitle(mDrawerTitle);
                // calling onPrepareOptionsMenu() to hide action bar icons
                invalidateOptionsMenu();
            }
        };
        img.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The drawer sits on the right edge, so the image opens and closes it explicitly
                // with Gravity.RIGHT.
                if (mDrawerLayout.isDrawerOpen(Gravity.RIGHT))
                {
                    mDrawerLayout.closeDrawer(Gravity.RIGHT);
                }
                else
                {
                    mDrawerLayout.openDrawer(Gravity.RIGHT);
                }
            }
        });

        // Registering the toggle as drawer listener is what makes onDrawerOpened and
        // onDrawerClosed above run.
        mDrawerLayout.setDrawerListener(mDrawerToggle);
    }

    private void setupViewPager(ViewPager viewPager) {
        // Page order sets tab order: Cities, then Current, then Hourly.
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(new MoveCityFragment(), "Cities");
        adapter.addFragment(new DayGraphFragment(), "Current");
        adapter.addFragment(new HourFragment(), "Hourly");
        viewPager.setAdapter(adapter);
    }


    @Override
    protected void onResume() {
        super.onResume();

    }

    public void calling() {
        Intent i = new Intent(MainActivity.this, Notificationclass.class);
        startActivity(i);

    }


    private class SlideMenuClickListener implements ListView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view,
                                int position, long id) {
            // display view for selected nav drawer item
            displayView(position);
        }

    }

    @Override
    public void setTitle(CharSequence title) {
        // Keeping the title here lets onDrawerClosed restore it after the drawer has shown
        // mDrawerTitle.
        mTitle = title;
        getSupportActionBar().setTitle(mTitle);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Sync the toggle state after onRestoreInstanceState has occurred.
        mDrawerToggle.syncState();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Pass any configuration change to the drawer toggles
        mDrawerToggle.onConfigurationChanged(newConfig);
    }

    /**
     * Handles the selected nav drawer list item: opens the location search,
     * opens the settings, or exits the app
     */
    private void displayView(int position) {
        // Positions 0 and 1 finish this activity after starting the next screen, so coming back
        // needs a new MainActivity; position 2 finishes and System.exit(0) ends the whole process;
        // any other position does nothing.
        switch (position) {
            case 0:
                Intent i = new Intent(getApplicationContext(), LocationSearch.class);
                startActivity(i);
                finish();
                break;

            case 1:
                Intent j = new Intent(getApplicationContext(), SettingsActivity.class);
                startActivity(j);
                finish();
                break;

            case 2:
                finish();
                System.exit(0);
                break;


            default:
                break;
        }


    }
}
