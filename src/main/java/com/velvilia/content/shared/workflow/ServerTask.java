/*
 * Empty serializable type with only a serialVersionUID and no fields.
 */
package com.velvilia.content.shared.workflow;

import java.io.Serializable;

public class ServerTask  implements Serializable{

    private static final long serialVersionUID = 4432037147735018731L;

}
