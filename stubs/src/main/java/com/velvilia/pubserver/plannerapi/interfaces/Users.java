/*
 * Stand-in (not the product's code): the users service. The grants come from the stand-in data file, section
 * "userAccessRights" ({user, keyname, readRight, updateRight, createRight, deleteRight, execRight}; keyname "*"
 * grants every access right).
 */
package com.velvilia.pubserver.plannerapi.interfaces;

import com.velvilia.pubserver.plannerapi.exceptions.ServiceException;
import com.velvilia.pubserver.plannerapi.resource.AccessRight;
import com.velvilia.pubserver.plannerapi.resource.UserAccessRight;

import java.util.ArrayList;
import java.util.List;

import standin.Data;

public class Users implements UsersLocal {

    /** One grant of the data file. */
    private static class Grant {
        String user;
        String keyname;
        Integer readRight;
        Integer updateRight;
        Integer createRight;
        Integer deleteRight;
        Integer execRight;
    }

    private final List<Grant> grants = Data.list("userAccessRights", Grant.class);

    public Users() {
    }

    @Override
    public List<UserAccessRight> getUserAccessRights(String login, String accessRightKeyname) throws ServiceException {
        if (login == null || login.isEmpty()) {
            throw new ServiceException("Access rights need a user");
        }
        List<UserAccessRight> result = new ArrayList<>();
        for (Grant grant : grants) {
            if (login.equals(grant.user) && ("*".equals(grant.keyname) || accessRightKeyname == null || accessRightKeyname.equals(grant.keyname))) {
                AccessRight right = new AccessRight();
                right.setKeyname("*".equals(grant.keyname) && accessRightKeyname != null ? accessRightKeyname : grant.keyname);
                UserAccessRight userRight = new UserAccessRight();
                userRight.setUser(grant.user);
                userRight.setAccessRight(right);
                userRight.setReadRight(grant.readRight);
                userRight.setUpdateRight(grant.updateRight);
                userRight.setCreateRight(grant.createRight);
                userRight.setDeleteRight(grant.deleteRight);
                userRight.setExecRight(grant.execRight);
                result.add(userRight);
            }
        }
        return result;
    }
}
