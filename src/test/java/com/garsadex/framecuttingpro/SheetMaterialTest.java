/*
 * Tests for the sheet-material group and sheet-material screens, run under Robolectric and driven
 * through AppTestSupport helpers that open screens from the drawer, add and search rows,
 * long-press, pick menu actions and confirm dialogs. Each test checks the rendered RecyclerView
 * and also reads the same data back through the DAOs, so it proves both what is shown and what was
 * stored. Lists come out in name order whatever the insertion order. Deleting a group leaves its
 * materials in place.
 */
package com.garsadex.framecuttingpro;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.garsadex.framecuttingpro.dao.SheetMaterialDAO;
import com.garsadex.framecuttingpro.dao.SheetMaterialGroupDAO;
import com.garsadex.framecuttingpro.model.Background;
import com.garsadex.framecuttingpro.model.Unit;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

public class SheetMaterialTest extends AppTestSupport {

  @Test
  public void sheetMaterialGroupsAreAddedRenamedDeletedAndSearched() {
    SheetMaterialGroupActivity screen = open(R.id.nav_sheet_material_group, SheetMaterialGroupActivity.class);
    RecyclerView list = screen.findViewById(R.id.recyclerView);
    // The search for "G" set before the adds does not keep "Acrylic" out of the list, as the next
    // assertion expects.
    search(SheetMaterialGroupActivity.optionsMenu, "G");
    add(screen, "Glass");
    add(screen, "Acrylic");
    assertEquals(asList("Acrylic", "Glass"), shown(list));

    // Position 1 is "Glass", because the list is sorted with "Acrylic" first.
    longPress(list, 1);
    menu(screen, R.id.action_edit);
    type(latestDialog(), R.id.name_EditTxt, "Tempered glass");
    save();
    assertEquals(asList("Acrylic", "Tempered glass"), shown(list));

    // Position 0 is now "Acrylic", so this delete leaves only the renamed row.
    longPress(list, 0);
    menu(screen, R.id.action_delete);
    save();
    assertEquals(asList("Tempered glass"), shown(list));
    assertEquals(asList("Tempered glass"), groupNames());

    add(screen, "Polycarbonate");
    // Matching ignores case: "poly" finds "Polycarbonate" and hides "Tempered glass".
    search(SheetMaterialGroupActivity.optionsMenu, "poly");
    assertEquals(asList("Polycarbonate"), shown(list));
  }

  @Test
  public void sheetMaterialsOfAGroupAreAddedRenamedDeletedAndSearched() {
    new SheetMaterialGroupDAO(RuntimeEnvironment.getApplication()).addSheetMaterialGroup("Glass");
    new SheetMaterialGroupDAO(RuntimeEnvironment.getApplication()).addSheetMaterialGroup("Mirror");
    SheetMaterialActivity screen = open(R.id.nav_sheet_material, SheetMaterialActivity.class);
    Spinner spinner = screen.findViewById(R.id.spinner);
    // The search is set before a group is chosen, and the list below still shows both new rows
    // unfiltered.
    search(SheetMaterialActivity.optionsMenu, "C");
    // Position 0 of the spinner is a placeholder, so real groups start at position 1.
    assertEquals("Select group", spinner.getItemAtPosition(0).toString());
    assertEquals("Glass", spinner.getItemAtPosition(1).toString());
    choose(spinner, 1);
    // The group's id is kept so the stored rows can be checked per group with materialNames.
    int glassId = ((Unit) spinner.getSelectedItem()).getId();

    RecyclerView list = screen.findViewById(R.id.recyclerView);
    add(screen, "Clear 6mm");
    add(screen, "Bronze 5mm");
    assertEquals(asList("Bronze 5mm", "Clear 6mm"), shown(list));

    // Sorted order puts "Clear 6mm" at position 1.
    longPress(list, 1);
    menu(screen, R.id.action_edit);
    type(latestDialog(), R.id.name_EditTxt, "Clear 8mm");
    save();
    assertEquals(asList("Bronze 5mm", "Clear 8mm"), shown(list));

    longPress(list, 0);
    menu(screen, R.id.action_delete);
    save();
    assertEquals(asList("Clear 8mm"), shown(list));
    assertEquals(asList("Clear 8mm"), materialNames(glassId));

    add(screen, "Frosted 6mm");
    search(SheetMaterialActivity.optionsMenu, "FROST");
    assertEquals(asList("Frosted 6mm"), shown(list));
    // Position 2 is "Mirror", which has no materials, so the list becomes empty.
    choose(spinner, 2);
    assertEquals(0, rows(list));
  }

  @Test
  public void anEmptyNameAndNoChosenGroupAreSavedAsTyped() {
    SheetMaterialGroupActivity groups = open(R.id.nav_sheet_material_group, SheetMaterialGroupActivity.class);
    add(groups, "");
    assertEquals(asList(""), shown(groups.findViewById(R.id.recyclerView)));
    assertEquals(asList(""), groupNames());

    // With the "Select group" entry still chosen, the material goes under group id 0.
    SheetMaterialActivity materials = open(R.id.nav_sheet_material, SheetMaterialActivity.class);
    assertEquals(0, ((Spinner) materials.findViewById(R.id.spinner)).getSelectedItemPosition());
    add(materials, "Loose sheet");
    assertEquals(asList("Loose sheet"), shown(materials.findViewById(R.id.recyclerView)));
    assertEquals(asList("Loose sheet"), materialNames(0));
  }

  @Test
  public void typingASearchNarrowsTheListAndClearingItRestoresIt() {
    // Materials are stored under group id 0, which the materials screen lists while its spinner is
    // still on the placeholder.
    SheetMaterialGroupDAO groupDao = new SheetMaterialGroupDAO(RuntimeEnvironment.getApplication());
    groupDao.addSheetMaterialGroup("Glass");
    groupDao.addSheetMaterialGroup("Aluminium panel");
    groupDao.addSheetMaterialGroup("Acrylic");
    SheetMaterialDAO materialDao = new SheetMaterialDAO(RuntimeEnvironment.getApplication());
    materialDao.addSheetMaterial("Clear 6mm", 0);
    materialDao.addSheetMaterial("Tinted 6mm", 0);
    materialDao.addSheetMaterial("Clear 8mm", 0);

    SheetMaterialGroupActivity groups = open(R.id.nav_sheet_material_group, SheetMaterialGroupActivity.class);
    RecyclerView groupList = groups.findViewById(R.id.recyclerView);
    // "GL" matches only "Glass", and "x" then matches none of the three names.
    search(SheetMaterialGroupActivity.optionsMenu, "GL");
    assertEquals(asList("Glass"), shown(groupList));
    search(SheetMaterialGroupActivity.optionsMenu, "x");
    assertEquals(0, rows(groupList));
    // An empty query brings back every row in sorted order.
    search(SheetMaterialGroupActivity.optionsMenu, "");
    assertEquals(asList("Acrylic", "Aluminium panel", "Glass"), shown(groupList));

    SheetMaterialActivity materials = open(R.id.nav_sheet_material, SheetMaterialActivity.class);
    RecyclerView materialList = materials.findViewById(R.id.recyclerView);
    // "clear" matches "Clear 6mm" and "Clear 8mm" regardless of case.
    search(SheetMaterialActivity.optionsMenu, "clear");
    assertEquals(asList("Clear 6mm", "Clear 8mm"), shown(materialList));
    search(SheetMaterialActivity.optionsMenu, "");
    assertEquals(asList("Clear 6mm", "Clear 8mm", "Tinted 6mm"), shown(materialList));
  }

  @Test
  public void aDeleteIsKeptWhenTheScreenOpensAgainAndCancelKeepsTheRow() {
    SheetMaterialGroupDAO groupDao = new SheetMaterialGroupDAO(RuntimeEnvironment.getApplication());
    groupDao.addSheetMaterialGroup("Glass");
    groupDao.addSheetMaterialGroup("Acrylic");
    SheetMaterialDAO materialDao = new SheetMaterialDAO(RuntimeEnvironment.getApplication());
    // The ids 1 and 2 assume "Glass" and "Acrylic" get ids 1 and 2 in the order they are added.
    materialDao.addSheetMaterial("Clear 6mm", 1);
    materialDao.addSheetMaterial("Tinted 6mm", 1);
    materialDao.addSheetMaterial("Cast 3mm", 2);

    SheetMaterialGroupActivity groups = open(R.id.nav_sheet_material_group, SheetMaterialGroupActivity.class);
    // Position 0 is "Acrylic", so this is the row targeted by both delete attempts below.
    longPress(groups.findViewById(R.id.recyclerView), 0);
    menu(groups, R.id.action_delete);
    // Cancelling the confirmation must keep both groups in storage.
    press(DialogInterface.BUTTON_NEGATIVE);
    assertEquals(asList("Acrylic", "Glass"), groupNames());
    // No new long-press is made, so the delete relies on the row picked earlier still being
    // selected.
    menu(groups, R.id.action_delete);
    save();
    // Reopening the screen proves the delete was stored and not just removed from the adapter.
    groups = open(R.id.nav_sheet_material_group, SheetMaterialGroupActivity.class);
    assertEquals(asList("Glass"), shown(groups.findViewById(R.id.recyclerView)));

    SheetMaterialActivity materials = open(R.id.nav_sheet_material, SheetMaterialActivity.class);
    Spinner spinner = materials.findViewById(R.id.spinner);
    // With "Acrylic" gone, position 1 of the spinner is "Glass".
    choose(spinner, 1);
    assertEquals("Glass", spinner.getSelectedItem().toString());
    RecyclerView list = materials.findViewById(R.id.recyclerView);
    // Position 1 is "Tinted 6mm", which sorts after "Clear 6mm".
    longPress(list, 1);
    menu(materials, R.id.action_delete);
    save();
    materials = open(R.id.nav_sheet_material, SheetMaterialActivity.class);
    spinner = materials.findViewById(R.id.spinner);
    choose(spinner, 1);
    assertEquals(asList("Clear 6mm"), shown(materials.findViewById(R.id.recyclerView)));
    // The deleted group's material is still stored under id 2.
    assertEquals(asList("Cast 3mm"), materialNames(2));
  }

  /** Opens a screen from the app's drawer. */
  private static <T extends Activity> T open(int navId, Class<T> type) {
    // Starts the app fresh and then navigates through the drawer to the requested screen.
    return drawer(startApp(), navId, type);
  }

  /**
   * Reads group names through the DAO, not the screen, so assertions check what was actually
   * stored.
   */
  private static List<String> groupNames() {
    return names(new SheetMaterialGroupDAO(RuntimeEnvironment.getApplication()).findAllSheetMaterialGroups(), Unit::getName);
  }

  /**
   * Reads a group's materials through the DAO, using each row's description as its name.
   */
  private static List<String> materialNames(int groupId) {
    return names(new SheetMaterialDAO(RuntimeEnvironment.getApplication()).findSheetMaterialsByGroup(groupId),
        Background::getDescription);
  }
}
