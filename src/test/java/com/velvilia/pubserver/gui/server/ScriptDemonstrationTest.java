package com.velvilia.pubserver.gui.server;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Event test, "Script Demonstration": the count typed in the text field is handed to the demonstration script test01 as a number; its records come back. */
public class ScriptDemonstrationTest {

    @Test
    public void scriptReturnsAsManyRecordsAsTyped() {
        // The count is passed as the string "3", and three records must come back.
        assertEquals(3, new VelviliaPlannerServiceImpl().runScript("3").size());
    }
}
