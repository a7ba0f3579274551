package com.app.edugorillatestseries.Modals.InstructionModal;

/**
 * Gson model for "note" of the instruction data. Nothing reads its content yet.
 */
public class Note {
}
