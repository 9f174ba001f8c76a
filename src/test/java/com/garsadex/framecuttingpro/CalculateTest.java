/*
 * Drives the calculation screen end to end: seedFramework stores one framework with two frame
 * sides, two extrusion cuts, two sheet settings and a photo, and openCalculation walks from the
 * main list to it. Each test then types dimensions on the dimension tab, presses the calculate
 * button and reads the extrusion and sheet tabs. The expected figures match (dimension + offset) /
 * divisor per cut, for example P1: (100 + 20) / 2 = 60.0. The framework and rail ids are kept in
 * fields so a test can attach more cuts to the same framework.
 */
package com.garsadex.framecuttingpro;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.garsadex.framecuttingpro.dao.CutValueDao;
import com.garsadex.framecuttingpro.dao.ExtrusionRelationDao;
import com.garsadex.framecuttingpro.dao.FrameworkDAO;
import com.garsadex.framecuttingpro.dao.FrameworkGroupDAO;
import com.garsadex.framecuttingpro.dao.GroupDao;
import com.garsadex.framecuttingpro.dao.GroupRepository;
import com.garsadex.framecuttingpro.dao.MaterialDao;
import com.garsadex.framecuttingpro.dao.MeasurementUnitDAO;
import com.garsadex.framecuttingpro.dao.PhotoSettingDAO;
import com.garsadex.framecuttingpro.dao.SheetMaterialDAO;
import com.garsadex.framecuttingpro.dao.SheetMaterialGroupDAO;
import com.garsadex.framecuttingpro.dao.SheetSettingDAO;
import com.garsadex.framecuttingpro.fragment.CommonListFragment;
import com.garsadex.framecuttingpro.fragment.DimensionCalculateFragment;
import com.garsadex.framecuttingpro.fragment.FabListFragment;
import com.garsadex.framecuttingpro.fragment.SlidingImagesFragment;
import com.garsadex.framecuttingpro.other.PdfReportBuilder;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

public class CalculateTest extends AppTestSupport {

  /**
   * Set by seedFramework; later inserts in a test tie extra cut and sheet rows to this framework
   * and the Top rail material.
   */
  private int framework;
  private int rail;

  /** A framework "Window A" whose settings use the frame sides Width and Height; SQ uses Width twice. */
  private void seedFramework() {
    Context context = RuntimeEnvironment.getApplication();
    Bitmap image = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
    // Each DAO returns the new row id as a long; the casts pass those ids into the next inserts,
    // so this order is what links groups, sides, materials and settings.
    int group = (int) new FrameworkGroupDAO(context).addFrameworkGroup("Sliding");
    framework = (int) new FrameworkDAO(context).addFramework("W-01", "Window A", image, group);
    int sides = (int) new GroupDao(context).insertGroup("Sides");
    int width = (int) new ExtrusionRelationDao(context).insertFrameSide("Width", sides);
    int height = (int) new ExtrusionRelationDao(context).insertFrameSide("Height", sides);
    int alu = (int) new GroupRepository(context).insert("Aluminium");
    rail = (int) new MaterialDao(context).insert("Top rail", alu);
    int stile = (int) new MaterialDao(context).insert("Side stile", alu);
    CutValueDao cuts = new CutValueDao(context);
    // The two numbers after the frame side act as offset and divisor in the expected results: P1
    // is Width + 20 halved, P2 is Height - 5 over 1.
    cuts.insert("P1", rail, width, 20.0, 2.0, 2, framework);
    cuts.insert("P2", stile, height, -5.0, 1.0, 4, framework);
    int glass = (int) new SheetMaterialGroupDAO(context).addSheetMaterialGroup("Glass");
    int clear = (int) new SheetMaterialDAO(context).addSheetMaterial("Clear 5 mm", glass);
    // G1 sizes Width by Height; SQ takes Width for both sizes, so it comes out square.
    new SheetSettingDAO(context).addSheetSetting("G1", clear, width, -10.0, 1.0, height, -10.0, 2.0, 1, framework);
    new SheetSettingDAO(context).addSheetSetting("SQ", clear, width, -10.0, 1.0, width, -10.0, 1.0, 1, framework);
    new PhotoSettingDAO(context).addPhotoSetting(image, framework);
  }

  private static CalculateActivity openCalculation() {
    MainActivity main = startApp();
    // Position 1 of the main list leads to the framework list; position 0 there is the one
    // framework seeded.
    tap((RecyclerView) main.findViewById(R.id.recyclerView), 1);
    FrameworkActivity frameworks = follow(main, FrameworkActivity.class);
    tap((RecyclerView) frameworks.findViewById(R.id.recyclerView), 0);
    return follow(frameworks, CalculateActivity.class);
  }

  /** Types the dimension into the row of the named frame side on the dimension tab. */
  private static void dimension(CalculateActivity calc, String side, String value) {
    RecyclerView list = list(calc, DimensionCalculateFragment.class);
    // Rows are matched by their label, not by position; if a search has hidden the row, the loop
    // ends and the AssertionError names the side.
    for (int i = 0; i < rows(list); i++) {
      if (text(list, i, R.id.description_TextView).equals(side)) {
        ((EditText) list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.size_EditText)).setText(value);
        return;
      }
    }
    throw new AssertionError(side);
  }

  private static void calculate(CalculateActivity calc) {
    calc.findViewById(R.id.calculate_Fab).performClick();
    settle();
  }

  private static void search(CalculateActivity calc, String query) {
    submit(((Toolbar) calc.findViewById(R.id.toolbar)).getMenu(), query);
  }

  @Test
  public void typedDimensionsGiveExtrusionAndSheetCutsPhotosSlideAndSearchFiltersTab() {
    seedFramework();
    CalculateActivity calc = openCalculation();
    // The title joins "Calculate - " and the framework name.
    assertEquals("Calculate - Window A", calc.getTitle().toString());

    RecyclerView dimensions = list(calc, DimensionCalculateFragment.class);
    // One row per frame side the settings use, each showing the selected unit, here cm.
    assertEquals(2, rows(dimensions));
    assertEquals("cm", text(dimensions, 0, R.id.unit_TextView));
    dimension(calc, "Width", "100");
    dimension(calc, "Height", "50");
    calculate(calc);

    // Calculating moves the pager to its item at index 2.
    assertEquals(2, ((ViewPager) calc.findViewById(R.id.container)).getCurrentItem());
    RecyclerView extrusion = list(calc, CommonListFragment.class);
    // Three rows for two cuts, with the cuts at positions 1 and 2; P2 gives (50 - 5) / 1 = 45.0.
    assertEquals(3, rows(extrusion));
    assertEquals("P1", text(extrusion, 1, R.id.partNo_TextView));
    assertEquals("Top rail", text(extrusion, 1, R.id.materialName_TextView));
    assertEquals("60.0", text(extrusion, 1, R.id.cutValue_TextView));
    assertEquals("2", text(extrusion, 1, R.id.qty_TextView));
    assertEquals("45.0", text(extrusion, 2, R.id.cutValue_TextView));

    RecyclerView sheet = list(calc, FabListFragment.class);
    assertEquals(3, rows(sheet));
    assertEquals("G1", text(sheet, 1, R.id.partNo_TextView));
    assertEquals("Clear 5 mm", text(sheet, 1, R.id.materialName_TextView));
    // G1: width (100 - 10) / 1 = 90.00 and height (50 - 10) / 2 = 20.00, shown with two decimals
    // for cm.
    assertEquals("90.00 x 20.00", text(sheet, 1, R.id.cutValue_TextView));
    assertEquals("SQ", text(sheet, 2, R.id.partNo_TextView));
    assertEquals("90.00 x 90.00", text(sheet, 2, R.id.cutValue_TextView));

    ViewPager photos = fragment(calc, SlidingImagesFragment.class).getView().findViewById(R.id.pager);
    assertEquals(1, photos.getAdapter().getCount());

    search(calc, "stile");
    // The query matches the material name Side stile, so only P2 stays beside the row at position
    // 0.
    assertEquals(2, rows(extrusion));
    assertEquals("P2", text(list(calc, CommonListFragment.class), 1, R.id.partNo_TextView));
  }

  @Test
  public void pdfAfterCalculateWritesTheReportAndOpensItThroughTheFileProvider() throws Exception {
    seedFramework();
    CalculateActivity calc = openCalculation();
    dimension(calc, "Width", "100");
    dimension(calc, "Height", "50");
    calculate(calc);
    menu(calc, R.id.action_pdf);
    File folder = new File(Environment.getExternalStorageDirectory(), "FrameCuttingPro");
    // Without storage permission the first tap creates no folder and asks for write, then read
    // permission.
    assertFalse(folder.exists());
    assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
        shadowOf(calc).getLastRequestedPermission().requestedPermissions);
    assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(calc).getNextStartedActivity().getAction());
    // The permission request was the only activity started; no viewer was opened.
    assertNull(shadowOf(calc).getNextStartedActivity());

    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
        Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    menu(calc, R.id.action_pdf);
    // Once granted, the same tap writes one report named as eight digits, an underscore and six
    // digits.
    File[] reports = folder.listFiles();
    assertEquals(1, reports.length);
    assertTrue(reports[0].getName().matches("\\d{8}_\\d{6}\\.pdf"));
    PdfReader reader = new PdfReader(reports[0].getPath());
    String text = new PdfTextExtractor(reader).getTextFromPage(1);
    reader.close();
    // The first page carries the heading, a creation line, the framework name, the typed Width
    // with its unit and both kinds of cut results.
    assertTrue(text, text.contains("Cutting report"));
    assertTrue(text, text.contains("Created : "));
    assertTrue(text, text.contains("Window A"));
    assertTrue(text, text.contains("Width : 100.0 cm"));
    assertTrue(text, text.contains("60.0"));
    assertTrue(text, text.contains("90.00 x 20.00"));

    // The report is opened with ACTION_VIEW through a content URI under the app's provider, not a
    // file path.
    Intent view = shadowOf(calc).getNextStartedActivity();
    assertEquals(Intent.ACTION_VIEW, view.getAction());
    assertEquals("content://com.garsadex.framecuttingpro.provider/external_files/FrameCuttingPro/"
        + reports[0].getName(), view.getData().toString());

    // Called directly with a file name and framework id, the builder writes second.pdf to the same
    // folder and still finds the Width typed on the screen.
    new PdfReportBuilder().generatePdf(calc.getApplicationContext(), "second", framework);
    reader = new PdfReader(new File(folder, "second.pdf").getPath());
    text = new PdfTextExtractor(reader).getTextFromPage(1);
    reader.close();
    assertTrue(text, text.contains("Width : 100.0 cm"));
  }

  @Test
  public void aRecycledDimensionRowWritesOnlyToTheFrameSideItShows() {
    seedFramework();
    CalculateActivity calc = openCalculation();
    dimension(calc, "Width", "100");
    dimension(calc, "Height", "50");
    RecyclerView dimensions = list(calc, DimensionCalculateFragment.class);
    // Row order is not assumed, so find which position shows Width.
    int width = text(dimensions, 0, R.id.description_TextView).equals("Width") ? 0 : 1;
    RecyclerView.ViewHolder row = dimensions.findViewHolderForAdapterPosition(width);
    // Binding Width's holder to the other position mimics recycling; the field must now show
    // Height's 50.0, and an edit must reach Height only.
    dimensions.getAdapter().bindViewHolder(row, 1 - width);
    EditText size = row.itemView.findViewById(R.id.size_EditText);
    assertEquals("50.0", size.getText().toString());
    size.setText("70");
    calculate(calc);

    RecyclerView extrusion = list(calc, CommonListFragment.class);
    // P1 still uses Width 100 for 60.0, while P2 uses the new Height 70: (70 - 5) / 1 = 65.0.
    assertEquals("60.0", text(extrusion, 1, R.id.cutValue_TextView));
    assertEquals("65.0", text(extrusion, 2, R.id.cutValue_TextView));
  }

  @Test
  public void frameSideLeftWithoutDimensionShowsZeroOrNothingAndTheReportSaysItFailed() {
    seedFramework();
    Context context = RuntimeEnvironment.getApplication();
    // Sill gets a cut and a sheet setting but no dimension; group id 1 and material id 1 are
    // passed as plain numbers.
    int sill = (int) new ExtrusionRelationDao(context).insertFrameSide("Sill", 1);
    new CutValueDao(context).insert("P3", rail, sill, 20.0, 2.0, 1, framework);
    new SheetSettingDAO(context).addSheetSetting("S3", 1, sill, -10.0, 1.0, sill, -10.0, 1.0, 1, framework);
    CalculateActivity calc = openCalculation();
    dimension(calc, "Width", "100");
    dimension(calc, "Height", "50");
    calculate(calc);

    RecyclerView extrusion = list(calc, CommonListFragment.class);
    assertEquals(4, rows(extrusion));
    assertEquals("P3", text(extrusion, 3, R.id.partNo_TextView));
    // The untyped side yields 0.0, not (0 + 20) / 2 = 10.0, while the Width row still computes
    // 60.0.
    assertEquals("0.0", text(extrusion, 3, R.id.cutValue_TextView));
    assertEquals("60.0", text(extrusion, 1, R.id.cutValue_TextView));
    RecyclerView sheet = list(calc, FabListFragment.class);
    assertEquals(4, rows(sheet));
    // Both sheet sizes are blank around the separator.
    assertEquals(" x ", text(sheet, 3, R.id.cutValue_TextView));

    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
        Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    menu(calc, R.id.action_pdf);
    // With these empty results the report fails: a toast, no viewer started, and the PDF action
    // stays visible.
    assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Something went wrong"));
    assertNull(shadowOf(calc).getNextStartedActivity());
    assertTrue(((Toolbar) calc.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_pdf).isVisible());
  }

  @Test
  public void sheetCutSizesTakeTheDecimalsOfTheSelectedUnit() {
    seedFramework();
    CalculateActivity calc = openCalculation();
    dimension(calc, "Width", "100.25");
    dimension(calc, "Height", "50");
    MeasurementUnitDAO units = new MeasurementUnitDAO(calc);
    // G1 is 100.25 - 10 = 90.25 by 20, printed with the decimals of units 1 to 4: none, two, three
    // and six.
    String[] expected = {"90 x 20", "90.25 x 20.00", "90.250 x 20.000", "90.250000 x 20.000000"};
    for (int unit = 1; unit <= 4; unit++) {
      // Exactly one of the five units is marked selected before each calculation.
      for (int other = 1; other <= 5; other++) {
        units.updateSelectUnit(other, other == unit ? 1 : 0);
      }
      calculate(calc);
      assertEquals(expected[unit - 1], text(list(calc, FabListFragment.class), 1, R.id.cutValue_TextView));
    }
  }

  @Test
  public void searchOnTheDimensionTabNarrowsItsRowsAndTypedValuesStillReachTheCalculation() {
    seedFramework();
    CalculateActivity calc = openCalculation();
    search(calc, "sill");
    // The dimension tab filters by side name; no side Sill exists in this seed, so no row shows,
    // and WID matches Width despite case.
    assertEquals(0, rows(list(calc, DimensionCalculateFragment.class)));
    search(calc, "WID");
    RecyclerView dimensions = list(calc, DimensionCalculateFragment.class);
    assertEquals(1, rows(dimensions));
    assertEquals("Width", text(dimensions, 0, R.id.description_TextView));

    dimension(calc, "Width", "100");
    // Only Width is typed while the list is filtered, yet P1 still gets (100 + 20) / 2 = 60.0.
    calculate(calc);
    RecyclerView extrusion = list(calc, CommonListFragment.class);
    assertEquals("P1", text(extrusion, 1, R.id.partNo_TextView));
    assertEquals("60.0", text(extrusion, 1, R.id.cutValue_TextView));
  }
}
