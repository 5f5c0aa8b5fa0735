/* Stand-in (not the product's code): user properties, keyed "login;KEY"; a set value is there on the next read. */
package com.werkii.planning.ejb.userproperties;

import com.werkii.server.entities.AdmUserProperty;
import com.werkii.server.exception.ServerException;
import standin.planning.Beans;
import standin.planning.Hosts;
import standin.planning.Store;

public class UserPropertiesBean implements UserPropertiesLocal {

    @Override
    public AdmUserProperty getUserProperty(String sessionId, String loginAndKey) throws ServerException {
        Hosts.session(sessionId);
        String value = Store.USER_PROPERTIES.get(loginAndKey);
        if (value == null) {
            return null;
        }
        int semicolon = loginAndKey.indexOf(';');
        return Beans.make(AdmUserProperty.class, "login", semicolon < 0 ? "" : loginAndKey.substring(0, semicolon),
                "key", semicolon < 0 ? loginAndKey : loginAndKey.substring(semicolon + 1), "value", value);
    }

    @Override
    public boolean setUserProperty(String sessionId, String loginAndKey, String value) throws ServerException {
        Hosts.session(sessionId);
        if (Store.isEmpty(loginAndKey)) {
            throw new ServerException("User property without a key");
        }
        if (value == null) {
            Store.USER_PROPERTIES.remove(loginAndKey);
        } else {
            Store.USER_PROPERTIES.put(loginAndKey, value);
        }
        return true;
    }
}
