/*
 * Hosts the app's main screen: a toolbar over a collapsible app bar that can carry tabs, two
 * floating action buttons, a navigation drawer and a content frame whose fragment is swapped as
 * the user navigates. Drawer clicks in onItemClick and incoming intent actions in handleIntent
 * both end in showFragment, which adds the fragment to the back stack, or replaceFragment, which
 * does not. navigateBack and onBackPressed undo this toward the home fragment. The selected drawer
 * id, the pending icon-tab transition flag, the collapsed flag and the title string passed to
 * actionBar are shared by all of these paths. A static currentWallpaper and a static activity
 * reference are also kept, and the IconRequestFragment callbacks send icon requests by email.
 */
package theme.drumdestroyer.empire.launcher;

import android.animation.LayoutTransition;
import android.app.Activity;
import android.app.ActivityOptions;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TabLayout;
import android.support.v7.app.e;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.afollestad.materialdialogs.f;
import com.afollestad.materialdialogs.i;
import com.crashlytics.android.Crashlytics;
import com.mikepenz.materialdrawer.AccountHeader;
import com.mikepenz.materialdrawer.AccountHeaderBuilder;
import com.mikepenz.materialdrawer.Drawer;
import com.mikepenz.materialdrawer.DrawerBuilder;
import com.mikepenz.materialdrawer.c.g;
import com.mikepenz.materialdrawer.c.j;
import com.mikepenz.materialdrawer.c.k;
import com.mikepenz.materialdrawer.c.l;

import java.util.ArrayList;

import theme.drumdestroyer.empire.launcher.core.icon.IconApplier;
import theme.drumdestroyer.empire.launcher.core.icon.IconState;
import theme.drumdestroyer.empire.launcher.core.wallpaper.WallpaperFlags;
import theme.drumdestroyer.empire.launcher.core.wallpaper.WallpaperItem;
import theme.drumdestroyer.empire.launcher.core.wallpaper.WallpaperPermissions;
import theme.drumdestroyer.empire.launcher.core.wallpaper.WallpaperRegistry;
import theme.drumdestroyer.empire.launcher.dialog.IconChooserDialog;
import theme.drumdestroyer.empire.launcher.dialog.IconDialog;
import theme.drumdestroyer.empire.launcher.fragment.ContactFragment;
import theme.drumdestroyer.empire.launcher.fragment.HomeFragment;
import theme.drumdestroyer.empire.launcher.fragment.IconRequestFragment;
import theme.drumdestroyer.empire.launcher.fragment.IconsFragment;
import theme.drumdestroyer.empire.launcher.fragment.LauncherAltFragment;
import theme.drumdestroyer.empire.launcher.fragment.LauncherFragment;
import theme.drumdestroyer.empire.launcher.fragment.LoadingFragment;
import theme.drumdestroyer.empire.launcher.fragment.RetryFragment;
import theme.drumdestroyer.empire.launcher.fragment.WallpaperFragment;
import theme.drumdestroyer.empire.launcher.util.DonationPrefs;
import theme.drumdestroyer.empire.launcher.util.SdkUtils;
import theme.drumdestroyer.empire.launcher.util.ThemeTypeUtils;
import theme.drumdestroyer.empire.launcher.util.iab.DonateActivity;

public class MainActivity extends e implements Drawer.OnDrawerItemClickListener, IconRequestFragment.Callback {

    /**
     * Sent as the analytics value in onStart.
     */
    private final String tag = "MainActivity";

    /**
     * Filled from WallpaperRegistry.wallpapers each time a wallpaper fragment is built; its first
     * entry becomes currentWallpaper.
     */
    public ArrayList<WallpaperItem> wallpapers;

    public Drawer drawer;

    private ProgressBar progressSpinner;

    private AccountHeader accountHeader;

    /**
     * Static, so it outlives a single instance; onSaveInstanceState also writes it into the bundle
     * under cacheKey, and onCreate reads it back when the activity is recreated.
     */
    public static WallpaperItem currentWallpaper;
    private final String cacheKey = "list_cache";

    /**
     * Runs the 3000 ms loading delays from handleIntent, while delayHandler runs the navigation
     * and app bar animation delays; both are created when the activity is constructed, so they
     * post to that thread's looper.
     */
    private Handler handler = new Handler();
    private Handler delayHandler = new Handler();

    // Used for collapsing/expanding app bar
    CoordinatorLayout mainContent;
    public AppBarLayout appBar;
    LayoutTransition layoutTransition;

    // FAB
    FloatingActionButton requestFab;
    FloatingActionButton contactFab;

    // Tabs for Icon Fragment
    public TabLayout tabLayout;
    // Toolbar (ActionBar)
    public Toolbar toolbar;
    /**
     * Holds the value from d().a() in onCreate; the string read back from actionBar.a() is what
     * navigateBack compares against the drawer titles.
     */
    public android.support.v7.app.a actionBar;

    /**
     * Taken once when the activity is constructed; showFragment and replaceFragment fetch the
     * manager again rather than using this field.
     */
    public FragmentManager fragmentManager = super.getFragmentManager();

    // Drawer navigation state retention
    public Long selectedId = 100L;
    /**
     * Set in onItemClick when leaving drawer item 400, so that the next showFragment call takes
     * the delayed path that removes the tab layout first; both showFragment and navigateBack clear
     * it again.
     */
    Boolean transitionPending = false;
    /**
     * True while the app bar is scrolled away from its fully expanded position, as kept up to date
     * by the offset listener registered in onCreate.
     */
    Boolean collapsed = false;

    /**
     * Bundle keys for the selected drawer id and the current title string, written in
     * onSaveInstanceState and read in onRestoreInstanceState.
     */
    private String selectedStateKey = "state_selected";
    private String selectedTitleStateKey = "state_selected_title";

    /**
     * Assigned in every onCreate, so it points at the most recently created instance;
     * closeActivity and the connection dialog rely on it.
     */
    public static Activity activity;

    /**
     * Builds the views, the drawer and the initial fragment. It then hands the launching intent to
     * handleIntent. Because getIntent() returns the same intent after a configuration change, that
     * intent's action is handled again on each recreation.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_frame);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        a(toolbar);

        actionBar = d().a();
        if (actionBar != null) {
            actionBar.e();
            actionBar.a(true);
        }

        // On API 19 and below, the status bar is made translucent through the window flag before
        // the com.b.a.a helper is set up.
        if (android.os.Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.KITKAT) {
            Window w = getWindow();
            w.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

            com.b.a.a tintManager = new com.b.a.a(this);
            tintManager.a();
            tintManager.b();
        }

        progressSpinner = (ProgressBar) findViewById(R.id.base_progressSpinner);

        requestFab = (FloatingActionButton) findViewById(R.id.fab_request);
        contactFab = (FloatingActionButton) findViewById(R.id.fab_contact);

        // Make app bar collapsible
        mainContent = (CoordinatorLayout) findViewById(R.id.main_content);
        appBar = (AppBarLayout) findViewById(R.id.appbar);
        tabLayout = (TabLayout) findViewById(R.id.tabs);

        // Track whether the app bar is collapsed
        appBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public final void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
                collapsed = !(offset >= 0);
            }
        });

        // The same LayoutTransition is kept in a field so that navigateBack and showFragment can
        // change its CHANGE_DISAPPEARING start delay just before they remove tabLayout from the
        // app bar.
        layoutTransition = new LayoutTransition();
        appBar.setLayoutTransition(layoutTransition);

        // Store activity into variable for static access
        activity = this;

        // Drawer Code
        k profile = new k()
                .a(getString(R.string.app_name))
                .m();

        accountHeader = new AccountHeaderBuilder()
                .a(this)
                .a()
                .b()
                .c()
                .a(savedInstanceState)
                .a(profile)
                .e()
                .d()
                .f();


        // Theme type 0 selects the light drawer icon color; any other value selects the dark one.
        int iconColor;
        if (ThemeTypeUtils.getThemeType(this) == 0) {
            iconColor = R.color.icon_drawer_light;
        } else {
            iconColor = R.color.icon_drawer_dark;
        }

        // The long values 100 to 500 and 600 to 604 passed to the item builders are the same
        // numbers that onItemClick branches on. The 100 to 500 items load fragments, while 600 to
        // 602 and 604 start other activities or intents. Item 603 is an exception: it also loads a
        // fragment.
        drawer = new DrawerBuilder()
                .a((Activity) this)
                .a(toolbar)
                .b()
                .a()
                .a(accountHeader)
                .a(
                        new j()
                                .b(R.string.drawer_home)
                                .a(R.drawable.app_ic_drawer_home)
                                .c(iconColor)
                                .j()
                                .a(100L)
                                .d(true),
                        new j()
                                .b(R.string.drawer_launcher)
                                .a(R.drawable.app_ic_drawer_apply)
                                .c(iconColor)
                                .j()
                                .a(200L)
                                .d(true),
                        new j()
                                .b(R.string.drawer_wallpaper)
                                .a(R.drawable.app_ic_drawer_wallpaper)
                                .c(iconColor)
                                .j()
                                .a(300L)
                                .d(true),
                        new j()
                                .b(R.string.drawer_icons)
                                .a(R.drawable.app_ic_drawer_icons)
                                .c(iconColor)
                                .j()
                                .a(400L)
                                .d(true),
                        new j()
                                .b(R.string.drawer_request)
                                .a(R.drawable.app_ic_drawer_request)
                                .c(iconColor)
                                .j()
                                .a(500L)
                                .d(true),
                        new g(),
                        new l()
                                .b(R.string.drawer_donate)
                                .a(R.drawable.app_ic_drawer_donate)
                                .c(iconColor)
                                .j()
                                .a(600L)
                                .d(false),
                        new l()
                                .b(R.string.drawer_rate)
                                .a(R.drawable.app_ic_drawer_rate)
                                .c(iconColor)
                                .j()
                                .a(601L)
                                .d(false),
                        new l()
                                .b(R.string.drawer_share)
                                .a(R.drawable.app_ic_drawer_share)
                                .c(iconColor)
                                .j()
                                .a(602L)
                                .d(false),
                        new l()
                                .b(R.string.drawer_social)
                                .a(R.drawable.app_ic_drawer_social)
                                .c(iconColor)
                                .j()
                                .a(603L)
                                .d(true),
                        new l()
                                .b(R.string.drawer_settings)
                                .a(R.drawable.app_ic_drawer_settings)
                                .c(iconColor)
                                .j()
                                .a(604L)
                                .d(false)
                )
                .a(new Drawer.OnDrawerListener() {

                    @Override
                    public void onDrawerClosed(View drawerView) {

                    }

                    @Override
                    public void onDrawerOpened(View drawerView) {

                    }

                    @Override
                    public void onDrawerSlide(View drawerView, float slideOffset) {

                    }
                })
                .a((Drawer.OnDrawerItemClickListener) this)
                .a(savedInstanceState)
                .g()
                .h();

        // A null bundle means a fresh launch rather than a recreation. Only then are the license
        // check and the initial home fragment run. Otherwise the fragment manager restores the
        // fragments itself, and only currentWallpaper is read back.
        if (savedInstanceState == null) {
            // A stored licensed flag is consumed here, so the next fresh launch starts
            // LicenseActivity again unless something sets the flag again before then.
            if (DonationPrefs.isLicensed(this)) {
                // Reset license state to false every application launch
                DonationPrefs.setLicensed(this, false);
            } else {
                // Start LicenseActivity to check or message the user only when user not licensed
                this.startActivity(new Intent(this, LicenseActivity.class));
            }

            // Launch the home fragment on first activity creation
            this.fragmentManager.beginTransaction().replace(R.id.content_frame, new HomeFragment(), "home").commit();
            actionBar.a(getString(R.string.drawer_home));

            updateFabVisibility(getString(R.string.drawer_home));
        } else {
            // Retain wallpaper data on orientation change
            currentWallpaper = (WallpaperItem) savedInstanceState.get(cacheKey);
        }
        // An int extra "LICENSED" equal to 1 produces the licensed toast; a missing extra defaults
        // to 0 and shows nothing.
        if (getIntent().getIntExtra("LICENSED", 0) == 1) {
            Toast.makeText(this, getString(R.string.licensed), Toast.LENGTH_LONG).show();
        }
        handleIntent(getIntent());
    }

    @Override
    public void onStart() {
        super.onStart();
        // Records the tag value under the "&cd" key on the app tracker each time the activity
        // becomes visible.
        AnalyticsTracker.getInstance().getTracker(AnalyticsTracker.TrackerId.APP).set("&cd", this.tag);
    }

    @Override
    protected void onResume() {
        // The billing error flag is shown at most once: the snackbar appears and the flag is
        // cleared in the same pass, so later resumes stay silent until the flag is set again.
        if (DonationPrefs.hasBillingError(this)) {
            // Notify user of error using snackbar
            Snackbar.make(getWindow().getDecorView().findViewById(android.R.id.content),
                getString(R.string.in_app_bill_error), Snackbar.LENGTH_LONG).show();

            // Reset error state to false
            DonationPrefs.setBillingError(this, false);
        }
        super.onResume();
    }

    /**
     * Saves four things: the wallpaper under cacheKey (only when one is set), the drawer state
     * returned by drawer.a, the selected id and the current title string. onRestoreInstanceState
     * reads the last two back.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Cache the current wallpaper
        if (currentWallpaper != null) {
            outState.putSerializable(cacheKey, currentWallpaper);
        }

        new StringBuilder("Backstack ").append(Integer.toString(fragmentManager.getBackStackEntryCount()));
        // drawer.a returns the bundle that is used from here on, so the later puts go into that
        // returned bundle.
        outState = drawer.a(outState);
        outState.putLong(selectedStateKey, selectedId);
        outState.putString(selectedTitleStateKey, String.valueOf(actionBar.a()));
        super.onSaveInstanceState(outState);
    }

    /**
     * Restores the title string and the FAB state from it, falling back to "Home" and id 100 when
     * the keys are missing. updateFabVisibility compares with equals, so a title that matches no
     * drawer string hides both buttons.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        actionBar.a(savedInstanceState.getString(selectedTitleStateKey, "Home"));
        updateFabVisibility(savedInstanceState.getString(selectedTitleStateKey, "Home"));
        selectedId = savedInstanceState.getLong(selectedStateKey, 100L);
        new StringBuilder("Backstack ").append(Integer.toString(fragmentManager.getBackStackEntryCount()));
    }

    /**
     * On Lollipop and later, the enter transition of the returning activity waits until
     * startPostponedEnterTransition is called.
     */
    @Override
    public void onActivityReenter(int resultCode, Intent data) {
        super.onActivityReenter(resultCode, data);

        // Postpone the enter transition when returning to this activity
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            postponeEnterTransition();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Returns false in every branch except a repeat click on an already selected item below 500.
     * selectedId is updated before the branch runs, even for items 600 to 604 that only start
     * another activity.
     */
    @SuppressWarnings("ConstantConditions")
    @Override
    public final boolean onItemClick(View view, com.mikepenz.materialdrawer.c.a.a item) {
        boolean hitNavigationItem = false;
        if ((selectedId == item.c() & selectedId < 500)) {
            // Close the drawer if the current item is clicked again and its id is less than 500
            // Does not include Donate, Rate, Share, Settings
            drawer.c();
            hitNavigationItem = true;
        } else {
            // The check uses the id from before this click, so it detects leaving the icons item
            // (400). That choice makes the following showFragment take its delayed path.
            if (selectedId == 400) {
                transitionPending = true;
            }
            selectedId = item.c();
            // Fragment listens to drawer items to replace the fragment dynamically
            if (item.c() == 100) {
                // For the home item, navigateBack does the pop. When it returns true (nothing to
                // pop and no special title), the method returns early with the same false result.
                if (!navigateBack(actionBar.a().toString())) {
                    return hitNavigationItem;
                }
            } else if (item.c() == 200) {
                if (getResources().getInteger(R.integer.apply_simple) == 1) {
                    showFragment(new LauncherAltFragment(), "launcher_alt", getString(R.string.drawer_launcher));
                } else {
                    showFragment(new LauncherFragment(), "launcher", getString(R.string.drawer_launcher));
                }
            } else if (item.c() == 300) {
                // Runs the same three-way check as the VIEW_WALLPAPERS action in handleIntent.
                // Without permission the connection dialog is shown, and a null registry leads to
                // RetryFragment. Otherwise the registry's first item becomes currentWallpaper, and
                // its data is passed to WallpaperFragment under "WallpaperFrag_data".
                if (!WallpaperPermissions.isGranted(activity)) {
                    showNoConnectionDialog();
                } else if (WallpaperRegistry.wallpapers == null) {
                    showFragment(new RetryFragment(), "retry", getString(R.string.retry));
                } else {
                    Fragment wallpaperFragment = new WallpaperFragment();
                    Bundle bundle = new Bundle();
                    wallpapers = WallpaperRegistry.wallpapers;
                    currentWallpaper = wallpapers.get(0);
                    bundle.putSerializable("WallpaperFrag_data", currentWallpaper.data);
                    wallpaperFragment.setArguments(bundle);
                    showFragment(wallpaperFragment, "wallpaper", getString(R.string.drawer_wallpaper));
                }
            } else if (item.c() == 400) {
                showFragment(new IconsFragment(), "iconsfrag", getString(R.string.drawer_icons));
            } else if (item.c() == 500) {
                showFragment(new IconRequestFragment(), "icon_request", getString(R.string.drawer_request));
            } else if (item.c() == 600) {
                startActivity(new Intent(this, DonateActivity.class));
            } else if (item.c() == 601) {
                // User can rate the app which opens the PlayStore
                Intent rateIntent = new Intent(Intent.ACTION_VIEW).setData(Uri.parse("https://play.google.com/store/apps/details?id=" + this.getPackageName()));
                try {
                    this.startActivity(rateIntent);
                } catch (android.content.ActivityNotFoundException anfe) {
                    Snackbar.make(findViewById(android.R.id.content),
                            getString(R.string.playstore), Snackbar.LENGTH_SHORT).show();
                }
            } else if (item.c() == 602) {
                // User can share application to other people
                Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                shareIntent.putExtra(Intent.EXTRA_TEXT, "Check out " + getString(R.string.app_name) + " on Google Play Store "
                        + "https://play.google.com/store/apps/details?id=" + this.getPackageName());
                startActivity(Intent.createChooser(shareIntent, "Share to..."));
            } else if (item.c() == 603) {
                showFragment(new ContactFragment(), "contact", getString(R.string.drawer_social));
            } else if (item.c() == 604) {
                // When SdkUtils.supportsTransitions() is true, a scene transition bundle is passed
                // to SettingsActivity; otherwise it starts with the default animation.
                if (SdkUtils.supportsTransitions()) {
                    ActivityOptions transitionOptions = ActivityOptions.makeSceneTransitionAnimation(this);
                    // Show the settings activity
                    startActivity(new Intent(this, SettingsActivity.class), transitionOptions.toBundle());
                } else {
                    startActivity(new Intent(this, SettingsActivity.class));
                }
            }
        }
        // Return true to consume the click
        return hitNavigationItem;
    }

    /**
     * Returns true only when it did nothing, meaning the title matches none of the three special
     * drawer strings and the back stack is empty. The request and social branches hide their
     * button first, then pop and restore the home id 250 ms later. They check collapsed inside
     * that runnable and expand the app bar 200 ms after that. Because selectedId only returns to
     * 100 after the delay, a drawer click within those 250 ms still sees the old id.
     */
    private Boolean navigateBack(String currentActionBarTitle) {
        Boolean unhandled;

        new StringBuilder("Backstack ").append(Integer.toString(fragmentManager.getBackStackEntryCount()));
        new StringBuilder("isCollapsed ").append(Boolean.toString(collapsed));

        // Titles are compared with equalsIgnoreCase against the current resource strings. For
        // example, the request title sends the request button through the delayed pop, and an
        // unknown title with one back stack entry takes the plain pop branch.
        if (currentActionBarTitle.equalsIgnoreCase(getString(R.string.drawer_request))) {
            requestFab.hide();
            ((CoordinatorLayout.LayoutParams) requestFab.getLayoutParams()).setBehavior(null);
            delayHandler.postDelayed(new Runnable() {

                @Override
                public final void run() {
                    fragmentManager.popBackStack();
                    drawer.a(100L, false);
                    actionBar.a(getString(R.string.drawer_home));
                    if (collapsed) {
                        delayHandler.postDelayed(new Runnable() {

                            @Override
                            public final void run() {
                                appBar.setExpanded(true, true);
                            }
                        }, 200);
                    }
                    selectedId = 100L;
                }
            }, 250);
            unhandled = false;
        } else if (currentActionBarTitle.equalsIgnoreCase(getString(R.string.drawer_social))) {
            contactFab.hide();

            delayHandler.postDelayed(new Runnable() {

                @Override
                public final void run() {
                    fragmentManager.popBackStack();
                    drawer.a(100L, false);
                    actionBar.a(getString(R.string.drawer_home));
                    if (collapsed) {
                        delayHandler.postDelayed(new Runnable() {

                            @Override
                            public final void run() {
                                appBar.setExpanded(true, true);
                            }
                        }, 200);
                    }
                    selectedId = 100L;
                }
            }, 250);
            unhandled = false;
        } else if (currentActionBarTitle.equalsIgnoreCase(getString(R.string.drawer_icons))) {
            fragmentManager.popBackStack();
            drawer.a(100L, false);
            actionBar.a(getString(R.string.drawer_home));
            // Remove the tabs when returning from IconFragment
            layoutTransition.setStartDelay(LayoutTransition.CHANGE_DISAPPEARING, 550);
            appBar.removeView(tabLayout);
            if (collapsed) {
                delayHandler.postDelayed(new Runnable() {

                    @Override
                    public final void run() {
                        appBar.setExpanded(true, false);
                    }
                }, 200);
            }
            // Reset transition state when returning from IconFragment to a Home Fragment
            transitionPending = false;
            selectedId = 100L;
            unhandled = false;
        } else if (fragmentManager.getBackStackEntryCount() > 0) {
            fragmentManager.popBackStack();
            drawer.a(100L, false);
            actionBar.a(getString(R.string.drawer_home));
            if (collapsed) {
                delayHandler.postDelayed(new Runnable() {

                    @Override
                    public final void run() {
                        appBar.setExpanded(true, true);
                    }
                }, 200);
            }
            selectedId = 100L;
            unhandled = false;
        } else {
            new StringBuilder("Backstack ").append(Integer.toString(fragmentManager.getBackStackEntryCount()));
            unhandled = true;
        }
        return unhandled;
    }

    /**
     * When drawer.d() is true, only drawer.c() runs. Otherwise the default back behavior runs only
     * after navigateBack reports the press unhandled; since the back stack is then empty, the
     * activity finishes.
     */
    @Override
    public void onBackPressed() {
        if (this.drawer.d()) {
            this.drawer.c();
        } else if (navigateBack(actionBar.a().toString())) {
            super.onBackPressed();
        }
    }

    // Fragment methods

    public final void showFragment(final Fragment fragment, final String tag, final String title) {

        final FragmentManager fragmentManager = super.getFragmentManager();

        final FragmentTransaction transaction = fragmentManager.beginTransaction();

        // Slide (translate) transition from the left
        transaction.setCustomAnimations(
                R.animator.fragment_slide_left_enter,
                R.animator.fragment_slide_left_exit,
                R.animator.fragment_slide_left_enter,
                R.animator.fragment_slide_left_exit);

        // The normal path commits at once and updates the button state and title in the same call.
        // A commit failure is logged to Crashlytics, and the button state and title are still
        // updated.
        if (!transitionPending) {
            if (collapsed) {
                appBar.setExpanded(true, true);
            }
            if (fragmentManager.getBackStackEntryCount() > 0) {
                fragmentManager.popBackStack();
            }

            transaction.add(R.id.content_frame, fragment, tag);
            transaction.addToBackStack(tag);

            try {
                transaction.commit();
            } catch (Exception e) {
                Crashlytics.logException(e);
            }

            updateFabVisibility(title);
            actionBar.a(title);
        } else {
            if (collapsed) {
                appBar.setExpanded(true, true);
            }
            // Remove the tabs when leaving IconFragment
            layoutTransition.setStartDelay(LayoutTransition.CHANGE_DISAPPEARING, 250);
            appBar.removeView(tabLayout);
            if (fragmentManager.getBackStackEntryCount() > 0) {
                delayHandler.postDelayed(new Runnable() {

                    @Override
                    public final void run() {
                        // Throws IllegalStateException if state was saved during the delay.
                        try {
                            fragmentManager.popBackStack();
                        } catch (Exception e) {
                            Crashlytics.logException(e);
                        }
                    }
                }, 750);
            }

            transaction.add(R.id.content_frame, fragment, tag);
            transaction.addToBackStack(tag);

            try {
                delayHandler.postDelayed(new Runnable() {

                    @Override
                    public final void run() {
                        // As in the usual path, a commit after the state was saved is logged
                        // instead of crashing.
                        try {
                            transaction.commit();
                        } catch (Exception e) {
                            Crashlytics.logException(e);
                        }
                        updateFabVisibility(title);
                        actionBar.a(title);
                    }
                }, 750);
            } catch (Exception e) {
                Crashlytics.logException(e);
            }
            // Reset transition state when leaving IconFragment
            transitionPending = false;
        }
    }

    /**
     * Swaps the content frame without touching the back stack, which is why handleIntent uses it
     * for its loading, retry, wallpaper and icons screens. A failed commit is ignored, and the
     * title and button state are updated anyway.
     */
    public final void replaceFragment(Fragment fragment, String tag, String title) {
        FragmentTransaction transaction = super.getFragmentManager().beginTransaction();
        transaction.replace(R.id.content_frame, fragment, tag);
        try {
            transaction.commit();
        } catch (Exception ex) {

        }
        actionBar.a(title);

        updateFabVisibility(title);
    }

    /**
     * Only the request title leaves requestFab untouched (just contactFab is hidden), and only the
     * social title leaves contactFab untouched. Home and every other title hide both. Each time
     * requestFab is hidden, its CoordinatorLayout behavior is detached first.
     */
    private void updateFabVisibility(String title) {
        if (title.equals(getString(R.string.drawer_home))) {
            // Hide both fabs for Home Fragment
            ((CoordinatorLayout.LayoutParams) requestFab.getLayoutParams()).setBehavior(null);
            requestFab.hide();
            contactFab.hide();
        } else if (title.equals(getString(R.string.drawer_request))) {
            contactFab.hide();
        } else if (title.equals(getString(R.string.drawer_social))) {
            ((CoordinatorLayout.LayoutParams) requestFab.getLayoutParams()).setBehavior(null);
            requestFab.hide();
        } else {
            ((CoordinatorLayout.LayoutParams) requestFab.getLayoutParams()).setBehavior(null);
            requestFab.hide();
            contactFab.hide();
        }
    }

    // Show error dialog when there is no connection
    private void showNoConnectionDialog() {
        new f.a(activity).a(getString(R.string.noconnection)).b(getString(R.string.noconnection_msg)).b(R.string.okay)
                .a(new f.b() {

                    @Override
                    public final void a(f dialog) {
                        dialog.dismiss();
                    }
                }).e(ThemeTypeUtils.getThemeType(this) == 0 ? i.a : i.b).e().show();
    }

    /**
     * A new intent reaches this instance without recreating it, and its action goes through the
     * same handling as the launching intent.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        handleIntent(intent);
    }

    /**
     * The four app-specific actions and ACTION_VIEW form one chain, so only one of them runs. The
     * SET_WALLPAPER check and the icon-pick check after that chain are separate ifs, so each is
     * tested on every call.
     */
    private void handleIntent(Intent intent) {
        final String intentAction = intent.getAction();
        if ("theme.drumdestroyer.empire.launcher.VIEW_LAUNCHERS".equals(intentAction)) {
            if (getResources().getInteger(R.integer.apply_simple) == 1) {
                showFragment(new LauncherAltFragment(), "launcher_alt", getString(R.string.drawer_launcher));
            } else {
                showFragment(new LauncherFragment(), "launcher", getString(R.string.drawer_launcher));
            }
        } else if ("theme.drumdestroyer.empire.launcher.VIEW_WALLPAPERS".equals(intentAction)) {
            if (!WallpaperPermissions.isGranted(activity)) {
                showNoConnectionDialog();
            } else if (WallpaperRegistry.wallpapers == null) {
                showFragment(new RetryFragment(), "retry", getString(R.string.retry));
            } else{
                Fragment wallpaperFragment = new WallpaperFragment();
                Bundle bundle = new Bundle();
                wallpapers = WallpaperRegistry.wallpapers;
                currentWallpaper = wallpapers.get(0);
                bundle.putSerializable("WallpaperFrag_data", currentWallpaper.data);
                wallpaperFragment.setArguments(bundle);
                showFragment(wallpaperFragment, "wallpaper", getString(R.string.drawer_wallpaper));
            }
        } else if ("theme.drumdestroyer.empire.launcher.VIEW_ICONS".equals(intentAction)) {
            showFragment(new IconsFragment(), "iconsfrag", getString(R.string.drawer_icons));
        } else if ("theme.drumdestroyer.empire.launcher.REQUEST".equals(intentAction)) {
            // Send icon request
            showFragment(new IconRequestFragment(), "icon_request", getString(R.string.drawer_request));
        } else if (Intent.ACTION_VIEW.equals(intent.getAction())) {
            // The query returns the search suggestion row for the intent's data URI. Its
            // "suggest_icon_1" column holds the icon value, and "suggest_text_1" holds the text
            // that is passed to the dialog.
            final Cursor c = managedQuery(intent.getData(), null, null, null, null);
            // When the icons screen is already showing, the value is applied directly; a null
            // cursor applies nothing.
            if (IconState.iconsShown) {
                // If the icons tab is already showing, we simply apply the icon
                if (c != null) {
                    c.moveToFirst();
                    final Integer value = c.getInt(c.getColumnIndexOrThrow("suggest_icon_1"));
                    IconApplier.apply(this, value);
                }
            } else {
                // A null or empty cursor, or a missing column, lands in the catch and shows the
                // not-found snackbar.
                try {
                    c.moveToFirst();
                    final Integer value = c.getInt(c.getColumnIndexOrThrow("suggest_icon_1"));
                    final String lookup = c.getString(c.getColumnIndex("suggest_text_1"));
                    IconDialog.newInstance(ThemeTypeUtils.getThemeType(this) != 0, lookup, value).show(getFragmentManager(), "icon_dialog");
                } catch (Exception ex) {
                    Snackbar.make(findViewById(android.R.id.content), getString(R.string.icon_dialog_not_found), Snackbar.LENGTH_LONG).show();
                }
            }
        }
        // Cleared on every call, so only the SET_WALLPAPER path below can leave it true, and only
        // after its 3000 ms delay finds a loaded registry.
        WallpaperFlags.fromIntent = false;

        // Shows a loading screen, then checks the registry after 3000 ms. A null registry hides
        // the spinner and shows the retry screen; otherwise the first wallpaper is handed to
        // WallpaperFragment with fromIntent set.
        if (intentAction != null && intentAction.equalsIgnoreCase("android.intent.action.SET_WALLPAPER")) {
            if (!WallpaperPermissions.isGranted(this)) {
                showNoConnectionDialog();
            } else {
                replaceFragment(new LoadingFragment(), "loading", "Loading");
                handler.postDelayed(new Runnable() {

                    @Override
                    public final void run() {
                        if (WallpaperRegistry.wallpapers == null) {
                            progressSpinner.setVisibility(View.INVISIBLE);
                            replaceFragment(new RetryFragment(), "retry", getString(R.string.retry));
                        } else {
                            WallpaperFlags.fromIntent = true;
                            Fragment wallpaperFragment = new WallpaperFragment();
                            Bundle bundle = new Bundle();
                            wallpapers = WallpaperRegistry.wallpapers;
                            currentWallpaper = wallpapers.get(0);
                            bundle.putSerializable("WallpaperFrag_data", currentWallpaper.data);
                            wallpaperFragment.setArguments(bundle);
                            replaceFragment(wallpaperFragment, "wallpaper", getString(R.string.drawer_wallpaper));
                        }
                    }
                }, 3000);
            }
        }
        // Matches four picker actions without regard to case. When IconState.pendingLoad is set,
        // the loading screen is shown for 3000 ms before the icons screen. In both cases
        // iconsShown becomes true only once IconsFragment has been placed, which is what the
        // ACTION_VIEW branch above checks.
        if (intentAction != null && (intentAction.equalsIgnoreCase(Intent.ACTION_GET_CONTENT) || intentAction.equalsIgnoreCase(Intent.ACTION_PICK) || intentAction.equalsIgnoreCase("org.adw.launcher.icons.ACTION_PICK_ICON") || intentAction.equalsIgnoreCase("com.novalauncher.THEME"))) {
            if (IconState.pendingLoad) {
                // Show the loading screen first, then the icons
                replaceFragment(new LoadingFragment(), "loading", "Loading");
                handler.postDelayed(new Runnable() {

                    @Override
                    public final void run() {
                        replaceFragment(new IconsFragment(), "iconsfrag", getString(R.string.drawer_icons));
                        IconState.iconsShown = true;
                    }
                }, 3000);
            } else {
                replaceFragment(new IconsFragment(), "iconsfrag", getString(R.string.drawer_icons));
                IconState.iconsShown = true;
            }
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        // Open the navigation drawer when the home action is pressed.
        switch (id) {
            // The home action calls drawer.b() and consumes the click; any other item goes to the
            // default handling.
            case android.R.id.home:
                drawer.b();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    // IconChooserDialog methods

    @Override
    public final void showIconDialog() {
        IconChooserDialog dialog = new IconChooserDialog();
        dialog.show(fragmentManager, "DIALOG_ICON");
        if (dialog.getDialog() != null) {
            dialog.getDialog().setCanceledOnTouchOutside(false);
        }
    }

    @Override
    public final void sendIconRequest(StringBuilder iconNames) {
        // Dismiss the icon chooser dialog if it is showing
        IconChooserDialog fragment = (IconChooserDialog) fragmentManager.findFragmentByTag("DIALOG_ICON");
        if (fragment != null) {
            fragment.dialog.dismiss();
        }
        final Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);

        String zipName = Build.DEVICE + "-" + Build.VERSION.RELEASE + ".zip";
        Uri uri = Uri.parse("file://" + IconRequestFragment.requestDir + "/" + zipName);

        String[] recipient = new String[1];
        recipient[0] = getString(R.string.app_email);

        emailIntent.setType("application/zip");
        emailIntent.putExtra(android.content.Intent.EXTRA_STREAM, uri);
        emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, recipient);
        emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Icon Request for " + getString(R.string.app_name));
        emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, iconNames.toString());
        emailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // The chooser is started under FLAG_ACTIVITY_NEW_TASK. When no activity can handle it, the
        // exception is logged to Crashlytics and a snackbar is shown instead.
        try {
            this.startActivity(Intent.createChooser(emailIntent, "Send mail..."));
        } catch (ActivityNotFoundException anfex) {
            Crashlytics.logException(anfex);
            // Provide feedback user that email couldn't be found
            Snackbar.make(findViewById(android.R.id.content),
                    getString(R.string.system_no_email_client), Snackbar.LENGTH_LONG).show();
        }
    }

    // Finishes the activity
    public static void closeActivity() {
        // Finishes whichever instance onCreate stored last, so it needs at least one onCreate to
        // have run.
        activity.finish();
    }
}
