package com.velvilia.pubserver.gui.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.velvilia.pubserver.plugin.exception.EntityManagerException;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.junit.Test;

/**
 * Event test, "Call test()": test() asks the session's entity manager for the sub-plannings of planning 11 in the
 * developers' model "dev01"; the call returns to the client either way, a refusal of the entity manager is logged as SEVERE.
 */
public class CallTestMethodTest {

    @Test
    public void entityManagerRefusalIsLoggedNotThrown() {
        final List<LogRecord> severe = new ArrayList<LogRecord>();
        // Collects only records at SEVERE or above, compared by the levels' int values.
        Handler handler = new Handler() {
            @Override
            public void publish(LogRecord record) {
                if (record.getLevel().intValue() >= Level.SEVERE.intValue()) {
                    severe.add(record);
                }
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        };
        // The handler sits on the service class's logger and is removed in finally, so later tests
        // are not captured, even when an assertion fails.
        Logger logger = Logger.getLogger(VelviliaPlannerServiceImpl.class.getName());
        logger.addHandler(handler);
        try {
            VelviliaPlannerServiceImpl service = new VelviliaPlannerServiceImpl();
            service.test("demo-session", "101", "ProductModel", "");
            assertEquals(0, severe.size());

            // An unknown session must not throw. It must give exactly one SEVERE record, whose
            // message is that of the EntityManagerException it carries.
            service.test("no-such-session", "101", "ProductModel", "");
            assertEquals(1, severe.size());
            assertTrue(String.valueOf(severe.get(0).getThrown()), severe.get(0).getThrown() instanceof EntityManagerException);
            assertEquals(severe.get(0).getThrown().getMessage(), severe.get(0).getMessage());
        } finally {
            logger.removeHandler(handler);
        }
    }
}
