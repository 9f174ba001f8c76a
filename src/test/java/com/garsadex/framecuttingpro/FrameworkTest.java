/*
 * Covers the framework list of one group, which is opened by tapping the first group on the main
 * screen. The tests add frameworks with a code, a name and a picked image, then edit and delete
 * them through the long-press menu. They also search by name or code and follow taps to the
 * calculation and settings screens. Each step is checked against what FrameworkDAO returns for the
 * group's id. Unlike the group list, this list has no header, so its rows start at position 0.
 */
package com.garsadex.framecuttingpro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garsadex.framecuttingpro.adapter.FrameworkAdapter;
import com.garsadex.framecuttingpro.dao.FrameworkDAO;
import com.garsadex.framecuttingpro.dao.FrameworkGroupDAO;
import com.garsadex.framecuttingpro.model.Framework;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

public class FrameworkTest extends AppTestSupport {

  @Test
  public void addEditOpenSettingsAndDeleteAFrameworkOfAGroup() {
    // The returned row id is kept so the group's frameworks can be queried later.
    int groupId = (int) new FrameworkGroupDAO(RuntimeEnvironment.getApplication()).addFrameworkGroup("Sliding");
    // With storage permission granted, the pick button opens the picker instead of asking for
    // permission, as the next test shows.
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
        Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    FrameworkActivity screen = openGroup();
    assertEquals("Sliding", screen.getTitle().toString());
    RecyclerView list = screen.findViewById(R.id.recyclerView);
    // Window and its code W-01 both match this query, so the new row is expected to stay visible.
    submit(FrameworkActivity.optionsMenu, "W");

    menu(screen, R.id.action_add);
    type(latestDialog(), R.id.code_EditTxt, "W-01");
    type(latestDialog(), R.id.name_EditTxt, "Window");
    latestDialog().findViewById(R.id.pickImage_Button).performClick();
    // An 80 x 40 image is stored as 500 x 250: the width is brought to 500 and the height keeps
    // the 2:1 ratio, since 40 * 500 / 80 = 250.
    pickImage(screen, 80, 40);
    save();
    assertEquals(1, rows(list));
    assertRow(list, 0, "Window", "W-01");
    FrameworkDAO dao = new FrameworkDAO(screen);
    Framework stored = dao.findFrameworksByGroup(groupId).get(0);
    assertEquals(500, stored.getImage().getWidth());
    assertEquals(250, stored.getImage().getHeight());

    longPress(list, 0);
    // A selected row also offers the settings item, which is used further down.
    assertTrue(FrameworkActivity.optionsMenu.findItem(R.id.action_settings).isVisible());
    menu(screen, R.id.action_edit);
    assertEquals("W-01", text(latestDialog(), R.id.code_EditTxt));
    type(latestDialog(), R.id.name_EditTxt, "Window 2");
    save();
    assertRow(list, 0, "Window 2", "W-01");
    assertEquals("Window 2", dao.findFrameworksByGroup(groupId).get(0).getName());

    tap(list, 0);
    CalculateActivity calculation = follow(screen, CalculateActivity.class);
    // The id read before the rename still matches, so an edit updates the same row instead of
    // adding a new one.
    assertEquals(stored.getId(), calculation.getIntent().getIntExtra("ID", -1));
    assertEquals("Window 2", calculation.getIntent().getStringExtra("NAME"));
    assertNotNull(calculation.getIntent().getByteArrayExtra("PHOTO"));

    longPress(list, 0);
    menu(screen, R.id.action_settings);
    SettingActivity settings = follow(screen, SettingActivity.class);
    assertEquals(stored.getId(), settings.getIntent().getIntExtra("ID", -1));
    assertEquals("Window 2", settings.getIntent().getStringExtra("NAME"));

    longPress(list, 0);
    menu(screen, R.id.action_delete);
    save();
    assertEquals(0, rows(list));
    assertTrue(dao.findFrameworksByGroup(groupId).isEmpty());
  }

  @Test
  public void saveWithoutAnImageStoresNothingAndEditPrefillsTheLongPressedRow() {
    // Window gets a 20 x 10 image and Door a 20 x 20 one.
    int groupId = seedGroup("W-01", "Window", "D-01", "Door");
    FrameworkActivity screen = openGroup();
    RecyclerView list = screen.findViewById(R.id.recyclerView);

    menu(screen, R.id.action_add);
    type(latestDialog(), R.id.code_EditTxt, "X-01");
    type(latestDialog(), R.id.name_EditTxt, "No image");
    latestDialog().findViewById(R.id.pickImage_Button).performClick();
    // Without the storage permission the pick button only asks for it.
    assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS,
        shadowOf(screen).getNextStartedActivityForResult().intent.getAction());
    save();
    // A framework without an image is refused, and neither the list nor the database changes.
    assertEquals("Unable to update", message(screen));
    assertEquals(2, rows(list));
    FrameworkDAO dao = new FrameworkDAO(screen);
    assertEquals(2, dao.findFrameworksByGroup(groupId).size());

    // Position 1 is Door, the second seeded pair.
    longPress(list, 1);
    menu(screen, R.id.action_edit);
    Dialog dialog = latestDialog();
    assertEquals("D-01", text(dialog, R.id.code_EditTxt));
    assertEquals("Door", text(dialog, R.id.name_EditTxt));
    Bitmap shown = ((BitmapDrawable) ((ImageView) dialog.findViewById(R.id.framework_ImageView)).getDrawable()).getBitmap();
    // The edit dialog shows the stored image at its stored width of 20.
    assertEquals(20, shown.getWidth());
    type(dialog, R.id.name_EditTxt, "Door 2");
    save();
    assertEquals("Saved successfully", message(screen));
    ArrayList<Framework> stored = dao.findFrameworksByGroup(groupId);
    assertEquals("Window", stored.get(0).getName());
    assertEquals("Door 2", stored.get(1).getName());
    assertEquals("D-01", stored.get(1).getCode());
    // Renaming keeps the row's code and image as they were and does not touch Window.
    assertEquals(20, stored.get(1).getImage().getWidth());
  }

  @Test
  public void searchNarrowsByNameOrCodeAndAnEmptyQueryRestores() {
    seedGroup("W-01", "Window", "D-01", "Door", "W-02", "Vent");
    FrameworkActivity screen = openGroup();
    RecyclerView list = screen.findViewById(R.id.recyclerView);

    submit(FrameworkActivity.optionsMenu, "DOOR");
    // The query matches the name Door even though its case differs.
    assertEquals(1, rows(list));
    assertRow(list, 0, "Door", "D-01");

    submit(FrameworkActivity.optionsMenu, "w-0");
    assertEquals(2, rows(list));
    // Here the match is on the codes W-01 and W-02; Vent is shown only because of its code, and it
    // comes after Window.
    assertRow(list, 1, "Vent", "W-02");

    // The SearchView does not submit an empty query, so the filter is given it directly.
    ((FrameworkAdapter) list.getAdapter()).getFilter().filter("");
    settle();
    assertEquals(3, rows(list));
  }

  @Test
  public void aDeletedFrameworkStaysDeletedAndTheOthersStay() {
    int groupId = seedGroup("W-01", "Window", "D-01", "Door");
    FrameworkActivity screen = openGroup();
    RecyclerView list = screen.findViewById(R.id.recyclerView);

    longPress(list, 0);
    menu(screen, R.id.action_delete);
    save();
    assertEquals(1, rows(list));
    assertRow(list, 0, "Door", "D-01");

    // Opening the group again from a fresh app start reloads the list from the database.
    FrameworkActivity reopened = openGroup();
    RecyclerView reopenedList = reopened.findViewById(R.id.recyclerView);
    assertEquals(1, rows(reopenedList));
    assertRow(reopenedList, 0, "Door", "D-01");
    assertEquals(1, new FrameworkDAO(reopened).findFrameworksByGroup(groupId).size());
  }

  /** Seeds a group with frameworks given as code, name pairs; the n-th gets a 20 x (10 * n) image. */
  private static int seedGroup(String... codesAndNames) {
    int groupId = (int) new FrameworkGroupDAO(RuntimeEnvironment.getApplication()).addFrameworkGroup("Sliding");
    FrameworkDAO dao = new FrameworkDAO(RuntimeEnvironment.getApplication());
    // Steps through the pairs: i = 0 gives Window a height of 10 and i = 2 gives Door a height of
    // 20, because 10 * (i / 2 + 1) uses the pair's index.
    for (int i = 0; i < codesAndNames.length; i += 2) {
      Bitmap image = Bitmap.createBitmap(20, 10 * (i / 2 + 1), Bitmap.Config.ARGB_8888);
      dao.addFramework(codesAndNames[i], codesAndNames[i + 1], image, groupId);
    }
    return groupId;
  }

  private static FrameworkActivity openGroup() {
    MainActivity main = startApp();
    // Position 1 is the first group under the main list's header.
    tap(main.findViewById(R.id.recyclerView), 1);
    return follow(main, FrameworkActivity.class);
  }

  private static String text(Dialog dialog, int id) {
    return ((EditText) dialog.findViewById(id)).getText().toString();
  }

  private static void assertRow(RecyclerView list, int position, String name, String code) {
    android.view.View row = list.findViewHolderForAdapterPosition(position).itemView;
    assertEquals(name, ((TextView) row.findViewById(R.id.name_TextView)).getText().toString());
    assertEquals(code, ((TextView) row.findViewById(R.id.code_TextView)).getText().toString());
    // Every checked row must also show an image.
    assertNotNull(((ImageView) row.findViewById(R.id.image_ImageView)).getDrawable());
  }
}
