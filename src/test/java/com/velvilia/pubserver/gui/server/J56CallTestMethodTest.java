package com.velvilia.pubserver.gui.server;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.junit.Test;

/** J56 (event test, "Call test()"): test() reads the sub-plannings of planning 11 in the developers' model "dev01" without an error. */
public class J56CallTestMethodTest {

    @Test
    public void testReachesTheEntityManagerWithModelDev01() {
        final List<String> severe = new ArrayList<String>();
        Handler handler = new Handler() {
            @Override
            public void publish(LogRecord record) {
                if (record.getLevel().intValue() >= Level.SEVERE.intValue()) {
                    severe.add(record.getMessage());
                }
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        };
        Logger logger = Logger.getLogger(VelviliaPlannerServiceImpl.class.getName());
        logger.addHandler(handler);
        try {
            VelviliaPlannerServiceImpl service = new VelviliaPlannerServiceImpl();
            service.test("demo-session", "101", "ProductModel", "");
            assertEquals("[]", severe.toString()); // e.g. "Unknown entity model: dev01" would be logged here
        } finally {
            logger.removeHandler(handler);
        }
    }
}
