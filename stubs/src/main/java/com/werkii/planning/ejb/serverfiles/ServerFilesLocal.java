/* Stand-in (not the product's code): The local interface of server volumes and files of the PlanningFacade application, as the project calls it. */
package com.werkii.planning.ejb.serverfiles;

import java.io.File;
import java.util.List;

public interface ServerFilesLocal {

    List<File> listDirectory(String sessionId, String path);
}
