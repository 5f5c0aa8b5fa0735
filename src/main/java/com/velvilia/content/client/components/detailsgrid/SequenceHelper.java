/*
 * Orders detail rows by their sequence attribute, either by sequence alone or with selected rows
 * grouped ahead of unselected ones. It works on SmartGWT record lists and on plain lists of media
 * asset models. The public methods delegate to private comparators that read the same DetailModel
 * attributes.
 */
package com.velvilia.content.client.components.detailsgrid;

import com.velvilia.content.client.components.details.mediaassets.MediaAssetModel;
import com.smartgwt.client.data.Record;
import com.smartgwt.client.data.RecordList;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class SequenceHelper {

    public void sortDataBySequence(RecordList modelList){
        sortRecordList(modelList);
    }
    public void sortDataByIsSelectedAndSequence(RecordList modelList){
        sortRecordListByActiveAndSequence(modelList);
    }

    /**
     * Each record is cast to DetailModel, so every element of the list must be one or the
     * comparison throws ClassCastException.
     */
    private void sortRecordList(RecordList modelList){
        modelList.sort(new Comparator<Record>() {
            @Override
            public int compare(Record o1, Record o2) {
                Integer int1 = ((DetailModel) o1).getSequence();
                Integer int2 = ((DetailModel) o2).getSequence();
                return int1.compareTo(int2);
            }
        });
    }

    private void sortRecordListByActiveAndSequence(RecordList modelList){

        modelList.sort(new Comparator<Record>() {
            @Override
            public int compare(Record o1, Record o2) {
                Boolean b1 = ((DetailModel) o1).getIsSelected();
                Boolean b2 = ((DetailModel) o2).getIsSelected();
                // Comparing b2 to b1 reverses Boolean order, so selected rows come first: a
                // selected row with sequence 5 precedes an unselected row with sequence 1.
                int xComp = b2.compareTo(b1);

                if(xComp != 0) {
                    return xComp;
                } else {
                    Integer int1 = ((DetailModel) o1).getSequence();
                    Integer int2 = ((DetailModel) o2).getSequence();
                    return int1.compareTo(int2);
                }
            }
        });
    }

    /**
     * Collections.sort is stable, so models with equal sequence values keep their current relative
     * order.
     */
    private void sortItemsBySequence(List<? extends DetailModel> items) {
        Collections.sort(items, new Comparator<DetailModel>() {
            @Override
            public int compare(DetailModel o1, DetailModel o2) {

                Integer int1 = o1.getSequence();
                Integer int2 = o2.getSequence();
                return int1.compareTo(int2);
            }
        });
    }

    /**
     * Compiles only because MediaAssetModel is a subtype of DetailModel.
     */
    public void sortMediaAssetTiles(List<MediaAssetModel> modelList){
        sortItemsBySequence(modelList);
    }

}
