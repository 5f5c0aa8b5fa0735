/* Stand-in (not the product's code): The local interface of mail of the PlanningFacade application, as the project calls it. */
package com.werkii.planning.ejb.mail;

import com.werkii.server.ejb.mail.MailLocal;

public interface SendMailLocal {

    MailLocal.SentStatus mailIt(String from, String to, String subject, String text);
}
