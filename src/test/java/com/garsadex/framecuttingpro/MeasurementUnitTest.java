/*
 * Checks the measurement-unit dialog opened from the main screen's drawer. Choosing a unit stores
 * it as the selected one and converts the stored extrusion and sheet setting values from the
 * previous unit. The setting and calculation screens then label and format values in the chosen
 * unit. Seeded values are in centimetres, the unit selected at start. As the assertions show, the
 * unit ids are 1 mm, 2 cm, 3 m, 4 decimal inch and 5 fractional inch.
 */
package com.garsadex.framecuttingpro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Environment;
import android.widget.EditText;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import com.garsadex.framecuttingpro.dao.CutValueDao;
import com.garsadex.framecuttingpro.dao.ExtrusionRelationDao;
import com.garsadex.framecuttingpro.dao.FrameworkDAO;
import com.garsadex.framecuttingpro.dao.FrameworkGroupDAO;
import com.garsadex.framecuttingpro.dao.MaterialDao;
import com.garsadex.framecuttingpro.dao.MeasurementUnitDAO;
import com.garsadex.framecuttingpro.dao.SheetMaterialDAO;
import com.garsadex.framecuttingpro.dao.SheetSettingDAO;
import com.garsadex.framecuttingpro.fragment.AppBarListFragment;
import com.garsadex.framecuttingpro.fragment.CommonListFragment;
import com.garsadex.framecuttingpro.fragment.DimensionCalculateFragment;
import com.garsadex.framecuttingpro.fragment.FabListFragment;
import com.garsadex.framecuttingpro.fragment.SheetSettingFragment;
import com.garsadex.framecuttingpro.model.CutPiece;
import com.garsadex.framecuttingpro.other.PdfReportBuilder;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

public class MeasurementUnitTest extends AppTestSupport {

  /**
   * Tolerance for comparing converted doubles, which pick up rounding from the conversions.
   */
  private static final double DELTA = 1e-9;

  @Test
  public void choosingMillimetreConvertsStoredValuesAndSettingHeadersShowIt() {
    int frameworkId = seedFrameworkWithSettings();
    MainActivity main = startApp();

    chooseUnit(main, R.id.radioButton_Millimeter);
    assertEquals(1, selectedUnit());
    // 12.5 cm becomes 125 mm.
    assertEquals(125.0, extrusionValue(frameworkId), DELTA);

    // Tapping position 1 opens the seeded group; the settings of its first framework are opened
    // next.
    tap((RecyclerView) main.findViewById(R.id.recyclerView), 1);
    FrameworkActivity frameworks = follow(main, FrameworkActivity.class);
    SettingActivity settings = openSettings(frameworks);

    RecyclerView extrusions = list(settings, AppBarListFragment.class);
    // Row 0 of each settings list is the header that names the unit; row 1 is the seeded setting.
    assertEquals("Value (mm)", text(extrusions, 0, R.id.value_Label));
    assertEquals("125.0", text(extrusions, 1, R.id.value_TextView));
    RecyclerView sheets = list(settings, SheetSettingFragment.class);
    assertEquals("Value (mm)", text(sheets, 0, R.id.value_Width_Label));
    assertEquals("Value (mm)", text(sheets, 0, R.id.value_Height_Label));
    // The 3 by 4 cm sheet setting shows as 30 by 40 mm.
    assertEquals("30.0", text(sheets, 1, R.id.value_Width_TextView));
    assertEquals("40.0", text(sheets, 1, R.id.value_Height_TextView));
  }

  @Test
  public void otherUnitsScaleEveryStoredSettingValueFromThePreviousUnit() {
    int frameworkId = seedFrameworkWithSettings();
    MainActivity main = startApp();

    chooseUnit(main, R.id.radioButton_Meter);
    assertEquals(3, selectedUnit());
    // 12.5 cm is 0.125 m, and the sheet's 3 and 4 cm become 0.03 and 0.04 m.
    assertEquals(0.125, extrusionValue(frameworkId), DELTA);
    CutPiece sheet = sheetSetting(frameworkId);
    assertEquals(0.03, sheet.getValueWidth(), DELTA);
    assertEquals(0.04, sheet.getValueHeight(), DELTA);

    chooseUnit(main, R.id.radioButton_Decimal_Inch);
    assertEquals(4, selectedUnit());
    // The conversion starts from the metres now stored: 0.125 m divided by 0.0254 m per inch is
    // about 4.921 inches.
    assertEquals(0.125 / 0.0254, extrusionValue(frameworkId), DELTA);

    chooseUnit(main, R.id.radioButton_Centimeter);
    assertEquals(2, selectedUnit());
    // Coming back to centimetres gives 12.5 and 4.0 again within DELTA, so a round of conversions
    // returns the seeded values.
    assertEquals(12.5, extrusionValue(frameworkId), DELTA);
    assertEquals(4.0, sheetSetting(frameworkId).getValueHeight(), DELTA);
  }

  @Test
  public void sameUnitAndCancelLeaveStoredValues() {
    int frameworkId = seedFrameworkWithSettings();
    MainActivity main = startApp();

    Dialog dialog = openUnitDialog(main);
    assertTrue(((RadioButton) dialog.findViewById(R.id.radioButton_Centimeter)).isChecked());
    // With centimetres already ticked, Save and then Yes keep the unit and the values as they are.
    save();
    save();
    assertEquals(2, selectedUnit());
    assertEquals(12.5, extrusionValue(frameworkId), DELTA);

    ((RadioButton) openUnitDialog(main).findViewById(R.id.radioButton_Millimeter)).performClick();
    save();
    // The negative button on the second step cancels, so the millimetre choice is neither stored
    // nor applied.
    press(DialogInterface.BUTTON_NEGATIVE);
    assertEquals(2, selectedUnit());
    assertEquals(12.5, extrusionValue(frameworkId), DELTA);
  }

  @Test
  public void fractionalInchConvertsAsDecimalInchAndSettingsCutsAndReportShowInches() throws Exception {
    // The report is written to external storage, which needs these permissions.
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
        Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    int frameworkId = seedFrameworkWithSettings();
    MainActivity main = startApp();

    chooseUnit(main, R.id.radioButton_Fractional_Inch);
    assertEquals(5, selectedUnit());
    // Fractional inch converts like decimal inch: the value becomes 12.5 / 2.54 inches.
    assertEquals(12.5 / 2.54, extrusionValue(frameworkId), DELTA);
    assertEquals(3.0 / 2.54, sheetSetting(frameworkId).getValueWidth(), DELTA);
    chooseUnit(main, R.id.radioButton_Decimal_Inch);
    // Moving between the two inch units leaves the value unchanged.
    assertEquals(12.5 / 2.54, extrusionValue(frameworkId), DELTA);
    chooseUnit(main, R.id.radioButton_Fractional_Inch);

    tap((RecyclerView) main.findViewById(R.id.recyclerView), 1);
    FrameworkActivity frameworks = follow(main, FrameworkActivity.class);
    tap((RecyclerView) frameworks.findViewById(R.id.recyclerView), 0);
    CalculateActivity calculate = follow(frameworks, CalculateActivity.class);
    RecyclerView dimensions = list(calculate, DimensionCalculateFragment.class);
    ((EditText) dimensions.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.size_EditText)).setText("100");
    // The first dimension is given the size 100 before the calculation runs; settle() lets the
    // result reach the lists.
    calculate.findViewById(R.id.calculate_Fab).performClick();
    settle();
    RecyclerView extrusions = list(calculate, CommonListFragment.class);
    assertEquals("Cut value (inch)", text(extrusions, 0, R.id.cutValue_Label));
    // The expected figure equals (100 + 4.921260) / 2: the size plus the converted extrusion
    // value, over its divide of 2, shown with six decimals.
    assertEquals("52.460630", text(extrusions, 1, R.id.cutValue_TextView));
    // The sheet figures equal 100 + 3 / 2.54 and 100 + 4 / 2.54, each over a divide of 1.
    assertEquals("101.181102 x 101.574803", text(list(calculate, FabListFragment.class), 1, R.id.cutValue_TextView));
    // Built as the PDF menu item builds it; CalculateTest goes through the menu and the
    // FileProvider, whose paths stay cached from the first test that uses it.
    new PdfReportBuilder().generatePdf(calculate.getApplicationContext(), "inch", frameworkId);
    // Reads back the first page of the report written under FrameCuttingPro in external storage.
    PdfReader reader = new PdfReader(new File(Environment.getExternalStorageDirectory(), "FrameCuttingPro/inch.pdf").getPath());
    String text = new PdfTextExtractor(reader).getTextFromPage(1);
    reader.close();
    assertTrue(text, text.contains("Width : 100.000000"));
    assertTrue(text, text.contains("Cut value (inch)"));
    assertTrue(text, text.contains("52.460630"));

    SettingActivity settings = openSettings(frameworks);
    RecyclerView extrusionSettings = list(settings, AppBarListFragment.class);
    assertEquals("Value (inch)", text(extrusionSettings, 0, R.id.value_Label));
    // Settings in inches show six decimals: 12.5 / 2.54 = 4.921260.
    assertEquals("4.921260", text(extrusionSettings, 1, R.id.value_TextView));
    assertEquals("1.181102", text(list(settings, SheetSettingFragment.class), 1, R.id.value_Width_TextView));

    chooseUnit(main, R.id.radioButton_Millimeter);
    // Leaving inches for millimetres turns the seeded 12.5 cm into 125 mm.
    assertEquals(125.0, extrusionValue(frameworkId), DELTA);
  }

  @Test
  public void calculateListsShowTheChosenUnit() {
    seedFrameworkWithSettings();
    MainActivity main = startApp();
    chooseUnit(main, R.id.radioButton_Meter);

    tap((RecyclerView) main.findViewById(R.id.recyclerView), 1);
    FrameworkActivity frameworks = follow(main, FrameworkActivity.class);
    tap((RecyclerView) frameworks.findViewById(R.id.recyclerView), 0);
    CalculateActivity calculate = follow(frameworks, CalculateActivity.class);
    // The dimension list shows the unit symbol next to each size.
    assertEquals("m", text(list(calculate, DimensionCalculateFragment.class), 0, R.id.unit_TextView));

    calculate.findViewById(R.id.calculate_Fab).performClick();
    settle();
    // Both result lists carry the unit in their cut value header.
    assertEquals("Cut value (m)", text(list(calculate, CommonListFragment.class), 0, R.id.cutValue_Label));
    assertEquals("Cut value (m)", text(list(calculate, FabListFragment.class), 0, R.id.cutValue_Label));
  }

  /** A framework with one extrusion setting (value 12.5) and one sheet setting (3 by 4), in cm. */
  private static int seedFrameworkWithSettings() {
    Application app = RuntimeEnvironment.getApplication();
    int groupId = (int) new FrameworkGroupDAO(app).addFrameworkGroup("Sliding");
    int frameworkId = (int) new FrameworkDAO(app).addFramework("S1", "Sliding door",
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888), groupId);
    // The one frame side serves as the extrusion's side and as both sides of the sheet setting.
    int sideId = (int) new ExtrusionRelationDao(app).insertFrameSide("Width", 1);
    int materialId = (int) new MaterialDao(app).insert("Rail", 1);
    // Value 12.5, divide 2.0 and quantity 2.
    new CutValueDao(app).insert("P1", materialId, sideId, 12.5, 2.0, 2, frameworkId);
    int sheetId = (int) new SheetMaterialDAO(app).addSheetMaterial("Glass", 1);
    // Width 3.0 and height 4.0, each with a divide of 1.0, and quantity 1.
    new SheetSettingDAO(app).addSheetSetting("G1", sheetId, sideId, 3.0, 1.0, sideId, 4.0, 1.0, 1, frameworkId);
    return frameworkId;
  }

  /** The drawer's unit item, the unit ticked, then Save and Yes. */
  private static void chooseUnit(MainActivity main, int radioButtonId) {
    ((RadioButton) openUnitDialog(main).findViewById(radioButtonId)).performClick();
    // The first save() confirms the dialog and the second answers Yes to the confirmation.
    save();
    save();
  }

  /** Opens the settings of the first framework through its long press and the settings item. */
  private static SettingActivity openSettings(FrameworkActivity frameworks) {
    longPress((RecyclerView) frameworks.findViewById(R.id.recyclerView), 0);
    menu(frameworks, R.id.action_settings);
    return follow(frameworks, SettingActivity.class);
  }

  private static Dialog openUnitDialog(MainActivity main) {
    drawer(main, R.id.nav_measurement_unit);
    return latestDialog();
  }

  private static int selectedUnit() {
    // The id of the first selected unit, 1 to 5 as listed at the top of the class.
    return new MeasurementUnitDAO(RuntimeEnvironment.getApplication()).findSelectedMeasurementUnits().get(0).getId();
  }

  private static double extrusionValue(int frameworkId) {
    // The value of the framework's first extrusion setting, in whatever unit is stored at that
    // moment.
    return new CutValueDao(RuntimeEnvironment.getApplication()).findProductsForSetting(frameworkId).get(0).getValue();
  }

  private static CutPiece sheetSetting(int frameworkId) {
    return new SheetSettingDAO(RuntimeEnvironment.getApplication()).findSheetSettingsByFramework(frameworkId).get(0);
  }
}
