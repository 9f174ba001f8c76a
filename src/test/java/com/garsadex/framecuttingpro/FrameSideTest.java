package com.garsadex.framecuttingpro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.Menu;
import android.widget.Filterable;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.garsadex.framecuttingpro.dao.ExtrusionRelationDao;
import com.garsadex.framecuttingpro.dao.GroupDao;
import com.garsadex.framecuttingpro.model.Folder;
import com.garsadex.framecuttingpro.model.Shape;
import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FrameSideTest extends AppTestSupport {

  @Test
  public void frameSideGroupsAddRenameDeleteAndSearch() {
    FrameSideGroupActivity screen = openGroups(startApp());
    RecyclerView list = screen.findViewById(R.id.recyclerView);
    add(screen, "Window");
    add(screen, "Door");
    assertEquals(Arrays.asList("Door", "Window"), shown(list));

    longPress(list, 1);
    assertTrue(FrameSideGroupActivity.optionsMenu.findItem(R.id.action_edit).isVisible());
    assertFalse(FrameSideGroupActivity.optionsMenu.findItem(R.id.action_add).isVisible());
    menu(screen, R.id.action_edit);
    assertEquals("Window", ((TextView) latestDialog().findViewById(R.id.name_EditTxt)).getText().toString());
    type(latestDialog(), R.id.name_EditTxt, "Wall");
    save();
    assertTrue(FrameSideGroupActivity.optionsMenu.findItem(R.id.action_add).isVisible());
    assertEquals(Arrays.asList("Door", "Wall"), shown(list));

    submit(FrameSideGroupActivity.optionsMenu, "WA");
    assertEquals(Arrays.asList("Wall"), shown(list));

    longPress(list, 0);
    menu(screen, R.id.action_delete);
    press(DialogInterface.BUTTON_POSITIVE);
    assertEquals(Arrays.asList("Door"), shown(list));
    assertEquals(Arrays.asList("Door"), groupNames(new GroupDao(screen).getGroups()));
  }

  @Test
  public void frameSidesOfTheChosenGroupAddRenameDeleteAndSearch() {
    MainActivity main = startApp();
    FrameSideGroupActivity groups = openGroups(main);
    add(groups, "Casement");
    int groupId = new GroupDao(main).getGroups().get(0).getId();

    FrameSideActivity screen = openFrameSides(main);
    Spinner spinner = screen.findViewById(R.id.spinner);
    assertEquals("Casement", spinner.getAdapter().getItem(1).toString());
    choose(spinner, 1);
    RecyclerView list = screen.findViewById(R.id.recyclerView);
    add(screen, "Width");
    add(screen, "Height");
    assertEquals(Arrays.asList("Height", "Width"), shown(list));

    longPress(list, 0);
    menu(screen, R.id.action_edit);
    type(latestDialog(), R.id.name_EditTxt, "Top");
    save();
    assertEquals(Arrays.asList("Top", "Width"), shown(list));

    submit(FrameSideActivity.optionsMenu, "wid");
    assertEquals(Arrays.asList("Width"), shown(list));

    longPress(list, 0);
    menu(screen, R.id.action_delete);
    press(DialogInterface.BUTTON_POSITIVE);
    assertEquals(Arrays.asList("Top"), shown(list));
    assertEquals(Arrays.asList("Top"), sideNames(new ExtrusionRelationDao(main).getFrameSides(groupId)));
  }

  @Test
  public void emptyGroupNameIsSavedAsTypedAndGroupSearchNarrowsThenEmptyQueryRestores() {
    GroupDao dao = new GroupDao(RuntimeEnvironment.getApplication());
    dao.insertGroup("Window");
    dao.insertGroup("Door");
    FrameSideGroupActivity screen = openGroups(startApp());
    RecyclerView list = screen.findViewById(R.id.recyclerView);

    add(screen, "");
    assertEquals(Arrays.asList("", "Door", "Window"), shown(list));
    assertEquals(3, dao.getGroups().size());

    submit(FrameSideGroupActivity.optionsMenu, "oo");
    assertEquals(Arrays.asList("Door"), shown(list));
    submit(FrameSideGroupActivity.optionsMenu, "xyz");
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

    FrameSideActivity screen = openFrameSides(startApp());
    Spinner spinner = screen.findViewById(R.id.spinner);
    RecyclerView list = screen.findViewById(R.id.recyclerView);
    assertEquals("Casement", spinner.getAdapter().getItem(1).toString());
    choose(spinner, 2);
    assertEquals(Arrays.asList("Height", "Width"), shown(list));
    choose(spinner, 1);
    assertEquals(Arrays.asList("Sash"), shown(list));

    choose(spinner, 0);
    add(screen, "Loose");
    assertEquals(Arrays.asList("Loose"), shown(list));
    assertEquals(Arrays.asList("Loose"), sideNames(sides.getFrameSides(0)));

    choose(spinner, 2);
    longPress(list, 0);
    menu(screen, R.id.action_delete);
    press(DialogInterface.BUTTON_POSITIVE);
    assertEquals(Arrays.asList("Width"), shown(list));
    assertEquals(Arrays.asList("Sash"), sideNames(sides.getFrameSides(casement)));
  }

  private static FrameSideGroupActivity openGroups(MainActivity main) {
    NavigationView nav = main.findViewById(R.id.nav_view);
    main.onNavigationItemSelected(nav.getMenu().findItem(R.id.nav_frame_side_group));
    return follow(main, FrameSideGroupActivity.class);
  }

  private static FrameSideActivity openFrameSides(MainActivity main) {
    NavigationView nav = main.findViewById(R.id.nav_view);
    main.onNavigationItemSelected(nav.getMenu().findItem(R.id.nav_frame_side));
    return follow(main, FrameSideActivity.class);
  }

  private static void add(android.app.Activity screen, String name) {
    menu(screen, R.id.action_add);
    type(latestDialog(), R.id.name_EditTxt, name);
    save();
  }

  private static void choose(Spinner spinner, int position) {
    spinner.setSelection(position);
    settle();
  }

  private static void submit(Menu menu, String query) {
    ((SearchView) menu.findItem(R.id.action_search).getActionView()).setQuery(query, true);
    settle();
  }

  private static List<String> shown(RecyclerView list) {
    List<String> names = new ArrayList<>();
    for (int i = 0; i < rows(list); i++) {
      names.add(((TextView) list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.textView)).getText().toString());
    }
    return names;
  }

  private static List<String> groupNames(List<Folder> groups) {
    List<String> names = new ArrayList<>();
    for (Folder group : groups) {
      names.add(group.getName());
    }
    return names;
  }

  private static List<String> sideNames(List<Shape> sides) {
    List<String> names = new ArrayList<>();
    for (Shape side : sides) {
      names.add(side.getName());
    }
    return names;
  }
}
