/*
 * Drives the settings screen of one framework, reached from the main screen through the framework
 * list's long-press menu. Its three tabs list extrusion settings, sheet settings and photos, and
 * the options menu adds, edits, deletes and searches on whichever tab is shown. The dialog
 * spinners offer the frame sides and materials seeded beforehand. Each test reads the shown rows
 * back as '|'-joined texts and compares them with what the DAOs store for the framework. The
 * extrusion and sheet lists start with a header row; the photo list does not.
 */
package com.garsadex.framecuttingpro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.Filterable;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garsadex.framecuttingpro.dao.CutValueDao;
import com.garsadex.framecuttingpro.dao.ExtrusionRelationDao;
import com.garsadex.framecuttingpro.dao.FrameworkDAO;
import com.garsadex.framecuttingpro.dao.FrameworkGroupDAO;
import com.garsadex.framecuttingpro.dao.GroupDao;
import com.garsadex.framecuttingpro.dao.GroupRepository;
import com.garsadex.framecuttingpro.dao.MaterialDao;
import com.garsadex.framecuttingpro.dao.PhotoSettingDAO;
import com.garsadex.framecuttingpro.dao.SheetMaterialDAO;
import com.garsadex.framecuttingpro.dao.SheetMaterialGroupDAO;
import com.garsadex.framecuttingpro.dao.SheetSettingDAO;
import com.garsadex.framecuttingpro.fragment.AppBarListFragment;
import com.garsadex.framecuttingpro.fragment.PhotoSettingFragment;
import com.garsadex.framecuttingpro.fragment.SheetSettingFragment;
import com.garsadex.framecuttingpro.model.CutPiece;
import com.garsadex.framecuttingpro.model.Product;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;


public class SettingTest extends AppTestSupport {

  /**
   * The text views of an extrusion row, in the order the expected strings list them.
   */
  private static final int[] EXTRUSION = {R.id.partNo_TextView, R.id.materialName_TextView,
      R.id.frameSide_TextView, R.id.value_TextView, R.id.divide_TextView, R.id.qty_TextView};
  /**
   * The views of a sheet row: part and material, then side, value and divide for the width and
   * again for the height, then the quantity.
   */
  private static final int[] SHEET = {R.id.partNo_TextView, R.id.materialName_TextView,
      R.id.frameSideName_Width_TextView, R.id.value_Width_TextView, R.id.divide_Width_TextView,
      R.id.frameSideName_Height_TextView, R.id.value_Height_TextView, R.id.divide_Height_TextView,
      R.id.qty_TextView};

  // Set by seed(); the spinners list by name: Frame 40 (id 2), Sash 50 (id 1);
  // Height (id 2), Width (id 1); Glass (id 2), Panel (id 1).
  private int frameworkId;

  @Test
  public void enterExtrusionSheetAndPhotoSettingsOfASelectedFramework() {
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
        Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    seed();
    SettingActivity settings = openSettings();
    // The title joins the word Settings with the framework's name.
    assertEquals("Settings - Window", settings.getTitle().toString());

    menu(settings, R.id.action_add);
    Dialog dialog = latestDialog();
    type(dialog, R.id.partNo_EditText, "P1");
    // Position 1 of the name-ordered spinner is Sash 50, which is material id 1.
    choose((Spinner) dialog.findViewById(R.id.material_Spinner), 1);
    // Position 1 is Width, frame side id 1.
    choose((Spinner) dialog.findViewById(R.id.frameSide_Spinner), 1);
    type(dialog, R.id.value_EditText, "10");
    type(dialog, R.id.divide_EditText, "2");
    type(dialog, R.id.qty_EditText, "3");
    save();
    RecyclerView extrusions = list(settings, AppBarListFragment.class);
    assertEquals(2, rows(extrusions));
    // The list shows the value with two decimals and the divide with one, so 10 reads 10.00 and 2
    // reads 2.0.
    assertEquals("P1|Sash 50|Width|10.00|2.0|3", texts(row(extrusions, 1), EXTRUSION));
    Product extrusion = new CutValueDao(settings).findProductsForSetting(frameworkId).get(0);
    // The spinner choices are stored as the ids 1 and 1, not as their positions.
    assertEquals("1|1", extrusion.getMaterialId() + "|" + extrusion.getFrameSideId());

    showTab(settings, 1);
    menu(settings, R.id.action_add);
    dialog = latestDialog();
    type(dialog, R.id.partNo_EditText, "G1");
    // Position 0 of the sheet materials is Glass, id 2; the width side below picks Width, id 1,
    // and the height side at position 0 picks Height, id 2.
    choose((Spinner) dialog.findViewById(R.id.material_Spinner), 0);
    choose((Spinner) dialog.findViewById(R.id.frameSide_Width_Spinner), 1);
    type(dialog, R.id.value_Width_EditText, "4");
    type(dialog, R.id.divide_Width_EditText, "2");
    choose((Spinner) dialog.findViewById(R.id.frameSide_Height_Spinner), 0);
    type(dialog, R.id.value_Height_EditText, "6");
    type(dialog, R.id.divide_Height_EditText, "3");
    type(dialog, R.id.qty_EditText, "2");
    save();
    RecyclerView sheets = list(settings, SheetSettingFragment.class);
    assertEquals(2, rows(sheets));
    assertEquals("G1|Glass|Width|4.00|2.0|Height|6.00|3.0|2", texts(row(sheets, 1), SHEET));
    CutPiece sheet = new SheetSettingDAO(settings).findSheetSettingsByFramework(frameworkId).get(0);
    // Traces the spinner choices above to the ids 2, 1 and 2.
    assertEquals("2|1|2", sheet.getMaterialId() + "|" + sheet.getWidthFrameSideId() + "|" + sheet.getHeightFrameSideId());

    showTab(settings, 2);
    menu(settings, R.id.action_add);
    // On the photo tab, add goes straight to the picker, with no dialog to save.
    pickImage(settings, 60, 30);
    RecyclerView photos = list(settings, PhotoSettingFragment.class);
    // The photo list has no header, so one photo is one row.
    assertEquals(1, rows(photos));
    assertEquals(1, new PhotoSettingDAO(settings).findPhotoSettingsByFramework(frameworkId).size());
    tap(photos, 0);
    PhotoSettingFragment photoTab = fragment(settings, PhotoSettingFragment.class);
    // Tapping the photo puts it in the tab's main image, which holds the 60 x 30 pick at a width
    // of 500.
    assertEquals(500, ((BitmapDrawable) photoTab.mainImage.getDrawable()).getBitmap().getWidth());
  }

  @Test
  public void emptyNumbersSaveNothingOnEitherTab() {
    seed();
    // The divide and quantity fields are left empty on each tab.
    addOnEitherTabAndSeeNothingSaved(openSettings(), "", "");
  }

  @Test
  public void nothingToPickSavesNothingOnEitherTab() {
    Context app = RuntimeEnvironment.getApplication();
    // Only a group and a framework are seeded, so the material and side spinners have nothing to
    // offer.
    int group = (int) new FrameworkGroupDAO(app).addFrameworkGroup("Sliding");
    frameworkId = (int) new FrameworkDAO(app).addFramework("W-01", "Window",
        Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888), group);
    // The numbers are valid here, so the refusal comes from the empty spinners.
    addOnEitherTabAndSeeNothingSaved(openSettings(), "2", "2");
  }

  @Test
  public void editPrefillsTheLongPressedRowOfEachTabAndSavesOnlyThatRow() {
    seed();
    seedSettings();
    SettingActivity settings = openSettings();
    RecyclerView extrusions = list(settings, AppBarListFragment.class);
    // Position 2 is P2, after the header and P1.
    longPress(extrusions, 2);
    menu(settings, R.id.action_edit);
    Dialog dialog = latestDialog();
    // The dialog shows the stored numbers as entered, 12.5 and 4.0, while the list formats 12.5 as
    // 12.50.
    assertEquals("P2|Frame 40|Height|12.5|4.0|1", texts(dialog.getWindow().getDecorView(), R.id.partNo_EditText,
        R.id.material_Spinner, R.id.frameSide_Spinner, R.id.value_EditText, R.id.divide_EditText, R.id.qty_EditText));
    type(dialog, R.id.qty_EditText, "6");
    save();
    // The list is reloaded from the database.
    assertEquals("P1|Sash 50|Width|10.00|2.0|3", texts(row(extrusions, 1), EXTRUSION));
    // Only the edited row's quantity changed, from 1 to 6.
    assertEquals("P2|Frame 40|Height|12.50|4.0|6", texts(row(extrusions, 2), EXTRUSION));

    // A row selected on one tab is not offered for edit on another.
    longPress(extrusions, 1);
    showTab(settings, 1);
    assertFalse(SettingActivity.optionsMenu.findItem(R.id.action_edit).isVisible());
    RecyclerView sheets = list(settings, SheetSettingFragment.class);
    longPress(sheets, 2);
    menu(settings, R.id.action_edit);
    dialog = latestDialog();
    // B2 was stored with material 1 (Panel), width side 2 (Height) and height side 1 (Width), so
    // the spinners show those names; its values are 1.0 over 1.5 and 0.5 over 2.0, with quantity
    // 4.
    assertEquals("B2|Panel|Height|1.0|1.5|Width|0.5|2.0|4", texts(dialog.getWindow().getDecorView(),
        R.id.partNo_EditText, R.id.material_Spinner, R.id.frameSide_Width_Spinner, R.id.value_Width_EditText,
        R.id.divide_Width_EditText, R.id.frameSide_Height_Spinner, R.id.value_Height_EditText,
        R.id.divide_Height_EditText, R.id.qty_EditText));
    type(dialog, R.id.partNo_EditText, "B3");
    save();
    // The other sheet row keeps its part number G1.
    assertEquals("G1", texts(row(sheets, 1), R.id.partNo_TextView));
    assertEquals("B3|Panel|Height|1.00|1.5|Width|0.50|2.0|4", texts(row(sheets, 2), SHEET));
  }

  @Test
  public void searchNarrowsTheShownTabAndAnEmptyQueryRestoresIt() {
    seed();
    seedSettings();
    SettingActivity settings = openSettings();
    RecyclerView extrusions = list(settings, AppBarListFragment.class);
    submit(SettingActivity.optionsMenu, "height");
    // height matches P2 by its frame side; the count includes the header.
    assertEquals(2, rows(extrusions));
    assertEquals("P2|Frame 40|Height|12.50|4.0|1", texts(row(extrusions, 1), EXTRUSION));
    // The SearchView does not submit an empty query, so the filter is given it directly.
    filter(extrusions, "");
    assertEquals(3, rows(extrusions));

    showTab(settings, 1);
    RecyclerView sheets = list(settings, SheetSettingFragment.class);
    submit(SettingActivity.optionsMenu, "GLASS");
    // Case is ignored: GLASS matches G1 by its material, while B2 (Panel) is left out.
    assertEquals(2, rows(sheets));
    assertEquals("G1", texts(row(sheets, 1), R.id.partNo_TextView));
    filter(sheets, "");
    assertEquals(3, rows(sheets));
  }

  @Test
  public void deletedSettingsAndPhotosStayDeleted() {
    seed();
    // Material 1, side 1, value 10, divide 2 and quantity 3.
    new CutValueDao(RuntimeEnvironment.getApplication()).insert("P1", 1, 1, 10.0, 2.0, 3, frameworkId);
    // Glass, with the width on side 1 and the height on side 2.
    new SheetSettingDAO(RuntimeEnvironment.getApplication()).addSheetSetting("G1", 2, 1, 4.0, 2.0, 2, 6.0, 3.0, 2, frameworkId);
    new PhotoSettingDAO(RuntimeEnvironment.getApplication()).addPhotoSetting(
        Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888), frameworkId);
    SettingActivity settings = openSettings();

    RecyclerView extrusions = list(settings, AppBarListFragment.class);
    longPress(extrusions, 1);
    menu(settings, R.id.action_delete);
    save();
    // Only the header is left once the one extrusion row is gone.
    assertEquals(1, rows(extrusions));
    showTab(settings, 1);
    RecyclerView sheets = list(settings, SheetSettingFragment.class);
    longPress(sheets, 1);
    menu(settings, R.id.action_delete);
    save();
    assertEquals(1, rows(sheets));
    showTab(settings, 2);
    RecyclerView photos = list(settings, PhotoSettingFragment.class);
    longPress(photos, 0);
    menu(settings, R.id.action_delete);
    save();
    assertEquals(0, rows(photos));

    // Starting over from the main screen reloads all three tabs from the database.
    SettingActivity reopened = openSettings();
    assertEquals(1, rows(list(reopened, AppBarListFragment.class)));
    assertEquals(1, rows(list(reopened, SheetSettingFragment.class)));
    assertEquals(0, rows(list(reopened, PhotoSettingFragment.class)));
  }

  /** Seeds the frame sides and materials the dialogs list, and the framework. */
  private void seed() {
    Context app = RuntimeEnvironment.getApplication();
    int sides = (int) new GroupDao(app).insertGroup("Sides");
    new ExtrusionRelationDao(app).insertFrameSide("Width", sides);
    new ExtrusionRelationDao(app).insertFrameSide("Height", sides);
    int profiles = (int) new GroupRepository(app).insert("Profiles");
    new MaterialDao(app).insert("Sash 50", profiles);
    new MaterialDao(app).insert("Frame 40", profiles);
    int boards = (int) new SheetMaterialGroupDAO(app).addSheetMaterialGroup("Boards");
    new SheetMaterialDAO(app).addSheetMaterial("Panel", boards);
    new SheetMaterialDAO(app).addSheetMaterial("Glass", boards);
    int group = (int) new FrameworkGroupDAO(app).addFrameworkGroup("Sliding");
    frameworkId = (int) new FrameworkDAO(app).addFramework("W-01", "Window",
        Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888), group);
  }

  /** Two extrusion and two sheet settings of the seeded framework. */
  private void seedSettings() {
    CutValueDao extrusions = new CutValueDao(RuntimeEnvironment.getApplication());
    // P1 uses Sash 50 and Width; P2 uses Frame 40 and Height.
    extrusions.insert("P1", 1, 1, 10.0, 2.0, 3, frameworkId);
    extrusions.insert("P2", 2, 2, 12.5, 4.0, 1, frameworkId);
    SheetSettingDAO sheets = new SheetSettingDAO(RuntimeEnvironment.getApplication());
    sheets.addSheetSetting("G1", 2, 1, 4.0, 2.0, 2, 6.0, 3.0, 2, frameworkId);
    // B2 swaps the sides: its width uses Height and its height uses Width.
    sheets.addSheetSetting("B2", 1, 2, 1.0, 1.5, 1, 0.5, 2.0, 4, frameworkId);
  }

  /**
   * Adds an extrusion setting with the given divide and a sheet setting with the given quantity,
   * leaving the spinners as they are; neither is saved.
   */
  private void addOnEitherTabAndSeeNothingSaved(SettingActivity settings, String divide, String qty) {
    menu(settings, R.id.action_add);
    Dialog dialog = latestDialog();
    type(dialog, R.id.partNo_EditText, "P1");
    type(dialog, R.id.value_EditText, "10");
    type(dialog, R.id.divide_EditText, divide);
    type(dialog, R.id.qty_EditText, "3");
    // The spinners are not touched, so each keeps its default selection, or has none when nothing
    // was seeded.
    save();
    // A refused save shows this text and leaves no setting stored for the framework.
    assertEquals("Unable to update", message(settings));
    assertEquals(0, new CutValueDao(settings).findProductsForSetting(frameworkId).size());

    showTab(settings, 1);
    menu(settings, R.id.action_add);
    dialog = latestDialog();
    type(dialog, R.id.partNo_EditText, "G1");
    type(dialog, R.id.value_Width_EditText, "4");
    type(dialog, R.id.divide_Width_EditText, "2");
    type(dialog, R.id.value_Height_EditText, "6");
    type(dialog, R.id.divide_Height_EditText, "3");
    // The quantity is the field under test on the sheet tab, as divide is on the extrusion tab.
    type(dialog, R.id.qty_EditText, qty);
    save();
    assertEquals("Unable to update", message(settings));
    assertEquals(0, new SheetSettingDAO(settings).findSheetSettingsByFramework(frameworkId).size());
  }

  /** Opens the framework's settings from the framework list, as a user does. */
  private static SettingActivity openSettings() {
    MainActivity main = startApp();
    // Position 1 is the first group under the header; the framework list has no header, so
    // position 0 is its first framework.
    tap(main.findViewById(R.id.recyclerView), 1);
    FrameworkActivity frameworks = follow(main, FrameworkActivity.class);
    longPress(frameworks.findViewById(R.id.recyclerView), 0);
    menu(frameworks, R.id.action_settings);
    return follow(frameworks, SettingActivity.class);
  }

  private static void showTab(SettingActivity settings, int index) {
    ((TabLayout) settings.findViewById(R.id.tabs)).getTabAt(index).select();
    // settle() lets the tab switch and its list finish before the next step.
    settle();
  }

  /**
   * Used for empty queries, which the SearchView does not submit.
   */
  private static void filter(RecyclerView list, String query) {
    ((Filterable) list.getAdapter()).getFilter().filter(query);
    settle();
  }

  private static View row(RecyclerView list, int position) {
    // The row must be laid out; otherwise no view holder is found and this call fails.
    return list.findViewHolderForAdapterPosition(position).itemView;
  }

  /** The texts of the given views under root (a spinner's selected item), joined by '|'. */
  private static String texts(View root, int... ids) {
    StringBuilder texts = new StringBuilder();
    for (int id : ids) {
      View view = root.findViewById(id);
      // The separator goes before every text but the first; if the first text is empty the builder
      // is still empty, so the second text gets no separator either.
      texts.append(texts.length() == 0 ? "" : "|")
          .append(view instanceof Spinner ? ((Spinner) view).getSelectedItem() : ((TextView) view).getText());
    }
    return texts.toString();
  }
}
