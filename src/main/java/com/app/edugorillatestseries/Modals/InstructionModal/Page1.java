package com.app.edugorillatestseries.Modals.InstructionModal;

/**
 * Gson model for "page_1" of the instruction data. Nothing reads its content yet.
 */
public class Page1 {
}
