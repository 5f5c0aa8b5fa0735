/*
 * Copies id, name, email, surname, given name and login from a server-side WfmPerson into a new
 * shared WfmPerson.
 */
package com.velvilia.content.shared.workflow;

public class PersonUtils {

    /**
     * A null argument throws NullPointerException on the first getter call.
     */
    public static WfmPerson convertPerson(com.werkii.server.entities.cometStandard.report.workflow.WfmPerson wfmPerson) {
        WfmPerson newWfmPerson = new WfmPerson();
        newWfmPerson.setId(wfmPerson.getId());
        newWfmPerson.setName(wfmPerson.getName());
        newWfmPerson.setEmail(wfmPerson.getEmail());
        newWfmPerson.setSurname(wfmPerson.getSurname());
        newWfmPerson.setGivenname(wfmPerson.getGivenname());
        newWfmPerson.setLogin(wfmPerson.getLogin());
        return newWfmPerson;
    }

}
