package com.symenex.print.common.poi;

import java.util.List;

/**
 * Receives the rows of a sheet as ExcelUtil reads them.
 */
public interface RowHandler {

    /**
     * One row. rowIndex is the 0-based row number in the sheet; rowList holds one value per column
     * from column A, with null for empty cells.
     */
    void handle(int sheetIndex, int rowIndex, List<Object> rowList);

    /**
     * Called after the last row of a sheet.
     */
    void handleCompleted(int sheetIndex);
}
