// Plain stand-in for the Cast companion library's CastException: a cast request failed.
package com.google.sample.castcompanionlibrary.cast.exceptions;

public class CastException extends Exception {
}
