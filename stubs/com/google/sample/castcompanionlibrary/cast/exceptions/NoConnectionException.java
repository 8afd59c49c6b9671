// Plain stand-in for the Cast companion library's NoConnectionException: no cast device is connected.
package com.google.sample.castcompanionlibrary.cast.exceptions;

public class NoConnectionException extends Exception {
}
