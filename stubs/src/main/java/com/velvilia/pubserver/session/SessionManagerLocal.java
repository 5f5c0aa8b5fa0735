/* Stand-in (not the product's code): the kernel's session manager (the project looks it up but calls nothing on it). */
package com.velvilia.pubserver.session;

public interface SessionManagerLocal {
}
