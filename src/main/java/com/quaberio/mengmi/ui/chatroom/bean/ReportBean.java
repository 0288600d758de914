/*
 * One selectable report reason. The text is fixed at construction, while the selection flag starts
 * false and changes only through setSelect.
 */
package com.quaberio.mengmi.ui.chatroom.bean;

public class ReportBean {
    private String report;
    private boolean isSelect;

    public ReportBean(String report) {
        this.report = report;
    }

    public String getReport() {
        return report;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean isSelect) {
        this.isSelect = isSelect;
    }
}
