/*
 * Shows the list of framework groups read from the database and lets the user add, rename, delete,
 * search and reorder them, and pick a measurement unit. onCreate prepares the database and the
 * MeasurementUnit table, builds the toolbar, drawer and list, and then calls loadItems. loadItems
 * starts a background task that queries the DAO and installs a fresh adapter on the main thread.
 * The visitor callback visitFrameworkGroup stores the chosen group's id and name in static fields,
 * which the edit and delete actions read later. Changing the unit rewrites the five selection
 * flags and then multiplies or divides the stored extrusion and sheet setting values so they read
 * in the new unit.
 */
package com.garsadex.framecuttingpro;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garsadex.framecuttingpro.adapter.FrameworkGroupAdapter;
import com.garsadex.framecuttingpro.dao.DatabaseHelper;
import com.garsadex.framecuttingpro.dao.FrameworkGroupDAO;
import com.garsadex.framecuttingpro.dao.MeasurementUnitDAO;
import com.garsadex.framecuttingpro.model.Background;
import com.garsadex.framecuttingpro.model.Color;
import com.garsadex.framecuttingpro.model.CutPiece;
import com.garsadex.framecuttingpro.model.Folder;
import com.garsadex.framecuttingpro.model.Frame;
import com.garsadex.framecuttingpro.model.Framework;
import com.garsadex.framecuttingpro.model.Product;
import com.garsadex.framecuttingpro.model.Shape;
import com.garsadex.framecuttingpro.model.Size;
import com.garsadex.framecuttingpro.model.Texture;
import com.garsadex.framecuttingpro.model.Type;
import com.garsadex.framecuttingpro.model.Unit;
import com.garsadex.framecuttingpro.other.ModelVisitor;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.snackbar.Snackbar;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class MainActivity extends AppCompatActivity
  implements NavigationView.OnNavigationItemSelectedListener, ModelVisitor {

  /**
   * Assigned in onCreateOptionsMenu; updateMenuState reads it directly, so the menu must have been
   * created before that method runs.
   */
  public static Menu optionsMenu;

  DatabaseHelper dbHelper = null;
  /**
   * Current list behind the adapter; each finished load replaces it, and sortItems reorders it in
   * place.
   */
  ArrayList<Type> items;
  private FrameworkGroupDAO itemDao;
  private MeasurementUnitDAO unitDao;
  private CoordinatorLayout coordinatorLayout;
  private FrameworkGroupAdapter adapter;
  private RecyclerView recyclerView;
  /**
   * True while the edit dialog is for a new group; the add and edit menu actions set it before
   * each dialog, and Save clears it after an add.
   */
  private boolean adding = false;
  /**
   * Static, so the id and name set by visitFrameworkGroup persist across instances of this
   * activity in the same process; both the edit dialog and the delete action act on them.
   */
  private static int selectedId;
  private static String selectedName;
  private AlertDialog.Builder dialogBuilder;
  private View dialogView;
  private EditText nameEditText;
  private Button sortButton;
  private ImageButton layoutButton;
  /**
   * Passed to sortItems and then flipped on each sort click; it starts true, so the first click
   * reverses the loaded order and the second sorts by name.
   */
  private boolean ascending = true;
  private SQLiteDatabase database;
  /**
   * Id, 1 through 5, of the unit that was selected when the unit dialog opened; the confirm
   * handler converts values from this unit.
   */
  private int measurementUnit;
  /**
   * Holds only the most recently started load; earlier tasks keep running and still apply their
   * results.
   */
  LoadItemsTask loadTask;

  @SuppressLint("InflateParams")
  private void showEditDialog() {
    // Builds a fresh dialog on every call; for an edit the field is prefilled with the name stored
    // by visitFrameworkGroup, and for an add it starts empty.
    dialogBuilder = new AlertDialog.Builder(this);

    dialogView = this.getLayoutInflater().inflate(R.layout.dialog_layout_common, null);
    nameEditText = dialogView.findViewById(R.id.name_EditTxt);

    // The adding flag decides whether Save inserts a new group or renames the one recorded by
    // visitFrameworkGroup.
    if (adding) {
      dialogBuilder.setTitle(this.getResources().getString(R.string.title_add));
      nameEditText.setText("");

    } else {
      dialogBuilder.setTitle(this.getResources().getString(R.string.title_edit));
      nameEditText.setText(selectedName);
    }

    dialogBuilder.setView(dialogView);

    dialogBuilder.setPositiveButton(this.getResources().getString(R.string.action_save), new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int id) {

        // A DAO result of -1 counts as failure for both add and update, and any other value counts
        // as saved. The text goes to the DAO as typed, so an empty name is not stopped here.
        long returnResult;

        if (adding) {
          // Reset here so the next dialog defaults to edit; dismissing without Save leaves the
          // flag as it was, and the add and edit actions set it before every dialog anyway.
          adding = false;
          returnResult = itemDao.addFrameworkGroup(nameEditText.getText().toString());
          if (returnResult == -1) {
            showMessage(getResources().getString(R.string.unable_to_update));
          } else {
            showMessage(getResources().getString(R.string.saved_successfully));
          }
        } else {
          returnResult = itemDao.updateFrameworkGroup(selectedId, nameEditText.getText().toString());
          if (returnResult == -1) {
            showMessage(getResources().getString(R.string.unable_to_update));
          } else {
            showMessage(getResources().getString(R.string.saved_successfully));
          }
        }

        // The reload and the menu reset run whatever the outcome, so the list matches the database
        // and edit and delete are hidden again.
        loadItems();
        updateMenuState();
      }
    });

    dialogBuilder.show();

  }

  private void setupSearchView(SearchView searchView) {
    // Filters on every keystroke rather than on submit.
    searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
      @Override
      public boolean onQueryTextChange(String newText) {
        // The filter runs on the adapter present at call time, if a load has set one. A reload or
        // a sort replaces that adapter.
        if (adapter != null) {
          adapter.getFilter().filter(newText);
        }
        return true;
      }

      @Override
      public boolean onQueryTextSubmit(String query) {
        // Returning false leaves the submit to SearchView's default handling, since the filtering
        // already happened while typing.
        return false;
      }
    });
  }

  private void showUnitDialog() {
    RadioGroup radioGroup;
    RadioButton millimeterButton, centimeterButton, meterButton, decimalInchButton, fractionalInchButton;
    // Only the confirm step inside Save writes the flags and converts values; opening and
    // cancelling this dialog changes nothing.
    dialogBuilder = new AlertDialog.Builder(this);

    dialogView = this.getLayoutInflater().inflate(R.layout.dialog_select_measurement_unit, null);

    dialogBuilder.setTitle(this.getResources().getString(R.string.title_please_select_measurement_unit));

    radioGroup = dialogView.findViewById(R.id.radioGroup);
    millimeterButton = dialogView.findViewById(R.id.radioButton_Millimeter);
    centimeterButton = dialogView.findViewById(R.id.radioButton_Centimeter);
    meterButton = dialogView.findViewById(R.id.radioButton_Meter);
    decimalInchButton = dialogView.findViewById(R.id.radioButton_Decimal_Inch);
    fractionalInchButton = dialogView.findViewById(R.id.radioButton_Fractional_Inch);

    // Takes the first row flagged as selected as the unit being left; the DAO must return at least
    // one such row, or get(0) throws before the dialog appears.
    measurementUnit = unitDao.findSelectedMeasurementUnits().get(0).getId();
    ArrayList<Color> measurementUnits = unitDao.findAllMeasurementUnits();

    // Ids map to buttons as 1 millimeter, 2 centimeter, 3 meter, 4 decimal inch and 5 fractional
    // inch. A row whose SelectUnit is not 0 checks its button, and ids outside 1 to 5 are skipped.
    for (int i = 0; i < measurementUnits.size(); i++) {

      switch (measurementUnits.get(i).getId()) {
        case 1:
          if (measurementUnits.get(i).getSelectUnit() == 0)
            millimeterButton.setChecked(false);
          else
            millimeterButton.setChecked(true);
          break;
        case 2:
          if (measurementUnits.get(i).getSelectUnit() == 0)
            centimeterButton.setChecked(false);
          else
            centimeterButton.setChecked(true);
          break;
        case 3:
          if (measurementUnits.get(i).getSelectUnit() == 0)
            meterButton.setChecked(false);
          else
            meterButton.setChecked(true);
          break;
        case 4:
          if (measurementUnits.get(i).getSelectUnit() == 0)
            decimalInchButton.setChecked(false);
          else
            decimalInchButton.setChecked(true);
          break;
        case 5:
          if (measurementUnits.get(i).getSelectUnit() == 0)
            fractionalInchButton.setChecked(false);
          else
            fractionalInchButton.setChecked(true);
          break;
      }
    }

    dialogBuilder.setView(dialogView);

    // This button only opens a second, confirming dialog; nothing is written until its Yes is
    // pressed.
    dialogBuilder.setPositiveButton(this.getResources().getString(R.string.action_save), new DialogInterface.OnClickListener() {

      @Override
      public void onClick(DialogInterface dialog, int id) {

        //if user click positive button. then show alert
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(MainActivity.this);
        alertDialogBuilder.setTitle(MainActivity.this.getResources().getString(R.string.title_change_measurement_unit));
        alertDialogBuilder.setMessage(MainActivity.this.getResources().getString(R.string.are_you_sure_want_to_change_the_measurement_unit));

        alertDialogBuilder.setPositiveButton(MainActivity.this.getResources().getString(R.string.action_yes), new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int id) {
            // Stored values are converted from the previous unit; the dialog is only
            // cancelled when the selected unit did not change

            long returnResult;

            // If no button is checked, control reaches default and returns with no flag written
            // and no conversion run.
            switch (radioGroup.getCheckedRadioButtonId()) {
              case R.id.radioButton_Millimeter:

                // All five flags are written so that, when each update succeeds, exactly one row
                // ends up marked. Only the result of the last update, for id 5, decides which
                // message is shown.
                unitDao.updateSelectUnit(1, 1);
                unitDao.updateSelectUnit(2, 0);
                unitDao.updateSelectUnit(3, 0);
                unitDao.updateSelectUnit(4, 0);
                returnResult = unitDao.updateSelectUnit(5, 0);

                if (returnResult != -1) {
                  showMessage(getResources().getString(R.string.saved_successfully));
                } else {
                  showMessage(getResources().getString(R.string.unable_to_update));
                }

                // measurementUnit holds the unit read when the dialog opened, so the conversion
                // runs from that unit to the one just chosen. For example, going from centimeter
                // (2) to millimeter multiplies stored values by 10, so 12.5 becomes 125. A previous
                // unit 5 converts as 4 does; any other id converts no stored value.
                switch (measurementUnit) {
                  case 1:
                    break;
                  case 2:
                    applyUnitConversion("*10");
                    return;
                  case 3:
                    applyUnitConversion("*1000");
                    return;
                  case 4:
                  case 5:
                    applyUnitConversion("*25.4");
                    return;
                  default:
                    return;
                }

                break;
              case R.id.radioButton_Centimeter:

                unitDao.updateSelectUnit(1, 0);
                unitDao.updateSelectUnit(2, 1);
                unitDao.updateSelectUnit(3, 0);
                unitDao.updateSelectUnit(4, 0);
                returnResult = unitDao.updateSelectUnit(5, 0);

                if (returnResult != -1) {
                  showMessage(getResources().getString(R.string.saved_successfully));
                } else {
                  showMessage(getResources().getString(R.string.unable_to_update));
                }

                // From millimeter this divides by 10, so 150 becomes 15; from meter it multiplies
                // by 100; from either inch unit it multiplies by 2.54, so 4 becomes 10.16.
                switch (measurementUnit) {
                  case 1:
                    applyUnitConversion("/10");
                    return;
                  case 2:
                    break;
                  case 3:
                    applyUnitConversion("*100");
                    return;
                  case 4:
                  case 5:
                    applyUnitConversion("*2.54");
                    return;
                  default:
                    return;
                }

                break;
              case R.id.radioButton_Meter:

                unitDao.updateSelectUnit(1, 0);
                unitDao.updateSelectUnit(2, 0);
                unitDao.updateSelectUnit(3, 1);
                unitDao.updateSelectUnit(4, 0);
                returnResult = unitDao.updateSelectUnit(5, 0);

                if (returnResult != -1) {
                  showMessage(getResources().getString(R.string.saved_successfully));
                } else {
                  showMessage(getResources().getString(R.string.unable_to_update));
                }

                // From millimeter this divides by 1000, so 2500 becomes 2.5; from centimeter it
                // divides by 100; from either inch unit it multiplies by 0.0254, so 100 becomes
                // 2.54.
                switch (measurementUnit) {
                  case 1:
                    applyUnitConversion("/1000");
                    return;
                  case 2:
                    applyUnitConversion("/100");
                    return;
                  case 3:
                    break;
                  case 4:
                  case 5:
                    applyUnitConversion("*0.0254");
                    return;
                  default:
                    return;
                }

                break;
              // Fractional inch converts as decimal inch does; going between 4 and 5 converts
              // nothing.
              case R.id.radioButton_Decimal_Inch:
              case R.id.radioButton_Fractional_Inch:
                // The flag picks which of ids 4 and 5 receives the 1, so id 5 is marked only when
                // fractional inch is checked.
                boolean fractional = radioGroup.getCheckedRadioButtonId() == R.id.radioButton_Fractional_Inch;
                unitDao.updateSelectUnit(1, 0);
                unitDao.updateSelectUnit(2, 0);
                unitDao.updateSelectUnit(3, 0);
                unitDao.updateSelectUnit(4, fractional ? 0 : 1);
                returnResult = unitDao.updateSelectUnit(5, fractional ? 1 : 0);

                if (returnResult != -1) {
                  showMessage(getResources().getString(R.string.saved_successfully));
                } else {
                  showMessage(getResources().getString(R.string.unable_to_update));
                }

                // Going into inches divides by 25.4 from millimeter, by 2.54 from centimeter and
                // by 0.0254 from meter, so 254 mm becomes 10.
                switch (measurementUnit) {
                  case 1:
                    applyUnitConversion("/25.4");
                    return;
                  case 2:
                    applyUnitConversion("/2.54");
                    return;
                  case 3:
                    applyUnitConversion("/0.0254");
                    return;
                  case 4:
                  case 5:
                    break;
                  default:
                    return;
                }

                break;
              default:
                return;
            }


            // Any return above skips this line; the dialog then closes through the button's normal
            // dismissal.
            dialog.cancel();
          }
        });

        alertDialogBuilder.setNegativeButton(MainActivity.this.getResources().getString(R.string.action_cancel), new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int id) {
            dialog.cancel();

          }
        });

        alertDialogBuilder.show();
      }
    });

    dialogBuilder.setNegativeButton(this.getResources().getString(R.string.action_cancel), new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int id) {
        dialog.cancel();
      }
    });

    dialogBuilder.show();

  }

  private void showMessage(CharSequence text) {
    // Every result message in this activity goes through here as a long-duration Snackbar on the
    // content coordinator layout.
    Snackbar snackbar = Snackbar.make(coordinatorLayout, text, Snackbar.LENGTH_LONG);
    snackbar.setAction("Action", null);
    snackbar.setActionTextColor(android.graphics.Color.RED);
    snackbar.show();
  }

  private void sortItems(boolean ascending) {
    // False sorts the list in place by name, ignoring case, so "apple" comes before "Banana". True
    // only reverses the current order, so it gives Z to A only when the list was already sorted
    // ascending.
    if (!ascending) {
      Collections.sort(items, new Comparator<Type>() {
        public int compare(Type d1, Type d2) {
          return d1.getName().compareToIgnoreCase(d2.getName());
        }
      });
      sortButton.setText(this.getResources().getString(R.string.ascending_sort));
    } else {
      Collections.reverse(items);
      sortButton.setText(this.getResources().getString(R.string.descending_sort));
    }

    // The new adapter receives the same list object that was just reordered.
    adapter = new FrameworkGroupAdapter(this, items);
    recyclerView.setAdapter(adapter);
    adapter.notifyDataSetChanged();
  }

  private void applyUnitConversion(String operation) {
    // The operation text is appended directly to each column, so "*2.54" yields SET Value = Value
    // *2.54, and likewise for ValueWidth and ValueHeight. Every row of both tables changes.
    String extrusionSettingUpdate = "UPDATE ExtrusionSetting " +
      " SET Value = Value " + operation,
      sheetSettingUpdate = "UPDATE SheetSetting " +
        " SET ValueWidth = ValueWidth " + operation + ", ValueHeight = ValueHeight " + operation;

    // If the first statement throws, the second is skipped, and the error is only logged, with no
    // message shown to the user.
    try {
      database.execSQL(extrusionSettingUpdate);
      database.execSQL(sheetSettingUpdate);
    } catch (SQLException e) {
      Log.e("MainActivity", e.getMessage());
    }
  }

  /**
   * The visitor callbacks for other model types do nothing in this activity; only
   * visitFrameworkGroup keeps state.
   */
  @Override
  public void visitSheetMaterial(Background background) {

  }

  @Override
  public void visitFramework(Framework framework) {

  }

  @Override
  public void visitFolder(Folder folder) {

  }

  @Override
  public void visitPhoto(Texture texture) {

  }

  @Override
  public void visitSheetMaterialGroup(Unit unit) {

  }

  @Override
  public boolean onNavigationItemSelected(MenuItem item) {

    // Most entries start another screen and return true without closing the drawer; only ids that
    // match no case reach default, which closes it.
    switch (item.getItemId()) {

      // The version entry only displays the version name set in onCreate; selecting it does
      // nothing.
      case R.id.nav_version:
        return true;
      case R.id.nav_frame_side:
        Intent frameSide = new Intent(this, FrameSideActivity.class);
        startActivity(frameSide);
        return true;
      case R.id.nav_extrusion_material_group:
        Intent extrusionMaterialGroup = new Intent(this, ExtrusionMaterialGroupActivity.class);
        startActivity(extrusionMaterialGroup);
        return true;
      case R.id.nav_frame_side_group:
        Intent frameSideGroup = new Intent(this, FrameSideGroupActivity.class);
        startActivity(frameSideGroup);
        return true;
      case R.id.nav_extrusion_material:
        Intent extrusionMaterial = new Intent(this, ExtrusionMaterialActivity.class);
        startActivity(extrusionMaterial);
        return true;
      case R.id.nav_sheet_material_group:
        Intent sheetMaterialGroup = new Intent(this, SheetMaterialGroupActivity.class);
        startActivity(sheetMaterialGroup);
        return true;
      case R.id.nav_sheet_material:
        Intent sheetMaterial = new Intent(this, SheetMaterialActivity.class);
        startActivity(sheetMaterial);
        return true;
      case R.id.nav_measurement_unit:

        showUnitDialog();

        return true;
      case R.id.nav_share:
        // Builds a plain-text share with the app name as subject and a recommendation plus the
        // store listing as body, offered through a chooser. Any exception is swallowed, and the
        // entry still returns true.
        try {
          Intent intent = new Intent(android.content.Intent.ACTION_SEND);
          intent.setType("text/plain");
          intent.putExtra(android.content.Intent.EXTRA_SUBJECT, this.getResources().getString(R.string.app_name));
          String shareMessage = "\n" + this.getResources().getString(R.string.recommended) + "\n\n";
          shareMessage = shareMessage + "https://play.google.com/store/apps/details?id=com.garsadex.framecuttingpro" + "\n\n";
          intent.putExtra(android.content.Intent.EXTRA_TEXT, shareMessage);
          startActivity(Intent.createChooser(intent, this.getResources().getString(R.string.choose_one)));
        } catch (Exception e) {
          e.toString();
        }
        return true;
      case R.id.nav_sponsor_me:
        Intent donation = new Intent(MainActivity.this, SponsorActivity.class);
        startActivity(donation);
        return true;
      case R.id.nav_all_app:
        Intent browserIntent = new Intent(Intent.ACTION_VIEW,
          Uri.parse("https://play.google.com/store/apps/developer?id=Example-Developer"));
        startActivity(browserIntent);
        return true;
      default:
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
    }
    return true;
  }

  @Override
  public void visitFrameSide(Shape shape) {

  }

  @Override
  public void visitExtrusionMaterialGroup(Size size) {

  }

  @Override
  public void visitFrameworkGroup(Type type) {
    // Called with the tapped group; it stores the group's id and name for the edit dialog and the
    // delete action and changes no menu state here.
    selectedId = type.getId();
    selectedName = type.getName();
  }

  @Override
  public void visitExtrusionMaterial(Frame frame) {

  }

  @Override
  public void visitCutPiece(CutPiece cutPiece) {

  }

  @Override
  public void visitExtrusionSetting(Product product) {

  }

  public void updateMenuState() {
    // Returns the toolbar to its no-selection state: add and search shown; edit, delete and
    // settings hidden.
    optionsMenu.findItem(R.id.action_add).setVisible(true);
    optionsMenu.findItem(R.id.action_search).setVisible(true);
    optionsMenu.findItem(R.id.action_edit).setVisible(false);
    optionsMenu.findItem(R.id.action_delete).setVisible(false);
    optionsMenu.findItem(R.id.action_settings).setVisible(false);
  }

  @Override
  public void onBackPressed() {
    // Back first closes an open drawer; only when the drawer is closed does it leave the activity.
    DrawerLayout drawer = findViewById(R.id.drawer_layout);
    if (drawer.isDrawerOpen(GravityCompat.START)) {
      drawer.closeDrawer(GravityCompat.START);
    } else {
      super.onBackPressed();
    }
  }

  @Override
  @SuppressLint("Recycle")
  protected void onCreate(Bundle savedInstanceState) {
    // Order matters here. The database must exist before the DAOs and the writable handle are
    // used, and the MeasurementUnit table must be in place before any unit dialog reads it.
    // loadItems runs last, after recyclerView is assigned, because the task sets its result on
    // that view.
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_main);

    dbHelper = new DatabaseHelper(MainActivity.this);

    try {
      // A failure here is only logged, and onCreate still goes on to open the database.
      dbHelper.createDatabase();
    } catch (SQLiteException e) {
      Log.e("MainActivity", e.getMessage());
    }

    items = new ArrayList<>();
    itemDao = new FrameworkGroupDAO(this);
    unitDao = new MeasurementUnitDAO(this);
    database = dbHelper.getWritableDatabase();
    // Asks sqlite_master whether the MeasurementUnit table exists; table names are unique there,
    // so the builder ends up either empty or holding that one name.
    Cursor cursor = database.rawQuery("SELECT name FROM sqlite_master" +
      " WHERE type='table' AND name ='MeasurementUnit'", null);

    StringBuilder stringBuilder = new StringBuilder();
    if (cursor.moveToFirst()) {
      while (!cursor.isAfterLast()) {
        stringBuilder.append(cursor.getString(0));//Gets the value of the cursor column at a specific column index
        cursor.moveToNext();//Moves the cursor pointer to next Row.
      }
    }
    cursor.close();

    if (stringBuilder.toString().equals("")) {
      try {
        // No table yet, so it is created and five rows are inserted with only the second flagged;
        // on a new table those rows get ids 1 to 5, so the centimeter button's id 2 starts
        // selected.
        database.execSQL("CREATE TABLE [MeasurementUnit](\n" +
          "  [Id] INTEGER PRIMARY KEY AUTOINCREMENT, \n" +
          "  [SelectUnit] BOOLEAN);");
        database.execSQL("INSERT INTO MeasurementUnit ( SelectUnit) VALUES (0), (1), (0), (0), (0);");
      } catch (SQLException e) {
        Log.e("MainActivity", e.getMessage());
      }
    } else if (stringBuilder.toString().equals("MeasurementUnit")) {
      // The table exists but holds no rows, so the same five rows are inserted.
      if (unitDao.findAllMeasurementUnits().isEmpty()) {
        try {
          database.execSQL("INSERT INTO MeasurementUnit ( SelectUnit) VALUES (0), (1), (0), (0), (0);");
        } catch (SQLException e) {
          Log.e("MainActivity", e.getMessage());
        }
      } else {
        // A table created by the statement above has two columns, so this branch acts only on a
        // MeasurementUnit table with three or more. It then marks id 2 selected without clearing
        // the other flags.
        cursor = database.rawQuery("SELECT * FROM MeasurementUnit", null);
        if (cursor.getColumnCount() >= 3) {
          long returnResult = unitDao.updateSelectUnit(2, 1);
          if (returnResult != -1) Log.d("MainActivity", "Saved Successfully");
          else Log.d("MainActivity", "Unable to update");
        }
        cursor.close();
      }
    }

    coordinatorLayout = findViewById(R.id.content);
    Toolbar toolbar = findViewById(R.id.toolbar);
    this.setSupportActionBar(toolbar);

    DrawerLayout drawer = findViewById(R.id.drawer_layout);
    // Links the toolbar's navigation icon to the drawer; syncState draws the icon for the drawer's
    // current open or closed state.
    ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
      this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
    drawer.setDrawerListener(toggle);
    toggle.syncState();

    NavigationView navigationView = findViewById(R.id.nav_view);
    navigationView.setNavigationItemSelectedListener(this);
    Menu nav_Menu = navigationView.getMenu();

    try {
      // Puts the installed version name into the drawer's version entry; if the package lookup
      // fails, the entry keeps the title it was inflated with.
      String versionName = MainActivity.this.getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
      nav_Menu.findItem(R.id.nav_version).setTitle(this.getResources().getString(R.string.version) + " " + versionName);
    } catch (PackageManager.NameNotFoundException e) {
      e.printStackTrace();
    }

    recyclerView = findViewById(R.id.recyclerView);
    recyclerView.setHasFixedSize(true);
    DividerItemDecoration itemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
    recyclerView.addItemDecoration(itemDecoration);
    recyclerView.setItemAnimator(new DefaultItemAnimator());
    RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this.getApplicationContext());
    recyclerView.setLayoutManager(mLayoutManager);

    // The sort and layout buttons are hidden here; the sort listener stays attached and flips
    // ascending after each sort.
    sortButton = findViewById(R.id.buttonSort);
    sortButton.setVisibility(View.GONE);
    sortButton.setOnClickListener(new View.OnClickListener() {

      public void onClick(View v) {
        sortItems(ascending);
        ascending = !ascending;
      }
    });

    layoutButton = findViewById(R.id.buttonLayout);
    layoutButton.setVisibility(View.GONE);

    // Runs after recyclerView is set, since the task's onPostExecute assigns the adapter to it.
    loadItems();
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.menu_main, menu);
    // Stored before setupSearchView is called, because the search item is looked up through this
    // static menu.
    optionsMenu = menu;

    SearchView searchView = (SearchView) optionsMenu.findItem(R.id.action_search).getActionView();
    setupSearchView(searchView);

    return true;
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case R.id.action_add:
        // The flag must be set before showEditDialog, which reads it to choose the title and the
        // prefilled text.
        adding = true;
        showEditDialog();
        return true;
      case R.id.action_edit:
        adding = false;
        showEditDialog();
        return true;
      case R.id.action_delete:
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setTitle(this.getResources().getString(R.string.title_delete));
        alertDialogBuilder.setMessage(this.getResources().getString(R.string.are_you_sure_to_delete));

        alertDialogBuilder.setPositiveButton(this.getResources().getString(R.string.action_yes), new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int id) {

            // Deletes the group whose id visitFrameworkGroup stored last; on success the row is
            // removed from the adapter at once and a full reload follows.
            long returnResult = itemDao.deleteFrameworkGroup(selectedId);

            if (returnResult != -1) {
              adapter.removeSelectedItem();
              loadItems();
              showMessage(getResources().getString(R.string.delete_successfully));
            } else {
              showMessage(getResources().getString(R.string.unable_to_delete));
            }
          }
        });

        alertDialogBuilder.setNegativeButton(this.getResources().getString(R.string.action_cancel), new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int id) {
            dialog.cancel();
          }
        });

        alertDialogBuilder.show();

        // Runs as soon as the confirm dialog is shown, not after the answer, so edit and delete
        // are hidden even if the user cancels.
        updateMenuState();

        return true;

      // Search works through the action view set up in onCreateOptionsMenu, so the item press
      // itself needs no handling.
      case R.id.action_search:
        return true;
      case R.id.action_settings:
        return true;
      default:
        return super.onOptionsItemSelected(item);
    }
  }

  @Override
  protected void onPause() {
    super.onPause();
  }

  @Override
  protected void onResume() {
    super.onResume();
  }

  @Override
  protected void onStop() {
    super.onStop();
  }

  @SuppressLint("ObsoleteSdkInt")
  public void loadItems() {
    loadTask = new LoadItemsTask(this);
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)
      loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    else
      loadTask.execute();
  }

  @SuppressLint("StaticFieldLeak")
  public class LoadItemsTask extends AsyncTask<Void, Void, ArrayList<Type>> {
    private final WeakReference<Activity> activityRef;

    public LoadItemsTask(Activity context) {
      activityRef = new WeakReference<Activity>(context);
    }

    protected ArrayList<Type> doInBackground(Void... params) {
      // Runs on a worker thread, so the DAO query stays off the main thread.
      return itemDao.findAllFrameworkGroups();
    }

    protected void onPostExecute(ArrayList<Type> result) {

      // A result that arrives after the activity is gone or finishing is dropped.
      if (activityRef.get() == null || activityRef.get().isFinishing()) {
        return;
      }
      // items is replaced even when the result is null. In that case the current adapter is kept,
      // so the list still shows its previous rows.
      items = result;
      if (items == null) return;
      // Runs on the main thread; a new adapter replaces the old one instead of the old one being
      // updated.
      adapter = new FrameworkGroupAdapter(MainActivity.this, items);
      recyclerView.setAdapter(adapter);
      adapter.notifyDataSetChanged();
    }
  }
}
