/*
 * Covers the frame side group screen and the frame side screen, which lists the sides of the group
 * chosen in a spinner. Both screens add names through a dialog, select a row by long press to get
 * edit and delete, confirm deletes with the positive button and filter rows by a submitted query
 * ignoring case. Rows show in name order. Results are checked on screen and through GroupDao and
 * ExtrusionRelationDao, and deletes are checked again on a reopened screen.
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

import com.garsadex.framecuttingpro.dao.ExtrusionRelationDao;
import com.garsadex.framecuttingpro.dao.GroupDao;
import com.garsadex.framecuttingpro.model.Folder;
import com.garsadex.framecuttingpro.model.Shape;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

public class FrameSideTest extends AppTestSupport {

  @Test
  public void frameSideGroupsAddRenameDeleteAndSearch() {
    FrameSideGroupActivity screen = openGroups(startApp());
    RecyclerView list = screen.findViewById(R.id.recyclerView);
    // This query is submitted before any rows exist; Door, which has no W, still shows after the
    // adds.
    submit(FrameSideGroupActivity.optionsMenu, "W");
    add(screen, "Window");
    add(screen, "Door");
    // Door precedes Window though added later, since rows are in name order.
    assertEquals(Arrays.asList("Door", "Window"), shown(list));

    longPress(list, 1);
    // The long press hides add and shows edit on the static optionsMenu.
    assertTrue(FrameSideGroupActivity.optionsMenu.findItem(R.id.action_edit).isVisible());
    assertFalse(FrameSideGroupActivity.optionsMenu.findItem(R.id.action_add).isVisible());
    menu(screen, R.id.action_edit);
    // The dialog opens with the selected name, ready to be overwritten.
    assertEquals("Window", ((TextView) latestDialog().findViewById(R.id.name_EditTxt)).getText().toString());
    type(latestDialog(), R.id.name_EditTxt, "Wall");
    save();
    assertTrue(FrameSideGroupActivity.optionsMenu.findItem(R.id.action_add).isVisible());
    assertEquals(Arrays.asList("Door", "Wall"), shown(list));

    // WA matches only Wall, ignoring case.
    submit(FrameSideGroupActivity.optionsMenu, "WA");
    assertEquals(Arrays.asList("Wall"), shown(list));

    // Position 0 of the filtered list is Wall; after the delete, Door shows though WA would not
    // match it.
    longPress(list, 0);
    menu(screen, R.id.action_delete);
    press(DialogInterface.BUTTON_POSITIVE);
    assertEquals(Arrays.asList("Door"), shown(list));
    assertEquals(Arrays.asList("Door"), names(new GroupDao(screen).getGroups(), Folder::getName));
  }

  @Test
  public void frameSidesOfTheChosenGroupAddRenameDeleteAndSearch() {
    MainActivity main = startApp();
    FrameSideGroupActivity groups = openGroups(main);
    add(groups, "Casement");
    // The stored id is kept to read this group's sides at the end.
    int groupId = new GroupDao(main).getGroups().get(0).getId();

    FrameSideActivity screen = openFrameSides(main);
    Spinner spinner = screen.findViewById(R.id.spinner);
    // Spinner position 0 is not a stored group; groups start at position 1.
    assertEquals("Casement", spinner.getAdapter().getItem(1).toString());
    choose(spinner, 1);
    RecyclerView list = screen.findViewById(R.id.recyclerView);
    add(screen, "Width");
    add(screen, "Height");
    assertEquals(Arrays.asList("Height", "Width"), shown(list));

    // Position 0 is Height, first by name; renamed Top, it still sorts before Width.
    longPress(list, 0);
    menu(screen, R.id.action_edit);
    type(latestDialog(), R.id.name_EditTxt, "Top");
    save();
    assertEquals(Arrays.asList("Top", "Width"), shown(list));

    submit(FrameSideActivity.optionsMenu, "wid");
    assertEquals(Arrays.asList("Width"), shown(list));

    // Position 0 of the filtered list is Width; deleting it leaves Top.
    longPress(list, 0);
    menu(screen, R.id.action_delete);
    press(DialogInterface.BUTTON_POSITIVE);
    assertEquals(Arrays.asList("Top"), shown(list));
    assertEquals(Arrays.asList("Top"), names(new ExtrusionRelationDao(main).getFrameSides(groupId), Shape::getName));
  }

  @Test
  public void emptyGroupNameIsSavedAsTypedAndGroupSearchNarrowsThenEmptyQueryRestores() {
    GroupDao dao = new GroupDao(RuntimeEnvironment.getApplication());
    dao.insertGroup("Window");
    dao.insertGroup("Door");
    FrameSideGroupActivity screen = openGroups(startApp());
    RecyclerView list = screen.findViewById(R.id.recyclerView);

    add(screen, "");
    // The empty name is stored as typed, is one of three groups and sorts first.
    assertEquals(Arrays.asList("", "Door", "Window"), shown(list));
    assertEquals(3, dao.getGroups().size());

    submit(FrameSideGroupActivity.optionsMenu, "oo");
    assertEquals(Arrays.asList("Door"), shown(list));
    submit(FrameSideGroupActivity.optionsMenu, "xyz");
    // No name contains xyz, so the list is empty rather than unfiltered.
    assertEquals(0, rows(list));
    // Only a submitted query filters here; an empty query cannot be submitted, so it goes to the filter itself.
    ((Filterable) list.getAdapter()).getFilter().filter("");
    settle();
    assertEquals(Arrays.asList("", "Door", "Window"), shown(list));
  }

  @Test
  public void deletingAGroupRemovesOnlyThatRowAndStaysDeleted() {
    GroupDao dao = new GroupDao(RuntimeEnvironment.getApplication());
    for (String name : new String[]{"A", "B", "C"}) {
      dao.insertGroup(name);
    }
    MainActivity main = startApp();
    FrameSideGroupActivity screen = openGroups(main);
    RecyclerView list = screen.findViewById(R.id.recyclerView);
    // Position 1 is B; only it goes, and a fresh screen reads A and C from storage.
    longPress(list, 1);
    menu(screen, R.id.action_delete);
    press(DialogInterface.BUTTON_POSITIVE);
    assertEquals(Arrays.asList("A", "C"), shown(list));

    RecyclerView reopened = openGroups(main).findViewById(R.id.recyclerView);
    assertEquals(Arrays.asList("A", "C"), shown(reopened));
  }

  @Test
  public void frameSideListShowsOnlyTheChosenGroupAndNoGroupChosenSavesUnderTheEmptyGroup() {
    GroupDao groups = new GroupDao(RuntimeEnvironment.getApplication());
    int sliding = (int) groups.insertGroup("Sliding");
    int casement = (int) groups.insertGroup("Casement");
    ExtrusionRelationDao sides = new ExtrusionRelationDao(RuntimeEnvironment.getApplication());
    sides.insertFrameSide("Width", sliding);
    sides.insertFrameSide("Height", sliding);
    sides.insertFrameSide("Sash", casement);
    groups.insertGroup("Wall");

    FrameSideActivity screen = openFrameSides(startApp());
    Spinner spinner = screen.findViewById(R.id.spinner);
    RecyclerView list = screen.findViewById(R.id.recyclerView);
    // A query submitted before picking a group does not hide Height or Sash below.
    submit(FrameSideActivity.optionsMenu, "W");
    // Spinner order is by name: Casement at 1 before Sliding at 2 though inserted later; Wall at 3
    // has no sides.
    assertEquals("Casement", spinner.getAdapter().getItem(1).toString());
    choose(spinner, 2);
    assertEquals(Arrays.asList("Height", "Width"), shown(list));
    choose(spinner, 1);
    assertEquals(Arrays.asList("Sash"), shown(list));
    choose(spinner, 3);
    assertEquals(0, rows(list));

    // Position 0 saves the side with group id 0, where getFrameSides(0) finds it.
    choose(spinner, 0);
    add(screen, "Loose");
    assertEquals(Arrays.asList("Loose"), shown(list));
    assertEquals(Arrays.asList("Loose"), names(sides.getFrameSides(0), Shape::getName));

    choose(spinner, 2);
    // Height is at position 0 in Sliding; deleting it leaves Width and leaves Casement's Sash
    // untouched.
    longPress(list, 0);
    menu(screen, R.id.action_delete);
    press(DialogInterface.BUTTON_POSITIVE);
    assertEquals(Arrays.asList("Width"), shown(list));
    assertEquals(Arrays.asList("Sash"), names(sides.getFrameSides(casement), Shape::getName));
  }

  private static FrameSideGroupActivity openGroups(MainActivity main) {
    return drawer(main, R.id.nav_frame_side_group, FrameSideGroupActivity.class);
  }

  private static FrameSideActivity openFrameSides(MainActivity main) {
    return drawer(main, R.id.nav_frame_side, FrameSideActivity.class);
  }
}
