/* Stand-in (not the product's code): a role an item is meant for. */
package com.werkii.planning.ejb.gui;

public class Role {

    private String roleName;

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }
}
