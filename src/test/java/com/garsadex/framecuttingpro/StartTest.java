/*
 * Tests the app's start-up: on the first launch the database tables exist, five measurement units
 * are seeded with exactly one selected, the drawer shows the version, and the main list shows
 * stored framework groups. A second launch must keep the unit count and the user's chosen unit
 * instead of seeding them again.
 */
package com.garsadex.framecuttingpro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.recyclerview.widget.RecyclerView;

import com.garsadex.framecuttingpro.dao.DatabaseHelper;
import com.garsadex.framecuttingpro.dao.FrameworkGroupDAO;
import com.garsadex.framecuttingpro.dao.MeasurementUnitDAO;
import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

public class StartTest extends AppTestSupport {

  @Test
  public void firstStartCreatesTablesSeedsUnitsShowsVersionAndListsGroups() {
    // The group is stored before the activity starts, so the main list must show data that already
    // existed.
    new FrameworkGroupDAO(RuntimeEnvironment.getApplication()).addFrameworkGroup("Sliding");
    MainActivity main = startApp();

    SQLiteDatabase db = new DatabaseHelper(main).getReadableDatabase();
    // Lists every table in the SQLite catalogue so the check below is independent of the app's own
    // queries.
    Cursor tables = db.rawQuery("SELECT name FROM sqlite_master WHERE type='table'", null);
    ArrayList<String> names = new ArrayList<>();
    while (tables.moveToNext()) {
      names.add(tables.getString(0));
    }
    tables.close();
    for (String table : new String[]{"FrameworkGroups", "Frameworks", "PhotoSetting", "FrameSides",
        "SheetMaterialGroup", "SheetMaterials", "SheetSetting", "ExtrusionSetting", "MeasurementUnit"}) {
      assertTrue(table, names.contains(table));
    }

    MeasurementUnitDAO units = new MeasurementUnitDAO(main);
    assertEquals(5, units.findAllMeasurementUnits().size());
    assertEquals(1, units.findSelectedMeasurementUnits().size());
    // Unit id 2 is the one selected by default.
    assertEquals(2, units.findSelectedMeasurementUnits().get(0).getId());

    NavigationView nav = main.findViewById(R.id.nav_view);
    assertEquals("Version 1.0", nav.getMenu().findItem(R.id.nav_version).getTitle().toString());

    RecyclerView list = main.findViewById(R.id.recyclerView);
    // The main list shows two rows, and the stored group appears at position 1.
    assertEquals(2, rows(list));
    assertEquals("Sliding", text(list, 1, R.id.textView));
  }

  @Test
  public void secondStartKeepsTheChosenUnit() {
    startApp();
    MeasurementUnitDAO units = new MeasurementUnitDAO(RuntimeEnvironment.getApplication());
    // Clears the selection on unit 2 and sets it on unit 1, so the second start can be checked
    // against a non-default choice.
    units.updateSelectUnit(2, 0);
    units.updateSelectUnit(1, 1);
    startApp();
    // Still five units after the second start, so the seed rows were not inserted again.
    assertEquals(5, units.findAllMeasurementUnits().size());
    assertEquals(1, units.findSelectedMeasurementUnits().get(0).getId());
  }
}
