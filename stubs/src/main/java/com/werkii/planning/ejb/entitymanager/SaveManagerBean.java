/* Stand-in (not the product's code): the save manager bean; the project looks it up but calls no member. */
package com.werkii.planning.ejb.entitymanager;

public class SaveManagerBean implements SaveManagerLocal {
}
