/*
 * An interface with no members, so it serves only as a type marker.
 */
package com.velvilia.content.client.components.details;

public interface DetailToolbar {

}
