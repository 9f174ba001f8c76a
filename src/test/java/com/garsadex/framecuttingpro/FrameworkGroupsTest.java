package com.garsadex.framecuttingpro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.Menu;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.garsadex.framecuttingpro.dao.FrameworkGroupDAO;
import com.garsadex.framecuttingpro.model.Type;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FrameworkGroupsTest extends AppTestSupport {

  @Test
  public void addRenameDeleteAndSearchGroupsOnTheMainScreen() {
    MainActivity main = startApp();
    RecyclerView list = main.findViewById(R.id.recyclerView);

    menu(main, R.id.action_add);
    type(latestDialog(), R.id.name_EditTxt, "Sliding");
    save();
    menu(main, R.id.action_add);
    type(latestDialog(), R.id.name_EditTxt, "Casement");
    save();
    assertEquals(Arrays.asList("Casement", "Sliding"), shownNames(list));

    longPress(list, 2);
    Menu options = MainActivity.optionsMenu;
    assertTrue(options.findItem(R.id.action_edit).isVisible());
    assertTrue(options.findItem(R.id.action_delete).isVisible());
    assertFalse(options.findItem(R.id.action_add).isVisible());
    menu(main, R.id.action_edit);
    EditText name = latestDialog().findViewById(R.id.name_EditTxt);
    assertEquals("Sliding", name.getText().toString());
    name.setText("Awning");
    save();
    assertEquals(Arrays.asList("Awning", "Casement"), shownNames(list));
    assertTrue(options.findItem(R.id.action_add).isVisible());
    assertFalse(options.findItem(R.id.action_edit).isVisible());

    longPress(list, 2);
    menu(main, R.id.action_delete);
    save();
    assertEquals(Arrays.asList("Awning"), shownNames(list));
    assertEquals(Arrays.asList("Awning"), storedNames());

    menu(main, R.id.action_add);
    type(latestDialog(), R.id.name_EditTxt, "Tilt and turn");
    save();
    search(main, "TURN");
    assertEquals(Arrays.asList("Tilt and turn"), shownNames(list));
  }

  @Test
  public void searchNarrowsIgnoringCaseAndAnEmptySearchRestoresTheList() {
    FrameworkGroupDAO groups = new FrameworkGroupDAO(RuntimeEnvironment.getApplication());
    groups.addFrameworkGroup("Sliding door");
    groups.addFrameworkGroup("Sliding window");
    groups.addFrameworkGroup("Casement");
    MainActivity main = startApp();
    RecyclerView list = main.findViewById(R.id.recyclerView);

    search(main, "sLiD");
    assertEquals(Arrays.asList("Sliding door", "Sliding window"), shownNames(list));
    search(main, "awning");
    assertEquals(1, rows(list));
    search(main, "");
    assertEquals(Arrays.asList("Casement", "Sliding door", "Sliding window"), shownNames(list));
  }

  @Test
  public void longPressInAFilteredListSelectsThePressedGroupForRename() {
    FrameworkGroupDAO groups = new FrameworkGroupDAO(RuntimeEnvironment.getApplication());
    groups.addFrameworkGroup("Awning");
    groups.addFrameworkGroup("Casement");
    groups.addFrameworkGroup("Sliding");
    MainActivity main = startApp();
    RecyclerView list = main.findViewById(R.id.recyclerView);

    search(main, "sli");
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
    assertEquals(1, rows(list));
    assertTrue(storedNames().isEmpty());
  }

  private static void search(MainActivity main, String query) {
    SearchView searchView = (SearchView) MainActivity.optionsMenu.findItem(R.id.action_search).getActionView();
    searchView.setQuery(query, false);
    settle();
  }

  private static List<String> shownNames(RecyclerView list) {
    ArrayList<String> names = new ArrayList<>();
    for (int i = 1; i < rows(list); i++) {
      TextView row = list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.textView);
      names.add(row.getText().toString());
    }
    return names;
  }

  private static List<String> storedNames() {
    ArrayList<String> names = new ArrayList<>();
    for (Type group : new FrameworkGroupDAO(RuntimeEnvironment.getApplication()).findAllFrameworkGroups()) {
      names.add(group.getName());
    }
    return names;
  }
}
