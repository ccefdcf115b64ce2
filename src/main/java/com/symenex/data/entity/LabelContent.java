/*
 * Holds the text of a label element and works out the text for the neighbouring page. nextContent
 * and preContent both go through pageContent, with a step of 1 or -1. A bound element reads that
 * row from DataRepository, using the shared LabelBoard.excel. Otherwise the serial is moved by
 * increment times the step. The result comes back as a Single and nothing in the object changes,
 * so the caller must store the new content itself.
 */
package com.symenex.data.entity;

import com.symenex.data.DataRepository;

import java.util.List;

import io.reactivex.Single;

/**
 * 有文字内容的标签元素（文字、条形码、二维码）。内容来源：固定文字、自增序列（increase，步长
 * increment），或绑定的Excel列（bindExcel，列号excelCol，行取自LabelBoard.excel）。
 */
public abstract class LabelContent extends Label {
    /**
     * Starts empty rather than null.
     */
    private String content = "";
    private boolean increase;
    /**
     * The int getIncrease/setIncrease pair reads and writes this same field.
     */
    private int increment = 1;
    private boolean bindExcel;
    /**
     * -1 means no column is chosen, so cell returns an empty string.
     */
    private int excelCol = -1;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * 是否为自增序列
     */
    public boolean isIncrease() {
        return increase;
    }

    public void setIncrease(boolean increase) {
        this.increase = increase;
    }

    /**
     * 自增步长，同getIncrement
     */
    public int getIncrease() {
        return increment;
    }

    /**
     * This overload of the boolean setter sets the step, not the flag.
     */
    public void setIncrease(int increment) {
        this.increment = increment;
    }

    public int getIncrement() {
        return increment;
    }

    public void setIncrement(int increment) {
        this.increment = increment;
    }

    public boolean isBindExcel() {
        return bindExcel;
    }

    public boolean getBindExcel() {
        return bindExcel;
    }

    public void setBindExcel(boolean bindExcel) {
        this.bindExcel = bindExcel;
    }

    public int getExcelCol() {
        return excelCol;
    }

    public void setExcelCol(int excelCol) {
        this.excelCol = excelCol;
    }

    /**
     * 下一页的内容：序列加一个步长，或Excel（商品库）下一行的该列
     */
    public Single<String> nextContent() {
        return pageContent(1);
    }

    /**
     * 上一页的内容
     */
    public Single<String> preContent() {
        return pageContent(-1);
    }

    /**
     * bindExcel is checked first, so a bound element never uses serialAdd even when increase is
     * set.
     */
    private Single<String> pageContent(int step) {
        if (bindExcel) {
            LabelBindExcel excel = LabelBoard.excel;
            if (excel == null) {
                // The failure goes to the subscriber's onError instead of being thrown.
                return Single.error(new IllegalStateException("no excel bound"));
            }
            // Example: getR() returning 5 with step -1 asks for row index 4.
            long rowIndex = excel.getR() + step;
            // The product library has its own query; other imported sheets are read by excel id
            // and row index.
            if (excel.getId() == LabelBindExcel.ID_PRODUCT) {
                return DataRepository.INSTANCE.getProductByRowIndex(rowIndex).map(product -> cell(product.getCells()));
            }
            return DataRepository.INSTANCE.getExcelRow(excel.getId(), rowIndex).map(row -> cell(row.getCells()));
        }
        // Example: increment 5 and step -1 pass -5 to serialAdd.
        return Single.just(serialAdd(content, increment * step));
    }

    private String cell(List<String> cells) {
        // An unset or out-of-range column gives an empty string; for example, excelCol 3 with
        // three cells.
        return excelCol >= 0 && excelCol < cells.size() ? cells.get(excelCol) : "";
    }
}
