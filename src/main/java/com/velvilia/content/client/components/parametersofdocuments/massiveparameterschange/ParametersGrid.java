/*
 * Shows one row per record and one column per document parameter, and keeps its own cell selection
 * as (column, row) pairs instead of the grid's built-in row selection. Cell clicks and header
 * clicks change that list through changeSelection, changeRowSelection and allColumnSelect. Each of
 * these ends with a redraw, so getBaseStyle repaints selected cells with the selectedCustomCell
 * style. Columns up to notSelectableColumnIndex hold names, and clicking one of them acts on the
 * parameter cells of the whole row. getSelectedPubDocParameters turns the selection into the
 * matching PubDocParameter objects and copies the grid's current cell value into each.
 */
package com.velvilia.content.client.components.parametersofdocuments.massiveparameterschange;

import com.velvilia.content.shared.fieldscontroller.FieldsController;
import com.velvilia.content.shared.parameters.ParametersGroupClient;
import com.velvilia.content.shared.parameters.PubDocParameter;
import com.smartgwt.client.types.SelectionStyle;
import com.smartgwt.client.util.EventHandler;
import com.smartgwt.client.widgets.grid.ListGrid;
import com.smartgwt.client.widgets.grid.ListGridRecord;
import com.smartgwt.client.widgets.grid.events.CellClickEvent;
import com.smartgwt.client.widgets.grid.events.CellClickHandler;
import com.smartgwt.client.widgets.grid.events.HeaderClickEvent;
import com.smartgwt.client.widgets.grid.events.HeaderClickHandler;
import com.smartgwt.client.widgets.tree.TreeGridField;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ParametersGrid extends ListGrid {

    /**
     * Used only in createFields to build the column layout.
     */
    private FieldsController fieldsController;
    /**
     * Selected cells in the order they were added; addNewCellToSelection keeps each pair unique
     * and never adds a cell whose value is null.
     */
    private List<PairNumbers> selectedRows = new ArrayList<>();
    /**
     * Anchor for shift-click ranges; every changeSelection call and every header click updates it,
     * and clearSelection leaves it as it is.
     */
    private PairNumbers lastSelected = new PairNumbers();
    /**
     * Index of the last name column: 0 for the document column alone, 1 when the publication
     * column follows it, matching the layout ParametersGridFields builds.
     */
    private int notSelectableColumnIndex = 0;
    
    /**
     * One grid cell, stored by column index and display row index.
     */
    private class PairNumbers {
        private int column;
        private int row;
    }

    public ParametersGrid(ParametersGroupClient params, boolean showPublicationColumn) {
        fieldsController = new ParametersGridFields(params, showPublicationColumn);
        if (showPublicationColumn) {
            notSelectableColumnIndex = 1;
        }
        createFields();
        setProperties();
        addHandlers();
    }

    private void addHandlers() {
        addCellClickHandler(new CellClickHandler() {
            
            @Override
            public void onCellClick(CellClickEvent event) {
                // Shift extends the selection from the last clicked cell; a plain click starts a
                // new selection, while Ctrl toggles the clicked cell and keeps the rest.
                if (EventHandler.shiftKeyDown()) {
                    changeRowSelection(event.getRowNum(), event.getColNum());
                } else {
                    changeSelection(!event.isCtrlKeyDown(), event.getRowNum(), event.getColNum(), false);
                }
            }
        });
        addHeaderClickHandler(new HeaderClickHandler() {

            @Override
            public void onHeaderClick(HeaderClickEvent event) {
                // Ctrl adds the column to the current selection; a plain header click replaces the
                // selection with that column.
                if (event.isCtrlKeyDown()) {
                    allColumnSelect(false, event.getFieldNum());
                } else {
                    allColumnSelect(true, event.getFieldNum());
                }
            }

        });
    }

    private void changeRowSelection(int row, int column) {
        // True when nothing is selected yet; then only column 0 goes into the set, which selects
        // whole rows through the name-column branch of changeSelection.
        boolean existSelection = selectedRows.isEmpty();
        Set<Integer> columnSet = new HashSet<Integer>();
        // Read into locals because changeSelection, called inside the loop below, overwrites
        // lastSelected for every cell it adds.
        int lastSelectedrow = lastSelected.row;
        int lastSelectedcolumn = lastSelected.column;
        if (existSelection) {
            columnSet.add(0);
        } else if (column > lastSelectedcolumn) {
          for (int i = lastSelectedcolumn; i <= column; i++) {
              columnSet.add(i);
          }
        } else if (column < lastSelectedcolumn) {
          for (int i = column; i <= lastSelectedcolumn; i++) {
            columnSet.add(i);
          }
        } else {
          columnSet.add(column);
        }
        // Every record is visited, so selected cells in rows outside the new row range are
        // dropped, while cells inside the range outside columnSet stay as they were.
        for (int j = 0; j < getRecordList().getLength(); j++) {
          changeSelectionByRow(row, existSelection, columnSet, lastSelectedrow, j);
        }
    }
    
    /**
     * j is passed on as checkColumn and i as checkRow, so in the methods below checkColumn carries
     * the record index and checkRow the field index.
     */
    private void changeSelectionByRow(int row, boolean existSelection, Set<Integer> columnSet, int lastSelectedrow,
            int j) {
        for (int i = 0; i < getFields().length + 1; i++) {
            // Orders the two anchor rows so the range works in either direction, e.g. last row 5
            // and clicked row 2 give the range 2 to 5.
            if (row >= lastSelectedrow) {
              changeSelectionAscDesc(lastSelectedrow, row, j, i, columnSet, existSelection);
            } else {
              changeSelectionAscDesc(row, lastSelectedrow, j, i, columnSet, existSelection);
            }
        }
    }
      
    private void changeSelectionAscDesc(int min, int max, int checkColumn,
            int checkRow, Set<Integer> columnSet, boolean existSelection) {
        // Inside the row range a cell is added if its field index is in columnSet; outside it any
        // selected cell is removed.
        if (checkColumn >= min && checkColumn <= max) {
              conditionalChangeSelection(existSelection, columnSet, checkColumn, checkRow);
        } else {
              conditionalRemoveSelection(checkColumn, checkRow);
        }
    }
        
    /**
     * Passes row first to the lookups, so column must carry the record index and row the field
     * index, as changeSelectionAscDesc supplies them.
     */
    private void conditionalRemoveSelection(int column, int row) {
        if (checkSelection(row, column)) {
            removeCellFromSelection(row, column);
        }
    }
      
    /**
     * Here row holds the field index and column the record index; keepSelection true makes
     * changeSelection only add and never toggle off a selected cell.
     */
    private void conditionalChangeSelection(boolean existSelection, Set<Integer> columnSet, int column, int row) {
        if (columnSet.contains(row)) {
            changeSelection(false, column, row, true);
        }
    }

    /**
     * Toggles the cell unless keepSelection is set, in which case it only adds; adding still skips
     * cells that are already selected or empty.
     */
    private void changeSelectionWithAction(int row, int column, boolean keepSelection) {
        if (checkSelection(column, row) && !keepSelection) {
            removeCellFromSelection(column, row);
        } else {
            addNewCellToSelection(column, row);
        }
    }
    
    /**
     * A click on a name column acts on every parameter column of that row, e.g. with the
     * publication column shown, clicking column 0 or 1 toggles columns 2 onward; the redraw makes
     * getBaseStyle run again so the change shows.
     */
    private void changeSelection(boolean newSelection, int row, int column, boolean keepSelection) {
        lastSelected.column = column;
        lastSelected.row = row;
        if (column > notSelectableColumnIndex) {
            if (newSelection) {
                selectedRows = new ArrayList<PairNumbers>();
                addNewCellToSelection(column, row);
            } else {
                changeSelectionWithAction(row, column, keepSelection);
            }
            this.redraw();
        } else {
            if (newSelection) {
                selectedRows = new ArrayList<PairNumbers>();
            }
            for (int fieldIndex = notSelectableColumnIndex + 1; fieldIndex < this
                    .getFields().length; fieldIndex++) {
                changeSelectionWithAction(row, fieldIndex, keepSelection);
            }
            this.redraw();
        }
    }
    
    /**
     * Selection is drawn only through this style override, because setSelectionType(NONE) turns
     * off the grid's own selection.
     */
    @Override
    protected String getBaseStyle(ListGridRecord record, int rowNum, int colNum) {
        
        if (checkSelection(colNum, rowNum)) {
            return "selectedCustomCell";
        } else {
            return super.getBaseStyle(record, rowNum, colNum);
        }
    }
    
    protected void allColumnSelect(boolean newSelection, int column) {
        // Name columns are ignored here, and row 0 of the clicked column becomes the anchor for a
        // later shift-click.
        if (column > notSelectableColumnIndex) {
            lastSelected.column = column;
            lastSelected.row = 0;
            if (newSelection) {
                selectedRows = new ArrayList<PairNumbers>();
            }
            for (int rowIndex = 0; rowIndex < this.getRecords().length; rowIndex++) {
                addNewCellToSelection(column, rowIndex);
            }
            this.redraw();
        }
    }
    
    private void addNewCellToSelection(int column, int row) {
        // Null cells are skipped, so cells where the record has no value for that parameter never
        // enter the selection.
        if (!checkSelection(column, row) && getCellValue(column, row) != null) {
            PairNumbers pair = new PairNumbers();
            pair.column = column;
            pair.row = row;
            this.selectedRows.add(pair);
        }
    }

    /**
     * Leaves lastSelected untouched and does not redraw.
     */
    protected void clearSelection() {
        this.selectedRows = new ArrayList<PairNumbers>();
    }
    
    private void removeCellFromSelection(int column, int row) {
        int index = 0;
        // Removes the first match and leaves the loop at once, so the list is not iterated further
        // after it changes.
        for (PairNumbers pair : selectedRows) {
            if((pair.row == row) && (pair.column == column)) {
                this.selectedRows.remove(index);
                break;
            }
            index++;
        }
    }

    private boolean checkSelection(int column, int row) {
        for (PairNumbers pair : selectedRows) {
            if((pair.row == row) && (pair.column == column)) {
                return true;
            }
        }
        return false;
    }
    
    private void createFields() {
        TreeGridField[] fields = fieldsController.createFields();
        setFields(fields);
    }

    private void setProperties() {
        this.setWidth100();
        this.setHeight100();
        this.setMargin(5);
        this.setSelectionType(SelectionStyle.NONE);
        this.setCanSort(true);
        setShowHeaderContextMenu(false);
    }

    public List<PubDocParameter> getSelectedPubDocParameters() {
        List<PubDocParameter> result = new ArrayList<>();

        // Results follow selection order; selected cells whose field has no PubDocParameter on the
        // record are skipped.
        for (PairNumbers currentPair : selectedRows) {
            ParametersModel model = (ParametersModel) getRecord(currentPair.row);
            String fieldName = this.getFieldName(currentPair.column);
            // This is the record's own list element, so the value written below also changes the
            // record's parameter list.
            PubDocParameter subResult = model.getPubDocParameterByIdentifier(fieldName);
            if (subResult != null) {
                subResult.setValue((String) model.getAttribute(fieldName)); // overrides the old value with the one shown in the grid
                result.add(subResult);
            }
        }

        return result;
    }

    /**
     * Returns the record attribute named by the column's field, which ParametersModel filled from
     * the parameter with that identifier.
     */
    private String getCellValue(int column, int row) {
        ParametersModel model = (ParametersModel) getRecord(row);
        String fieldName = this.getFieldName(column);
        return (String) model.getAttribute(fieldName);
    }
}
