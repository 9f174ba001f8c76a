/*
 * Shows the calculations for one item, whose name, id and photo arrive as intent extras, in a
 * four-tab pager of fragments. The floating button's click goes to the extrusion fragment (tab 2)
 * and the sheet fragment (tab 3). It then shows the PDF menu item and switches to tab 2. Choosing
 * the PDF item writes a report for itemId, keeps its path in mPath and opens it in an external
 * viewer. A submitted search query filters the list adapter of the current tab. The static fields
 * carry state between onCreate, the menu callbacks and the click handler.
 */
package com.garsadex.framecuttingpro;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Filter;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.FileProvider;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.garsadex.framecuttingpro.adapter.CalculatePagerAdapter;
import com.garsadex.framecuttingpro.fragment.CommonListFragment;
import com.garsadex.framecuttingpro.fragment.DimensionCalculateFragment;
import com.garsadex.framecuttingpro.fragment.FabListFragment;
import com.garsadex.framecuttingpro.fragment.SlidingImagesFragment;
import com.garsadex.framecuttingpro.other.ImageUtils;
import com.garsadex.framecuttingpro.other.PdfReportBuilder;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Objects;

/**
 * The activity is the floating button's click listener, so onClick below runs for every button
 * tap.
 */
public class CalculateActivity extends AppCompatActivity implements View.OnClickListener {
    private CoordinatorLayout coordinatorLayout;

    /**
     * Static so the search listener can reach the fragments by the same tab positions that
     * setupPager used.
     */
    private static CalculatePagerAdapter pagerAdapter;
    private ViewPager viewPager;
    /**
     * onCreate fills itemId, itemName and itemPhoto from the intent, and they are passed on to
     * SettingActivity and to the report builder.
     */
    private static int itemId;
    private static String itemName;
    private static Bitmap itemPhoto;

    /**
     * Assigned in onCreateOptionsMenu, shown again by onClick, and hidden after a report has been
     * opened.
     */
    private static MenuItem pdfMenuItem;
    /**
     * Path of the last report written, built in generatePdf and read by openPdf.
     */
    private static String mPath;

    //For generate pdf
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private boolean hasStoragePermissions() {
        // Both permissions have to be granted for the method to return true; if either one is
        // missing the caller asks for both.
        int writeResult = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int readResult = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_EXTERNAL_STORAGE);
        return writeResult == PackageManager.PERMISSION_GRANTED && readResult == PackageManager.PERMISSION_GRANTED;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void requestStoragePermissions() {
        // Request code 200 is the case that onRequestPermissionsResult handles. The array order
        // puts the write result at index 0 and the read result at index 1.
        androidx.core.app.ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 200);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 200:
                if (grantResults.length > 0) {
                    // The index matches the order of the requested array, which is the same in
                    // both request calls.
                    boolean writeAccepted = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                    boolean readAccepted = grantResults[1] == PackageManager.PERMISSION_GRANTED;

                    if (writeAccepted && readAccepted) {
                        Snackbar.make(coordinatorLayout, "Permission Granted, Now you can access write external storage and read external storage.", Snackbar.LENGTH_LONG).show();

                    } else {
                        Snackbar.make(coordinatorLayout, "Permission Denied, You cannot access write external storage and read external storage.", Snackbar.LENGTH_LONG).show();

                        // shouldShowRequestPermissionRationale exists from M on. When it returns
                        // true, the dialog asks for both permissions again with code 200, so the
                        // answer comes back through this method.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            if (shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                showConfirmDialog("You need to allow access to both the permissions", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 200);
                                    }
                                });
                            }
                        }
                    }
                }
                break;
        }
    }

    private void showConfirmDialog(String message, DialogInterface.OnClickListener okListener) {
        // Cancel has no listener, so it only closes the dialog and leaves the permissions
        // ungranted.
        new AlertDialog.Builder(CalculateActivity.this).setMessage(message).setPositiveButton("OK", okListener).setNegativeButton("Cancel", null).create().show();
    }

    /**
     * Returns true once the report is written. Without the storage permissions it only asks for
     * them, so the user taps the PDF item again after granting.
     */
    private boolean generatePdf() {
        Date date = new Date();
        // Format is two-digit day, two-digit month, four-digit year, an underscore, then hours,
        // minutes and seconds. Reports made in different seconds therefore get different names.
        String timeStamp = new SimpleDateFormat("ddMMyyyy_HHmmss").format(date);
        try {
            // Returning false here keeps the caller from opening a report that was never written.
            if (!hasStoragePermissions()) {
                requestStoragePermissions();
                return false;
            }
            final PdfReportBuilder builder = new PdfReportBuilder();
            // mPath below is built from the same timeStamp that is passed here.
            builder.generatePdf(getApplicationContext(), timeStamp, itemId);
            // Set only after the file was written; openPdf reads mPath.
            mPath = Environment.getExternalStorageDirectory() + "/FrameCuttingPro/" + timeStamp + ".pdf";
            showSnackbar(getResources().getString(R.string.done) + "\n" + mPath);
            Log.i("LOG_TAG", "mPath :" + mPath);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, getResources().getString(R.string.something_wrong) + ": " + e.toString(), Toast.LENGTH_LONG).show();
            return false;
        }
    }

    private void openPdf() {
        File file = new File(mPath);
        Intent target;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            target = new Intent(Intent.ACTION_VIEW);
            target.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // getUriForFile throws IllegalArgumentException if the file lies outside the paths
            // configured for this provider authority.
            Uri uri = FileProvider.getUriForFile(this, "com.garsadex.framecuttingpro.provider", file);
            target.setData(uri);
        } else {
            target = new Intent(Intent.ACTION_VIEW);
            target.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Uri uri = Uri.fromFile(file);
            target.setData(uri);
            target.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        try {
            // Throws ActivityNotFoundException when no installed app handles ACTION_VIEW for this
            // URI.
            startActivity(target);
        } catch (ActivityNotFoundException e) {
            // no app can show the pdf
            Toast.makeText(this, "Error showing pdf", Toast.LENGTH_LONG).show();
        }
    }

    private void showSnackbar(CharSequence text) {
        // LENGTH_INDEFINITE keeps the report path on screen until the user taps OK or the snackbar
        // is dismissed.
        Snackbar snackbar = Snackbar.make(coordinatorLayout, text, Snackbar.LENGTH_INDEFINITE);
        snackbar.setAction(getResources().getString(R.string.action_ok), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // No action, just close it
                    }
                });
        // Changing the snackbar text color
        snackbar.setActionTextColor(Color.RED);
        // Showing snackbar message
        snackbar.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calculate);

        final FloatingActionButton fab = findViewById(R.id.calculate_Fab);
        fab.setOnClickListener(this);

        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // Fails fast with NullPointerException if the activity was started without extras.
        Objects.requireNonNull(bundle);
        itemName = bundle.getString("NAME");
        itemId = intent.getExtras().getInt("ID");
        // The photo travels as a byte array and is turned back into JPEG bytes when it is
        // forwarded to SettingActivity.
        byte[] picFromActivity = intent.getExtras().getByteArray("PHOTO");
        itemPhoto = ImageUtils.decodeBytes(picFromActivity);

        setTitle(getResources().getString(R.string.title_activity_calculate) + " - " + itemName);
        coordinatorLayout = findViewById(R.id.content);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        viewPager = findViewById(R.id.container);
        setupPager(viewPager);
        TabLayout tabLayout = findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);
        // Hides the floating button while the pager is being dragged or is settling, and shows it
        // again once the pager is idle.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
            }

            @SuppressLint("RestrictedApi")
            @Override
            public void onPageScrollStateChanged(int state) {
                if (state == ViewPager.SCROLL_STATE_IDLE) { //0
                    fab.setVisibility(View.VISIBLE);
                } else {
                    fab.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);

        pdfMenuItem = menu.findItem(R.id.action_pdf);
        // The shared menu_main resource is used, so items that do not apply to this screen are
        // turned off here.
        menu.findItem(R.id.action_add).setVisible(false);
        menu.findItem(R.id.action_settings).setVisible(true);

        final SearchView searchView = (SearchView) menu.findItem(R.id.action_search).getActionView();
        setupSearch(searchView);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Search, add, edit and delete are consumed with no action here. The search item's
        // behaviour comes from its SearchView.
        switch (item.getItemId()) {
            case R.id.action_search:
            case R.id.action_add:
            case R.id.action_edit:
            case R.id.action_delete:
                return true;
            case R.id.action_settings:
                Intent i = new Intent(this, SettingActivity.class);
                i.putExtra("NAME", itemName);
                i.putExtra("ID", itemId);
                i.putExtra("PHOTO", ImageUtils.toJpegBytes(itemPhoto));
                startActivity(i);
                return true;
            case R.id.action_pdf:
                // Opens the report only once it is written. The PDF item then stays hidden until
                // the next calculate click.
                if (generatePdf()) {
                    openPdf();
                    pdfMenuItem.setVisible(false);
                }
                return true;
        }
        // Any other item, such as the toolbar's up button, is left to the default handling.
        return super.onOptionsItemSelected(item);
    }

    private void setupSearch(SearchView searchView) {
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Only tabs 0, 2 and 3 hold filterable lists. On tab 1 (the sliding images) a
                // submitted query does nothing, while on tab 2 submitting a query filters the
                // CommonListFragment adapter.
                int currentTab = viewPager.getCurrentItem();
                switch (currentTab) {
                    case 0:
                        // The cast depends on the fragment order set in setupPager.
                        final DimensionCalculateFragment dimensionCalculateFragment = (DimensionCalculateFragment) pagerAdapter.getItem(0);
                        final Filter dimensionFilter = dimensionCalculateFragment.getAdapter().getFilter();
                        dimensionFilter.filter(query);
                        break;
                    case 2:
                        final CommonListFragment commonListFragment = (CommonListFragment) pagerAdapter.getItem(2);
                        final Filter extrusionFilter = commonListFragment.getAdapter().getFilter();
                        extrusionFilter.filter(query);
                        break;
                    case 3:
                        final FabListFragment fabListFragment = (FabListFragment) pagerAdapter.getItem(3);
                        final Filter sheetFilter = fabListFragment.getAdapter().getFilter();
                        sheetFilter.filter(query);
                        break;
                }
                return true;
            }

            @Override
            public boolean onQueryTextChange(String text) {
                // Returning false means typing alone does not filter; only submitting does.
                return false;
            }
        });
    }

    private void setupPager(ViewPager viewPager) {
        // The order of addFragment calls fixes the tab positions (0 dimension, 1 photo, 2
        // extrusion, 3 sheet) that setupSearch and onClick rely on.
        pagerAdapter = new CalculatePagerAdapter(getSupportFragmentManager());
        pagerAdapter.addFragment(new DimensionCalculateFragment(), getResources().getString(R.string.dimension_calculate));
        pagerAdapter.addFragment(new SlidingImagesFragment(), getResources().getString(R.string.photo_calculate));
        pagerAdapter.addFragment(new CommonListFragment(), getResources().getString(R.string.extrusion_calculate));
        pagerAdapter.addFragment(new FabListFragment(), getResources().getString(R.string.sheet_calculate));
        viewPager.setAdapter(pagerAdapter);
        // A limit of 4 covers the three pages beside the current one, so all four fragments stay
        // attached. This lets onClick reach tabs 2 and 3 even if the user has not visited them.
        viewPager.setOffscreenPageLimit(4);
    }

    @Override
    public void onClick(View v) {

        // Both fragments get the same click. Afterwards the PDF item reappears, the keyboard is
        // closed and the extrusion tab is shown.
        onExtrusionCalculateFragmentViewClick(v);
        onSheetCalculateFragmentViewClick(v);
        // Makes the PDF item available again after a previous report hid it.
        pdfMenuItem.setVisible(true);
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // The focused view's window token is needed to close the soft keyboard that was opened
            // for input.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        // Moves to the extrusion tab, one of the two fragments that handled the click.
        viewPager.setCurrentItem(2);
    }

    public void onExtrusionCalculateFragmentViewClick(View v) {

        // Takes the third fragment in the manager's list. The instanceof check keeps a different
        // fragment at that slot from being cast.
        Fragment page = getSupportFragmentManager().getFragments().get(2);
        if (page != null && page.isAdded()) {
            if (page instanceof CommonListFragment) {
                ((CommonListFragment) page).onFabClick(v);
            }
        }
    }

    public void onSheetCalculateFragmentViewClick(View v) {

        // Same lookup at the fourth slot, accepted only if it is a FabListFragment.
        Fragment page = getSupportFragmentManager().getFragments().get(3);
        if (page != null && page.isAdded()) {
            if (page instanceof FabListFragment) {
                ((FabListFragment) page).onFabClick(v);
            }
        }
    }


}
