package com.zenriza.atoms.atom_call_out;

/**
 * An enum class representing the types of callout
 */
public enum CallOutType {
    New("NEW"),
    Exclusive("EXCLUSIVE");

    final String displayText;

    CallOutType(String displayText) {
        this.displayText = displayText;
    }
}
