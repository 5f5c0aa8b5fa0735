/* Stand-in (not the product's code): a cord entity named in a settings file. */
package com.werkii.planning.ejb.config;

public class CordEntity extends ConfigEntity {
}
