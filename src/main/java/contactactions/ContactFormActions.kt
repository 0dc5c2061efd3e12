package contactactions

/** The contact form that a message is sent from (ContactFormFragment). */
interface ContactFormActions
