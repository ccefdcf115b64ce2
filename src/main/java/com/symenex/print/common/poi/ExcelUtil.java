/*
 * Chooses a streaming reader by the file's leading bytes. Xls files go through POI record events
 * into XlsRows, and xlsx files go through the SAX sheet parser into XlsxRows. Both build one list
 * of cell texts per row with put, pass it to the RowHandler, and call handleCompleted once per
 * sheet read. Both paths render numbers through the shared FORMATTER. For xlsx, unchosen sheets
 * are never parsed. For xls, every record still arrives, and XlsRows drops those outside the
 * chosen sheet.
 */
package com.symenex.print.common.poi;

import org.apache.poi.hssf.eventusermodel.FormatTrackingHSSFListener;
import org.apache.poi.hssf.eventusermodel.HSSFEventFactory;
import org.apache.poi.hssf.eventusermodel.HSSFListener;
import org.apache.poi.hssf.eventusermodel.HSSFRequest;
import org.apache.poi.hssf.eventusermodel.MissingRecordAwareHSSFListener;
import org.apache.poi.hssf.eventusermodel.dummyrecord.LastCellOfRowDummyRecord;
import org.apache.poi.hssf.record.BOFRecord;
import org.apache.poi.hssf.record.BoolErrRecord;
import org.apache.poi.hssf.record.CellValueRecordInterface;
import org.apache.poi.hssf.record.EOFRecord;
import org.apache.poi.hssf.record.FormulaRecord;
import org.apache.poi.hssf.record.LabelRecord;
import org.apache.poi.hssf.record.LabelSSTRecord;
import org.apache.poi.hssf.record.NumberRecord;
import org.apache.poi.hssf.record.Record;
import org.apache.poi.hssf.record.SSTRecord;
import org.apache.poi.hssf.record.StringRecord;
import org.apache.poi.openxml4j.opc.OPCPackage;
import org.apache.poi.openxml4j.opc.PackageAccess;
import org.apache.poi.poifs.filesystem.FileMagic;
import org.apache.poi.poifs.filesystem.POIFSFileSystem;
import org.apache.poi.ss.usermodel.CellType;
import org.apache.poi.ss.usermodel.DataFormatter;
import org.apache.poi.ss.util.CellReference;
import org.apache.poi.util.XMLHelper;
import org.apache.poi.xssf.eventusermodel.ReadOnlySharedStringsTable;
import org.apache.poi.xssf.eventusermodel.XSSFReader;
import org.apache.poi.xssf.eventusermodel.XSSFSheetXMLHandler;
import org.apache.poi.xssf.usermodel.XSSFComment;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Streams the rows of an xls or xlsx file to a RowHandler without loading the workbook. Values are
 * the texts Excel shows, except that whole numbers in the General format keep all their digits
 * (a 13-digit barcode stays "6901234567890").
 */
public class ExcelUtil {

    /**
     * Overrides only raw number rendering. Both readers route numeric cells through this one
     * instance.
     */
    private static final DataFormatter FORMATTER = new DataFormatter() {
        @Override
        public String formatRawCellContents(double value, int formatIndex, String formatString) {
            // Example: 6901234567890 in General is whole and below 1e15, so Long.toString keeps
            // all 13 digits. A value of 12.5, a value of 1e15 or more, or any non-General format
            // goes to the usual Excel rendering.
            if ("General".equalsIgnoreCase(formatString) && value == Math.rint(value) && Math.abs(value) < 1e15) {
                return Long.toString((long) value);
            }
            return super.formatRawCellContents(value, formatIndex, formatString);
        }
    };

    /**
     * Reads sheet rid (0-based; -1 reads every sheet). Rows without cells are skipped.
     */
    public static void readBySax(File file, int rid, RowHandler rowHandler) throws IOException {
        // FileMagic reads the file header, so the choice does not depend on the file extension.
        FileMagic magic = FileMagic.valueOf(file);
        try {
            if (magic == FileMagic.OLE2) {
                readXls(file, rid, rowHandler);
            } else if (magic == FileMagic.OOXML) {
                readXlsx(file, rid, rowHandler);
            } else {
                throw new IOException("not an excel file: " + file.getName());
            }
        } catch (IOException e) {
            // IOExceptions pass through unchanged. Anything else thrown by POI or the XML parser
            // is wrapped, so callers catch a single exception type.
            throw e;
        } catch (Exception e) {
            throw new IOException(e);
        }
    }

    private static void readXlsx(File file, int rid, RowHandler rowHandler) throws Exception {
        // Opened read-only. revert in the finally block closes the package without writing
        // anything back.
        OPCPackage pkg = OPCPackage.open(file, PackageAccess.READ);
        try {
            XSSFReader reader = new XSSFReader(pkg);
            // Shared strings are loaded once and reused for every sheet.
            ReadOnlySharedStringsTable strings = new ReadOnlySharedStringsTable(pkg);
            XSSFReader.SheetIterator sheets = (XSSFReader.SheetIterator) reader.getSheetsData();
            int index = 0;
            while (sheets.hasNext()) {
                // Every sheet stream is opened and closed in turn, including skipped ones, so
                // index counts sheets in workbook order and can match rid.
                try (InputStream in = sheets.next()) {
                    if (rid < 0 || rid == index) {
                        XMLReader parser = XMLHelper.newXMLReader();
                        // The false argument makes formula cells report their cached result
                        // instead of the formula text.
                        parser.setContentHandler(new XSSFSheetXMLHandler(reader.getStylesTable(), strings,
                                new XlsxRows(index, rowHandler), FORMATTER, false));
                        parser.parse(new InputSource(in));
                        // Called after the whole sheet has been parsed, and only for sheets that
                        // were read.
                        rowHandler.handleCompleted(index);
                    }
                }
                index++;
            }
        } finally {
            pkg.revert();
        }
    }

    private static void readXls(File file, int rid, RowHandler rowHandler) throws IOException {
        try (POIFSFileSystem fs = new POIFSFileSystem(file, true)) {
            XlsRows rows = new XlsRows(rid, rowHandler);
            // FormatTrackingHSSFListener records number formats and forwards each record to
            // MissingRecordAwareHSSFListener, which adds dummy records such as
            // LastCellOfRowDummyRecord before passing them to rows. rows.formats must be set
            // before processing starts because number() reads from it.
            rows.formats = new FormatTrackingHSSFListener(new MissingRecordAwareHSSFListener(rows));
            HSSFRequest request = new HSSFRequest();
            request.addListenerForAllRecords(rows.formats);
            new HSSFEventFactory().processWorkbookEvents(request, fs);
        }
    }

    /**
     * Pads with nulls so the value lands at its 0-based column. For example, a list holding only
     * column A's value gets nulls for B and C before a value for column D (3). This relies on
     * cells of a row arriving left to right.
     */
    private static void put(List<Object> cells, int column, Object value) {
        while (cells.size() < column) {
            cells.add(null);
        }
        cells.add(value);
    }

    /**
     * Empty cells produce no cell callback, so put's padding is what keeps each value at its
     * column index.
     */
    private static final class XlsxRows implements XSSFSheetXMLHandler.SheetContentsHandler {
        private final int sheetIndex;
        private final RowHandler rowHandler;
        private List<Object> cells = new ArrayList<>();

        XlsxRows(int sheetIndex, RowHandler rowHandler) {
            this.sheetIndex = sheetIndex;
            this.rowHandler = rowHandler;
        }

        @Override
        public void startRow(int rowNum) {
            // A new list per row, because the previous list has already been passed to the
            // RowHandler.
            cells = new ArrayList<>();
        }

        @Override
        public void endRow(int rowNum) {
            // A row whose cells produced no values is not passed on.
            if (!cells.isEmpty()) {
                rowHandler.handle(sheetIndex, rowNum, cells);
            }
        }

        @Override
        public void cell(String cellReference, String formattedValue, XSSFComment comment) {
            // CellReference turns a reference such as "C7" into column index 2.
            put(cells, new CellReference(cellReference).getCol(), formattedValue);
        }
    }

    /**
     * Follows the record stream in order. The workbook globals come first and carry the SST, then
     * each worksheet arrives between its own BOF and EOF.
     */
    private static final class XlsRows implements HSSFListener {
        private final int rid;
        private final RowHandler rowHandler;
        FormatTrackingHSSFListener formats;
        private SSTRecord sst;
        /** -1 while reading the workbook globals, else the index of the current sheet. */
        private int sheetIndex = -1;
        private int sheetCount = 0;
        /** Column of a formula whose string result comes in the next StringRecord, else -1. */
        private int pendingStringColumn = -1;
        private List<Object> cells = new ArrayList<>();

        XlsRows(int rid, RowHandler rowHandler) {
            this.rid = rid;
            this.rowHandler = rowHandler;
        }

        /**
         * True only inside a worksheet that rid selects. Records of the globals and of other
         * sheets are ignored.
         */
        private boolean reading() {
            return sheetIndex >= 0 && (rid < 0 || rid == sheetIndex);
        }

        private String number(CellValueRecordInterface cell, double value) {
            // The format index and format string come from the tracking listener, so dates and
            // percentages render as Excel shows them, with FORMATTER's General rule for whole
            // numbers.
            return FORMATTER.formatRawCellContents(value, formats.getFormatIndex(cell), formats.getFormatString(cell));
        }

        @Override
        public void processRecord(Record record) {
            if (record instanceof BOFRecord) {
                // Only worksheet BOFs are counted. Other BOF types, such as the globals' own BOF,
                // leave sheetIndex at -1.
                if (((BOFRecord) record).getType() == BOFRecord.TYPE_WORKSHEET) {
                    // Worksheets are numbered 0, 1, 2 in the order their BOFs arrive, which is the
                    // numbering rid uses.
                    sheetIndex = sheetCount++;
                    cells = new ArrayList<>();
                }
            } else if (record instanceof EOFRecord) {
                if (reading()) {
                    rowHandler.handleCompleted(sheetIndex);
                }
                // EOF closes both the globals and each sheet. handleCompleted fires only for a
                // sheet that was being read.
                sheetIndex = -1;
            } else if (record instanceof SSTRecord) {
                // The SST comes with the globals, before any sheet, so it is already set when a
                // LabelSSTRecord looks up its string.
                sst = (SSTRecord) record;
            } else if (!reading()) {
                return;
            } else if (record instanceof LabelSSTRecord) {
                LabelSSTRecord r = (LabelSSTRecord) record;
                put(cells, r.getColumn(), sst.getString(r.getSSTIndex()).getString());
            } else if (record instanceof LabelRecord) {
                LabelRecord r = (LabelRecord) record;
                put(cells, r.getColumn(), r.getValue());
            } else if (record instanceof NumberRecord) {
                NumberRecord r = (NumberRecord) record;
                put(cells, r.getColumn(), number(r, r.getValue()));
            } else if (record instanceof BoolErrRecord) {
                BoolErrRecord r = (BoolErrRecord) record;
                // Error cells are skipped. Booleans become TRUE or FALSE, as Excel shows them.
                if (r.isBoolean()) {
                    put(cells, r.getColumn(), Boolean.toString(r.getBooleanValue()).toUpperCase());
                }
            } else if (record instanceof FormulaRecord) {
                FormulaRecord r = (FormulaRecord) record;
                if (r.getCachedResultTypeEnum() == CellType.STRING) {
                    // A formula with a string result keeps its text in the StringRecord that
                    // follows, so only the column is remembered here.
                    pendingStringColumn = r.getColumn();
                } else if (r.getCachedResultTypeEnum() == CellType.BOOLEAN) {
                    put(cells, r.getColumn(), Boolean.toString(r.getCachedBooleanValue()).toUpperCase());
                } else if (r.getCachedResultTypeEnum() == CellType.NUMERIC) {
                    put(cells, r.getColumn(), number(r, r.getValue()));
                }
            } else if (record instanceof StringRecord) {
                if (pendingStringColumn >= 0) {
                    put(cells, pendingStringColumn, ((StringRecord) record).getString());
                    pendingStringColumn = -1;
                }
            } else if (record instanceof LastCellOfRowDummyRecord) {
                if (!cells.isEmpty()) {
                    // MissingRecordAwareHSSFListener sends this record after each row's last cell.
                    // It flushes the row, and a row that collected nothing is dropped.
                    rowHandler.handle(sheetIndex, ((LastCellOfRowDummyRecord) record).getRow(), cells);
                }
                cells = new ArrayList<>();
            }
        }
    }
}
