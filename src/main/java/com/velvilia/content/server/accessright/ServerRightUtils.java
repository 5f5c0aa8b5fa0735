/*
 * Loads a user's access rights from the planner API users service and records them on an
 * ApplicationData. getApplicationRights walks every ApplicationRights constant, asks for the first
 * matching UserAccessRight for the user name, and converts each right it finds into an
 * AssignedAccessRight.
 */
package com.velvilia.content.server.accessright;

import com.velvilia.content.shared.appdata.ApplicationData;
import com.velvilia.content.shared.assignedaccessright.AssignedAccessRight;
import com.velvilia.content.shared.constants.ConstantsLib;
import com.velvilia.pubserver.plannerapi.exceptions.ServiceException;
import com.velvilia.pubserver.plannerapi.interfaces.PlannerAPIServiceLocator;
import com.velvilia.pubserver.plannerapi.interfaces.UsersLocal;
import com.velvilia.pubserver.plannerapi.resource.UserAccessRight;

import java.util.List;

public class ServerRightUtils {

	private ServerRightUtils() {
		super();
	}
	
	/**
	 * Each integer flag becomes true only when it equals 1; null or any other value gives false.
	 * For example, create 1, delete 0 and exec null give true, false and false. A null right gives
	 * null.
	 */
	private static AssignedAccessRight createAssignedAccessRight(UserAccessRight right) {
		AssignedAccessRight result=null;
		if ( right!=null ) {
			result = new AssignedAccessRight();
			result.setCreateRight(
					right.getCreateRight()!=null?(1==right.getCreateRight()):false
									     );
			result.setDeleteRight(
					right.getDeleteRight()!=null?(1==right.getDeleteRight()):false
									     );
			result.setExecRight(
					right.getExecRight()!=null?(1==right.getExecRight()):false
									     );
			result.setReadRight(
					right.getReadRight()!=null?(1==right.getReadRight()):false
									     );
			result.setUpdateRight(
					right.getUpdateRight()!=null?(1==right.getUpdateRight()):false
									     );
			result.setRightId(right.getAccessRight().getKeyname());
		}
		return result;
	}
	
	/**
	 * Returns the first right the service reports for this login and right name, or null when the
	 * list is null or empty; a ServiceException propagates.
	 */
	public static UserAccessRight getAssignedAccessRight(String login,String rightName) throws ServiceException {
		UserAccessRight result=null;
		PlannerAPIServiceLocator.ServiceLocatorEnum plannerAPIserviceLocaltor = PlannerAPIServiceLocator.ServiceLocatorEnum.INSTANCE;
		UsersLocal userLocal = plannerAPIserviceLocaltor.getUsersService();
		List<UserAccessRight> listOfRights = userLocal.getUserAccessRights(login, rightName);
		if ( listOfRights!=null ) {
			if ( !listOfRights.isEmpty() ) {
				result= listOfRights.get(0);
			}
		}
		return result;
	}

	/**
	 * Makes one service call per enum constant and passes the constant's toString() as the right
	 * name. Rights the user lacks are skipped, and an exception stops the loop, leaving the rights
	 * already set on result in place.
	 */
	public static void getApplicationRights(ApplicationData result) throws ServiceException {
		for(ConstantsLib.ApplicationRights applicationRights:ConstantsLib.ApplicationRights.values()) {
			UserAccessRight right = getAssignedAccessRight(
								result.getUserName(),
								applicationRights.toString()
								   );
			if ( right!=null ) {
				result.setRight(createAssignedAccessRight(right));
			}
		}
	}

	
}
