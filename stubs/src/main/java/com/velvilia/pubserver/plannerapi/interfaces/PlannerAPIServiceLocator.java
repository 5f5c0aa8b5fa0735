/* Stand-in (not the product's code): finds the planner API's services (users, workflows). */
package com.velvilia.pubserver.plannerapi.interfaces;

public final class PlannerAPIServiceLocator {

    private PlannerAPIServiceLocator() {
    }

    /** The one locator. */
    public enum ServiceLocatorEnum {
        INSTANCE;

        private UsersLocal users;
        private WorkflowsLocal workflows;

        public synchronized UsersLocal getUsersService() {
            if (users == null) {
                users = new Users();
            }
            return users;
        }

        public synchronized WorkflowsLocal getWorkflowsService() {
            if (workflows == null) {
                workflows = new Workflows();
            }
            return workflows;
        }
    }
}
