/*
 * Enumerates the login choices None, ChooseBest, SignIn and Register.
 */
package com.zenriza.organisms.loginregisterorganism;

@SuppressWarnings("unused")
public enum  LoginType {
  None,
  ChooseBest,
  SignIn,
  Register
}
