/*
 * Shows two texts and a comparison of them that the server returns as HTML. The constructor builds
 * three bordered labels: the result on the left of a fixed 600x400 row, and the two inputs stacked
 * on the right. compareTexts fills the input labels at once and fills the result label later
 * through an asynchronous service call, so the labels must exist first.
 */
package com.velvilia.content.client.components.textutils;

import com.google.gwt.safehtml.shared.SafeHtmlUtils;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.velvilia.content.client.components.errorhandling.ErrorWindow;
import com.velvilia.content.client.components.mask.Mask;
import com.velvilia.content.client.services.Services;
import com.smartgwt.client.widgets.Canvas;
import com.smartgwt.client.widgets.Label;
import com.smartgwt.client.widgets.layout.HLayout;
import com.smartgwt.client.widgets.layout.VLayout;

public class TextCompare extends Canvas
{
    private Label text1;
    
    private Label text2;
    
    private Label textResult;
    
    public TextCompare()
    {
        createComponents();
    }
    
    public void compareTexts(String text1_input, String text2_input)
    {
        // Inputs are HTML-escaped so their characters show literally, but the service result is
        // set as HTML unchanged.
        text1.setContents(SafeHtmlUtils.htmlEscape(text1_input));
        text2.setContents(SafeHtmlUtils.htmlEscape(text2_input));
        // The result label keeps its earlier contents until this call returns.
        Services.SERVICE.stringCompareAsHtml(text1_input, text2_input, new AsyncCallback<String>()
        {
            @Override
            public void onSuccess(String result)
            {
                textResult.setContents(result);
            }
            
            @Override
            public void onFailure(Throwable caught)
            {
                ErrorWindow.showErrorWindow(caught);
                // A failure also hides all masks, while a success leaves masks as they are.
                Mask.hideAllMask();
            }
        });
    }
    
    private void createComponents()
    {
        // All three labels share the same full-size, bordered, white style with a 5px margin.
        text1 = new Label();
        text1.setWidth100();
        text1.setHeight100();
        text1.setBorder("1px solid black");
        text1.setMargin(5);
        text1.setBackgroundColor("white");
        
        text2 = new Label();
        text2.setWidth100();
        text2.setHeight100();
        text2.setBorder("1px solid black");
        text2.setMargin(5);
        text2.setBackgroundColor("white");
        
        textResult = new Label();
        textResult.setWidth100();
        textResult.setHeight100();
        textResult.setBorder("1px solid black");
        textResult.setMargin(5);
        textResult.setBackgroundColor("white");
        
        VLayout vlayout = new VLayout();
        vlayout.setWidth100();
        vlayout.setHeight100();
        
        HLayout hlayout = new HLayout();
        hlayout.setWidth("600px");
        hlayout.setHeight("400px");
        // The right column is added here while still empty, and its two members are set just
        // below.
        hlayout.setMembers(textResult, vlayout);
        
        vlayout.setMembers(text1, text2);
        
        addChild(hlayout);
    }
}
