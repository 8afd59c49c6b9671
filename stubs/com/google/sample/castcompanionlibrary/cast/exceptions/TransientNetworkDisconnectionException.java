// Plain stand-in for the Cast companion library's TransientNetworkDisconnectionException: the cast device's connection is briefly lost.
package com.google.sample.castcompanionlibrary.cast.exceptions;

public class TransientNetworkDisconnectionException extends Exception {
}
