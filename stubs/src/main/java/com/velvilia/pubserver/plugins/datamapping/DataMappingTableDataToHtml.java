/*
 * Stand-in (not the product's code): maps tables (TableData) to HTML: one <table> per table, its first headerRows
 * rows in <thead>, its last footerRows rows in <tfoot>, row heights and cell widths in points.
 */
package com.velvilia.pubserver.plugins.datamapping;

import com.velvilia.pubserver.plugin.entitydata.TableData;
import com.velvilia.pubserver.plugin.entitydata.TableDataCell;
import com.velvilia.pubserver.plugin.entitydata.TableDataRow;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DataMappingTableDataToHtml {

    public DataMappingTableDataToHtml() {
    }

    /** One HTML table per TableData of the list. */
    public ArrayList<Object> tableDataToHtml(List<?> tables) {
        ArrayList<Object> result = new ArrayList<>();
        for (Object table : tables) {
            if (!(table instanceof TableData)) {
                throw new IllegalArgumentException("Not a table: " + table);
            }
            result.add(toHtml((TableData) table));
        }
        return result;
    }

    private static String toHtml(TableData table) {
        List<TableDataRow> rows = table.getTableDataRows() == null ? Collections.<TableDataRow>emptyList() : table.getTableDataRows();
        int header = Math.max(0, Math.min(table.getHeaderRows(), rows.size()));
        int footer = Math.max(0, Math.min(table.getFooterRows(), rows.size() - header));
        StringBuilder html = new StringBuilder("<table style=\"border-collapse:collapse\">");
        if (header > 0) {
            html.append("<thead>");
            appendRows(html, rows.subList(0, header), "th");
            html.append("</thead>");
        }
        html.append("<tbody>");
        appendRows(html, rows.subList(header, rows.size() - footer), "td");
        html.append("</tbody>");
        if (footer > 0) {
            html.append("<tfoot>");
            appendRows(html, rows.subList(rows.size() - footer, rows.size()), "td");
            html.append("</tfoot>");
        }
        return html.append("</table>").toString();
    }

    private static void appendRows(StringBuilder html, List<TableDataRow> rows, String cellTag) {
        for (TableDataRow row : rows) {
            html.append("<tr");
            if (row.getHeight() != null) {
                html.append(" style=\"height:").append(row.getHeight()).append("pt\"");
            }
            html.append('>');
            if (row.getTableDataCells() != null) {
                for (TableDataCell cell : row.getTableDataCells()) {
                    html.append('<').append(cellTag).append(" style=\"border:1px solid #999");
                    if (cell.getWidth() != null) {
                        html.append(";width:").append(cell.getWidth()).append("pt");
                    }
                    html.append("\">").append(escape(cell.getValue())).append("</").append(cellTag).append('>');
                }
            }
            html.append("</tr>");
        }
    }

    private static String escape(String text) {
        if (text == null) {
            return "";
        }
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
