/* Stand-in (not the product's code): sending mail is the mail server's work; the stand-in logs the mail and reports it sent. */
package com.werkii.planning.ejb.mail;

import com.werkii.server.ejb.mail.MailLocal;

import java.util.logging.Logger;

public class SendMailBean implements SendMailLocal {

    private static final Logger LOG = Logger.getLogger(SendMailBean.class.getName());

    @Override
    public MailLocal.SentStatus mailIt(String from, String to, String subject, String text) {
        if (to == null || to.trim().isEmpty()) {
            LOG.warning("stand-in mail without recipient not sent: " + subject);
            return MailLocal.SentStatus.NOT_SENT;
        }
        LOG.info("stand-in mail from " + from + " to " + to + ": " + subject + "\n" + text);
        return MailLocal.SentStatus.SENT;
    }
}
