/*
 * Adds nothing to DetailDataSource; it is a separate type for language data.
 */
package com.velvilia.content.client.components.dataprovidertester.datamodule;

import com.velvilia.content.client.datamodules.DetailDataSource;

public class LanguagesDataSource extends DetailDataSource {

}
