package com.velvilia.pubserver.gui.server;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Event test, "Error Code Demo": a code's message, module, partner, contact and solutions; an unknown code's not-found message. */
public class ErrorCodeDemoTest {

    private final VelviliaPlannerServiceImpl service = new VelviliaPlannerServiceImpl();

    @Test
    public void knownCodeIsDecoded() {
        // The text is compared exactly, including its spelling and the space after the second line
        // break.
        assertEquals("The publishing server could not carry out the request in module PubServerKernel of partner Velvilia\n"
                + "Please contact with Support\n Soultion(s): Try again\nLook at the server log\n", service.checkError("0"));
    }

    @Test
    public void unknownCodeGivesTheNotFoundMessage() {
        assertEquals("Error code 777 not found", service.checkError("777"));
    }
}
