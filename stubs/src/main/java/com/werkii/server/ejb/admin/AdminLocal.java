/*
 * Stand-in (not the product's code): the CometServer administration service; the project looks it up
 * but calls none of its methods.
 */
package com.werkii.server.ejb.admin;

public interface AdminLocal {
}
