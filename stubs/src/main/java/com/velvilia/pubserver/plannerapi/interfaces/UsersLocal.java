/* Stand-in (not the product's code): the planner API's users service (access rights of users). */
package com.velvilia.pubserver.plannerapi.interfaces;

import com.velvilia.pubserver.plannerapi.exceptions.ServiceException;
import com.velvilia.pubserver.plannerapi.resource.UserAccessRight;

import java.util.List;

public interface UsersLocal {

    /** The user's grants of the access right (by its key name). */
    List<UserAccessRight> getUserAccessRights(String login, String accessRightKeyname) throws ServiceException;
}
