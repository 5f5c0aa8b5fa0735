/* Stand-in (not the product's code): the workflow persons bean; the project looks it up but calls no member. */
package com.werkii.planning.ejb.workflow;

public class PersonsBean implements PersonsLocal {
}
