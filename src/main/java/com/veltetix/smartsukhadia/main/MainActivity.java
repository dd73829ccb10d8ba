/*
 * Hosts the app shell: a toolbar whose background is a downloaded header image, a navigation
 * drawer built from Constants.mainMenuTableList, and a frame where menu screens are swapped.
 * Drawer taps, grid taps from HomeMenuFragment and back presses all go through selectMenu.
 * selectMenu resolves an id to a MainMenuTable row and hands the row's title to displayView, which
 * either picks a fragment or starts a separate activity. menuNameSel records the last title so
 * back navigation knows whether Home is showing. Notification extras are stored in preferences for
 * HomeMenuFragment to act on.
 */
package com.veltetix.smartsukhadia.main;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.activeandroid.query.Select;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.veltetix.smartsukhadia.R;
import com.veltetix.smartsukhadia.database.MainMenuTable;
import com.veltetix.smartsukhadia.logger.Logger;
import com.veltetix.smartsukhadia.menu_about_us.AboutUsActivity;
import com.veltetix.smartsukhadia.menu_activity.ActivityFragment;
import com.veltetix.smartsukhadia.menu_career_guidance.CareerGuidanceFragment;
import com.veltetix.smartsukhadia.menu_directory.DirectoryFragment;
import com.veltetix.smartsukhadia.menu_extra_menu.ExtraMenuFragment;
import com.veltetix.smartsukhadia.menu_gallery.GalleryFragment;
import com.veltetix.smartsukhadia.menu_icon.IconFragment;
import com.veltetix.smartsukhadia.menu_janava_jevu.JanavaJevuFragment;
import com.veltetix.smartsukhadia.menu_matrimonial.MatrimonialFragment;
import com.veltetix.smartsukhadia.menu_thought.ThoughtActivity;
import com.veltetix.smartsukhadia.menu_tv.TvFragment;
import com.veltetix.smartsukhadia.utils.Constants;
import com.veltetix.smartsukhadia.utils.Utils;

public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    DrawerLayout drawer;
    Toolbar toolbar;
    NavigationView navigationView;
    /**
     * Holds only the most recent fragment created by displayView, and is reset to null at the
     * start of each call.
     */
    Fragment fragment;
    /**
     * Last title passed to displayView, set even for titles that open a separate activity;
     * onBackPressed compares it with "Home".
     */
    String menuNameSel;
    /**
     * Drawer menu obtained in init; setMenu and selectMenu both depend on it being set first.
     */
    Menu menu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // Starts the default header download; the toolbar background changes whenever the bitmap
        // arrives, independently of the menu setup in init.
        loadHomeHeaderImg();
        init();
    }

    /**
     * Main Method
     */
    void init() {
        if (Constants.IS_DEBUG) {
            Logger.d("notification data launch in main activity => " + getIntent().getStringExtra("LAUNCH"));
            Logger.d("notification data launch in main activity id => " + getIntent().getStringExtra("ID"));
        }

        // Notification extras are copied to preferences before setMenu shows Home, because
        // HomeMenuFragment reads FRAG_LAUNCH when its view is built and then clears it.
        if (getIntent().getStringExtra("LAUNCH") != null) {
            Utils.setStringProperty(this, "FRAG_LAUNCH", getIntent().getStringExtra("LAUNCH"));
        }

        // FRAG_ID is only stored here; nothing in this activity reads it.
        if (getIntent().getStringExtra("ID") != null) {
            Utils.setStringProperty(this, "FRAG_ID", getIntent().getStringExtra("ID"));
        }

        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close) {

            @Override
            public void onDrawerClosed(View view) {
                super.onDrawerClosed(view);


            }

            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                // The header image and its click handler are applied again on every drawer open,
                // since the header's ImageView is looked up from navigationView at that moment.
                loadNavigationDrawerImage();
            }
        };

        drawer.setDrawerListener(toggle);
        toggle.syncState();
        navigationView = (NavigationView) findViewById(R.id.nav_view);


        navigationView.setNavigationItemSelectedListener(this);
        menu = navigationView.getMenu();
        // adding items dynamically

        setMenu();
    }

    /**
     * Builds the drawer. Group 1 holds the fixed Home entry (id 11111) plus one item per main menu
     * row, using that row's parsed mId; group 2 holds Share (11112), Rate App (11113) and Update
     * App (11114). selectMenu depends on this numbering, so row ids must stay below 11111 to be
     * treated as content menus, and must be unique for findItem to reach the right item.
     */
    void setMenu() {
        //Add default Menu
        menu.add(1, 11111, 0, "Home").setIcon(R.drawable.ic_menu_slideshow);
        // Add dynamic menu
        for (int j = 0; j < Constants.mainMenuTableList.size(); j++) {
            menu.add(1, Integer.parseInt(Constants.mainMenuTableList.get(j).mId), 0, Constants.mainMenuTableList.get(j).mName).setIcon(R.drawable.ic_menu_slideshow);
        }
        //Add Share and Rate Menu
        menu.add(2, 11112, 0, "Share").setIcon(R.drawable.ic_menu_share);
        menu.add(2, 11113, 0, "Rate App").setIcon(R.drawable.ic_menu_send);
        menu.add(2, 11114, 0, "Update App").setIcon(R.drawable.ic_menu_send);
        menu.getItem(0).setCheckable(true);
        // Home is checked and displayed right away, which creates the first HomeMenuFragment.
        menu.getItem(0).setChecked(true);
        displayView("Home", "0");
    }


    @Override
    public void onBackPressed() {
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else if (menuNameSel.equalsIgnoreCase("Home")) {
            showDialogue();
        } else {
            selectMenu(11111);
        }
    }

    void showDialogue() {
        new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                .setTitleText("Are you sure you want to quit ?")
                .setCancelText("No")
                .setConfirmText("Yes")
                .showCancelButton(true)
                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        sDialog.cancel();
                    }
                })
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        // Calls the superclass handler directly, since this class's onBackPressed
                        // would only show the dialog again.
                        sDialog.dismiss();
                        MainActivity.super.onBackPressed();
                    }
                })
                .show();
    }

    /**
     * Load header image in navigation drawer
     */
    void loadNavigationDrawerImage() {
        ImageView img = (ImageView) navigationView.findViewById(R.id.imageView);
        //check if not null
        if (img != null) {
            img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent i = new Intent(MainActivity.this, FullScreenImageActivity.class);
                    // The full-screen viewer receives the same URL that is loaded into the header
                    // below.
                    i.putExtra("image", Constants.WEB_URL_RESOURCE + Constants.settingBeanTableList.get(0).drawImg);
                    startActivity(i);
                }
            });
            //load image
            Glide.with(this).load(Constants.WEB_URL_RESOURCE + Constants.settingBeanTableList.get(0).drawImg).diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(R.mipmap.ic_place_holder).dontAnimate().into(img);
        }

    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {

        int id = item.getItemId();
        // debug
        if (Constants.IS_DEBUG) {
            Logger.d("here onNav item id " + id);
        }
        // Drawer taps share the path used by the grid and the back button; afterwards the drawer
        // closes, and returning true marks the item as selected.
        selectMenu(id);

        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Method to select special menu by id
     *
     * @param id id of the menu
     */
    public void selectMenu(int id) {
        if (Constants.IS_DEBUG) {
            Logger.d("here item id " + id);
        }
        //Initialize Menu Item

        MenuItem item = menu.findItem(id);
        //check if menu is default menu

        if (id <= 11111) {
            //if home
            if (id == 11111) {
                loadHomeHeaderImg();
                displayView("Home", "0");
            } else {
                // Content items are resolved back to their row by title rather than by id, so each
                // drawer title must match a MainMenuTable mName.
                String menuName = (String) item.getTitle();
                MainMenuTable table = new Select().from(MainMenuTable.class).where("mName = ?", menuName).limit(1).executeSingle();
                // The row's nav bar image is kept in Constants.SELECTED_MENU_HEADER and used for
                // the toolbar below.
                Constants.SELECTED_MENU_HEADER = table.mNavBarImg;
                item.setCheckable(true);
                item.setChecked(true);
                if (Constants.IS_DEBUG) {
                    Logger.d("here title is ==>" + table.mName + " " + Constants.SELECTED_MENU_HEADER);
                }
                displayView(table.mName, table.isCommingSoon);
                // About US and Thought of the Day open their own activities in displayView, so the
                // toolbar falls back to the home header instead of a menu-specific one.
                if (table.mName.equalsIgnoreCase("About US") || table.mName.equalsIgnoreCase("Thought of the Day")) {
                    loadHomeHeaderImg();
                } else {
                    if (Constants.IS_DEBUG) {
                        Logger.d("here title inside if ");
                    }
                    //load image
                    Glide.with(getApplicationContext())
                            .load(Constants.WEB_URL_RESOURCE + Constants.SELECTED_MENU_HEADER).asBitmap().into(new SimpleTarget<Bitmap>(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL) {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation glideAnimation) {
                            toolbar.setBackground(new BitmapDrawable(getResources(), resource));
                        }
                    });
                }


            }
            // else is additional menu
        } else {
            if (id == 11112) {
                shareApp();

            } else if (id == 11113 || id == 11114) {
                // Rate App and Update App both open the app's store listing, built from the
                // package name.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + this.getPackageName()));
                startActivity(intent);
            }
        }

    }

    void loadHomeHeaderImg() {
        //load home header image
        Glide.with(getApplicationContext())
                .load(Constants.WEB_URL_RESOURCE + Constants.settingBeanTableList.get(0).navBarImg).asBitmap().into(new SimpleTarget<Bitmap>(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL) {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation glideAnimation) {
                toolbar.setBackground(new BitmapDrawable(getResources(), resource));
            }
        });
    }

    /**
     * Chooses the screen by title, ignoring case. Directory, Career Guidance, Yuva Parichay Setu
     * and Vishesh show ComingSoonFragment when isComingSoon is "1". Thought of the Day and About
     * US start activities and return without replacing the frame. Any other title falls back to
     * Home and resets menuNameSel to "Home". For example, ("Career Guidance", "0") creates
     * CareerGuidanceFragment.
     */
    void displayView(String menuName, String isComingSoon) {
        fragment = null;
        menuNameSel = menuName;
        if (menuName.equalsIgnoreCase("Home")) {
            fragment = new HomeMenuFragment();
        } else if (menuName.equalsIgnoreCase("Sukhadia Activity")) {
            fragment = new ActivityFragment();
        } else if (menuName.equalsIgnoreCase("Sukhadia Gallery")) {
            fragment = new GalleryFragment();
        } else if (menuName.equalsIgnoreCase("Knowledge Corner")) {
            fragment = new JanavaJevuFragment();
        } else if (menuName.equalsIgnoreCase("Sukhadia ICON")) {
            fragment = new IconFragment();
        } else if (menuName.equalsIgnoreCase("Video Gallery")) {
            fragment = new TvFragment();
        } else if (menuName.equalsIgnoreCase("Sukhadia Directory")) {
            if (isComingSoon.equalsIgnoreCase("1")) {
                fragment = new ComingSoonFragment();
            } else {
                fragment = new DirectoryFragment();
            }
        } else if (menuName.equalsIgnoreCase("Career Guidance")) {
            if (isComingSoon.equalsIgnoreCase("1")) {
                fragment = new ComingSoonFragment();
            } else {
                fragment = new CareerGuidanceFragment();
            }
        } else if (menuName.equalsIgnoreCase("Yuva Parichay Setu")) {
            if (isComingSoon.equalsIgnoreCase("1")) {
                fragment = new ComingSoonFragment();
            } else {
                fragment = new MatrimonialFragment();
            }
        } else if (menuName.equalsIgnoreCase("Vishesh")) {
            if (isComingSoon.equalsIgnoreCase("1")) {
                fragment = new ComingSoonFragment();
            } else {
                fragment = new ExtraMenuFragment();
            }
        } else if (menuName.equalsIgnoreCase("Thought of the Day")) {
            startActivity(new Intent(this, ThoughtActivity.class));
            return;
        } else if (menuName.equalsIgnoreCase("About US")) {
            startActivity(new Intent(this, AboutUsActivity.class));
            return;
        } else {
            fragment = new HomeMenuFragment();
            menuNameSel = "Home";
        }

        if (fragment != null) {
            FragmentManager manager = getSupportFragmentManager();
            FragmentTransaction ft = manager.beginTransaction();
            // replace removes the fragments already in frame_container, so only one menu screen is
            // attached at a time; the transaction is not added to the back stack, which is why
            // onBackPressed returns to Home itself.
            ft.replace(R.id.frame_container, fragment).commit();
        }

    }

    void shareApp() {
        // The share text comes from the first settings row, and the chooser lets the user pick the
        // target app each time.
        String shareBody = Constants.settingBeanTableList.get(0).shareText;
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Smart Sukhadia Android App");
        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
        startActivity(Intent.createChooser(sharingIntent, getResources().getString(R.string.chooser_name)));
    }

}
