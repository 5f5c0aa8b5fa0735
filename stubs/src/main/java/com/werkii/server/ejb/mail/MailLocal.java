/*
 * Stand-in (not the product's code): the mail service of the publishing server; the project uses
 * only its result type SentStatus (mail is a host program: see the planning SendMailBean).
 */
package com.werkii.server.ejb.mail;

public interface MailLocal {

    /** Whether a mail was handed on. */
    enum SentStatus {
        SENT, NOT_SENT
    }
}
