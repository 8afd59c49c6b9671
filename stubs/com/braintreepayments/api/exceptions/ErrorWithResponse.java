// Plain stand-in for Braintree's refused-request error (billing); the stand-in client never makes one.
package com.braintreepayments.api.exceptions;

public class ErrorWithResponse extends Exception {
}
