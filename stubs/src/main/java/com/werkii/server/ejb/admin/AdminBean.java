/*
 * Stand-in (not the product's code): the bean behind the AdminLocal name (no methods are called).
 */
package com.werkii.server.ejb.admin;

public class AdminBean implements AdminLocal {
}
