/*
 * Declares an empty class with no fields or methods.
 */
package com.app.edugorillatestseries.Helpers;

public class CreateTicketWithAttachments {
}
