/*
 * Drives the main screen's framework-group list as a user would: adding, renaming and deleting
 * groups through the options menu and dialogs, and narrowing the list with the search field. Each
 * test checks the rows the list shows and the names stored through FrameworkGroupDAO, so a change
 * must reach the database as well as the screen. The rows are read from position 1 because
 * position 0 holds a header.
 */
package com.garsadex.framecuttingpro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.Menu;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.garsadex.framecuttingpro.dao.FrameworkGroupDAO;
import com.garsadex.framecuttingpro.model.Type;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

public class FrameworkGroupsTest extends AppTestSupport {

  @Test
  public void addRenameDeleteAndSearchGroupsOnTheMainScreen() {
    MainActivity main = startApp();
    RecyclerView list = main.findViewById(R.id.recyclerView);
    // Both names added next contain an s, so this query still shows them when case is ignored.
    search(MainActivity.optionsMenu, "S");

    add(main, "Sliding");
    add(main, "Casement");
    // Groups are shown by name, so Casement comes before Sliding even though it was added second.
    assertEquals(Arrays.asList("Casement", "Sliding"), shown(list, 1));

    // Position 2 is Sliding, the second group below the header.
    longPress(list, 2);
    Menu options = MainActivity.optionsMenu;
    assertTrue(options.findItem(R.id.action_edit).isVisible());
    assertTrue(options.findItem(R.id.action_delete).isVisible());
    // While a row is selected the menu offers edit and delete in place of add; saving the dialog
    // brings add back, as checked below.
    assertFalse(options.findItem(R.id.action_add).isVisible());
    menu(main, R.id.action_edit);
    EditText name = latestDialog().findViewById(R.id.name_EditTxt);
    assertEquals("Sliding", name.getText().toString());
    name.setText("Awning");
    save();
    // The renamed group moves to its new place by name, ahead of Casement.
    assertEquals(Arrays.asList("Awning", "Casement"), shown(list, 1));
    assertTrue(options.findItem(R.id.action_add).isVisible());
    assertFalse(options.findItem(R.id.action_edit).isVisible());

    longPress(list, 2);
    menu(main, R.id.action_delete);
    // save() here answers the delete prompt for Casement, which is now at position 2.
    save();
    assertEquals(Arrays.asList("Awning"), shown(list, 1));
    assertEquals(Arrays.asList("Awning"), storedNames());

    add(main, "Tilt and turn");
    search(MainActivity.optionsMenu, "TURN");
    assertEquals(Arrays.asList("Tilt and turn"), shown(list, 1));
  }

  @Test
  public void searchNarrowsIgnoringCaseAndAnEmptySearchRestoresTheList() {
    FrameworkGroupDAO groups = new FrameworkGroupDAO(RuntimeEnvironment.getApplication());
    groups.addFrameworkGroup("Sliding door");
    groups.addFrameworkGroup("Sliding window");
    groups.addFrameworkGroup("Casement");
    MainActivity main = startApp();
    RecyclerView list = main.findViewById(R.id.recyclerView);

    // Mixed case still matches both names that start with Sliding and leaves out Casement.
    search(MainActivity.optionsMenu, "sLiD");
    assertEquals(Arrays.asList("Sliding door", "Sliding window"), shown(list, 1));
    search(MainActivity.optionsMenu, "awning");
    // Only the header row is left when no name matches.
    assertEquals(1, rows(list));
    search(MainActivity.optionsMenu, "");
    assertEquals(Arrays.asList("Casement", "Sliding door", "Sliding window"), shown(list, 1));
  }

  @Test
  public void longPressInAFilteredListSelectsThePressedGroupForRename() {
    FrameworkGroupDAO groups = new FrameworkGroupDAO(RuntimeEnvironment.getApplication());
    groups.addFrameworkGroup("Awning");
    groups.addFrameworkGroup("Casement");
    groups.addFrameworkGroup("Sliding");
    MainActivity main = startApp();
    RecyclerView list = main.findViewById(R.id.recyclerView);

    search(MainActivity.optionsMenu, "sli");
    // With sli only Sliding is shown, at position 1; in the full list that position holds Awning,
    // so the rename must go to the row pressed in the filtered list.
    longPress(list, 1);
    menu(main, R.id.action_edit);
    EditText name = latestDialog().findViewById(R.id.name_EditTxt);
    assertEquals("Sliding", name.getText().toString());
    name.setText("Sliding door");
    save();
    assertEquals(Arrays.asList("Awning", "Casement", "Sliding door"), storedNames());
  }

  @Test
  public void deletingTheLastGroupLeavesOnlyTheHeader() {
    new FrameworkGroupDAO(RuntimeEnvironment.getApplication()).addFrameworkGroup("Sliding");
    MainActivity main = startApp();
    RecyclerView list = main.findViewById(R.id.recyclerView);

    longPress(list, 1);
    menu(main, R.id.action_delete);
    save();
    // The header stays even when no group is left.
    assertEquals(1, rows(list));
    assertTrue(storedNames().isEmpty());
  }

  /**
   * Reads the names back from the database rather than from the list.
   */
  private static List<String> storedNames() {
    return names(new FrameworkGroupDAO(RuntimeEnvironment.getApplication()).findAllFrameworkGroups(), Type::getName);
  }
}
