package com.velvilia.pubserver.gui.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.List;

import org.junit.Test;

/** J55 (event test, "Script Demonstration"): the ScriptManager plug-in's script test01 returns the records it made. */
public class J55ScriptDemonstrationTest {

    private final VelviliaPlannerServiceImpl service = new VelviliaPlannerServiceImpl();

    @Test
    public void scriptReturnsAsManyRecordsAsAsked() {
        List<Object> records = service.runScript("3");
        assertEquals(3, records.size());
        for (Object record : records) {
            assertTrue(String.valueOf(record), String.valueOf(record).contains("made by test01"));
        }
    }

    @Test
    public void countThatIsNoNumberFailsTheCall() {
        try {
            service.runScript("three");
            fail("a count that is no number must fail the call (the client shows its failure message)");
        } catch (NumberFormatException expected) {
            // the client's onFailure says "Blad"
        }
    }
}
