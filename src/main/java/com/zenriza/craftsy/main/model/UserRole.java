/*
 * Pairs a role id with its name and declares no methods.
 */
package com.zenriza.craftsy.main.model;

public class UserRole {

    private Long id;
    private String name;

}
