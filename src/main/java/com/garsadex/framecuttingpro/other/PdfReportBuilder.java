/*
 * Builds a cutting report as an A4 PDF with iText and writes it to external storage. generatePdf
 * stores the context and report id in static fields, creates the fonts, and adds metadata, a
 * title, a cut value section and a parts table in that order before closing the document. Each
 * section reloads its data through the DAOs for reportId into static lists. The cut value section
 * sets the unit label, symbol and number format that the parts table reads afterwards, so it must
 * come first. A page event adds a footer to each page using the static footer font.
 */
package com.garsadex.framecuttingpro.other;

import android.content.Context;
import android.os.Environment;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Chunk;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.Image;
import com.lowagie.text.PageSize;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Phrase;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.ColumnText;
import com.lowagie.text.pdf.GrayColor;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;
import com.lowagie.text.pdf.PdfPageEventHelper;
import com.lowagie.text.pdf.PdfWriter;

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

public class PdfReportBuilder {

    /**
     * reportId selects which framework every loader queries. unitMode holds the id of the first
     * selected measurement unit and decides the label and number format.
     */
    private static int reportId,unitMode;
    private static Context context;
    /**
     * The fonts are created in generatePdf after the document opens. Every section and the footer
     * event read them, so they are null until then.
     */
    private static Font headerFont,bodyFont,footerFont,labelFont,titleFont;
    private static NumberFormat numberFormat;
    private static String cutValueLabel,unitSymbol;
    /**
     * These lists are cleared and refilled on every report, so data from an earlier report never
     * carries over.
     */
    private static ArrayList<Material> measurements=new ArrayList<>();
    private static ArrayList<Texture> settings=new ArrayList<>();
    private static ArrayList<Framework> frames=new ArrayList<>();
    private static ArrayList<Product> records=new ArrayList<>();
    private static ArrayList<CutPiece> cutPieces=new ArrayList<>();






    private static void addPartSection(Document document) throws DocumentException{
        Paragraph paragraph =new Paragraph();
        buildPartTable(paragraph);
        document.add(paragraph);

    }


    /**
     * Each blank line is a child paragraph holding a single space, which gives one line of
     * vertical space in the body font.
     */
    private static void addEmptyLines(Paragraph paragraph, int number){
        for (int i = 0;i<number; i++){
            paragraph.add(new Paragraph(" "));
        }
    }

    private static void addCutValueSection(Document document) throws DocumentException{
        Paragraph paragraph =new Paragraph();
        buildCutValueTable(paragraph);
        document.add(paragraph);


    }

    /**
     * Sets fixed metadata strings that do not depend on the report.
     */
    private static void setDocumentInfo(Document document){
        document.addTitle("Cutting Report");
        document.addSubject("none");
        document.addKeywords("Java, PDF, iText");
        document.addAuthor("Sample Works");
        document.addCreator("Jordan Example");
    }

    /**
     * Stacks three centred lines: the application title in the title font, then the localised
     * report title and the creation date in the header font, followed by one blank line. The date
     * is written as day-month-year separated by dashes.
     */
    private static void addTitleSection(Document document) throws DocumentException{

        Paragraph paragraph = new Paragraph();

        // Generate a title for the pdf
        Paragraph appTitle;
        appTitle=new Paragraph("Frame Cutting Pro Application", titleFont);
        appTitle.setAlignment(Element.ALIGN_CENTER);

        paragraph.add(appTitle);

        String report=context.getResources().getString(R.string.cutting_report);
        Paragraph reportTitle =new Paragraph(report, headerFont);
        reportTitle.setAlignment(Element.ALIGN_CENTER);
        paragraph.add(reportTitle);
        Paragraph dateLine;
        Date date = new Date();
        DateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
        String formattedDate = dateFormat.format(date);
        String createdAt=context.getResources().getString(R.string.create_date);

        dateLine=new Paragraph(createdAt+" : "+formattedDate, headerFont);
        dateLine.setAlignment(Element.ALIGN_CENTER);
        paragraph.add(dateLine);
        addEmptyLines(paragraph, 1);

        paragraph.setAlignment(Element.ALIGN_CENTER);
        // Add the paragraph to the document
        document.add(paragraph);
    }

    /**
     * Reloads frames, photo settings, edited measurements and the unit mode before building. It
     * then sets cutValueLabel, unitSymbol and numberFormat from the unit: millimetres show no
     * decimals, centimetres one, metres three, and inches six. For example, in centimetres 12.34
     * prints as "12.3". A unit id outside 1 to 5 matches no case and leaves the three fields as
     * they were.
     */
    private static void buildCutValueTable(Paragraph paragraph) throws BadElementException{
        loadFrames();
        loadSettings();
        loadMeasurements();
        loadUnitMode();
        // Unit 5 (fractional inch) takes unit 4's label and format.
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
            case 5:
                cutValueLabel = context.getResources().getString(R.string.cut_value) + " (" +
                        context.getResources().getString(R.string.inch) + ")";
                unitSymbol =context.getResources().getString(R.string.inch);
                numberFormat =new DecimalFormat("0.000000");
                break;

        }

// Generate a table with two columns of relative widths 6 and 3
        PdfPTable table = new PdfPTable(new float[] {6f, 3f});
        table.setWidthPercentage(100f);
        table.getDefaultCell().setUseAscender(true);

// Add a name and a code cell for each frame, always taken from the first frame
        for(int x=0;x<frames.size();x++) {
            PdfPCell nameCell = new PdfPCell(new Phrase(frames.get(0).getName(),labelFont));
            nameCell.setHorizontalAlignment(Element.ALIGN_CENTER);
            nameCell.setFixedHeight(25f);
            table.addCell(nameCell);

            PdfPCell codeCell = new PdfPCell(new Phrase(frames.get(0).getCode(),labelFont));
            codeCell.setHorizontalAlignment(Element.ALIGN_CENTER);
            codeCell.setFixedHeight(25f);
            table.addCell(codeCell);

        }

// Add the image cell to the table
        try {
            Image image ;
           if(settings.size()>0) {
               byte[] imageBytes = ImageUtils.toJpegBytes(settings.get(0).getImage());
               image = Image.getInstance(imageBytes);
           }else{
               byte[] imageBytes = ImageUtils.toJpegBytes(frames.get(0).getImage());
               image = Image.getInstance(imageBytes);
           }


            image.scaleToFit(320F, 200F);
            // Zero offsets place the image at the start of the chunk, and true lets the line
            // leading grow to the image height instead of clipping it.
            PdfPCell pdfCell = new PdfPCell(new Phrase(new Chunk(image,0,0, true)));
            pdfCell.setHorizontalAlignment(Element.ALIGN_CENTER);
            pdfCell.setPadding(5);
            pdfCell.setFixedHeight(220f);
            table.addCell(pdfCell);
        } catch (IOException e) {
            // If the image cannot be encoded an empty cell takes its place.
            table.addCell("");
        }

// Add one line per measurement to a text cell
        StringBuilder data = new StringBuilder();

        // Each measurement's dimension is shown with the unit's format and symbol, one per line.
        for(int x=0;x<measurements.size();x++) {
            data.append(measurements.get(x).getName()+" : "+numberFormat.format(measurements.get(x).getDimension())+" "+ unitSymbol +Chunk.NEWLINE);
        }

        // Its fixed height matches the image cell, so both cells of the row line up.
        PdfPCell measurementsCell = new PdfPCell(new Phrase(data.toString(),bodyFont));
        measurementsCell.setHorizontalAlignment(Element.ALIGN_LEFT);
        measurementsCell.setFixedHeight(220f);
        table.addCell(measurementsCell);

// Add the table to the paragraph
        paragraph.add(table);
    }

    /**
     * Builds a four-column table with relative widths 2:5:3:2 and a grey header row, where the cut
     * value header takes the unit label set by buildCutValueTable. It adds one row per cut value
     * record and then one row per cut piece. Record rows show the formatted cut value, while cut
     * piece rows put the piece's description in that column.
     */
    private static void buildPartTable(Paragraph paragraph) {

// Generate a table with four columns - part_no, material_name, cut_value, qty
        PdfPTable table = new PdfPTable(new float[] {2F, 5F,3F,2F});

        table.setWidthPercentage(100f);

        table.getDefaultCell().setUseAscender(true);

// Add the part_no, material_name, cut_value, qty headers to the table
        String partNo=context.getResources().getString(R.string.part_no);
        PdfPCell partNoCell = new PdfPCell(new Phrase(partNo, labelFont));
        partNoCell.setHorizontalAlignment(Element.ALIGN_CENTER);
        partNoCell.setBackgroundColor(new GrayColor(0.75f));
        partNoCell.setFixedHeight(25f);
        table.addCell(partNoCell);
        String material=context.getResources().getString(R.string.material_name);
        PdfPCell materialNameCell = new PdfPCell(new Phrase(material, labelFont));
        materialNameCell.setHorizontalAlignment(Element.ALIGN_CENTER);
        materialNameCell.setBackgroundColor(new GrayColor(0.75f));
        materialNameCell.setFixedHeight(25f);
        table.addCell(materialNameCell);
        PdfPCell cutValueCell = new PdfPCell(new Phrase(cutValueLabel, labelFont));
        cutValueCell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cutValueCell.setBackgroundColor(new GrayColor(0.75f));
        cutValueCell.setFixedHeight(25f);
        table.addCell(cutValueCell);
        String quantity=context.getResources().getString(R.string.qty);
        String pcs=context.getResources().getString(R.string.pcs);
        PdfPCell qtyCell = new PdfPCell(new Phrase(quantity+" ("+pcs+")", labelFont));
        qtyCell.setHorizontalAlignment(Element.ALIGN_CENTER);
        qtyCell.setBackgroundColor(new GrayColor(0.75f));
        qtyCell.setFixedHeight(25f);
        table.addCell(qtyCell);


// Add a row for each record and then for each cut piece
        loadRecords();
        loadCutPieces();
        for(int x = 0; x<records.size(); x++){
            PdfPCell partNumCell = new PdfPCell(new Phrase(records.get(x).getName(), bodyFont));
            partNumCell.setHorizontalAlignment(Element.ALIGN_CENTER);
            partNumCell.setFixedHeight(22f);
            table.addCell(partNumCell);

            PdfPCell materialCell = new PdfPCell(new Phrase(records.get(x).getDescription(), bodyFont));
            materialCell.setFixedHeight(22f);
            table.addCell(materialCell);
            PdfPCell cutCell = new PdfPCell(new Phrase(numberFormat.format(records.get(x).getCutValue()), bodyFont));
            cutCell.setHorizontalAlignment(Element.ALIGN_CENTER);
            cutCell.setFixedHeight(22f);
            table.addCell(cutCell);
            PdfPCell pieceCountCell = new PdfPCell(new Phrase(records.get(x).getQty()+"", bodyFont));
            pieceCountCell.setHorizontalAlignment(Element.ALIGN_CENTER);
            pieceCountCell.setFixedHeight(22f);
            table.addCell(pieceCountCell);
        }
        for(int x = 0; x<cutPieces.size(); x++) {
            PdfPCell partNumCell = new PdfPCell(new Phrase(cutPieces.get(x).getName(), bodyFont));
            partNumCell.setHorizontalAlignment(Element.ALIGN_CENTER);
            partNumCell.setFixedHeight(22f);
            table.addCell(partNumCell);
            PdfPCell materialCell = new PdfPCell(new Phrase(cutPieces.get(x).getMaterial(), bodyFont));
            materialCell.setFixedHeight(22f);
            table.addCell(materialCell);
            PdfPCell cutCell = new PdfPCell(new Phrase(cutPieces.get(x).getDescription(), bodyFont));
            cutCell.setHorizontalAlignment(Element.ALIGN_CENTER);
            cutCell.setFixedHeight(22f);
            table.addCell(cutCell);
            PdfPCell pieceCountCell = new PdfPCell(new Phrase(cutPieces.get(x).getQty() + "", bodyFont));
            pieceCountCell.setHorizontalAlignment(Element.ALIGN_CENTER);
            pieceCountCell.setFixedHeight(22f);
            table.addCell(pieceCountCell);
        }




// Add the table to the paragraph
        paragraph.add(table);
    }
    private static void loadMeasurements(){
        // Copies the adapter's shared list, so clearing this one never empties it.
        measurements.clear();
        measurements.addAll(DimensionAdapter.editedItems);
    }
    /**
     * Loads the cut value records stored for the current reportId.
     */
    private static void loadRecords(){

        CutValueDao reportDao = new CutValueDao(context);
        records.clear();
        records.addAll(reportDao.findCutValuesByFramework(reportId));
    }

    /**
     * The list is replaced by the one the DAO returns, so the clear only empties the previous
     * list.
     */
    private static void loadFrames(){

        FrameworkDAO frameworkDao = new FrameworkDAO(context);
        frames.clear();
        frames=frameworkDao.findFrameworkById(reportId);
    }


    /**
     * Takes the id of the first selected measurement unit. If no unit is selected, get(0) throws
     * and the whole report fails through generatePdf's catch.
     */
    private static void loadUnitMode(){

        MeasurementUnitDAO measurementUnitDao =new MeasurementUnitDAO(context);
        unitMode=0;
        ArrayList<Color> units = measurementUnitDao.findSelectedMeasurementUnits();
        unitMode =units.get(0).getId();
    }

    private static void loadSettings(){

        PhotoSettingDAO photoSettingDAO =new PhotoSettingDAO(context);
        settings.clear();
        settings.addAll(photoSettingDAO.findPhotoSettingsByFramework(reportId));

    }

    /**
     * Loads the sheet settings prepared for display for this report; they fill the cut piece rows
     * of the parts table.
     */
    private static void loadCutPieces(){

        SheetSettingDAO sheetSettingDao =new SheetSettingDAO(context);
        cutPieces.clear();
        cutPieces.addAll(sheetSettingDao.findSheetSettingsForDisplay(reportId));

    }

    /**
     * Writes the cutting report for the given id to FrameCuttingPro/&lt;reportName&gt;.pdf on external storage.
     */
    public void generatePdf(Context context,String reportName, int reportId) {
        // These are static fields, so each call replaces the values that every helper and the
        // footer event use.
        this.context=context;
        this.reportId=reportId;
        try {
            File outputDir = new File(Environment.getExternalStorageDirectory() + "/FrameCuttingPro");
            if (!outputDir.exists()) {
                outputDir.mkdirs();
            }

            // The report name goes into the path as it is; FileOutputStream truncates any existing
            // file of that name.
            String filePath = Environment.getExternalStorageDirectory() + "/FrameCuttingPro/" + reportName + ".pdf";
            File file = new File(filePath);

            // Pick a page size as the document's page size
           Document document = new Document(PageSize.A4 );

            // Get an instance of the document's PdfWriter
           PdfWriter pdfWriter = PdfWriter.getInstance(document, new FileOutputStream(file));

            // Add the page footer to each page
           pdfWriter.setPageEvent(new PdfFooterEvent());

            // Open the document for writing content
            document.open();

            // Load the embedded font
            BaseFont bf =
                    BaseFont.createFont("assets/fonts/BrowalliaNew.ttf",
                            "Identity-H", true);
           // The fonts are set after document.open and before any section is added or any page
           // ends, since those steps read them.
           titleFont =
                    new Font(bf, 22, Font.BOLD);
            headerFont =
                    new Font(bf, 18, Font.BOLD);
            bodyFont =
                    new Font(bf, 14, Font.NORMAL);
            labelFont =
                    new Font(bf, 14, Font.BOLD);
            footerFont =
                    new Font(bf, 12, Font.ITALIC);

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
            // Passed on, so the caller reports the failure instead of a written file.
            throw new RuntimeException(e);
        }
    }

    /**
     * Writes the page number and a powered-by line on each page.
     */
    class PdfFooterEvent extends PdfPageEventHelper {
        PdfFooterEvent() {
            Font font = new Font(Font.UNDEFINED, 5, Font.ITALIC);
        }
        @Override
        public void onEndPage(PdfWriter writer, Document document) {
            PdfContentByte cb = writer.getDirectContent();
            Phrase poweredBy =new Phrase("Powered By : Sample Works",footerFont);
            Phrase pageNumber =new Phrase("Page "+document.getPageNumber(),footerFont);

            // Both footer lines sit 10 points below the bottom margin: the page number is
            // right-aligned to the right margin and the powered-by line left-aligned to the left
            // margin.
            ColumnText.showTextAligned(cb, Element.ALIGN_RIGHT, pageNumber, document.right(), document.bottom()-10, 0);
            ColumnText.showTextAligned(cb, Element.ALIGN_LEFT, poweredBy, document.left(),  document.bottom()-10,0);
        }
    }
}
