package com.garsadex.framecuttingpro.other;

import android.content.Context;
import android.os.Environment;

import c.b.b.h0;
import c.b.b.i0;
import c.b.b.j0;
import c.b.b.k;
import c.b.b.s;
import c.b.b.z0.l2;
import c.b.b.z0.p2;
import c.b.b.z0.t3;
import c.b.b.z0.w;
import c.b.b.z0.x0;
import c.b.b.z0.y2;

import com.garsadex.framecuttingpro.R;
import com.garsadex.framecuttingpro.adapter.DimensionAdapter;
import com.garsadex.framecuttingpro.dao.CutValueDao;
import com.garsadex.framecuttingpro.dao.FrameworkDAO;
import com.garsadex.framecuttingpro.dao.MeasurementUnitDAO;
import com.garsadex.framecuttingpro.dao.PhotoSettingDAO;
import com.garsadex.framecuttingpro.dao.SheetSettingDAO;
import com.garsadex.framecuttingpro.model.Color;
import com.garsadex.framecuttingpro.model.CutPiece;
import com.garsadex.framecuttingpro.model.Framework;
import com.garsadex.framecuttingpro.model.Material;
import com.garsadex.framecuttingpro.model.Product;
import com.garsadex.framecuttingpro.model.Texture;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Builds the cutting report PDF; state is held in static fields, so one report is built at a time.
 */
public class PdfReportBuilder {

    private static int reportId,unitMode;
    private static Context context;
    private static c.b.b.p headerFont,bodyFont,footerFont,labelFont,titleFont;
    private static NumberFormat numberFormat;
    private static String cutValueLabel,unitSymbol;
    private static ArrayList<Material> measurements=new ArrayList<>();
    private static ArrayList<Texture> settings=new ArrayList<>();
    private static ArrayList<Framework> frames=new ArrayList<>();
    private static ArrayList<Product> records=new ArrayList<>();
    private static ArrayList<CutPiece> cutPieces=new ArrayList<>();






    /**
     * Wraps the part table in a paragraph before adding it to the document.
     */
    private static void addPartSection(k document) throws c.b.b.l{
        i0 paragraph =new i0();
        buildPartTable(paragraph);
        document.e(paragraph);

    }


    /**
     * Adds the given number of blank lines; zero or less adds none.
     */
    private static void addEmptyLines(i0 paragraph, int number){
        for (int i = 0;i<number; i++){
            paragraph.add(new i0(" "));
        }
    }

    private static void addCutValueSection(k document) throws c.b.b.l{
        i0 paragraph =new i0();
        buildCutValueTable(paragraph);
        document.e(paragraph);


    }

    private static void setDocumentInfo(k document){
        document.u("Cutting Report");
        document.t("none");
        document.r("Java, PDF, iText");
        document.m("Sample Works");
        document.p("Jordan Example");
    }

    private static void addTitleSection(k document) throws c.b.b.l{

        i0 paragraph = new i0();

        // Generate a title for the pdf
        i0 title2;
        title2=new i0("Frame Cutting Pro Application", titleFont);
        title2.Q(1);

        paragraph.add(title2);

        String report=context.getResources().getString(R.string.cutting_report);
        i0 title3 =new i0(report, headerFont);
        title3.Q(1);
        paragraph.add(title3);
        i0 paragraph2;
        Date date = new Date();
        DateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
        String formattedDate = dateFormat.format(date);
        String createdAt=context.getResources().getString(R.string.create_date);

        paragraph2=new i0(createdAt+" : "+formattedDate, headerFont);
        paragraph2.Q(1);
        paragraph.add(paragraph2);
        addEmptyLines(paragraph, 1);

        paragraph.Q(1);
        // Add the paragraph to the document
        document.e(paragraph);
    }

    /**
     * Loads frames, photo settings, measurements and the unit before building the table; the unit
     * decides number format and label.
     */
    private static void buildCutValueTable(i0 paragraph) throws c.b.b.d{
        loadFrames();
        loadSettings();
        loadMeasurements();
        loadUnitMode();
        // Unit 5 sets no number format, so the last format built stays in use.
        switch (unitMode) {
            case 1:
                cutValueLabel = context.getResources().getString(R.string.cut_value) + " (" +
                        context.getResources().getString(R.string.mm) + ")";
                unitSymbol =context.getResources().getString(R.string.mm);
                numberFormat =new DecimalFormat("0");
                break;

            case 2:
                cutValueLabel = context.getResources().getString(R.string.cut_value) + " (" +
                        context.getResources().getString(R.string.cm) + ")";
                unitSymbol =context.getResources().getString(R.string.cm);
                numberFormat =new DecimalFormat("0.0");
                break;

            case 3:
                cutValueLabel = context.getResources().getString(R.string.cut_value) + " (" +
                        context.getResources().getString(R.string.m) + ")";
                unitSymbol =context.getResources().getString(R.string.m);
                numberFormat =new DecimalFormat("0.000");
                break;

            case 4:
                cutValueLabel = context.getResources().getString(R.string.cut_value) + " (" +
                        context.getResources().getString(R.string.inch) + ")";
                unitSymbol =context.getResources().getString(R.string.inch);
                numberFormat =new DecimalFormat("0.000000");
                break;

            case 5:
                cutValueLabel = context.getResources().getString(R.string.cut_value) + " (" +
                        context.getResources().getString(R.string.inch) + ")";
                unitSymbol =context.getResources().getString(R.string.inch);
                break;

        }

// Generate a table with two columns of relative widths 6 and 3
        p2 table = new p2(new float[] {6f, 3f});
        table.C0(100f);
        table.E().M0(true);

// Add a name and a description cell for each frame, always taken from the first frame
        for(int x=0;x<frames.size();x++) {
            l2 nameCell = new l2(new j0(frames.get(0).getName(),labelFont));
            nameCell.G0(1);
            nameCell.F0(25f);
            table.r(nameCell);

            l2 desCell = new l2(new j0(frames.get(0).getDescription(),labelFont));
            desCell.G0(1);
            desCell.F0(25f);
            table.r(desCell);

        }

// Add the image cell to the table
        try {
            s image1 ;
           // Uses the first photo setting's image if any, otherwise the first frame's image, so an
           // empty frame list throws here.
           if(settings.size()>0) {
               byte[] byteImage1 = ImageUtils.toJpegBytes(settings.get(0).getImage());
               image1 = s.w0(byteImage1);
           }else{
               byte[] byteImage1 = ImageUtils.toJpegBytes(frames.get(0).getImage());
               image1 = s.w0(byteImage1);
           }


            image1.d1(320F, 200F);
            l2 pdfCell = new l2(new j0(new c.b.b.h(image1,0,0, true)));
            pdfCell.G0(1);
            pdfCell.N0(5);
            pdfCell.F0(220f);
            table.r(pdfCell);
        } catch (IOException e) {
            // If the image cannot be encoded the rest of this table, measurements included, is
            // skipped.
            return;
        }

// Add one line per measurement to a text cell
        StringBuilder data = new StringBuilder();

        // Each measurement's price is shown with the unit's format and symbol, one per line.
        for(int x=0;x<measurements.size();x++) {
            data.append(measurements.get(x).getName()+" : "+numberFormat.format(measurements.get(x).getPrice())+" "+ unitSymbol +c.b.b.h.i);
        }

        l2 back = new l2(new j0(data.toString(),bodyFont));
        back.G0(0);
        back.F0(220f);
        table.r(back);

// Add the table to the paragraph
        paragraph.add(table);
    }

    /**
     * Relies on cutValueLabel and numberFormat set by buildCutValueTable, so that table must be
     * built first.
     */
    private static void buildPartTable(i0 paragraph) {

// Generate a table with four columns - part_no, material_name, cut_value, qty
        p2 table = new p2(new float[] {2F, 5F,3F,2F});

        table.C0(100f);

        table.E().M0(true);

// Add the part_no, material_name, cut_value, qty headers to the table
        String partNo=context.getResources().getString(R.string.part_no);
        l2 partNoCell = new l2(new j0(partNo, labelFont));
        partNoCell.G0(1);
        partNoCell.T(new w(0.75f));
        partNoCell.F0(25f);
        table.r(partNoCell);
        String material=context.getResources().getString(R.string.material_name);
        l2 pNameCell = new l2(new j0(material, labelFont));
        pNameCell.G0(1);
        pNameCell.T(new w(0.75f));
        pNameCell.F0(25f);
        table.r(pNameCell);
        String cutValue=cutValueLabel;
        l2 cutValueCell = new l2(new j0(cutValue, labelFont));
        cutValueCell.G0(1);
        cutValueCell.T(new w(0.75f));
        cutValueCell.F0(25f);
        table.r(cutValueCell);
        String quantity=context.getResources().getString(R.string.qty);
        String pcs=context.getResources().getString(R.string.pcs);
        l2 numsCell = new l2(new j0(quantity+" ("+pcs+")", labelFont));
        numsCell.G0(1);
        numsCell.T(new w(0.75f));
        numsCell.F0(25f);
        table.r(numsCell);


// Add a row for each record and then for each cut piece
        loadRecords();
        loadCutPieces();
        for(int x = 0; x<records.size(); x++){
            l2 partNumCell = new l2(new j0(records.get(x).getName(), bodyFont));
            partNumCell.G0(1);
            partNumCell.F0(22f);
            table.r(partNumCell);

            l2 widthCell = new l2(new j0(records.get(x).getDescription(), bodyFont));
            widthCell.F0(22f);
            table.r(widthCell);
            l2 lengthCell = new l2(new j0(numberFormat.format(records.get(x).getHeight()), bodyFont));
            lengthCell.G0(1);
            lengthCell.F0(22f);
            table.r(lengthCell);
            l2 pieceCountCell = new l2(new j0(records.get(x).getWeight()+"", bodyFont));
            pieceCountCell.G0(1);
            pieceCountCell.F0(22f);
            table.r(pieceCountCell);
        }
        for(int x = 0; x<cutPieces.size(); x++) {
            l2 partNumCell = new l2(new j0(cutPieces.get(x).getName(), bodyFont));
            partNumCell.G0(1);
            partNumCell.F0(22f);
            table.r(partNumCell);
            l2 widthCell = new l2(new j0(cutPieces.get(x).getMaterial(), bodyFont));
            widthCell.F0(22f);
            table.r(widthCell);
            l2 lengthCell = new l2(new j0(cutPieces.get(x).getDescription(), bodyFont));
            lengthCell.G0(1);
            lengthCell.F0(22f);
            table.r(lengthCell);
            l2 pieceCountCell = new l2(new j0(cutPieces.get(x).getPosition() + "", bodyFont));
            pieceCountCell.G0(1);
            pieceCountCell.F0(22f);
            table.r(pieceCountCell);
        }




// Add the table to the paragraph
        paragraph.add(table);
    }
    private static void loadMeasurements(){
        // The list is then replaced by the adapter's shared list, not copied.
        measurements.clear();
        measurements=DimensionAdapter.editedItems;
    }
    private static void loadRecords(){

        CutValueDao reportDao = new CutValueDao(context);
        records.clear();
        records.addAll(reportDao.findCutValuesByFramework(reportId));
    }

    private static void loadFrames(){

        FrameworkDAO frameworkDao = new FrameworkDAO(context);
        frames.clear();
        // Replaces the list with the DAO's result rather than copying it.
        frames=frameworkDao.findFrameworkById(reportId);
    }


    private static void loadUnitMode(){

        MeasurementUnitDAO measurementUnitDao =new MeasurementUnitDAO(context);
        unitMode=0;
        ArrayList<Color> units = measurementUnitDao.findSelectedMeasurementUnits();
        // Takes the first selected unit; an empty result throws.
        unitMode =units.get(0).getId();
    }

    private static void loadSettings(){

        PhotoSettingDAO photoSettingDAO =new PhotoSettingDAO(context);
        settings.clear();
        settings.addAll(photoSettingDAO.findPhotoSettingsByFramework(reportId));

    }

    private static void loadCutPieces(){

        SheetSettingDAO sheetSettingDao =new SheetSettingDAO(context);
        cutPieces.clear();
        cutPieces.addAll(sheetSettingDao.findSheetSettingsForDisplay(reportId));

    }

    /**
     * Writes the cutting report for the given id to FrameCuttingPro/&lt;reportName&gt;.pdf on external storage.
     */
    public void generatePdf(Context context,String reportName, int reportId) {
        this.context=context;
        this.reportId=reportId;
        try {
            // Creates the output folder on external storage when missing.
            File updated = new File(Environment.getExternalStorageDirectory() + "/FrameCuttingPro");
            if (!updated.exists()) {
                updated.mkdirs();
            }

            String filePath = Environment.getExternalStorageDirectory() + "/FrameCuttingPro/" + reportName + ".pdf";
            File file = new File(filePath);

            // Pick a page size as the document's page size
           k document = new k(h0.a );

            // Get an instance of the document's PdfWriter
           t3 pdfWriter = t3.h0(document, new FileOutputStream(file));

            // Add the page footer to each page
           pdfWriter.K0(new PdfFooterEvent());

            // Open the document for writing content
            document.g();

            // Load the embedded font
            c.b.b.z0.c_2 bf =
                    c.b.b.z0.c_2.d("assets/fonts/BrowalliaNew.ttf",
                            "Identity-H", true);
           // All fonts share the embedded font set just before; footers use footerFont, so it must
           // be set before any page ends.
           titleFont =
                    new c.b.b.p(bf, 22, 1);
            headerFont =
                    new c.b.b.p(bf, 18, 1);
            bodyFont =
                    new c.b.b.p(bf, 14, 0);
            labelFont =
                    new c.b.b.p(bf, 14, 1);
            footerFont =
                    new c.b.b.p(bf, 12, 2);

            // Add document info
            setDocumentInfo(document);

            // Add the title section to the document
            addTitleSection(document);

            // Add the cut value section to the document
            addCutValueSection(document);

            // Add the parts table to the document
            addPartSection(document);

            //close the document
            document.close();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes the page number and a powered-by line on each page.
     */
    class PdfFooterEvent extends y2 {
        PdfFooterEvent() {
            c.b.b.p font = new c.b.b.p(c.b.b.p.b_2.UNDEFINED, 5, 2);
        }
        @Override
        public void j(t3 writer, k document) {
            x0 cb = writer.a0();
            j0 poweredBy =new j0("Powered By : Sample Works",footerFont);
            j0 pageCount2 =new j0("Page "+document.x(),footerFont);

            c.b.b.z0.l.W(cb, 2, pageCount2, document.A(), document.v()-10, 0);
            c.b.b.z0.l.W(cb, 0, poweredBy, document.y(),  document.v()-10,0);
        }
    }
}
