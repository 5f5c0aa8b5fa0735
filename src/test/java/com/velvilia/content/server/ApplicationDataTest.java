/*
 * Checks the boot call getApplicationData: a known session gets its user, model, translations and
 * TinyMCE config, and an unknown session is refused with an ApplicationException.
 */
package com.velvilia.content.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;

import com.velvilia.content.shared.appdata.ApplicationData;
import com.velvilia.content.shared.exceptions.ApplicationException;

import org.junit.Test;

/** Boot: the first call the client makes, answered through the stand-in behind ServiceLocator. */
public class ApplicationDataTest {

    /**
     * JUnit builds a new test instance for each test method, so each test gets its own service
     * object.
     */
    private final ContentLibServiceImpl service = new ContentLibServiceImpl();

    @Test
    public void knownSessionGetsItsUserModelAndTranslations() throws Exception {
        // Language "en"; the last two arguments are passed empty.
        ApplicationData data = service.getApplicationData("demo-session", "en", "", "");
        assertEquals("anna", data.getUserName());
        assertEquals("ProductModel", data.getModelId());
        assertFalse(data.getTranslations().isEmpty());
        assertNotNull(data.getTinyMceConfig());
    }

    @Test
    public void unknownSessionIsRefused() {
        try {
            service.getApplicationData("no-such-session", "en", "", "");
            // Reached only if the call returns normally, which turns that case into a test
            // failure.
            fail("an unknown session must be refused");
        } catch (ApplicationException expected) {
            // the stand-in's session manager refuses sessions it does not know
        }
    }
}
