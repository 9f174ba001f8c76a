/*
 * Tests the two extrusion material screens opened from the drawer: one lists material groups, the
 * other lists the materials of the group picked in a spinner. Both follow one flow: add saves a
 * typed name through a dialog, a long press selects a row and swaps the add action for edit and
 * delete, and delete waits for the positive button. A submitted query filters rows by name
 * ignoring case. Rows show in name order, and each test checks storage through GroupRepository or
 * MaterialDao as well as the screen.
 */
package com.garsadex.framecuttingpro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.widget.Filterable;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garsadex.framecuttingpro.dao.GroupRepository;
import com.garsadex.framecuttingpro.dao.MaterialDao;
import com.garsadex.framecuttingpro.model.Frame;
import com.garsadex.framecuttingpro.model.Size;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

public class ExtrusionMaterialTest extends AppTestSupport {

  @Test
  public void extrusionMaterialGroupsAddRenameDeleteAndSearch() {
    ExtrusionMaterialGroupActivity screen = openGroups(startApp());
    RecyclerView list = screen.findViewById(R.id.recyclerView);
    add(screen, "Aluminium");
    add(screen, "PVC");
    assertEquals(Arrays.asList("Aluminium", "PVC"), shown(list));

    longPress(list, 1);
    // optionsMenu is a static field of the activity, read here straight from the class.
    assertTrue(ExtrusionMaterialGroupActivity.optionsMenu.findItem(R.id.action_edit).isVisible());
    assertFalse(ExtrusionMaterialGroupActivity.optionsMenu.findItem(R.id.action_add).isVisible());
    menu(screen, R.id.action_edit);
    // The edit dialog opens filled with the selected row's name.
    assertEquals("PVC", ((TextView) latestDialog().findViewById(R.id.name_EditTxt)).getText().toString());
    type(latestDialog(), R.id.name_EditTxt, "Steel");
    save();
    // Saving ends the selection and brings the add action back.
    assertTrue(ExtrusionMaterialGroupActivity.optionsMenu.findItem(R.id.action_add).isVisible());
    assertEquals(Arrays.asList("Aluminium", "Steel"), shown(list));

    submit(ExtrusionMaterialGroupActivity.optionsMenu, "ALU");
    // ALU matches Aluminium regardless of case.
    assertEquals(Arrays.asList("Aluminium"), shown(list));

    // Position 0 of the filtered list is Aluminium; after the delete the list shows the remaining
    // Steel, which the query ALU would not match.
    longPress(list, 0);
    menu(screen, R.id.action_delete);
    press(DialogInterface.BUTTON_POSITIVE);
    assertEquals(Arrays.asList("Steel"), shown(list));
    assertEquals(Arrays.asList("Steel"), names(new GroupRepository(screen).getAll(), Size::getName));
  }

  @Test
  public void extrusionMaterialsOfTheChosenGroupAddRenameDeleteAndSearch() {
    MainActivity main = startApp();
    add(openGroups(main), "Aluminium");
    // The stored id is kept to read this group's materials at the end.
    int groupId = new GroupRepository(main).getAll().get(0).getId();

    ExtrusionMaterialActivity screen = openMaterials(main);
    Spinner spinner = screen.findViewById(R.id.spinner);
    // Spinner position 0 is not a stored group; groups start at position 1.
    assertEquals("Aluminium", spinner.getAdapter().getItem(1).toString());
    choose(spinner, 1);
    RecyclerView list = screen.findViewById(R.id.recyclerView);
    add(screen, "Frame 40");
    add(screen, "Bead 10");
    // Bead 10 comes first though added second, since rows are in name order.
    assertEquals(Arrays.asList("Bead 10", "Frame 40"), shown(list));

    longPress(list, 1);
    menu(screen, R.id.action_edit);
    assertEquals("Frame 40", ((TextView) latestDialog().findViewById(R.id.name_EditTxt)).getText().toString());
    type(latestDialog(), R.id.name_EditTxt, "Sash 50");
    save();
    assertEquals(Arrays.asList("Bead 10", "Sash 50"), shown(list));

    submit(ExtrusionMaterialActivity.optionsMenu, "bead");
    assertEquals(Arrays.asList("Bead 10"), shown(list));

    longPress(list, 0);
    menu(screen, R.id.action_delete);
    press(DialogInterface.BUTTON_POSITIVE);
    assertEquals(Arrays.asList("Sash 50"), shown(list));
    assertEquals(Arrays.asList("Sash 50"), names(new MaterialDao(main).getAllByGroupId(groupId), Frame::getName));
  }

  @Test
  public void emptyGroupNameIsSavedAsTypedAndSearchNarrowsThenEmptyQueryRestores() {
    GroupRepository groups = new GroupRepository(RuntimeEnvironment.getApplication());
    groups.insert("Aluminium");
    groups.insert("PVC");
    ExtrusionMaterialGroupActivity screen = openGroups(startApp());
    RecyclerView list = screen.findViewById(R.id.recyclerView);

    add(screen, "");
    // The empty name is stored as typed, is one of three groups and sorts first.
    assertEquals(Arrays.asList("", "Aluminium", "PVC"), shown(list));
    assertEquals(3, groups.getAll().size());

    submit(ExtrusionMaterialGroupActivity.optionsMenu, "pv");
    assertEquals(Arrays.asList("PVC"), shown(list));
    submit(ExtrusionMaterialGroupActivity.optionsMenu, "xyz");
    // No name contains xyz, so the list is empty rather than unfiltered.
    assertEquals(0, rows(list));
    // Only a submitted query filters here; an empty query cannot be submitted, so it goes to the filter itself.
    ((Filterable) list.getAdapter()).getFilter().filter("");
    settle();
    assertEquals(Arrays.asList("", "Aluminium", "PVC"), shown(list));
  }

  @Test
  public void materialListShowsOnlyTheChosenGroupAndDeleteRemovesOnlyThatRowAndPersists() {
    GroupRepository groups = new GroupRepository(RuntimeEnvironment.getApplication());
    int aluminium = (int) groups.insert("Aluminium");
    int pvc = (int) groups.insert("PVC");
    MaterialDao materials = new MaterialDao(RuntimeEnvironment.getApplication());
    for (String name : new String[]{"A", "B", "C"}) {
      materials.insert(name, aluminium);
    }
    materials.insert("Profile 60", pvc);
    groups.insert("Steel");

    MainActivity main = startApp();
    ExtrusionMaterialActivity screen = openMaterials(main);
    Spinner spinner = screen.findViewById(R.id.spinner);
    RecyclerView list = screen.findViewById(R.id.recyclerView);
    // Spinner positions follow group names: 1 Aluminium, 2 PVC, 3 Steel, which has no materials.
    choose(spinner, 2);
    assertEquals(Arrays.asList("Profile 60"), shown(list));
    choose(spinner, 1);
    assertEquals(Arrays.asList("A", "B", "C"), shown(list));
    choose(spinner, 3);
    assertEquals(0, rows(list));
    choose(spinner, 1);

    // Position 1 is B; A, C and the PVC material stay.
    longPress(list, 1);
    menu(screen, R.id.action_delete);
    press(DialogInterface.BUTTON_POSITIVE);
    assertEquals(Arrays.asList("A", "C"), shown(list));
    assertEquals(Arrays.asList("Profile 60"), names(materials.getAllByGroupId(pvc), Frame::getName));

    // A fresh screen reads the same rows, so the delete was stored, not only drawn.
    ExtrusionMaterialActivity reopened = openMaterials(main);
    choose((Spinner) reopened.findViewById(R.id.spinner), 1);
    assertEquals(Arrays.asList("A", "C"), shown((RecyclerView) reopened.findViewById(R.id.recyclerView)));
  }

  @Test
  public void noGroupChosenSavesTheMaterialUnderTheEmptyGroup() {
    new GroupRepository(RuntimeEnvironment.getApplication()).insert("Aluminium");
    ExtrusionMaterialActivity screen = openMaterials(startApp());
    // Position 0 saves the material with group id 0, where getAllByGroupId(0) finds it.
    choose((Spinner) screen.findViewById(R.id.spinner), 0);
    add(screen, "Loose");
    assertEquals(Arrays.asList("Loose"), shown((RecyclerView) screen.findViewById(R.id.recyclerView)));
    assertEquals(Arrays.asList("Loose"), names(new MaterialDao(screen).getAllByGroupId(0), Frame::getName));
  }

  private static ExtrusionMaterialGroupActivity openGroups(MainActivity main) {
    return drawer(main, R.id.nav_extrusion_material_group, ExtrusionMaterialGroupActivity.class);
  }

  private static ExtrusionMaterialActivity openMaterials(MainActivity main) {
    return drawer(main, R.id.nav_extrusion_material, ExtrusionMaterialActivity.class);
  }
}
