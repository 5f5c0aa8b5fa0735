/* Stand-in (not the product's code): a key value entity named in a settings file. */
package com.werkii.planning.ejb.config;

public class KeyValueEntity extends ConfigEntity {
}
